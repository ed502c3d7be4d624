/*
 * Lets the user pick any number of experience tiles, then saves the picks and moves on to login or
 * the main screen. The picks are stored with the school and target project passed in by the
 * previous screen. Each tile toggles between a white look and a coloured look with a visible icon,
 * and that icon's visibility is the only record of whether the tile is picked. On the next tile,
 * getText reads those icons into the experience list, onViewClicked joins the list into one
 * string, writes three keys to the DOUXUE preferences, and chooses the next screen by whether a
 * uid is stored. The activity registers itself with a CacheActivity instance on create and calls
 * its finishActivity on skip and on destroy.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.example.ixneren.R;
import com.renraro.version.ixneren.CacheActivity;

import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends AppCompatActivity {
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_zhuhuikaoshi1)
    TextView tvZhuhuikaoshi1;
    @BindView(R.id.tv_zhuhuikaoshi2)
    TextView tvZhuhuikaoshi2;
    @BindView(R.id.iv_zhuhuikaoshi)
    ImageView ivZhuhuikaoshi;
    @BindView(R.id.ll_zhuhuikaoshi)
    LinearLayout llZhuhuikaoshi;
    @BindView(R.id.tv_siliu1)
    TextView tvSiliu1;
    @BindView(R.id.tv_siliu2)
    TextView tvSiliu2;
    @BindView(R.id.iv_siliu)
    ImageView ivSiliu;
    @BindView(R.id.ll_siliu)
    LinearLayout llSiliu;
    @BindView(R.id.tv_tuofuyasi1)
    TextView tvTuofuyasi1;
    @BindView(R.id.tv_tuofuyasi2)
    TextView tvTuofuyasi2;
    @BindView(R.id.iv_tuofuyasi)
    ImageView ivTuofuyasi;
    @BindView(R.id.ll_tuofuyasi)
    LinearLayout llTuofuyasi;
    @BindView(R.id.tv_gongwuyuan1)
    TextView tvGongwuyuan1;
    @BindView(R.id.tv_gongwuyuan2)
    TextView tvGongwuyuan2;
    @BindView(R.id.iv_gongwuyuan)
    ImageView ivGongwuyuan;
    @BindView(R.id.ll_gongwuyuan)
    LinearLayout llGongwuyuan;
    @BindView(R.id.tv_canjiabianlun1)
    TextView tvCanjiabianlun1;
    @BindView(R.id.tv_canjiabianlun2)
    TextView tvCanjiabianlun2;
    @BindView(R.id.iv_canjiabianlun)
    ImageView ivCanjiabianlun;
    @BindView(R.id.ll_canjiabianlun)
    LinearLayout llCanjiabianlun;
    @BindView(R.id.tv_likesheng2)
    TextView tvLikesheng2;
    @BindView(R.id.iv_likesheng)
    ImageView ivLikesheng;
    @BindView(R.id.ll_likesheng)
    LinearLayout llLikesheng;
    @BindView(R.id.tv_fudaohaizi1)
    TextView tvFudaohaizi1;
    @BindView(R.id.tv_fudaohaizi2)
    TextView tvFudaohaizi2;
    @BindView(R.id.iv_fudaohazi)
    ImageView ivFudaohazi;
    @BindView(R.id.ll_fudaohaizi)
    LinearLayout llFudaohaizi;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Filled from the launching intent in onCreate, together with sptarget_project below; each is
     * null if that intent lacks the extra, so the empty-string defaults hold only until onCreate
     * runs.
     */
    public String spschool="";
    public String sptarget_project = "";
    /**
     * Rebuilt from scratch on each press of the next tile, so it holds only the tiles picked at
     * that moment.
     */
    public String spexperience = "";
    /**
     * Both this editor and preferences below are assigned only in the next-tile branch; they stay
     * null until then.
     */
    public SharedPreferences.Editor editor;
    /**
     * Created on the first showTextToast call and reused on every later call.
     */
    public Toast mtoast;
    public SharedPreferences preferences;
    /**
     * Each activity instance creates its own CacheActivity, and all calls below go to this one
     * instance.
     */
    public CacheActivity cacheActivity = new CacheActivity();
    /**
     * Scratch buffer that getText fills and the next-tile branch joins and then clears, so it is
     * empty between clicks.
     */
    List<String> experience = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience);
        // Must run after setContentView so the bound fields find their views; before this line
        // every @BindView field is null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is what later gets
        // written to preferences.
        spschool = intent.getStringExtra("spschool");
        sptarget_project = intent.getStringExtra("sptarget_project");
        cacheActivity.addActivity(this);
    }
    @OnClick({R.id.tv_skip, R.id.ll_zhuhuikaoshi, R.id.ll_siliu, R.id.ll_tuofuyasi, R.id.ll_gongwuyuan, R.id.ll_canjiabianlun, R.id.ll_likesheng, R.id.ll_fudaohaizi, R.id.ll_next})
    public void onViewClicked(View view) {
        // Every tile case uses its icon's visibility as the selection flag, where VISIBLE means
        // picked. Tapping a picked tile restores the white background and the default text colour
        // and hides the icon. Any other tap applies that tile's own colour, turns the text white
        // and shows the icon.
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skip only calls finishActivity on the cache; this branch saves nothing and
                // starts no screen.
                cacheActivity.finishActivity();
                break;
            case R.id.ll_zhuhuikaoshi:
                if (ivZhuhuikaoshi.getVisibility() == View.VISIBLE) {
                    llZhuhuikaoshi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvZhuhuikaoshi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvZhuhuikaoshi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivZhuhuikaoshi.setVisibility(View.GONE);
                } else {
                    llZhuhuikaoshi.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvZhuhuikaoshi1.setTextColor(getResources().getColor(R.color.white));
                    tvZhuhuikaoshi2.setTextColor(getResources().getColor(R.color.white));
                    ivZhuhuikaoshi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_siliu:
                if (ivSiliu.getVisibility() == View.VISIBLE) {
                    llSiliu.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvSiliu1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvSiliu2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivSiliu.setVisibility(View.GONE);
                } else {
                    llSiliu.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvSiliu1.setTextColor(getResources().getColor(R.color.white));
                    tvSiliu2.setTextColor(getResources().getColor(R.color.white));
                    ivSiliu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_tuofuyasi:
                if (ivTuofuyasi.getVisibility() == View.VISIBLE) {
                    llTuofuyasi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvTuofuyasi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvTuofuyasi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivTuofuyasi.setVisibility(View.GONE);
                } else {
                    llTuofuyasi.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvTuofuyasi1.setTextColor(getResources().getColor(R.color.white));
                    tvTuofuyasi2.setTextColor(getResources().getColor(R.color.white));
                    ivTuofuyasi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_gongwuyuan:
                if (ivGongwuyuan.getVisibility() == View.VISIBLE) {
                    llGongwuyuan.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvGongwuyuan1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvGongwuyuan2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivGongwuyuan.setVisibility(View.GONE);
                } else {
                    llGongwuyuan.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    tvGongwuyuan1.setTextColor(getResources().getColor(R.color.white));
                    tvGongwuyuan2.setTextColor(getResources().getColor(R.color.white));
                    ivGongwuyuan.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_canjiabianlun:
                if (ivCanjiabianlun.getVisibility() == View.VISIBLE) {
                    llCanjiabianlun.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvCanjiabianlun1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvCanjiabianlun2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivCanjiabianlun.setVisibility(View.GONE);
                } else {
                    llCanjiabianlun.setBackground(getResources().getDrawable(R.drawable.green_circle));
                    tvCanjiabianlun1.setTextColor(getResources().getColor(R.color.white));
                    tvCanjiabianlun2.setTextColor(getResources().getColor(R.color.white));
                    ivCanjiabianlun.setVisibility(View.VISIBLE);
                }
                break;
            // This tile has a single text view, so only that view is recoloured.
            case R.id.ll_likesheng:
                if (ivLikesheng.getVisibility() == View.VISIBLE) {
                    llLikesheng.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvLikesheng2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivLikesheng.setVisibility(View.GONE);
                } else {
                    llLikesheng.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    tvLikesheng2.setTextColor(getResources().getColor(R.color.white));
                    ivLikesheng.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_fudaohaizi:
                if (ivFudaohazi.getVisibility() == View.VISIBLE) {
                    llFudaohaizi.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvFudaohaizi1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvFudaohaizi2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivFudaohazi.setVisibility(View.GONE);
                } else {
                    llFudaohaizi.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvFudaohaizi1.setTextColor(getResources().getColor(R.color.white));
                    tvFudaohaizi2.setTextColor(getResources().getColor(R.color.white));
                    ivFudaohazi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_next:
                // getText appends only tiles whose icon is visible right now. For example, picking
                // two tiles whose texts join to "AB" and "C" yields "ABC": there is no separator,
                // and the order comes from getText, not from the order of the taps.
                getText();
                spexperience = "";
                for(int i  = 0; i<experience.size(); i++){
                    spexperience += experience.get(i);
                }
                // Clearing here keeps a later press of the next tile from adding the same picks a
                // second time.
                experience.clear();
                // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
                preferences = getSharedPreferences("DOUXUE", 0);
                editor = preferences.edit();
                // Passing a null extra to putString removes that key instead of storing a string.
                editor.putString("spschool", spschool);
                editor.putString("sptarget_project", sptarget_project);
                editor.putString("spexperience",spexperience);
                // commit writes synchronously, so the three values are persisted before the uid is
                // read and the next screen starts.
                editor.commit();
                // A missing uid reads as the empty default, so a user without a stored uid goes to
                // login and anyone with one goes to the main screen.
                String uid = preferences.getString("uid", "");
                if (TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(ExperienceActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ExperienceActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                // Finishing here means the back button on the next screen does not return to this
                // picker.
                finish();
                break;
        }
    }
    /**
     * Reuses one Toast, so a new message replaces the text of the toast already shown instead of
     * queuing another one.
     */
    public void showTextToast(String msg) {
        if (mtoast == null) {
            mtoast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(msg);
        }
        mtoast.show();
    }
    /**
     * Adds one string per picked tile, joining that tile's two text views (only one for the
     * single-text tile), in the fixed order of the checks below. It never clears the list, so a
     * caller must clear it between uses or picks are duplicated.
     */
    public void getText(){
        if(ivCanjiabianlun.getVisibility()==View.VISIBLE){
            String canjiabanlun = tvCanjiabianlun1.getText().toString().concat(tvCanjiabianlun2.getText().toString());
            experience.add(canjiabanlun);
        }
        if(ivFudaohazi.getVisibility()==View.VISIBLE){
            String fudaohaizi = tvFudaohaizi1.getText().toString().concat(tvFudaohaizi2.getText().toString());
            experience.add(fudaohaizi);
        }
        if(ivGongwuyuan.getVisibility()==View.VISIBLE){
            String gongwuyuan = tvGongwuyuan1.getText().toString().concat(tvGongwuyuan2.getText().toString());
            experience.add(gongwuyuan);
        }
        if(ivLikesheng.getVisibility()==View.VISIBLE){
            String likesheng = tvLikesheng2.getText().toString();
            experience.add(likesheng);
        }
        if(ivSiliu.getVisibility()==View.VISIBLE){
            String siliu = tvSiliu1.getText().toString().concat(tvSiliu2.getText().toString());
            experience.add(siliu);
        }
        if(ivTuofuyasi.getVisibility()==View.VISIBLE){
            String tuofuyasi = tvTuofuyasi1.getText().toString().concat(tvTuofuyasi2.getText().toString());
           experience.add(tuofuyasi);
        }
        if(ivZhuhuikaoshi.getVisibility()==View.VISIBLE){
            String zhuhuikaoshi = tvZhuhuikaoshi1.getText().toString().concat(tvZhuhuikaoshi2.getText().toString());
            experience.add(zhuhuikaoshi);
        }
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, including after the finish in the next-tile branch, so the
        // cache's finishActivity also runs on that path and not only on skip.
        cacheActivity.finishActivity();
        super.onDestroy();
    }
}
