/*
 * Shows the user's question-bank statistics and a line chart of recent daily question counts, with
 * entry points to exam papers and the error book. onCreate reads the stored uid to choose between
 * the logged-in and logged-out panels and sizes the two entry tiles. It then requests the
 * statistics over Retrofit on the io scheduler and handles the reply on the main thread. A reply
 * with state 1 fills the text views and appends one chart entry and one x label per graph point.
 * Only then is the chart configured and drawn, because initChart reads the stored reply. The share
 * button snapshots the logged-in panel and opens QuestionsBankDialog with that bitmap.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.domain.DoQusetionInfoBean;
import com.example.ixneren.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QuestionsBankMainActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.rl_do_paper)
    RelativeLayout rlDoPaper;
    @BindView(R.id.rl_error_book)
    RelativeLayout rlErrorBook;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.tv_erreo_num)
    TextView tvErrornum;

    /**
     * Read once in onCreate; any value above 0 counts as logged in.
     */
    private int uid;
    @BindView(R.id.tv_doquestion_num)
    TextView tvDoquestionNum;
    @BindView(R.id.tv_doquestion_time)
    TextView tvDoquestionTime;
    @BindView(R.id.tv_beat_num)
    TextView tvBeatNum;
    @BindView(R.id.tv_exam_paper)
    TextView tvExamPaper;
    /**
     * Set only by a reply with state 1, before initChart runs, because initChart reads its graph
     * size.
     */
    private DoQusetionInfoBean doQusetionInfoBean;
    /**
     * Runs parallel to xValue: entry i has x = i and its label is xValue at i. Both lists start
     * empty and are filled only by the reply to the single getData call made from onCreate.
     */
    private List<Entry> chartData = new ArrayList<>();
    private List<String> xValue = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_bank_main);
        context = this;
        ButterKnife.bind(this);
        // Read before initView because the choice of panel depends on it.
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        initView();
        getData();
    }

    private void initView() {
        if (uid > 0) {
            llNoLogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        } else {
            llNoLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = rlDoPaper.getLayoutParams();
        // Two square tiles share the row with three 10dp gaps. For example, a 1080 px screen with
        // a 30 px base10dp gives (1080 - 90) / 2 = 495 px per side.
        layoutParams.width = (DensityUtil.getScreenWidth(context) - (int) (getResources().getDimension(R.dimen.base10dp) * 3)) / 2;
        layoutParams.height = layoutParams.width;
        rlDoPaper.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = rlErrorBook.getLayoutParams();
        layoutParams1.width = (DensityUtil.getScreenWidth(context) - (int) (getResources().getDimension(R.dimen.base10dp) * 3)) / 2;
        // Uses the first tile's width, which equals this tile's width, so both tiles are squares
        // of the same size.
        layoutParams1.height = layoutParams.width;
        rlErrorBook.setLayoutParams(layoutParams1);
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.rl_do_paper, R.id.rl_error_book})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                // The drawing cache renders llLogin as it currently looks, chart included, into a
                // bitmap.
                llLogin.setDrawingCacheEnabled(true);
                Bitmap tBitmap = llLogin.getDrawingCache();
                if (tBitmap != null) {
                    // The bitmap is copied before caching is turned off, since disabling the cache
                    // can release the cached bitmap that the dialog would otherwise hold.
                    tBitmap = Bitmap.createBitmap(tBitmap);
                }
                llLogin.setDrawingCacheEnabled(false);
                if (tBitmap != null) {
                    QuestionsBankDialog questionsBankDialog = new QuestionsBankDialog(context, tBitmap);
                    questionsBankDialog.show();
                } else {
                    ToastUtil.showShort("获取失败");
                }
                break;
            case R.id.rl_do_paper:
                Intent intent = new Intent(context, ExaminationPaperActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_error_book:
                Intent intentError = new Intent(context, ErrorBookActivity.class);
                startActivity(intentError);
                break;
        }
    }

    private void getData() {
        // The API takes the uid in string form. The request is sent even when the user is not
        // logged in.
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getDoQusetionsInfo(uidString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DoQusetionInfoBean>() {
                    @Override
                    public void accept(DoQusetionInfoBean doQusetionInfoBean) throws Exception {
                        // Any other state, and any error in the second consumer, hides the
                        // error-count badge and leaves the chart without data, so it shows its
                        // no-data text.
                        if (doQusetionInfoBean.getState() == 1) {
                            QuestionsBankMainActivity.this.doQusetionInfoBean = doQusetionInfoBean;
                            tvDoquestionNum.setText(doQusetionInfoBean.getData().getTotal_study_question_count() + "题");
                            // Splits the seconds into whole hours and leftover minutes and drops
                            // the remaining seconds. 5400 s gives h = 1, m = 30 and "1h30m"; 1500
                            // s gives h = 0 and just "25m".
                            int h = doQusetionInfoBean.getData().getTotal_study_time() / 3600;
                            int m = (doQusetionInfoBean.getData().getTotal_study_time() - h * 3600) / 60;
                            if (h == 0) {
                                tvDoquestionTime.setText(m + "m");
                            } else {
                                tvDoquestionTime.setText(h + "h" + m + "m");
                            }
                            tvErrornum.setVisibility(View.VISIBLE);
                            tvErrornum.setText(doQusetionInfoBean.getData().getFault_count() + "");
                            // The beat percentage is fixed text and does not come from the reply.
                            tvBeatNum.setText("80%");
                            for (int i = 0; i < doQusetionInfoBean.getData().getGraph_data().size(); i++) {
                                chartData.add(new Entry(i, doQusetionInfoBean.getData().getGraph_data().get(i).getCount()));
                                // The last graph point is labelled 今天 instead of its date; the
                                // other points use the date from the reply.
                                if (i == doQusetionInfoBean.getData().getGraph_data().size() - 1) {
                                    xValue.add("今天");
                                } else {
                                    xValue.add(doQusetionInfoBean.getData().getGraph_data().get(i).getDate());
                                }
                            }
                            // The order matters: initChart reads doQusetionInfoBean and xValue,
                            // getLineData builds the data set from chartData, and invalidate then
                            // redraws with both.
                            initChart();
                            getLineData();
                            chart.invalidate();
                        } else {
                            tvErrornum.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tvErrornum.setVisibility(View.GONE);
                    }
                });
    }

    private void initChart() {
        Description description = new Description();
        description.setTextAlign(Paint.Align.CENTER);
        description.setText("最近七天做题折线图");
        description.setEnabled(false);
        chart.setDescription(description);
        chart.setDrawBorders(false);
        // Touch is off, and the right axis, legend, description and left axis are hidden, so the
        // chart shows only the line and its x labels.
        chart.setTouchEnabled(false);
        chart.setNoDataText("暂时没有数据");
        chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.color_bc));
        chart.animateXY(1000, 1000);
        chart.getAxisRight().setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#000000"));
        xAxis.setAxisLineWidth(2);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_99));
        xAxis.setTextSize(12);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        // Asks for one label fewer than there are points; with seven points this asks for six
        // labels.
        xAxis.setLabelCount(doQusetionInfoBean.getData().getGraph_data().size() - 1);
        // Maps each entry's x index to the label at that index in xValue.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValue));

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(false);
        // The hidden left axis still sets the scale, so a floor of 0 keeps the filled area
        // starting at zero.
        yAxis.setAxisMinimum(0f);

    }

    private void getLineData() {
        LineDataSet dataSetA = new LineDataSet(chartData, "A");
        dataSetA.setCircleColor(ContextCompat.getColor(context, R.color.color_bc));
        dataSetA.setLineWidth(1f);
        dataSetA.setColor(ContextCompat.getColor(context, R.color.color_bc));
        dataSetA.setDrawValues(true);
        dataSetA.setDrawFilled(true);
        dataSetA.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.chart_fill_bg));
        // Draws a smooth horizontal Bezier line, filled underneath with the chart_fill_bg
        // drawable, in the same color as the no-data text.
        dataSetA.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSetA.setValueTextColor(ContextCompat.getColor(context, R.color.color_bc));
        dataSetA.setValueTextSize(10);
        dataSetA.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values are shown as whole counts: 12.0 becomes 12题.
                return (int) value + "题";
            }
        });
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSetA);
        LineData data = new LineData(dataSets);
        chart.setData(data);
    }

}
