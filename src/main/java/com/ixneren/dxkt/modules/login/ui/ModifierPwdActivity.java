/*
 * Collects a new password twice and returns it to the caller with result code 20 and the extra
 * pwd, which ForgotPassword reads in onActivityResult. Each field checks the pattern when it loses
 * focus, and the second also checks that it equals the first. The submit button checks equality
 * and emptiness before returning, and all warnings go through one reused Toast.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ixneren.R;

import java.util.regex.Pattern;

/**
 * 修改密码界面
 */
public class ModifierPwdActivity extends Activity {

	/**
	 * One flag shared by both visibility toggles, so a tap on either icon flips it and picks its
	 * branch from the state left by the last tap on either.
	 */
	public boolean isChecked = false;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.et_onepassword)
	EditText etOnepassword;
	@BindView(R.id.set_onepasswordtype)
	ImageView setOnepasswordtype;
	@BindView(R.id.et_twopassword)
	EditText etTwopassword;
	@BindView(R.id.set_twopasswordtype)
	ImageView setTwopasswordtype;
	@BindView(R.id.rl_login_layout)
	RelativeLayout rlLoginLayout;
	public Toast mtoast;
	/**
	 * The whole string must be 6 to 16 characters from digits, letters, hyphen and the listed
	 * punctuation; for example "abc123" passes, "abc12" is too short and "abc 123" fails on the
	 * space.
	 */
	String passwordPattern = "[-\\da-zA-Z`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?]{6,16}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifier_pwd);
		ButterKnife.bind(this);
		etOnepassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// b is false when focus leaves the field, so the check runs after editing rather
				// than on every key.
				if (!b) {
					if (!Pattern.matches(passwordPattern, etOnepassword.getText().toString())) {
						showTextToast("密码不符合要求");
					}
				}
			}
		});

		etTwopassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b) {
					if (!Pattern.matches(passwordPattern, etTwopassword.getText().toString())) {
						showTextToast("密码不符合要求");
					} else if (!(etOnepassword.getText().toString().equals(etTwopassword.getText().toString()))) {
						showTextToast("两次密码不一致,请重新输入");
					}
				}
			}
		});
	}

	// 关闭、切换密码显示与确认提交
	@OnClick({R.id.iv_close, R.id.set_onepasswordtype, R.id.set_twopasswordtype, R.id.rl_login_layout})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_close:
				View v = getWindow().peekDecorView();//隐藏软键盘方法
				if (v != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				this.finish();
				break;
			case R.id.set_onepasswordtype:
				if (!this.isChecked) {
					this.etOnepassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					this.isChecked = true;
					setOnepasswordtype.setImageResource(R.drawable.hidden_pwd);
				} else {
					this.etOnepassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					setOnepasswordtype.setImageResource(R.drawable.show_pwd);
					this.isChecked = false;
				}
				break;
			case R.id.set_twopasswordtype:
				if (!this.isChecked) {
					this.etTwopassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					this.isChecked = true;
					setTwopasswordtype.setImageResource(R.drawable.hidden_pwd);
				} else {
					this.etTwopassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					setTwopasswordtype.setImageResource(R.drawable.show_pwd);
					this.isChecked = false;
				}
				break;
			case R.id.rl_login_layout:
				// Equality is tested first, so two empty fields pass it and fall through to the
				// empty-password toast; the pattern is not tested on this path.
				if (!(etOnepassword.getText().toString().equals(etTwopassword.getText().toString()))) {
					this.showTextToast("两次密码不一致,请重新输入");
				}else if (etOnepassword.getText().toString() == null || "".equals(etOnepassword.getText().toString())) {
					this.showTextToast("请输入密码");
				} else if (etTwopassword.getText().toString() == null || "".equals(etTwopassword.getText().toString())) {
					this.showTextToast("请输入密码");
				} else {
					Intent intent = new Intent();
					intent.putExtra("pwd", etTwopassword.getText().toString());
					// 20 is the result code ForgotPassword waits for; finishing without this
					// leaves the default canceled result.
					setResult(20, intent);
					View view1 = getWindow().peekDecorView();//隐藏软键盘方法
					if (view1 != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
					}
					this.finish();
				}
				break;
		}
	}

	public void showTextToast(String msg) {
		// Reusing one Toast replaces the text of a toast already showing instead of queuing a new
		// toast per message.
		if (mtoast == null) {
			mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mtoast.setText(msg);
		}
		mtoast.show();
	}
}
