/*
 * Screen for editing one saved shipping address. The address arrives in the launching intent and
 * pre-fills the form. Tapping the region text opens ProvinceActivity, and the region picked there
 * comes back as an EventBus message that replaces the shown region and stores its ids. Save checks
 * the fields, sends the address to the API and closes the screen with RESULT_OK when the server
 * reports success.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改地址
 */

public class UpdataAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_city1;
    private SharedPreferences preferences;
    private EditText et_Mobile;
    private EditText et_shouhuoren;
    private EditText et_xiangxidizhi;
    private String shouhuoren;
    private String mobile;

    private String xiangxidizhi;
    private String isDefault;
    private Button btn_save;
    private CheckBox cb_select;
    private LinearLayout ll_pickCity;
    private LinearLayout ll_isdefault;
    private String uid;
    private String youbian;
    /**
     * Underscore-prefixed fields hold the address as passed in by the caller. _address_id
     * identifies which record the save call overwrites.
     */
    private String _shouhuoren,_mobile,_province,_city,_area,_address,_isDefault,_address_id;
    private String province,city,area;
    //选择新地区后得到的 id
    private String pid,cid,did;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_address);
        Intent _intent = getIntent();
        // Missing extras come back as null. The fields then stay null, and initData relies on
        // them.
        if (_intent != null){
            _shouhuoren = _intent.getStringExtra("shouhuoren");
            _mobile = _intent.getStringExtra("mobile");
            _province = _intent.getStringExtra("province");
            _city = _intent.getStringExtra("city");
            _area = _intent.getStringExtra("area");
            _address = _intent.getStringExtra("address");
            _isDefault = _intent.getStringExtra("isDefault");
            _address_id = _intent.getStringExtra("address_id");
        }

        initView();
        initData();
        // Registration comes after initView so tv_city1 already exists when a region event is
        // delivered on the main thread.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  hellEventBus(EventMessageChangeAddress cl){
        Log.i("123123", "eventbus: "+cl.getMsg());
        // The message must look like "name#pid@cid@did". For example "X#11@22@33" gives pid 11,
        // cid 22 and did 33. A message with no '#' or fewer than three '@' parts throws
        // ArrayIndexOutOfBoundsException.
        String new_address_name = cl.getMsg().split("#")[0];
        pid = cl.getMsg().split("#")[1].split("@")[0];
        cid = cl.getMsg().split("#")[1].split("@")[1];
        did = cl.getMsg().split("#")[1].split("@")[2];
        tv_city1.setText(new_address_name);
    }

    private void initData() {
        preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        //获取用户信息
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        et_shouhuoren.setText(_shouhuoren);
        et_Mobile.setText(_mobile);
        et_xiangxidizhi.setText(_address);
        // The region is shown as the three names joined with no separator. A null part appears as
        // the text "null".
        tv_city1.setText(_province+_city+_area);
        // The isDefault extra must be present, otherwise equals throws a NullPointerException
        // here.
        if (_isDefault.equals("1")){
            ll_isdefault.setVisibility(View.GONE);
        }else{
            ll_isdefault.setVisibility(View.GONE);
        }

    }

    private void initView() {
        initToolbar("修改地址");
        tv_city1 = ((TextView) findViewById(R.id.tv_city1));
        ll_pickCity = ((LinearLayout) findViewById(R.id.ll_pickCity));
        ll_isdefault = ((LinearLayout) findViewById(R.id.ll_isdefault));
        et_shouhuoren = ((EditText) findViewById(R.id.et_shouhuoren));
        et_Mobile = ((EditText) findViewById(R.id.et_Mobile));
        et_xiangxidizhi = ((EditText) findViewById(R.id.et_xiangxidizhi));
        btn_save = ((Button) findViewById(R.id.btn_save));
        cb_select = ((CheckBox) findViewById(R.id.cb_select));
        tv_city1.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_city1:
                // The picker is started without asking for a result. Its choice reaches this
                // screen only through hellEventBus.
                Intent intent = new Intent(this, ProvinceActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_save:

                if (et_shouhuoren.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入收货人", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isChinaPhoneLegal(et_Mobile.getText().toString())) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_Mobile.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tv_city1.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_xiangxidizhi.getText().toString().isEmpty()) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                shouhuoren = et_shouhuoren.getText().toString();
                mobile = et_Mobile.getText().toString();
                xiangxidizhi = et_xiangxidizhi.getText().toString();
                Log.e("addr_log","所有信息"+shouhuoren+mobile+this.province+this.city+this.area+xiangxidizhi+isDefault);
                Log.e("addr_log","默认信息" + shouhuoren+mobile+_province+_city+_area+xiangxidizhi+isDefault);

                //选择过新地区时提交新的 id，否则提交原来的值
                String province;
                String area;
                String city;
                // pid is set only by hellEventBus. While it is null the user has not picked a new
                // region, so the original names from the intent are sent instead of ids.
                if (pid != null){
                    province = pid;
                    area = did;
                    city = cid;
                }else{
                    province =_province;
                    area = _area;
                    city = _city;
                }

                // The API takes area before city. The final argument is passed as null.
                RetrofitSingleton
                .getInstance()
                .getsApiService()
                .saveAddressData(uid,shouhuoren,_address_id,mobile,province,area,city,xiangxidizhi,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // A flag of 1 means the save succeeded. RESULT_OK tells the caller the address
                    // changed. Any other flag shows the server's msg text and keeps the form open.
                    if (jsonObject.get("flag").getAsInt()==1){
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> {
                    // Network or parsing failures land here and leave the form unchanged so the
                    // user can retry.
                    Log.e("addr_log", "保存地址失败", throwable);
                    ToastUtil.showShort("保存失败，请稍后重试");
                });

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen without saving.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 正则表达式表示手机号码是否合法
     */
    public static boolean isChinaPhoneLegal(String str)
            throws PatternSyntaxException {
        // ^ 匹配一行的开头位置
        String regExp = "^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147)|(145))\\d{8}$";
        // The whole string must match: 11 digits, with prefix 13x, 15x except 154, 18x, 170–178,
        // 147 or 145, followed by 8 digits. "13812345678" passes. "15412345678" and "1381234567"
        // fail.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
