/*
 * Shows eight project bubbles and lets the user pick exactly one, then saves that choice to the
 * server. A tap on any bubble first resets all of them to the unselected look. It then highlights
 * and animates the tapped one, records its label in project, and enables the confirm button.
 * Confirming sends the user's uid and that label through the shared Retrofit service, with a
 * progress dialog shown while it runs. On a reply whose flag is 1, the label is stored locally
 * under "professional" and the screen closes.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectProjectActivity extends BaseActivity {


    @BindView(R.id.tv_share_line)
    TextView tvShareLine;
    @BindView(R.id.tv_mem)
    TextView tvMem;
    @BindView(R.id.tv_mba)
    TextView tvMba;
    @BindView(R.id.tv_mpacc)
    TextView tvMpacc;
    @BindView(R.id.tv_emba)
    TextView tvEmba;
    @BindView(R.id.tv_mpa)
    TextView tvMpa;
    @BindView(R.id.tv_mta)
    TextView tvMta;
    @BindView(R.id.tv_maud)
    TextView tvMaud;
    @BindView(R.id.tv_mlis)
    TextView tvMlis;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private Context context;
    private Animation fangdaAnimation, suoxiaoshowAnimation;
    /**
     * Holds the same views as the eight bubble fields, so the reset loop in OnClick can reach all
     * of them.
     */
    private TextView[] textViewselect;
    private ProgressDialog progressDialog;
    /**
     * Stays null until a bubble is tapped. After that it always holds the label of the most recent
     * tap.
     */
    private String project;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, which reads the bound fields into
        // textViewselect. context must be set first as well, because the dialog and the color
        // lookups use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_project);
        ButterKnife.bind(this);
        context = this;
        initView();
        initAnimation();
    }

    private void initView() {
        progressDialog = new ProgressDialog(context);
        textViewselect = new TextView[]{tvMem, tvMba, tvMpacc, tvEmba, tvMpa, tvMta, tvMaud, tvMlis};
        // The button stays disabled until a bubble is tapped, so onclick cannot send a null
        // project.
        btnSure.setEnabled(false);
    }


    /**
     * The annotation lists the same eight ids that the switch handles, so each tap sets project.
     */
    @OnClick({R.id.tv_mem, R.id.tv_mba, R.id.tv_mpacc, R.id.tv_emba, R.id.tv_mpa, R.id.tv_mta, R.id.tv_maud, R.id.tv_mlis})
    public void OnClick(View view) {
        btnSure.setEnabled(true);
        // The divider line changes color on the first choice and keeps that color after later
        // ones.
        tvShareLine.setBackgroundColor(ContextCompat.getColor(context,R.color.statusbar_color));
        // All bubbles are reset before the switch, so only the tapped one ends up highlighted.
        for (int i = 0; i < textViewselect.length; i++) {
            textViewselect[i].setTextColor(ContextCompat.getColor(context, R.color.color_99));
            textViewselect[i].setBackgroundResource(R.mipmap.bubble);
        }
        switch (view.getId()) {
            case R.id.tv_mem://工程管理研究生（MEM）
                tvMem.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMem.setBackgroundResource(R.mipmap.bubble_d);
                project="工程管理硕士(MEM)";
                tvMem.startAnimation(fangdaAnimation);
                break;
            case R.id.tv_mba:
                tvMba.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMba.setBackgroundResource(R.mipmap.bubble_d);
                tvMba.startAnimation(fangdaAnimation);
                project="工商管理硕士(MBA)";
                break;
            case R.id.tv_mpacc://会计硕士（MPAcc）
                tvMpacc.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMpacc.setBackgroundResource(R.mipmap.bubble_d);
                tvMpacc.startAnimation(fangdaAnimation);
                project="会计硕士(MPAcc)";
                break;
            case R.id.tv_emba://高级工商管理硕士（EMBA）
                tvEmba.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvEmba.setBackgroundResource(R.mipmap.bubble_d);
                tvEmba.startAnimation(fangdaAnimation);
                project="高级工商管理硕士(EMBA)";
                break;
            case R.id.tv_mpa://公共管理硕士（MPA）
                tvMpa.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMpa.setBackgroundResource(R.mipmap.bubble_d);
                tvMpa.startAnimation(fangdaAnimation);
                project="公共管理硕士(MPA)";
                break;
            case R.id.tv_mta://旅游管理硕士（MTA）
                tvMta.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMta.setBackgroundResource(R.mipmap.bubble_d);
                tvMta.startAnimation(fangdaAnimation);
                project="旅游管理硕士(MTA)";
                break;
            case R.id.tv_mlis://图书情报硕士（MLIS）
                tvMlis.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMlis.setBackgroundResource(R.mipmap.bubble_d);
                tvMlis.startAnimation(fangdaAnimation);
                project="图书情报硕士(MLIS)";
                break;
            case R.id.tv_maud://审计硕士（MAud）
                tvMaud.setTextColor(ContextCompat.getColor(context, R.color.color_d7));
                tvMaud.setBackgroundResource(R.mipmap.bubble_d);
                tvMaud.startAnimation(fangdaAnimation);
                project="审计硕士(MAud)";
                break;
            // Only reachable for an id outside the annotation. In that case project and the
            // highlight are left unchanged.
            default:
                break;
        }
    }

    /**
     * Sends whatever label is in project at the moment of the tap. Tapping again starts a second
     * request.
     */
    @OnClick(R.id.btn_sure)
    public void onclick(){
        setUserMAjor(project);
    }

    private void setUserMAjor(final String professional) {
        // The dialog is shown before the request starts and is dismissed on both the success and
        // the error path.
        progressDialog.show();
        // The uid is read from locally stored user data, so a user must already be saved when this
        // runs.
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // The request runs on the io scheduler, and the result is delivered on the main thread,
        // where the dialog and finish() can be touched.
        RetrofitSingleton.getInstance().getsApiService().setUserMAjor(uid,professional)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // A reply with flag 1 counts as success. Any other value just closes the
                        // dialog and leaves the screen open, with no message.
                        int flag = jsonObject.get("flag").getAsInt();
                        if(flag==1){
                            // The chosen label is saved under "professional" before finish(), so
                            // the next screen can read it.
                            SharedPreferenceUtil.getInstance().putString("professional",professional);
                            ToastUtil.showShort("修改成功");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors only close the dialog. The screen stays open with the button still
                    // enabled, so the user can retry.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Both animations are loaded once. fangdaAnimation is the one each tapped bubble plays.
     */
    private void initAnimation() {
        fangdaAnimation = AnimationUtils.loadAnimation(context, R.anim.select_project_fangda);
        suoxiaoshowAnimation = AnimationUtils.loadAnimation(context, R.anim.select_project_suoxiao);

    }
}
