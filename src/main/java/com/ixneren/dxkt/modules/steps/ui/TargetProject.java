/*
 * Lets the user pick exactly one of eight option tiles, then sends that tile's label and the
 * incoming spschool value on to the Experience screen. Each tile is three bound views: a
 * LinearLayout that takes the tap, an ImageView whose visibility marks it as chosen, and a
 * TextView whose text is the value sent on. onViewClicked flips a tile's look and keeps
 * countNumber in step with the taps. The next button goes on only when that count is one, calling
 * getText to read the chosen label into target_project before it builds the Intent.
 */
package com.ixneren.dxkt.modules.steps.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ixneren.R;
import com.renraro.version.ixneren.CacheActivity;

public class TargetProject extends AppCompatActivity {

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * School value read from the launching Intent under the key spschool and forwarded unchanged;
     * null if that extra was absent.
     */
    public String spschool;
    /**
     * Created on the first showTextToast call and reused afterwards.
     */
    private Toast mtoast;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * Each option from here on is a triple: the ll_ layout receives the click, the iv_ icon's
     * visibility is the selected flag, and the tv_ label changes colour and supplies the string
     * that getText reads.
     */
    @BindView(R.id.ll_MBA)
    LinearLayout llMBA;
    @BindView(R.id.iv_MBA)
    ImageView ivMBA;
    @BindView(R.id.tv_MBA)
    TextView tvMBA;
    /**
     * Set only by getText, just before the value is shown and put into the next Intent.
     */
    public String target_project;
    /**
     * Net count of selection taps: up by one when an icon is shown, down by one when it is hidden.
     * The next button needs it to equal one.
     */
    private int countNumber = 0;
    @BindView(R.id.ll_EMBA)
    LinearLayout llEMBA;
    @BindView(R.id.iv_EMBA)
    ImageView ivEMBA;
    @BindView(R.id.tv_EMBA)
    TextView tvEMBA;
    @BindView(R.id.ll_MPAcc)
    LinearLayout llMPAcc;
    @BindView(R.id.iv_MPAcc)
    ImageView ivMPAcc;
    @BindView(R.id.tv_MPAcc)
    TextView tvMPAcc;
    @BindView(R.id.ll_MPA)
    LinearLayout llMPA;
    @BindView(R.id.iv_MPA)
    ImageView ivMPA;
    @BindView(R.id.tv_MPA)
    TextView tvMPA;
    @BindView(R.id.ll_MLIS)
    LinearLayout llMLIS;
    @BindView(R.id.iv_MLIS)
    ImageView ivMLIS;
    @BindView(R.id.tv_MLIS)
    TextView tvMLIS;
    @BindView(R.id.ll_MTA)
    LinearLayout llMTA;
    @BindView(R.id.iv_MTA)
    ImageView ivMTA;
    @BindView(R.id.tv_MTA)
    TextView tvMTA;
    @BindView(R.id.ll_MAud)
    LinearLayout llMAud;
    @BindView(R.id.iv_MAud)
    ImageView ivMAud;
    @BindView(R.id.tv_MAud)
    TextView tvMAud;
    @BindView(R.id.ll_jingjiliankao)
    LinearLayout llJingjiliankao;
    @BindView(R.id.iv_jingjiliankao)
    ImageView ivJingjiliankao;
    @BindView(R.id.tv_jingjiliankao)
    TextView tvJingjiliankao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the bound ids up in it.
        setContentView(R.layout.target_project);
        ButterKnife.bind(this);
        spschool=getIntent().getStringExtra("spschool");
        // cacheActivity is already set here because field initializers run when the activity
        // object is constructed, before the framework calls onCreate.
        cacheActivity.addActivity(this);
    }

    public CacheActivity cacheActivity = new CacheActivity();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler serves all ten listed ids; the switch branches on the clicked view's id and has
     * no default, so only these ids do anything.
     */
    @OnClick({R.id.tv_skip, R.id.ll_next, R.id.ll_MBA, R.id.ll_EMBA, R.id.ll_MPAcc, R.id.ll_MPA, R.id.ll_MLIS, R.id.ll_MTA, R.id.ll_MAud, R.id.ll_jingjiliankao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_MBA:
                // Any state other than VISIBLE, such as GONE, counts as unselected, so this tap
                // selects the tile: blue background, white text, icon shown, count up.
                if (ivMBA.getVisibility() != View.VISIBLE) {
                    llMBA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMBA.setTextColor(getResources().getColor(R.color.white));
                    ivMBA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    // Deselecting undoes all three visual changes and lowers the count, so a
                    // second tap on the same tile returns it to where it started.
                    llMBA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMBA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMBA.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            // The cases from EMBA through jingjiliankao repeat the MBA toggle with their own
            // views; adding an option means a new case here, its id in the @OnClick list and a
            // branch in getText.
            case R.id.ll_EMBA:
                if (ivEMBA.getVisibility() != View.VISIBLE) {
                    llEMBA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvEMBA.setTextColor(getResources().getColor(R.color.white));
                    ivEMBA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llEMBA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvEMBA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivEMBA.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_MPAcc:
                if (ivMPAcc.getVisibility() != View.VISIBLE) {
                    llMPAcc.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMPAcc.setTextColor(getResources().getColor(R.color.white));
                    ivMPAcc.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMPAcc.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMPAcc.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMPAcc.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_MPA:
                if (ivMPA.getVisibility() != View.VISIBLE) {
                    llMPA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMPA.setTextColor(getResources().getColor(R.color.white));
                    ivMPA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMPA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMPA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMPA.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_MLIS:
                if (ivMLIS.getVisibility() != View.VISIBLE) {
                    llMLIS.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMLIS.setTextColor(getResources().getColor(R.color.white));
                    ivMLIS.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMLIS.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMLIS.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMLIS.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_MTA:
                if (ivMTA.getVisibility() != View.VISIBLE) {
                    llMTA.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMTA.setTextColor(getResources().getColor(R.color.white));
                    ivMTA.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMTA.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMTA.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMTA.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_MAud:
                if (ivMAud.getVisibility() != View.VISIBLE) {
                    llMAud.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvMAud.setTextColor(getResources().getColor(R.color.white));
                    ivMAud.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llMAud.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvMAud.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivMAud.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_jingjiliankao:
                if (ivJingjiliankao.getVisibility() != View.VISIBLE) {
                    llJingjiliankao.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvJingjiliankao.setTextColor(getResources().getColor(R.color.white));
                    ivJingjiliankao.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llJingjiliankao.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvJingjiliankao.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivJingjiliankao.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.tv_skip:
                // Hands off to cacheActivity, with which this screen registered itself in
                // onCreate.
                cacheActivity.finishActivity();
                break;
            case R.id.ll_next:
                // Example: tapping MBA then EMBA gives a count of 2, so this shows the prompt;
                // tapping EMBA again drops it to 1 and the next tap here goes on with the MBA
                // label.
                if (countNumber == 1) {
                    getText();
                    showTextToast(target_project);
                    Intent intent =new Intent(this,Experience.class);
                    // spschool is passed through as received, next to the new sptarget_project
                    // extra; this activity is not finished, so going back returns to it with its
                    // tiles still marked.
                    intent.putExtra("spschool",spschool);
                    intent.putExtra("sptarget_project",target_project);
                    startActivity(intent);
                } else {
                    // Shown for a count of zero or of two and more.
                    showTextToast("选择一个联考类型");
                }

                break;

        }
    }

    /**
     * 封装的toash
     *
     * @param str
     */
    public void showTextToast(String str) {
        // One Toast is kept, so a new message replaces the text of the shown one instead of
        // stacking a fresh toast; it is built on the application context rather than the activity.
        if (mtoast == null) {
            mtoast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            mtoast.setText(str);
        }
        mtoast.show();
    }

    /**
     * Copies the label of the first tile whose icon is VISIBLE into target_project, checking MBA,
     * jingjiliankao, MLIS, MAud, EMBA, MPA, MPAcc, MTA in that order. onViewClicked calls it only
     * when countNumber is one.
     */
    public void getText() {
        if (ivMBA.getVisibility() == View.VISIBLE) {
            String MBA = tvMBA.getText().toString();
            target_project = MBA;
        } else if (ivJingjiliankao.getVisibility() == View.VISIBLE) {
            String jingjiliankao = tvJingjiliankao.getText().toString();
            target_project = jingjiliankao;
        } else if (ivMLIS.getVisibility() == View.VISIBLE) {
            String MLIS = tvMLIS.getText().toString();
            target_project = MLIS;
        } else if (ivMAud.getVisibility() == View.VISIBLE) {
            String MAud = tvMAud.getText().toString();
            target_project = MAud;
        } else if (ivEMBA.getVisibility() == View.VISIBLE) {
            String EMBA = tvEMBA.getText().toString();
            target_project = EMBA;
        } else if (ivMPA.getVisibility() == View.VISIBLE) {
            String MPA = tvMPA.getText().toString();
            target_project = MPA;
        } else if (ivMPAcc.getVisibility() == View.VISIBLE) {
            String MPAcc = tvMPAcc.getText().toString();
            target_project = MPAcc;
        } else if (ivMTA.getVisibility() == View.VISIBLE) {
            // Last branch; when no icon is VISIBLE nothing matches and target_project keeps its
            // previous value, which is null before any assignment.
            String MTA = tvMTA.getText().toString();
            target_project = MTA;
        }
    }
}
