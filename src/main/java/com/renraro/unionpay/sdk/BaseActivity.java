package com.renraro.unionpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Screen that hands a UnionPay transaction to the payment plugin: it shows the subclass's guide
 * text, starts the plugin with the transaction number from the extra "tn" (mode from "mode",
 * "00" = production) and shows the plugin's answer ("pay_result": success, fail or cancel).
 * It only reports the answer; whether an order is paid stays with the server.
 */
public abstract class BaseActivity extends Activity {

    private TextView resultView;

    public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);

    public abstract void updateTextView(TextView tv);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels for this screen; at density 2.0 that is 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView guideView = new TextView(this);
        updateTextView(guideView);
        layout.addView(guideView);
        resultView = new TextView(this);
        resultView.setPadding(0, padding, 0, 0);
        layout.addView(resultView);
        setContentView(layout);

        String tn = getIntent().getStringExtra("tn");
        // Without a transaction number the plugin is not started, and the screen shows only the
        // guide text.
        if (!TextUtils.isEmpty(tn)) {
            String mode = getIntent().getStringExtra("mode");
            // A missing or empty mode falls back to "00", production.
            doStartUnionPayPlugin(this, tn, TextUtils.isEmpty(mode) ? "00" : mode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data means no answer to show, so the result text stays as it was.
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        // Request and result codes are not checked; only pay_result decides. It is compared
        // ignoring case, and any other value changes nothing.
        if ("success".equalsIgnoreCase(result)) {
            resultView.setText("支付成功！");
        } else if ("fail".equalsIgnoreCase(result)) {
            resultView.setText("支付失败！");
        } else if ("cancel".equalsIgnoreCase(result)) {
            resultView.setText("用户取消了支付");
        }
    }
}
