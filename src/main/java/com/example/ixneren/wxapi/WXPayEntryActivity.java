/*
 * Receives the WeChat SDK's payment result, shows it to the user and reports the payment to the
 * server. onCreate reads the stored recharge id and the user id, then hands the launching intent
 * to the SDK, which calls back onResp. onNewIntent repeats that hand-off when a later intent
 * reaches this same instance. On success a refresh event is posted on EventBus before the server
 * request is sent.
 */
package com.example.ixneren.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.renraro.version.ixneren.CacheActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	SharedPreferences preferences;
	private String rechargeid;
	private String uid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// Mode 0 is Context.MODE_PRIVATE. The recharge id and uid are read here, before
		// handleIntent, because onResp uses them to build the server request. A missing
		// "rechargeid" key yields an empty string.
		preferences=this.getSharedPreferences("DOUXUE", 0);
		rechargeid = preferences.getString("rechargeid", "");
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

		// handleIntent dispatches the intent to this handler, which leads to onReq or onResp.
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest delivery before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only the codes 0, -1 and -2 produce a toast. Any other code shows nothing and falls
		// through to the type check below.
		if (resp.errCode == 0) {
			/**
			 * 刷新购买的商品是否是已购买状态
			 */
			EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
			ToastUtil.showShort("成功");
			CacheActivity.finishActivity();
		}else if (resp.errCode == -1) {
			ToastUtil.showShort("错误");
		}else if (resp.errCode == -2) {
			ToastUtil.showShort("取消");
		}
		// The request and finish() depend only on the response type, not on errCode. So a failed
		// or cancelled pay response is also reported with the same recharge id and the
		// "android_weixin" string. The call runs on the io scheduler, its result is observed on
		// the main thread, and finish() runs right after subscribing without waiting for it.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			RetrofitSingleton.getInstance().getsApiService()
					.getPayChange( rechargeid + "",uid,"android_weixin")
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<JsonObject>() {
						@Override
						public void accept(JsonObject jsonObject) throws Exception {

						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {

						}
					});
			finish();
		}
	}
}
