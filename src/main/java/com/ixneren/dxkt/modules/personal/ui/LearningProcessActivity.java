/*
 * Shows a signed-in user's study history: a line chart of study time for the chosen year tab, a
 * percentage figure, a total study time, and a paged list of recent study records. onCreate binds
 * the views, reads the user id, then asks for the "2018" year data and the first page of records.
 * A year response fills chartData and xValue, and then initChart and getLineData draw the chart;
 * switching radio buttons requests another year and swaps the line colour and fill. Paging state
 * (page, totalCount, currentCount) is shared by getStudyData, the pull-to-refresh listener and
 * onLoadMoreRequested. The share button paints a 720-pixel-wide image from the avatar, user name,
 * a snapshot of llShare, a QR image and two text lines, and shows it in a dialog.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.BaseRecycleview;
import com.ixneren.dxkt.modules.discovery.ui.QuestionsBankDialog;
import com.ixneren.dxkt.modules.personal.adapter.LearningProcessAdapter;
import com.ixneren.dxkt.modules.personal.domain.LearningProcessInfo;
import com.ixneren.dxkt.modules.personal.domain.YearLearnProcessBean;
import com.ixneren.dxkt.modules.studycenter.ui.RecycleviewCustomLoadMoreView;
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
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @类 描述  学习历程的界面
 */

