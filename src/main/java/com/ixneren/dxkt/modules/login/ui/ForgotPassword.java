/*
 * Drives a password reset in three steps: request an SMS code for the entered phone number, verify
 * that code, then collect a new password in ModifierPwdActivity and send it to the server. The
 * code request and the final reset each run a blocking HTTP GET on a new thread. Each of these
 * threads sleeps 700 ms, parses the JSON reply and posts its fields in a Bundle to a Handler
 * created on the main thread, which shows the toast. Code verification instead goes through the
 * Retrofit service with RxJava and is observed on the main thread. The phone and code fields are
 * read again at reset time, and pwd carries the new password from onActivityResult into the reset
 * thread.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.renraro.version.bean.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgotPassword extends AppCompatActivity implements View.OnClickListener{
	private ClearEditText phone_number;
	private EditText input_code;
	private TextView code_btn;
	private RelativeLayout next_sure_btn;
	/**
	 * Created on the main thread just before requestThread starts, so its messages are handled on
	 * the main thread; requestThread sends to it, so it must be set before that thread runs.
	 */
	private MyHandler myHandler;
	/**
	 * Assigned in onActivityResult before thread01 starts; requestThread01 sends its result here.
	 */
	private MyHandlerClass myHandler01;
	private String mobileStr;
	private ProgressDialog mDialog;
	private TimeCount time;
	private EditText edit_new_password;
	AlertDialog.Builder dialog;
	/**
	 * New password returned by ModifierPwdActivity; requestThread01 reads it on its background
	 * thread.
	 */
	public String pwd;
	@BindView(R.id.iv_close)
	ImageView ivClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_activity_forgotpswd);
		ButterKnife.bind(this);
		initView();

	}
	private void initView() {
		phone_number = (ClearEditText) findViewById(R.id.et_username);
		input_code = (EditText) findViewById(R.id.et_security_code);
		code_btn = (TextView) findViewById(R.id.tv_gain_security_code);
		next_sure_btn = (RelativeLayout) findViewById(R.id.set_conform);
		code_btn.setOnClickListener(this);
		next_sure_btn.setOnClickListener(this);
	}

	@OnClick(R.id.iv_close)
	public void onViewClicked() {
		this.finish();
	}

	//按钮点击跳转
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_gain_security_code:
				// Kept in mobileStr, but requestThread reads the field again when it builds its
				// URL.
				mobileStr = phone_number.getText().toString();
				if (TextUtils.isEmpty(mobileStr)) {
					Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else if (!Utils.isMobileNO(mobileStr)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "正在获取验证码", Toast.LENGTH_SHORT).show();
					// A Handler built without a Looper binds to the calling thread's Looper, here
					// the main thread, so handleMessage can show toasts.
					myHandler = new MyHandler();
					Thread thread = new Thread(requestThread);
					thread.start();
				}
				break;
			case R.id.set_conform:
				// Hides the soft keyboard before validating; peekDecorView returns null if the
				// window has no decor view yet, hence the check.
				View  view = getWindow().peekDecorView();//隐藏软键盘方法
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
				}
				if (TextUtils.isEmpty(phone_number.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else if (!Utils.isMobileNO(phone_number.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(input_code.getText())) {
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					checkCodeTrue();
				}
				break;
			default:
				break;
		}
	}
	private void checkCodeTrue() {
		// The request runs on the io scheduler and the result consumer runs on the main thread, so
		// it can start the next activity; the reply is cast to a Gson JsonObject.
		RetrofitSingleton.getInstance().getsApiService().getVerifcode(phone_number.getText().toString(), input_code.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				JsonObject jsonObject = (JsonObject) o;
				// A flag of 1 means the server accepted the code; any other number shows the
				// wrong-code toast.
				int flag = jsonObject.get("flag").getAsInt();
				if (flag == 1){
					Intent intent = new Intent(ForgotPassword.this, ModifierPwdActivity.class);
					// Request code 100; the answer comes back in onActivityResult, which acts only
					// on result code 20, set by ModifierPwdActivity when both entries are
					// accepted.
					startActivityForResult(intent, 100);
				} else {
					ToastUtil.showShort("验证码输入错误");
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
				ToastUtil.showShort("验证失败，请稍后重试");
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 20 carries the new password in the pwd extra; leaving ModifierPwdActivity by
		// back or close gives another code, and nothing is sent.
		if(20 == resultCode){
			Bundle extras = data.getExtras();
			pwd= extras.getString("pwd");
			Thread thread01 = new Thread(requestThread01);
			// The handler is assigned before start(), so requestThread01 finds it set when it
			// sends its message.
			myHandler01 = new MyHandlerClass();
			thread01.start();
			// The activity finishes at once; MyHandlerClass still shows the result through the
			// application context.
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//重置密码
	Runnable requestThread01 = new Runnable() {
		@Override
		public void run() {
			HttpClient httpClient = new HttpClient();
			try {
				// Only the password is URL-encoded as UTF-8; the phone and code are appended as
				// typed.
				GetMethod httpGet = new GetMethod(Constants.BASE_URL + "port/passport/get_findpwd_pwdreset?phone="+phone_number.getText().toString()+"&newpwd="+URLEncoder.encode(String.valueOf(pwd), "UTF-8")+"&verify="+ input_code.getText().toString());
				Thread.sleep(700);
				httpClient.executeMethod(httpGet);
				byte[] by = httpGet.getResponseBody();
					// Decodes the body with the platform default charset.
					String response = new String(by);
				JSONObject obj = new JSONObject(response);
				// getString throws JSONException if flag, msg or data is missing; the catch below
				// only prints the trace and no message reaches the handler, so no result toast
				// appears.
				String resultState = obj.getString("flag").toString();
				String msg_info =obj.getString("msg").toString();
				String msg_code = obj.getString("data").toString();
				Bundle b = new Bundle();
				b.putString("result_state", resultState);
				b.putString("msg_info", msg_info);
				b.putString("msg_code", msg_code);
				Message msg = new Message();
				msg.setData(b);
				myHandler01.sendMessage(msg);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};
	//密码重置的handler
	class MyHandlerClass extends Handler {
		public MyHandlerClass() {
		}
		public MyHandlerClass(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String resultState = b.getString("result_state");
			String msg_code = b.getString("msg_code");
			String msg_code_info = b.getString("msg_info");
			// JSONObject.getString turns a numeric flag 1 into "1", so both forms count as
			// success; otherwise the server's msg text is shown.
			if (resultState.equals("1")) {
				Toast.makeText(getApplicationContext(), "密码重置成功！", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(getApplicationContext(), ""+msg_code_info, Toast.LENGTH_SHORT).show();
			}
		}
	}

//获得验证码的线程数据
	Runnable requestThread = new Runnable() {
		@Override
		public void run() {
			HttpClient httpClient = new HttpClient();
			// The URL uses the phone field as it reads when the thread runs; the 700 ms sleep
			// comes before the request.
			GetMethod httpGet = new GetMethod(Constants.BASE_URL + "port/passport/get_findpwd_verify?phone="+phone_number.getText().toString());
			try {
				Thread.sleep(700);
				httpClient.executeMethod(httpGet);
				byte[] by = httpGet.getResponseBody();
					String response = new String(by);
				JSONObject obj = new JSONObject(response);
				// Only flag and data are read here, because the handler shows data on failure.
				String resultState = obj.getString("flag").toString();
				String msg_code = obj.getString("data").toString();
				Bundle b = new Bundle();
				b.putString("result_state", resultState);
				b.putString("msg_code", msg_code);
				Message msg = new Message();
				msg.setData(b);
				myHandler.sendMessage(msg);
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	};
	//获得验证码的handler
	class MyHandler extends Handler {
		public MyHandler() {
		}
		public MyHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String resultState = b.getString("result_state");
			String msg_code = b.getString("msg_code");
			// Flag "1" means the code was sent and "-2" that the number is not registered; any
			// other flag shows the data text from the reply.
			if (resultState.equals("1")) {
				Toast.makeText(getApplicationContext(), "验证码获取成功！", Toast.LENGTH_SHORT).show();
			}else  if (resultState.equals("-2")) {
				Toast.makeText(getApplicationContext(), "此手机号未注册", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(), ""+msg_code, Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Countdown that keeps code_btn unclickable while it runs and turns it back into a retry
	 * button when it ends.
	 */
	class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture,countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {//计时完毕时触发
			code_btn.setText("重新获取");
			code_btn.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished){//计时过程显示
			code_btn.setClickable(false);
			// Integer division drops the fraction: 59999 ms remaining shows 59 seconds, and the
			// last tick below 1000 ms shows 0.
			code_btn.setText("倒计时"+millisUntilFinished /1000+"秒");
		}
	}

}
