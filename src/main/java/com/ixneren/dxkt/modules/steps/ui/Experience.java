/*
 * A setup screen where the user toggles experience tags. Each tag's selected state is held only in
 * whether its check ImageView is visible. Next gathers the selected tags' text and saves it to the
 * "DOUXUE" preferences together with the school and target project passed in the launching Intent.
 * It then opens the login screen or the main screen depending on whether a uid is stored. The
 * activity is registered with a CacheActivity on creation, and skip asks that cache to finish its
 * activities without saving anything.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public class Experience extends AppCompatActivity {

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ll_zhuhuikaoshi)
    LinearLayout llZhuhuikaoshi;
    @BindView(R.id.tv_zhuhuikaoshi1)
    TextView tvZhuhuikaoshi1;
    @BindView(R.id.tv_zhuhuikaoshi2)
    TextView tvZhuhuikaoshi2;
    @BindView(R.id.ll_siliu)
    LinearLayout llSiliu;
    @BindView(R.id.tv_siliu1)
    TextView tvSiliu1;
    @BindView(R.id.tv_siliu2)
    TextView tvSiliu2;
    @BindView(R.id.ll_tuofuyasi)
    LinearLayout llTuofuyasi;
    @BindView(R.id.tv_tuofuyasi1)
    TextView tvTuofuyasi1;
    @BindView(R.id.tv_tuofuyasi2)
    TextView tvTuofuyasi2;
    @BindView(R.id.ll_gongwuyuan)
    LinearLayout llGongwuyuan;
    @BindView(R.id.tv_gongwuyuan1)
    TextView tvGongwuyuan1;
    @BindView(R.id.tv_gongwuyuan2)
    TextView tvGongwuyuan2;
    @BindView(R.id.ll_canjiabianlun)
    LinearLayout llCanjiabianlun;
    @BindView(R.id.tv_canjiabianlun1)
    TextView tvCanjiabianlun1;
    @BindView(R.id.tv_canjiabianlun2)
    TextView tvCanjiabianlun2;
    @BindView(R.id.ll_likesheng)
    LinearLayout llLikesheng;
    @BindView(R.id.tv_likesheng2)
    TextView tvLikesheng2;
    @BindView(R.id.ll_fudaohaizi)
    LinearLayout llFudaohaizi;
    @BindView(R.id.tv_fudaohaizi1)
    TextView tvFudaohaizi1;
    @BindView(R.id.tv_fudaohaizi2)
    TextView tvFudaohaizi2;
    /**
     * These check icons are the only record of which tags are chosen; getText reads their
     * visibility, not the backgrounds or text colours.
     */
    @BindView(R.id.iv_zhuhuikaoshi)
    ImageView ivZhuhuikaoshi;
    @BindView(R.id.iv_canjiabianlun)
    ImageView ivCanjiabianlun;
    @BindView(R.id.iv_fudaohazi)
    ImageView ivFudaohazi;
    @BindView(R.id.iv_likesheng)
    ImageView ivLikesheng;
    @BindView(R.id.iv_gongwuyuan)
    ImageView ivGongwuyuan;
    @BindView(R.id.iv_tuofuyasi)
    ImageView ivTuofuyasi;
    @BindView(R.id.iv_siliu)
    ImageView ivSiliu;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * spschool and sptarget_project come from Intent extras and are null if the extra is missing;
     * putString with a null value removes that key instead of storing it.
     */
    public String spschool = "";
    public String sptarget_project = "";
    public String spexperience = "";
    /**
     * A single Toast kept for reuse by showTextToast.
     */
    public Toast mtoast;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * A new CacheActivity per screen; this activity is added to it in onCreate, and finishActivity
     * is called on it from skip and onDestroy.
     */
    public CacheActivity cacheActivity = new CacheActivity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up the annotated
        // ids in the layout that was just inflated.
        setContentView(R.layout.experience);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        spschool = intent.getStringExtra("spschool");
        sptarget_project = intent.getStringExtra("sptarget_project");
        cacheActivity.addActivity(Experience.this);
    }


    /**
     * Every tag case follows the same toggle. If its icon is visible, the tag is deselected: the
     * background goes white, the text uses target_school_text_color and the icon hides. Otherwise
     * it is selected: it gets its own coloured circle, white text and a shown icon. A second tap
     * therefore always undoes the first.
     */
    @OnClick({R.id.tv_skip, R.id.ll_zhuhuikaoshi, R.id.ll_next, R.id.ll_siliu, R.id.ll_tuofuyasi,
            R.id.ll_gongwuyuan, R.id.ll_canjiabianlun, R.id.ll_likesheng, R.id.ll_fudaohaizi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skip leaves without writing spschool, sptarget_project or spexperience to
                // preferences.
                cacheActivity.finishActivity();
                break;
            case R.id.ll_zhuhuikaoshi:
                // Visibility is the test for the current state, so the initial visibility in the
                // layout decides what the first tap does.
                if (ivZhuhuikaoshi.getVisibility() == View.VISIBLE) {
                    llZhuhuikaoshi.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.white_circle));
                    //textView1
                    tvZhuhuikaoshi1.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    //textView2
                    tvZhuhuikaoshi2.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    ivZhuhuikaoshi.setVisibility(View.GONE);
                } else {
                    llZhuhuikaoshi.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.blue_circle));
                    //textView1
                    tvZhuhuikaoshi1.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    //textView2
                    tvZhuhuikaoshi2.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    ivZhuhuikaoshi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_siliu:
                if (ivSiliu.getVisibility() == View.VISIBLE) {
                    llSiliu.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.white_circle));
                    //textView1
                    tvSiliu1.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    //textView2
                    tvSiliu2.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    ivSiliu.setVisibility(View.GONE);
                } else {
                    llSiliu.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.red_circle));
                    //textView1
                    tvSiliu1.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    //textView2
                    tvSiliu2.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    ivSiliu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_tuofuyasi:
                if (ivTuofuyasi.getVisibility() == View.VISIBLE) {
                    llTuofuyasi.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.white_circle));
                    //textView1
                    tvTuofuyasi1.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    //textView2
                    tvTuofuyasi2.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    ivTuofuyasi.setVisibility(View.GONE);
                } else {
                    llTuofuyasi.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.red_circle));
                    //textView1
                    tvTuofuyasi1.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    //textView2
                    tvTuofuyasi2.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    ivTuofuyasi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_gongwuyuan:
                if (ivGongwuyuan.getVisibility() == View.VISIBLE) {
                    llGongwuyuan.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.white_circle));
                    //textView1
                    tvGongwuyuan1.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    //textView2
                    tvGongwuyuan2.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    ivGongwuyuan.setVisibility(View.GONE);
                } else {
                    llGongwuyuan.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.purple_circle));
                    //textView1
                    tvGongwuyuan1.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    //textView2
                    tvGongwuyuan2.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    ivGongwuyuan.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_canjiabianlun:
                if (ivCanjiabianlun.getVisibility() == View.VISIBLE) {
                    llCanjiabianlun.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.white_circle));
                    //textView1
                    tvCanjiabianlun1.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    //textView2
                    tvCanjiabianlun2.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    ivCanjiabianlun.setVisibility(View.GONE);
                } else {
                    llCanjiabianlun.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.green_circle));
                    //textView1
                    tvCanjiabianlun1.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    //textView2
                    tvCanjiabianlun2.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    ivCanjiabianlun.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_likesheng:
                // This tag has only the second text view, so only one colour changes and getText
                // uses only that text.
                if (ivLikesheng.getVisibility() == View.VISIBLE) {
                    llLikesheng.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.white_circle));
                    //textView2
                    tvLikesheng2.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    ivLikesheng.setVisibility(View.GONE);
                } else {
                    llLikesheng.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.purple_circle));
                    //textView2
                    tvLikesheng2.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    ivLikesheng.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_fudaohaizi:
                // The icon field is ivFudaohazi while the container is llFudaohaizi; both names
                // are used as they stand.
                if (ivFudaohazi.getVisibility() == View.VISIBLE) {
                    llFudaohaizi.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.white_circle));
                    //textView1
                    tvFudaohaizi1.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    //textView2
                    tvFudaohaizi2.setTextColor(ContextCompat.getColor(Experience.this, R.color.target_school_text_color));
                    ivFudaohazi.setVisibility(View.GONE);
                } else {
                    llFudaohaizi.setBackground(ContextCompat.getDrawable(Experience.this, R.drawable.blue_circle));
                    //textView1
                    tvFudaohaizi1.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    //textView2
                    tvFudaohaizi2.setTextColor(ContextCompat.getColor(Experience.this, R.color.white));
                    ivFudaohazi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_next:
                // getText appends the selected tags to the shared experience list in its own fixed
                // order, not in tap order.
                getText();
                spexperience = "";
                for (int i = 0; i < experience.size(); i++) {
                    // Tags are joined with no separator, e.g. "AB" and "CD" are stored as "ABCD"
                    // and cannot be split apart again. spexperience is reset first, so a repeat
                    // press does not append to the earlier result.
                    spexperience += experience.get(i);
                }
                // Clearing after the join keeps a later press from collecting the same tags twice.
                experience.clear();
                preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
                editor = preferences.edit();
                editor.putString("spschool", spschool);
                editor.putString("sptarget_project", sptarget_project);
                editor.putString("spexperience", spexperience);
                // commit writes synchronously, so the values are on disk before the next screen
                // starts and reads them.
                editor.commit();
                String uid = preferences.getString("uid", "");
                // The "" default and isEmpty treat a missing uid and an empty uid alike, and both
                // send the user to login.
                if (TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(Experience.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Experience.this, MainActivity.class);
                    startActivity(intent);
                }
                // Finishing removes this screen from the back stack, so Back from login or main
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * Reusing one Toast means a new message replaces the text of the one already shown instead of
     * queuing another popup. It is created with the application context.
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
     * Built by getText and read and cleared by the ll_next case; it is empty between presses.
     */
    List<String> experience = new ArrayList<>();

    /**
     * Each selected tag adds the text of its first view joined directly to its second. The checks
     * run in a fixed order: canjiabianlun, fudaohaizi, gongwuyuan, likesheng, siliu, tuofuyasi,
     * zhuhuikaoshi. For example, if siliu is tapped first and gongwuyuan second, the gongwuyuan
     * text still comes first in the stored string.
     */
    public void getText() {
        if (ivCanjiabianlun.getVisibility() == View.VISIBLE) {
            String canjiabanlun = tvCanjiabianlun1.getText().toString().concat(tvCanjiabianlun2.getText().toString());
            experience.add(canjiabanlun);
        }
        if (ivFudaohazi.getVisibility() == View.VISIBLE) {
            String fudaohaizi = tvFudaohaizi1.getText().toString().concat(tvFudaohaizi2.getText().toString());
            experience.add(fudaohaizi);
        }
        if (ivGongwuyuan.getVisibility() == View.VISIBLE) {
            String gongwuyuan = tvGongwuyuan1.getText().toString().concat(tvGongwuyuan2.getText().toString());
            experience.add(gongwuyuan);
        }
        if (ivLikesheng.getVisibility() == View.VISIBLE) {
            String likesheng = tvLikesheng2.getText().toString();
            experience.add(likesheng);
        }
        if (ivSiliu.getVisibility() == View.VISIBLE) {
            String siliu = tvSiliu1.getText().toString().concat(tvSiliu2.getText().toString());
            experience.add(siliu);
        }
        if (ivTuofuyasi.getVisibility() == View.VISIBLE) {
            String tuofuyasi = tvTuofuyasi1.getText().toString().concat(tvTuofuyasi2.getText().toString());
            experience.add(tuofuyasi);
        }
        if (ivZhuhuikaoshi.getVisibility() == View.VISIBLE) {
            String zhuhuikaoshi = tvZhuhuikaoshi1.getText().toString().concat(tvZhuhuikaoshi2.getText().toString());
            experience.add(zhuhuikaoshi);
        }
    }

    @Override
    protected void onDestroy() {
        // This also runs after finish() on the ll_next path, so the cache is asked to finish its
        // activities whenever this screen is destroyed.
        cacheActivity.finishActivity();
        super.onDestroy();
    }
}