public class LearningProcessActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.tv_beat_num)
    TextView tvBeatNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recycleview)
    BaseRecycleview recycleview;
    @BindView(R.id.sv_view)
    ScrollView svView;
    @BindView(R.id.rbtn_2018)
    RadioButton rbtn2018;
    @BindView(R.id.rbtn_2017)
    RadioButton rbtn2017;
    @BindView(R.id.rgroup_time)
    RadioGroup rgroupTime;
    @BindView(R.id.tv_time_text)
    TextView tvTimeText;
    @BindView(R.id.tv_chart_title)
    TextView tvChartTitle;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    private Context context;
    private LearningProcessAdapter adapter;
    /**
     * Holds the records loaded so far, kept alongside the adapter's data; its size becomes
     * currentCount, which onLoadMoreRequested compares with totalCount.
     */
    private List<LearningProcessInfo.DataBean.RecentStudyBean> list = new ArrayList<>();
    /**
     * Chart points and their x-axis labels, matched by index; getYearStudy clears and rebuilds
     * both on every year response.
     */
    private List<Entry> chartData = new ArrayList<>();
    private List<String> xValue = new ArrayList<>();
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    /**
     * Both are resource ids, not resolved colours or drawables; getLineData resolves them when it
     * builds the data set, and onCheckedChanged swaps them per year.
     */
    private int chartColor = R.color.color_bc;
    private int fillBg = R.drawable.chart_fill_bg;
    private String uid;
    /**
     * Avatar delivered asynchronously by Glide in initView; stays null until the download
     * finishes, and creatImg skips the avatar in that case.
     */
    private Bitmap bitmap;
    /**
     * Next page number to request; a successful first-page load resets it to 1 and then increments
     * it, so the next load-more asks for page 2.
     */
    private int page = 1;
    private int totalCount;
    private int currentCount;
    /**
     * Latest year response; initChart and the value formatter read its graph data, so neither may
     * run before the first response arrives.
     */
    private YearLearnProcessBean yearLearnProcessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_process_activity);
        ButterKnife.bind(this);
        context = this;
        // The user id must be read before the two requests below, because both send it to the
        // server.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // initView has to run before the requests, since their callbacks write into the adapter
        // and the chart it sets up.
        initView();
        getYearStudy("2018");
        getStudyData(page);
    }

    private void initView() {
        chart.setNoDataText("暂时没有数据");
        rgroupTime.setOnCheckedChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        adapter = new LearningProcessAdapter(R.layout.item_learning_process, list, context);
        recycleview.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // The adapter calls back onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recycleview);
        // The adapter shows this view when it has no records; the image is hidden so only the text
        // remains.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empey_view_course_center, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_emptyview);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.img_emptyview);
        imgEmpty.setVisibility(View.GONE);
        tvEmpty.setText("暂无学习记录");
        adapter.setEmptyView(emptyView);
        //初始化头像
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getHeadimg())) {
            // The avatar is only held here for the share image, not displayed on this screen.
            Glide.with(context).asBitmap().load(SharedPreferenceUtil.getInstance().getUser().getHeadimg()).
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bitmap = resource;
                        }
                    });
        }
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, page 1 is reloaded; getStudyData stops the refresh
                // spinner on both success and failure.
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getStudyData(1);
                    }
                }, 1000);
            }
        });
    }

    private void initChart() {
        //图表描述
        Description description = new Description();
        description.setTextAlign(Paint.Align.CENTER);
        description.setText("最近七天做题折线图");
        description.setEnabled(false);
        chart.setDescription(description);
        //无边框
        chart.setDrawBorders(false);
        //不可以滑动
        chart.setTouchEnabled(false);
        //无数据提示颜色
        chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.color_bc));
        //动画
        chart.animateXY(1000, 1000);
        //设置右边Y轴不显示
        chart.getAxisRight().setEnabled(false);
        //设置图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        //X轴
        XAxis xAxis = chart.getXAxis();
        //设置X轴位置在下面
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //关闭网格
        xAxis.setDrawGridLines(false);
        //x轴轴线的颜色
        xAxis.setAxisLineColor(Color.parseColor("#000000"));
        //轴宽
        xAxis.setAxisLineWidth(2f);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_99));
        //自己定义文字大小
        xAxis.setTextSize(12f);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        // Reads the year response, so this must only be called from the response callback; for
        // twelve points it asks for eleven labels.
        xAxis.setLabelCount(yearLearnProcessBean.getData().getGraph_data().size() - 1);
        // Maps each entry's x index to the label at the same position in xValue, which
        // getYearStudy filled in step with chartData.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValue));
        xAxis.setLabelRotationAngle(45);
        //y轴
        YAxis yAxis = chart.getAxisLeft();
        //不显示Y轴
        yAxis.setEnabled(false);
        //设置Y轴最小值
        yAxis.setAxisMinimum(0f);
    }

    /**
     * 填充图表数据
     */
    private void getLineData() {
        // Takes the colour ids as they stand at call time; because the year response arrives
        // later, onCheckedChanged's colour change is already in place when this runs.
        LineDataSet dataSetA = new LineDataSet(chartData, "A");
        //圆的颜色
        dataSetA.setCircleColor(ContextCompat.getColor(context, chartColor));
        //线宽
        dataSetA.setLineWidth(1f);
        //点连接线（折线）颜色
        dataSetA.setColor(ContextCompat.getColor(context, chartColor));
        //在点上显示数值
        dataSetA.setDrawValues(true);
        //是否显示颜色填充区域
        dataSetA.setDrawFilled(true);
        //填充区域背景
        dataSetA.setFillDrawable(ContextCompat.getDrawable(context, fillBg));
        //水平贝塞尔曲线样式
        dataSetA.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSetA.setValueTextColor(ContextCompat.getColor(context, chartColor));
        dataSetA.setValueTextSize(10f);
        dataSetA.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The format is chosen by point count, not by year: twelve points show hours with
                // one decimal, any other count shows whole minutes with a 分 suffix, e.g. 90.0
                // becomes "90分".
                if (yearLearnProcessBean.getData().getGraph_data().size() == 12) {
                    return String.format("%.1f", value);
                } else {
                    int time = (int) value;
                    return time + "分";
                }
            }
        });
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSetA);
        LineData data = new LineData(dataSets);
        chart.setData(data);
    }

    /**
     * Fetches one year's study data off the main thread and handles the result on the main thread;
     * on failure only a toast is shown and the old chart stays.
     */
    private void getYearStudy(String time) {
        RetrofitSingleton.getInstance().getsApiService()
                .getLearnProcessYear(time, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(yearLearnProcessBean -> {
                    // The whole response is also cached as JSON under the "learn_time_record"
                    // preference key.
                    SharedPreferenceUtil.getInstance().putString("learn_time_record",new Gson().toJson(yearLearnProcessBean));
                    // The lambda parameter hides the field, so the field is assigned through the
                    // outer instance.
                    LearningProcessActivity.this.yearLearnProcessBean = yearLearnProcessBean;
                    chartData.clear();
                    xValue.clear();
                    for (int i = 0; i < yearLearnProcessBean.getData().getGraph_data().size(); i++) {
                        if ("2017".equals(time)) {
                            // For "2017", seconds become fractional hours using whole minutes:
                            // 5430 s gives hour 1, 2030 s left, 33 whole minutes, 33/60 = 0.55, so
                            // the point is 1.55 and the label gets a 月 suffix.
                            int hour = Integer.parseInt(yearLearnProcessBean.getData().getGraph_data().get(i).getTotal_study()) / 3600;
                            int minute = Integer.parseInt(yearLearnProcessBean.getData().getGraph_data().get(i).getTotal_study()) - hour * 3600;
                            float m = (float) (minute / 60) / 60f;
                            chartData.add(new Entry(i, (float) hour + m));
                            xValue.add(yearLearnProcessBean.getData().getGraph_data().get(i).getDate() + "月");
                        } else {
                            xValue.add(yearLearnProcessBean.getData().getGraph_data().get(i).getDate());
                            // For any other year, the date is the label and the value is whole
                            // minutes by integer division, e.g. 5430 s becomes 90.
                            chartData.add(new Entry(i, Integer.parseInt(yearLearnProcessBean.getData().getGraph_data().get(i).getTotal_study()) / 60));
                        }
                    }
                    // The percentage is printed with no decimals followed by a percent sign.
                    tvBeatNum.setText(String.format("%.0f", yearLearnProcessBean.getData().getDefeat_percent()) + "%");
                    if (!TextUtils.isEmpty(yearLearnProcessBean.getData().getMy_study_time())) {
                        // An empty study time is shown as zero instead of being parsed, which
                        // would throw.
                        setTimeText(Integer.parseInt(yearLearnProcessBean.getData().getMy_study_time()));
                    } else {
                        setTimeText(0);
                    }
                    // Axis setup, data set and redraw must follow the list rebuild so labels and
                    // points match.
                    initChart();
                    getLineData();
                    chart.invalidate();
                }, throwable -> ToastUtil.showShort("获取失败"));
    }

    /**
     * Splits seconds into hours and leftover minutes and enlarges the digits: 5430 gives h=1,
     * m=30, text "1h30m", with "1" (0–1) and "30" (2–4) scaled 1.8×; 300 gives "5m" with "5"
     * scaled 2×. Leftover seconds are dropped.
     */
    private void setTimeText(int time) {
        int h = time / 3600;
        int m = (time - h * 3600) / 60;
        if (h != 0) {
            SpannableString spannableStringTime = new SpannableString(h + "h" + m + "m");
            RelativeSizeSpan sizeSpanTime = new RelativeSizeSpan(1.8f);
            RelativeSizeSpan sizeSpanTime2 = new RelativeSizeSpan(1.8f);
            spannableStringTime.setSpan(sizeSpanTime, 0, Integer.toString(h).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringTime.setSpan(sizeSpanTime2, Integer.toString(h).length() + 1, Integer.toString(h).length() + Integer.toString(m).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTime.setText(spannableStringTime);
        } else {
            SpannableString spannableStringTime = new SpannableString(m + "m");
            RelativeSizeSpan sizeSpanTime = new RelativeSizeSpan(2f);
            spannableStringTime.setSpan(sizeSpanTime, 0, Integer.toString(m).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTime.setText(spannableStringTime);
        }
    }

    @OnClick({R.id.img_back, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                creatImg();
                break;
        }
    }

    /**
     * 生成分享图片：头像、用户名、学习图表和二维码
     */
    private void creatImg() {
        // Fixed 720×1130 white canvas; each element below is placed by pixel offsets from its top.
        Bitmap bitmap = Bitmap.createBitmap(720, 1130, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRGB(255, 255, 255);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        Paint paint = new Paint();

        // A 152×152 square centred horizontally (284 to 436 on a 720-wide canvas).
        Rect rect = new Rect(284, 40, 436, 192);
        // 画自己的头像
        if (LearningProcessActivity.this.bitmap != null) {
            Bitmap myHead = getOvalBitmap(LearningProcessActivity.this.bitmap);
            canvas.drawBitmap(myHead, null, rect, paint);
        }
        // 画用户名
        Rect targetRect1 = new Rect(0, 216, 720, 256);
        int usernameSize = 36;
        canvasText(SharedPreferenceUtil.getInstance().getUser().getUname(), targetRect1, ContextCompat.getColor(context, R.color.color_33), 0, usernameSize, canvas, paint, false, Paint.Align.CENTER);

        //图表绘制
        llShare.setDrawingCacheEnabled(true);
        // The cache is copied into a bitmap before caching is disabled, because disabling drops
        // the cached bitmap.
        Bitmap tBitmap = Bitmap.createBitmap(llShare.getDrawingCache());
        llShare.setDrawingCacheEnabled(false);
        double dipScale = tBitmap.getWidth() / 680d;
        // Height the snapshot has once its width is scaled to 680, keeping its aspect ratio; e.g.
        // a 1080×900 snapshot gives about 566.
        double bmpHight = 680.0 * tBitmap.getHeight() / tBitmap.getWidth();
        // The chart bottom is 270 plus that height, and everything drawn after it is offset from
        // hgt, so a taller snapshot pushes the QR image and texts lower.
        int hgt = 270 + (int) (bmpHight);
        Rect rect3 = new Rect(20, 280, 700, hgt);

        canvas.drawBitmap(tBitmap, null, rect3, null);
        //绘制二维码图片
        Bitmap bitmapZing = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_erweiba);
        // A 240×240 QR image, centred horizontally, 40 pixels below the chart.
        Rect rect4 = new Rect(240, hgt + 40, 480, hgt + 280);
        canvas.drawBitmap(bitmapZing, null, rect4, null);

        Rect targetRect2 = new Rect(0, hgt + 316, 720, hgt + 356);
        int appnameSize = 32;
        canvasText("示例应用", targetRect2, ContextCompat.getColor(context, R.color.color_33), 0, appnameSize, canvas, paint, false, Paint.Align.CENTER);
        Rect targetRect3 = new Rect(0, hgt + 368, 720, hgt + 408);
        int slogonSize = 32;
        canvasText("随时随地轻松过联考", targetRect3, ContextCompat.getColor(context, R.color.color_99), 0, slogonSize, canvas, paint, false, Paint.Align.CENTER);

        if (tBitmap != null) {
            // Passes the local composed image, which hides the avatar field of the same name.
            QuestionsBankDialog dialog = new QuestionsBankDialog(context, bitmap);
            dialog.show();
        } else {
            ToastUtil.showShort("获取失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_2018:
                getYearStudy("2018");
                // getYearStudy has already been called, but its result is handled on a later
                // main-thread pass, so these colour ids are set before getLineData reads them.
                chartColor = R.color.color_bc;
                fillBg = R.drawable.chart_fill_bg;
                tvChartTitle.setText("最近七天的学习时间");
                tvTimeText.setText("2018年学习时间");
                break;
            case R.id.rbtn_2017:
                getYearStudy("2017");
                chartColor = R.color.color_ff;
                fillBg = R.drawable.chart_fill_ff_bg;
                tvChartTitle.setText("全年学习时长(单位:小时)");
                tvTimeText.setText("2017年学习时间");
                break;
        }
    }

    /**
     * Requests one page of five records; on success page 1 replaces the adapter data, while later
     * pages are appended and end the load-more spinner.
     */
    private void getStudyData(final int pagenum) {
        RetrofitSingleton.getInstance().getsApiService()
                .getLearnProcessStudy(pagenum, uid, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(learningProcessInfo -> {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    // A flag other than 1 changes no list or paging state.
                    if (learningProcessInfo.getFlag() == 1) {
                        if (pagenum == 1) {
                            list.clear();
                            page = 1;
                            adapter.setNewData(learningProcessInfo.getData().getRecent_study());
                        } else {
                            adapter.addData(learningProcessInfo.getData().getRecent_study());
                            adapter.loadMoreComplete();
                        }
                        // In both branches the new records are also added to the tracking list, so
                        // after a refresh page becomes 2 and currentCount becomes the first page's
                        // size.
                        list.addAll(learningProcessInfo.getData().getRecent_study());
                        page++;
                        totalCount = learningProcessInfo.getData().getTotal_count();
                        currentCount = list.size();
                    }
                }, throwable -> {
                    if (swiperefreshlayout.isRefreshing()) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    // Only a load-more request has a load-more footer to mark as failed; a failed
                    // first page just stops the refresh spinner.
                    if (pagenum != 1) {
                        adapter.loadMoreFail();
                    }
                });
    }


    /**
     * Draws one line of text centred in rect on a shared Paint; size, colour, bold flag, typeface
     * and alignment set here stay on that Paint for the next call.
     */
    private void canvasText(String text, Rect rect, int textColor,
                            int bgcolor, int textsize, Canvas canvas, Paint paint, boolean jiacu, Paint.Align align) {

        paint.setTextSize(textsize);
        paint.setFakeBoldText(jiacu);

        // The rect is filled with bgcolor first; callers here pass 0, which is fully transparent,
        // so nothing visible is painted.
        paint.setColor(bgcolor);
        canvas.drawRect(rect, paint);
        paint.setColor(textColor);
        if (jiacu) {
            Typeface font = Typeface.create(text, Typeface.BOLD);
            paint.setTypeface(font);
        } else {
            Typeface font = Typeface.create(text, Typeface.NORMAL);
            paint.setTypeface(font);
        }
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Puts the text's vertical middle at the rect's middle: for rect 216–256 with font top -38
        // and bottom 10, baseline = (472 - 10 + 38) / 2 = 250.
        int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;

        //按传入的对齐方式绘制文字
        paint.setTextAlign(align);
        // With Align.CENTER, x at the rect centre centres the text horizontally.
        canvas.drawText(text, rect.centerX(), baseline, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
    }

    /**
     * Returns a new bitmap the same size as the input, clipped to the ellipse that fills it; a
     * square input gives a circle with transparent corners.
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this colour matters, since the next draw replaces the colour of every
        // pixel it keeps.
        int color = 0xff424242;
        paint.setColor(color);
        canvas.drawOval(rectF, paint);
        // SRC_IN keeps the source bitmap only where the oval left opaque pixels, so the area
        // outside the oval stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads so a refresh cannot start alongside it;
        // it is enabled again after the check below.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With 12 records in total and pages of five, loads of 5, 5 and 2 bring
                // currentCount to 12, and the next request ends load-more instead of fetching.
                if (currentCount >= totalCount) {
                    adapter.loadMoreEnd(false);
                } else {
                    getStudyData(page);
                }
                swiperefreshlayout.setEnabled(true);
            }
        }, 500);
    }
}
