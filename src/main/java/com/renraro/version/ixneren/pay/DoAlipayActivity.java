/*
 * Alipay payment is outside code (the Alipay SDK, which no registry serves) and is not in this
 * build, so this screen stands in for it: it shows the order it was given and tells the user that
 * it is unpaid. It takes no money, sends nothing to the server and marks no order paid.
 */
package com.renraro.version.ixneren.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.example.ixneren.R;

/**
 * 支付宝支付（extras "vid"、"course_type"、"rechargeid"、"price"、"course_title"）
 */
public class DoAlipayActivity extends BaseActivity {

    /**
     * Shows the order that BuiedCarLibaoNext passed in; nothing from this screen is sent back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_alipay);
        initToolbar("支付宝支付");
        // A missing title shows as an empty line.
        String courseTitle = getIntent().getStringExtra("course_title");
        ((TextView) findViewById(R.id.tv_pay_course_title)).setText(TextUtils.isEmpty(courseTitle) ? "" : courseTitle);
        ((TextView) findViewById(R.id.tv_pay_rechargeid)).setText("订单号：" + getIntent().getStringExtra("rechargeid"));
        ((TextView) findViewById(R.id.tv_pay_price)).setText("应付金额：¥" + getIntent().getStringExtra("price"));
        findViewById(R.id.tv_pay_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back only closes this screen. The confirm screen keeps its order id, so a second tap
        // there pays the same order.
        if (v.getId() == R.id.tv_pay_back) {
            finish();
        }
    }
}
