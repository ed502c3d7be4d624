/*
 * Edits the target college. The field starts with the value stored under "intention_college", or
 * empty. Saving a non-empty trimmed value hides the keyboard and returns it to the caller, with no
 * network call or local write here.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.example.ixneren.R;

/**
 * 填写目标院校：以结果码102带回"college"，由PersonInfoActivity提交到服务器
 */
public class FillInCollegeActivity extends BaseActivity {

    private EditText et_college;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_in_college);
        initToolbar("目标院校");
        et_college = (EditText) findViewById(R.id.et_college);
        // This screen only reads the stored value; it never updates it.
        et_college.setText(SharedPreferenceUtil.getInstance().getString("intention_college", ""));
        // Puts the cursor after the prefilled text; on an empty field that is position 0.
        et_college.setSelection(et_college.getText().length());
        Button btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            String college = et_college.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected with a toast.
            if (TextUtils.isEmpty(college)) {
                ToastUtil.showShort("请填写目标院校");
            } else {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                Intent data = new Intent();
                data.putExtra("college", college);
                // The result is sent only on success. Leaving any other way returns no "college"
                // extra.
                setResult(102, data);
                finish();
            }
        }
    }
}
