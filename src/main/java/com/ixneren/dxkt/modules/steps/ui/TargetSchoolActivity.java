/*
 * Lets the user pick one to three target schools from a fixed set of tiles, then moves on to
 * TargetProjectActivity. Tapping a tile switches it between a plain white look and a coloured,
 * checked look. The visibility of the tile's check ImageView is the selection state that getText
 * later reads back. countNumber counts the selected tiles and decides whether the next button
 * proceeds. On a valid count, getText collects the labels of the checked tiles into schools, the
 * click handler joins them into one string, and that string is passed on as the "spschool" intent
 * extra.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择目标学校
 */
public class TargetSchoolActivity extends AppCompatActivity {
    /**
     * ButterKnife fills these fields in bind. Most tiles have a check ImageView, two label
     * TextViews and a clickable LinearLayout. The others tile has a single TextView, and
     * llQinghuadaxue works together with the iv_qinghua and tv_qinghua views.
     */
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.iv_beijing)
    ImageView ivBeijing;
    @BindView(R.id.tv_beijing1)
    TextView tvBeijing1;
    @BindView(R.id.tv_beijing2)
    TextView tvBeijing2;
    @BindView(R.id.ll_beijingdaxue)
    LinearLayout llBeijingdaxue;
    @BindView(R.id.ll_qinghuadaxue)
    LinearLayout llQinghuadaxue;
    @BindView(R.id.iv_fudandaxue)
    ImageView ivFudandaxue;
    @BindView(R.id.tv_fudandaxue1)
    TextView tvFudandaxue1;
    @BindView(R.id.tv_fudandaxue2)
    TextView tvFudandaxue2;
    @BindView(R.id.ll_fudandaxue)
    LinearLayout llFudandaxue;
    @BindView(R.id.iv_shanghaigaoji)
    ImageView ivShanghaigaoji;
    @BindView(R.id.tv_shanghaigaoji1)
    TextView tvShanghaigaoji1;
    @BindView(R.id.tv_shanghaigaoji2)
    TextView tvShanghaigaoji2;
    @BindView(R.id.ll_shanghaigaoji)
    LinearLayout llShanghaigaoji;
    @BindView(R.id.iv_qinghua)
    ImageView ivQinghua;
    @BindView(R.id.tv_qinghua1)
    TextView tvQinghua1;
    @BindView(R.id.tv_qinghua2)
    TextView tvQinghua2;
    @BindView(R.id.iv_zhongshandaxue)
    ImageView ivZhongshandaxue;
    @BindView(R.id.tv_zhongshandaxue1)
    TextView tvZhongshandaxue1;
    @BindView(R.id.tv_zhongshandaxue2)
    TextView tvZhongshandaxue2;
    @BindView(R.id.ll_zhongshandaxue)
    LinearLayout llZhongshandaxue;
    @BindView(R.id.iv_shanghaiantai)
    ImageView ivShanghaiantai;
    @BindView(R.id.tv_shanghaiantai1)
    TextView tvShanghaiantai1;
    @BindView(R.id.tv_shanghaiantai2)
    TextView tvShanghaiantai2;
    @BindView(R.id.ll_shanghaiantai)
    LinearLayout llShanghaiantai;
    @BindView(R.id.iv_zhongguorenmin)
    ImageView ivZhongguorenmin;
    @BindView(R.id.tv_zhongguorenmin1)
    TextView tvZhongguorenmin1;
    @BindView(R.id.tv_zhongguorenmin2)
    TextView tvZhongguorenmin2;
    @BindView(R.id.ll_zhongguorenmin)
    LinearLayout llZhongguorenmin;
    @BindView(R.id.iv_others)
    ImageView ivOthers;
    @BindView(R.id.tv_others)
    TextView tvOthers;
    @BindView(R.id.ll_others)
    LinearLayout llOthers;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    /**
     * One Toast shared by showTextToast, so every message goes through the same object. It stays
     * null until the first message.
     */
    public Toast mtoast;
    /**
     * Built only in the next-button branch and reset to empty right after it is put into the
     * intent, so each successful tap starts again from an empty string.
     */
    public String spSchool = "";
    /**
     * Number of tiles whose check mark is visible. Each toggle adds or subtracts one in step with
     * the mark's visibility. Starting at 0 matches the screen only when every check mark starts
     * hidden.
     */
    private int countNumber = 0;

    /**
     * Holds this activity so the skip button can call finishActivity on the same instance. What
     * those calls cover is defined inside CacheActivity.
     */
    CacheActivity cacheActivity = new CacheActivity();
    /**
     * Scratch list filled by getText and emptied again after joining, so it holds entries only
     * while a valid next tap is being handled.
     */
    List<String> schools = new ArrayList<String>();

    /**
     * Inflates target_school, binds the views and registers this activity with cacheActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_school);
        // Binding must come after setContentView, because ButterKnife looks up the ids in the
        // inflated layout. Any view field used before this line is still null.
        ButterKnife.bind(this);
        cacheActivity.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * One handler for the skip, tile and next clicks, dispatched on the view id. Each tile case
     * uses the check mark's current visibility as its state, so a second tap undoes the first. The
     * next case checks countNumber and, for 1 to 3 picks, hands off to TargetProjectActivity.
     */
    @OnClick({R.id.tv_skip, R.id.ll_beijingdaxue, R.id.ll_qinghuadaxue, R.id.ll_shanghaiantai, R.id.ll_zhongguorenmin,
            R.id.ll_shanghaigaoji, R.id.ll_fudandaxue, R.id.ll_others, R.id.ll_zhongshandaxue, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Skip ignores the current selection and only calls finishActivity on cacheActivity.
            case R.id.tv_skip:
                cacheActivity.finishActivity();
                break;
            case R.id.ll_beijingdaxue:
                // When the tile is not selected, it switches to its coloured circle and white
                // text, shows the mark and is counted. Otherwise it goes back to white_circle and
                // target_school_text_color, the mark is hidden with GONE and the count drops. Each
                // tile below repeats this with its own colour.
                if (ivBeijing.getVisibility() != View.VISIBLE) {
                    llBeijingdaxue.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvBeijing1.setTextColor(getResources().getColor(R.color.white));
                    tvBeijing2.setTextColor(getResources().getColor(R.color.white));
                    ivBeijing.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llBeijingdaxue.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvBeijing1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvBeijing2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivBeijing.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_qinghuadaxue:
                if (ivQinghua.getVisibility() != View.VISIBLE) {
                    llQinghuadaxue.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    tvQinghua1.setTextColor(getResources().getColor(R.color.white));
                    tvQinghua2.setTextColor(getResources().getColor(R.color.white));
                    ivQinghua.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llQinghuadaxue.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvQinghua1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvQinghua2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivQinghua.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_shanghaiantai:
                if (ivShanghaiantai.getVisibility() != View.VISIBLE) {
                    llShanghaiantai.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvShanghaiantai1.setTextColor(getResources().getColor(R.color.white));
                    tvShanghaiantai2.setTextColor(getResources().getColor(R.color.white));
                    ivShanghaiantai.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llShanghaiantai.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvShanghaiantai1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvShanghaiantai2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivShanghaiantai.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_zhongguorenmin:
                if (ivZhongguorenmin.getVisibility() != View.VISIBLE) {
                    llZhongguorenmin.setBackground(getResources().getDrawable(R.drawable.red_circle));
                    tvZhongguorenmin1.setTextColor(getResources().getColor(R.color.white));
                    tvZhongguorenmin2.setTextColor(getResources().getColor(R.color.white));
                    ivZhongguorenmin.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llZhongguorenmin.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvZhongguorenmin1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvZhongguorenmin2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivZhongguorenmin.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_shanghaigaoji:
                if (ivShanghaigaoji.getVisibility() != View.VISIBLE) {
                    llShanghaigaoji.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvShanghaigaoji1.setTextColor(getResources().getColor(R.color.white));
                    tvShanghaigaoji2.setTextColor(getResources().getColor(R.color.white));
                    ivShanghaigaoji.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llShanghaigaoji.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvShanghaigaoji1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvShanghaigaoji2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivShanghaigaoji.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_fudandaxue:
                if (ivFudandaxue.getVisibility() != View.VISIBLE) {
                    llFudandaxue.setBackground(getResources().getDrawable(R.drawable.blue_circle));
                    tvFudandaxue1.setTextColor(getResources().getColor(R.color.white));
                    tvFudandaxue2.setTextColor(getResources().getColor(R.color.white));
                    ivFudandaxue.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llFudandaxue.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvFudandaxue1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvFudandaxue2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivFudandaxue.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_others:
                // The others tile has only one label, so tvOthers is the only text that is
                // recoloured.
                if (ivOthers.getVisibility() != View.VISIBLE) {
                    llOthers.setBackground(getResources().getDrawable(R.drawable.green_circle));
                    tvOthers.setTextColor(getResources().getColor(R.color.white));
                    ivOthers.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llOthers.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvOthers.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivOthers.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_zhongshandaxue:
                if (ivZhongshandaxue.getVisibility() != View.VISIBLE) {
                    llZhongshandaxue.setBackground(getResources().getDrawable(R.drawable.green_circle));
                    tvZhongshandaxue1.setTextColor(getResources().getColor(R.color.white));
                    tvZhongshandaxue2.setTextColor(getResources().getColor(R.color.white));
                    ivZhongshandaxue.setVisibility(View.VISIBLE);
                    countNumber++;
                } else {
                    llZhongshandaxue.setBackground(getResources().getDrawable(R.drawable.white_circle));
                    tvZhongshandaxue1.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    tvZhongshandaxue2.setTextColor(getResources().getColor(R.color.target_school_text_color));
                    ivZhongshandaxue.setVisibility(View.GONE);
                    countNumber--;
                }
                break;
            case R.id.ll_next:

                // The accepted range is 1 to 3 inclusive. A count of 4 or more shows the
                // at-most-three message, a count of 0 shows the at-least-one message, and in both
                // cases nothing is sent and the selection stays as it is.
                if (countNumber > 3) {
                    showTextToast("至多选择三所学校");

                } else if (countNumber < 1) {
                    showTextToast("至少选择一所学校");

                } else {
                    // The message includes the raw count, for example 2 produces 您选了2学校.
                    showTextToast("您选了" + countNumber + "学校");
                    // getText appends labels in its own fixed order: Beijing, Zhongguorenmin,
                    // Others, Zhongshandaxue, Fudandaxue, Qinghua, Shanghaiantai, Shanghaigaoji.
                    // Tap order does not affect the result.
                    getText();
                    //把选中的学校用"*"拼接成一个字符串
                    for (int i = 0; i < schools.size(); i++) {
                        if (schools.get(i) != null) {
                            // Each entry is prefixed with '*', so labels A and B give "*A*B": a
                            // separator comes before every name and none follows the last one.
                            spSchool = spSchool + "*" + schools.get(i);
                        }
                    }
                    // getText only ever appends, so without this step the next valid tap would
                    // send these names again along with the new ones.
                    schools.removeAll(schools);

                    Intent intent = new Intent(TargetSchoolActivity.this, TargetProjectActivity.class);
                    // NEW_TASK combined with CLEAR_TASK clears the current task before
                    // TargetProjectActivity starts, so pressing Back does not return to this
                    // screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("spschool", spSchool);
                    // putExtra already holds the string built above, so resetting the field here
                    // does not change what is sent. It only makes the next attempt start from
                    // empty.
                    spSchool = "";
                    // The tile looks and countNumber are left untouched, because this activity is
                    // cleared along with the task.
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Creates the Toast with the application context on first use and only swaps its text after
     * that. This keeps one Toast alive across activity messages instead of making a new one per
     * tap.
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
     * Adds to schools the label of each tile whose check mark is VISIBLE. Two-part labels are
     * joined with no separator, so TextViews reading "X" and "Y" give "XY". Within this class it
     * is called only from the next branch, after countNumber has been checked, and the caller
     * clears the list afterwards.
     */
    public void getText() {
        //判断选了那所学校,并且添加到list里面

        if (ivBeijing.getVisibility() == View.VISIBLE) {
            // A tile's label is read from its TextViews at call time, so any change made to those
            // texts elsewhere shows up in the sent string.
            String bejing = tvBeijing1.getText().toString().concat(tvBeijing2.getText().toString());
            schools.add(bejing);

        }

        if (ivZhongguorenmin.getVisibility() == View.VISIBLE) {
            String zhongguorenmin = tvZhongguorenmin1.getText().toString().concat(tvZhongguorenmin2.getText().toString());
            schools.add(zhongguorenmin);
        }

        if (ivOthers.getVisibility() == View.VISIBLE) {
            // The others tile has a single TextView, so its text is used as it is, without
            // concatenation.
            String others = tvOthers.getText().toString();
            schools.add(others);

        }

        if (ivZhongshandaxue.getVisibility() == View.VISIBLE) {
            String zhongshandaxue = tvZhongshandaxue1.getText().toString().concat(tvZhongshandaxue2.getText().toString());
            schools.add(zhongshandaxue);

        }

        if (ivFudandaxue.getVisibility() == View.VISIBLE) {
            String fudandaxue = tvFudandaxue1.getText().toString().concat(tvFudandaxue2.getText().toString());
            schools.add(fudandaxue);

        }
        // The Qinghua tile is checked through ivQinghua, the mark that the ll_qinghuadaxue click
        // case toggles.
        if (ivQinghua.getVisibility() == View.VISIBLE) {
            String qinghua = tvQinghua1.getText().toString().concat(tvQinghua2.getText().toString());
            schools.add(qinghua);
        }

        if (ivShanghaiantai.getVisibility() == View.VISIBLE) {
            String shanghaiantai = tvShanghaiantai1.getText().toString().concat(tvShanghaiantai2.getText().toString());
            schools.add(shanghaiantai);
        }

        if (ivShanghaigaoji.getVisibility() == View.VISIBLE) {
            String shanghaigaoji = tvShanghaigaoji1.getText().toString().concat(tvShanghaigaoji2.getText().toString());
            schools.add(shanghaigaoji);

        }
    }
}
