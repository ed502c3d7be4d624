/*
 * Shows nine exam-type tiles, keeps at most one highlighted, and hands the chosen tile's full
 * label back to a launcher on one of two recognised paths. onCreate inflates and binds the views,
 * resets every tile with initbg, then highlights the tile named by the incoming short code; each
 * tile tap repeats that reset-then-highlight and overwrites the choose field. Pressing enter
 * returns choose through setResult, and the from_to extra picks the path: the home-page path also
 * records analytics events and saves the label to SharedPreferences, the profile path only returns
 * it. The overridden finish adds a close event for the home-page path on every exit.
 */
package com.ixneren.dxkt.modules.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ixneren.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseYourTargetActivity extends Activity {

    /**
     * Clicks are handled on the LinearLayout tiles; each paired TextView only changes colour to
     * match its tile's state.
     */
    @BindView(R.id.tv_mba)
    TextView tvMba;
    @BindView(R.id.ll_mba)
    LinearLayout llMba;
    @BindView(R.id.tv_emba)
    TextView tvEmba;
    @BindView(R.id.ll_emba)
    LinearLayout llEmba;
    @BindView(R.id.tv_mpacc)
    TextView tvMpacc;
    @BindView(R.id.ll_mpacc)
    LinearLayout llMpacc;
    @BindView(R.id.tv_mpa)
    TextView tvMpa;
    @BindView(R.id.ll_mpa)
    LinearLayout llMpa;
    @BindView(R.id.tv_mta)
    TextView tvMta;
    @BindView(R.id.ll_mta)
    LinearLayout llMta;
    @BindView(R.id.tv_mlis)
    TextView tvMlis;
    @BindView(R.id.ll_mlis)
    LinearLayout llMlis;
    @BindView(R.id.tv_maud)
    TextView tvMaud;
    @BindView(R.id.ll_maud)
    LinearLayout llMaud;
    @BindView(R.id.tv_mem)
    TextView tvMem;
    @BindView(R.id.ll_mem)
    LinearLayout llMem;
    @BindView(R.id.tv_eco)
    TextView tvEco;
    @BindView(R.id.ll_eco)
    LinearLayout llEco;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Defaults to the MBA label, so pressing enter without a preselected code or a tapped tile
     * returns MBA. fromTo comes from the launching intent.
     */
    private String choose = "工商管理硕士(MBA)", fromTo;
    /**
     * Assigned only on the home-page enter path, where the chosen label is written under key
     * "choose" in the DOUXUE file.
     */
    public SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_your_target);
        // Binding must follow setContentView and precede initbg, because initbg and the highlight
        // branches dereference the bound fields, which are null before this call.
        ButterKnife.bind(this);
        // Resets all tiles first, so if the incoming code matches none of the branches below
        // (missing, misspelled, or a different case such as "mba"), every tile shows unselected
        // while the field still holds the MBA label.
        initbg();
        Intent in = getIntent();
        // This local variable shadows the field. The incoming short code such as "MBA" sets the
        // highlight and the matching returned label. So a preselected EMBA returns the EMBA label
        // unless the user taps another tile.
        String choose = in.getStringExtra("choose");
        // The enter handler and finish both call equals on fromTo, so the launching intent has to
        // supply from_to; a value other than the two recognised ones leaves enter without effect.
        fromTo = in.getStringExtra("from_to");
        // Comparisons are exact and case-sensitive, so "MPA" and "MPAcc" select different tiles.
        // Example: code "MAud" highlights the MAud tile and sets the field to the MAud label,
        // which enter later returns.
        if ("MBA".equals(choose)) {
            this.choose = "工商管理硕士(MBA)";
            llMba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMba.setTextColor(getResources().getColor(R.color.white));
        } else if ("EMBA".equals(choose)) {
            this.choose = "高级工商管理硕士(EMBA)";
            llEmba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvEmba.setTextColor(getResources().getColor(R.color.white));

        } else if ("MPAcc".equals(choose)) {
            this.choose = "会计硕士(MPAcc)";
            llMpacc.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMpacc.setTextColor(getResources().getColor(R.color.white));
        } else if ("MPA".equals(choose)) {
            this.choose = "公共管理硕士(MPA)";
            llMpa.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMpa.setTextColor(getResources().getColor(R.color.white));
        } else if ("MTA".equals(choose)) {
            this.choose = "旅游管理硕士(MTA)";
            llMta.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMta.setTextColor(getResources().getColor(R.color.white));
        } else if ("MLIS".equals(choose)) {
            this.choose = "图书情报硕士(MLIS)";
            llMlis.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMlis.setTextColor(getResources().getColor(R.color.white));
        } else if ("MAud".equals(choose)) {
            this.choose = "审计硕士(MAud)";
            llMaud.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMaud.setTextColor(getResources().getColor(R.color.white));
        } else if ("MEM".equals(choose)) {
            this.choose = "工程管理硕士(MEM)";
            llMem.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvMem.setTextColor(getResources().getColor(R.color.white));
        } else if ("经济类联考".equals(choose)) {
            this.choose = "经济类联考";
            llEco.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
            tvEco.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Paints all nine tiles with the unselected background and black text; every highlight path
     * calls this first so the previously selected tile is cleared.
     */
    private void initbg() {
        llMba.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llEmba.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMpacc.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMpa.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMlis.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMaud.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMem.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llEco.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        llMta.setBackground(getResources().getDrawable(R.drawable.text_box_blcakcir));
        tvMba.setTextColor(getResources().getColor(R.color.black));
        tvEmba.setTextColor(getResources().getColor(R.color.black));
        tvMpacc.setTextColor(getResources().getColor(R.color.black));
        tvMpa.setTextColor(getResources().getColor(R.color.black));
        tvMta.setTextColor(getResources().getColor(R.color.black));
        tvMlis.setTextColor(getResources().getColor(R.color.black));
        tvMaud.setTextColor(getResources().getColor(R.color.black));
        tvMem.setTextColor(getResources().getColor(R.color.black));
        tvEco.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Clicks on all eleven listed ids arrive here; a tile tap changes only the highlight and the
     * choose field, and the screen closes only on enter or back.
     */
    @OnClick({R.id.ll_mba, R.id.ll_emba, R.id.ll_mpacc, R.id.ll_mpa, R.id.ll_mta, R.id.ll_mlis, R.id.ll_maud, R.id.ll_mem, R.id.ll_eco, R.id.btn_enter,R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Goes through the overridden finish, so the home-page close event fires here too.
                finish();
                break;
            // Each tile case runs in the same order: clear every tile, highlight this one, then
            // overwrite choose, so the last tile tapped wins. Example: tapping MEM then MTA leaves
            // only MTA highlighted and choose holding the MTA label.
            case R.id.ll_mba:
                initbg();
                llMba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMba.setTextColor(getResources().getColor(R.color.white));
                choose = "工商管理硕士(MBA)";
                break;
            case R.id.ll_emba:
                initbg();
                llEmba.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvEmba.setTextColor(getResources().getColor(R.color.white));
                choose = "高级工商管理硕士(EMBA)";
                break;
            case R.id.ll_mpacc:
                initbg();
                llMpacc.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMpacc.setTextColor(getResources().getColor(R.color.white));
                choose = "会计硕士(MPAcc)";
                break;
            case R.id.ll_mpa:
                initbg();
                llMpa.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMpa.setTextColor(getResources().getColor(R.color.white));
                choose = "公共管理硕士(MPA)";
                break;
            case R.id.ll_mta:
                initbg();
                llMta.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMta.setTextColor(getResources().getColor(R.color.white));
                choose = "旅游管理硕士(MTA)";
                break;
            case R.id.ll_mlis:
                initbg();
                llMlis.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMlis.setTextColor(getResources().getColor(R.color.white));
                choose = "图书情报硕士(MLIS)";
                break;
            case R.id.ll_maud:
                initbg();
                llMaud.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMaud.setTextColor(getResources().getColor(R.color.white));
                choose = "审计硕士(MAud)";
                break;
            case R.id.ll_mem:
                initbg();
                llMem.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvMem.setTextColor(getResources().getColor(R.color.white));
                choose = "工程管理硕士(MEM)";
                break;
            case R.id.ll_eco:
                initbg();
                llEco.setBackground(getResources().getDrawable(R.drawable.text_box_bluecir));
                tvEco.setTextColor(getResources().getColor(R.color.white));
                choose = "经济类联考";
                break;
            case R.id.btn_enter:
                // Result code 100 marks the home-page path and 101 the profile path; both put the
                // full label, not the short code, under the extra "choose".
                if (fromTo.equals("from_homepagefragment")) {
                    // The same label goes as property "type" to both analytics SDKs, so their
                    // event data agree.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", choose);

                    MobclickAgent.onEvent(this, "home_page_fragment_into_selectExamType_event", map);
                    // A failure building the JSON properties is only printed; the Sensors track
                    // call is skipped but the result is still set and returned.
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("type", choose);
                        SensorsDataAPI.sharedInstance(this).track("mystudy_select_sort", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setResult(100, new Intent().putExtra("choose", choose));
                    // finish only schedules the activity to close, so the preference write below
                    // still runs; commit writes synchronously and stores the same label that was
                    // just returned.
                    finish();
                    preferences = getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    editor.putString("choose", choose);
                    editor.commit();
                } else if (fromTo.equals("from_personinfoactivity")) {
                    setResult(101, new Intent().putExtra("choose", choose));
                    finish();
                }
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        if (fromTo.equals("from_homepagefragment")) {
            MobclickAgent.onEvent(this, "home_page_fragment_close_selectExamType_event");
            SensorsDataAPI.sharedInstance(this).track("from_homepagefragment");
        }
    }
}
