/*
 * Loads the exercise questions for the jid extra and shows them one at a time in a WebView, with
 * previous and next buttons to step through them. getData fetches JSON off the main thread,
 * returns to it, and stores the parsed list. showData then turns one question into a complete HTML
 * page through topicItem and loads it. The activity's position field tracks the question on
 * screen. Each page gets a fresh Contact bound to that index and exposed to the page's JavaScript
 * as contact. Tapping an option calls back into Contact, which builds a hint and calls the page's
 * JudgeMent function to colour the chosen and the correct option.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renraro.cuplmba.utils.ExerciseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseActivity extends BaseActivity implements View.OnClickListener {

    private String video_id;
    private WebView exerciseWebView;
    private TextView previousTextView;
    private TextView nextTextView;
    private ListView exerciseListView;
    /**
     * Null until the first successful load. onClick and Contact both check for null, so taps
     * before data arrives do nothing.
     */
    private List<ExerciseData.DataBean> dataBeanList;
    private TextView tvBack;
    /**
     * Rebuilt by showData for every choice question. It holds the five option values in A to E
     * order.
     */
    private List valueList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        //获取数据
        video_id = getIntent().getStringExtra("video_id");
        String jid = getIntent().getStringExtra("jid");

        initView();
        initListener();

        getData(jid);

    }

    private void getData(String jid) {
        // Network work runs on the io scheduler and the result arrives on the main thread, so the
        // success lambda can call finish and touch the WebView directly. RxJava routes exceptions
        // thrown inside the success lambda, such as a missing data array or a bad type field, to
        // the error lambda, which shows the load-failure toast.
        RetrofitSingleton.getInstance().getsApiService().getExerciseData(jid,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject ->{
                    JsonArray dataArray = jsonObject.get("data").getAsJsonArray();
                    // Scans every item before parsing. A single item with type 4 anywhere in the
                    // array ends the screen with a no-exercises toast, even when other items are
                    // questions. The return leaves only the lambda, so nothing is parsed or shown.
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonElement jsonElement = dataArray.get(i);
                        JsonObject obj = jsonElement.getAsJsonObject();
                        int itemType = obj.get("type").getAsInt();

                        if (itemType == 4) {
                            ToastUtil.showShort("暂无课后习题");
                            finish();
                            return;
                        }
                    }

                    ExerciseData exerciseData = new Gson().fromJson(jsonObject, ExerciseData.class);
                    // Only flag 1 shows anything. Any other flag leaves the WebView blank with no
                    // message.
                    if (exerciseData.getFlag() == 1) {

                        dataBeanList = exerciseData.getData();
                        // Starts at index 0, which matches the initial value of the position
                        // field.
                        showData(dataBeanList, 0);
                    }
                }, throwable -> ToastUtil.showShort("加载失败"));
    }

    private void initView() {
       tvBack = findViewById(R.id.back);
        exerciseWebView = (WebView) findViewById(R.id.exerciseWebView);
        previousTextView = (TextView) findViewById(R.id.previousTextView);
        nextTextView = (TextView) findViewById(R.id.nextTextView);
        exerciseListView = (ListView) findViewById(R.id.exerciseListView);
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        previousTextView.setOnClickListener(this);
        nextTextView.setOnClickListener(this);
    }

    /**
     * Index of the question on screen, shared by onClick and showData and copied into each new
     * Contact. It stays within 0 to size minus 1 because both buttons check the bound before
     * moving.
     */
    int position = 0;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.previousTextView:
                //显示上一个
                if (dataBeanList != null && position != 0) {
                    position--;
                    showData(dataBeanList, position);
                }
                break;
            case R.id.nextTextView:
                //显示下一个
                if (dataBeanList != null && position != dataBeanList.size() - 1) {
                    position++;
                    showData(dataBeanList, position);
                }
                break;
        }
    }

    /**
     * Builds the page for the question at position. The parameter shadows the field of the same
     * name. Type "1" gets a tappable option list plus its jieda text as the hidden explanation.
     * Type "3" gets no options and uses its daan as the explanation. Any other type leaves aa
     * empty, so an empty page loads. The counter combines position plus one with num; for example,
     * index 0 of 4 questions shows 1/4.
     */
    private void showData(List<ExerciseData.DataBean> dataBeanList, int position) {

        int num = dataBeanList.size();//总共的做题数目
        ExerciseData.DataBean mDataBean = dataBeanList.get(position);//获得第几道题
        String title = mDataBean.getTitle();//获得题目标题
        String type = mDataBean.getType();//1是选择题3是问答题
        String jieda = "";
        String aa = "";

        if (type.equals("1")) {//选择题
            type = "选择题";
            jieda = mDataBean.getJieda();
            String daan = mDataBean.getDaan();
            ExerciseData.DataBean.XuanxiangBean xuanxiang = mDataBean.getXuanxiang();
            valueList = new ArrayList();
            valueList.add(xuanxiang.getValue1());
            valueList.add(xuanxiang.getValue2());
            valueList.add(xuanxiang.getValue3());
            valueList.add(xuanxiang.getValue4());
            valueList.add(xuanxiang.getValue5());
            // Makes one list item per option. (char)(65 + i) gives the letters A to E, and each
            // item's onClick calls the matching bridge method. For example, i = 2 produces "C."
            // and window.contact.my_option2(), which reports choice '3'.
            for (int i = 0; i < valueList.size(); i++) {
                String value = "<li><a onClick=\"window.contact.my_option" + i + "()\">" + (char) (65 + i) + "." + valueList.get(i) + "</a></li>";
                aa = aa + value;
            }
            // jQuery is loaded from the app's assets. The page script needs it for the reveal link
            // and for JudgeMent.
            String htmlDataWord = topicItem((position + 1) + "/" + num, type, title, aa, jieda, "file:///android_asset/jquery-1.9.1.min.js");

            // aa is reused here: from this point it holds the whole page, not just the list items.
            aa = htmlDataWord;
        } else if (type.equals("3")) {//问答题
            type = "问答题";
            jieda = mDataBean.getDaan();
            String htmlDataWord = topicItem((position + 1) + "/" + num, type, title, "", jieda, "file:///android_asset/jquery-1.9.1.min.js");
            aa = htmlDataWord;
        }
        WebSettings webSettings = exerciseWebView.getSettings();
        // JavaScript must be enabled for the reveal link, the option taps and JudgeMent to run.
        webSettings.setJavaScriptEnabled(true);
        exerciseWebView.loadDataWithBaseURL("", aa, "text/html", "UTF-8", "");
        // Every call registers a new Contact under the name contact, replacing the previous object
        // of that name, so option callbacks look up the question at this call's position.
        exerciseWebView.addJavascriptInterface(new Contact(position), "contact");
    }

    /**
     * Assembles a standalone HTML page by string concatenation. It holds the counter and type
     * label, the question, the option list, a link that reveals the hidden explanation and then
     * hides itself, and the script. JudgeMent(wrong, right, text) first strips both classes only
     * from links marked wrong, so a green mark from an earlier tap stays. It then marks the chosen
     * and correct items, or only the correct one when they match, by 1-based nth-child index, and
     * writes text into the answer div. All arguments are inserted as raw HTML.
     */
    private String topicItem(String positionTx, String type, String topic, String option, String jieda, String jQuery) {

        String itemHtml = "<!DOCTYPE html>\n" +
                "    <html>\n" +
                "    <head>\n" +
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                "    <meta name=\"format-detection\" content=\"telephone=no\">\n" +
                "    <title></title>\n" +
                "\t<style>\n" +
                "    body, div, p, ul, textarea, form, input, h1, h2, h3, h4, h5, dl, dt, dd, img, section, article, aside, header, footer, nav, dialog, figure, hgroup {\n" +
                "    margin:0;\n" +
                "    padding:0;\n" +
                "    font-size:16px;\n" +
                "    }\n" +
                "    em {\n" +
                "    font-style:normal;\n" +
                "    }\n" +
                "    body {\n" +
                "    font-family: \"微软雅黑\", helvetica, arial;\n" +
                "    -webkit-text-size-adjust:none;\n" +
                "    color:#333;\n" +
                "    }\n" +
                "    ul, ol, li {\n" +
                "    list-style:none\n" +
                "    }\n" +
                "    .clearfix:before, .clearfix:after {\n" +
                "    content: \"\";\n" +
                "    display: table;\n" +
                "    }\n" +
                "    .clearfix:after {\n" +
                "    clear: both;\n" +
                "    }\n" +
                "    .clearfix {\n" +
                "    zoom:1;\n" +
                "    }\n" +
                "    span{ display:block;}\n" +
                "    img {\n" +
                "    border:0 none\n" +
                "    }\n" +
                "    a {\n" +
                "    text-decoration:none;\n" +
                "    color:#333;\n" +
                "    -webkit-tap-highlight-color:rgba(0, 0, 0, .5);\n" +
                "    }\n" +
                "    a {\n" +
                "    -webkit-touch-callout:none;\n" +
                "    }\n" +
                "    * {\n" +
                "    -webkit-tap-highlight-color:rgba(0, 0, 0, .5)\n" +
                "    }\n" +
                "    body {\n" +
                "    margin: 0 auto;\n" +
                "    max-width: 640px;\n" +
                "    min-width: 320px;\n" +
                "    }\n" +
                "    .fl {\n" +
                "    float: left;\n" +
                "    }\n" +
                "    .fr {\n" +
                "    float: right;\n" +
                "    }\n" +
                "    .wrap {\n" +
                "    margin: 0 auto;\n" +
                "    max-width: 640px;\n" +
                "    min-width:320px;\n" +
                "    width:100%;\n" +
                "    }\n" +
                "    .title{ margin-top:15px; width:94%; padding:0 3%;}\n" +
                "    .title .left span{ margin-right:10px; display:inline-block;}\n" +
                "    .title .type{ border:1px solid #ccc; padding:2px;}\n" +
                "    .title .right a{ display:inline-block;}\n" +
                "    .question{ width:100%; margin-top:15px; width:94%; padding:0 3%;}\n" +
                "    .option{ margin:15px 0;}\n" +
                "    .option ul{ font-size:14px; font-family:Verdana, Geneva, sans-serif; width:100%; overflow:hidden;}\n" +
                "    .option li{ line-height:36px; border-bottom:1px dotted #d4d4d4; }\n" +
                "    .option li:hover{ background:#f2e32e;}\n" +
                "    .option a{ display:block; width:100%; line-height:36px; padding-left:3%;padding-right:3%;}\n" +
                "    .option .wrong{ background:#FF3333;}\n" +
                "    .option .right{ background:#7FFF00;}\n" +
                "    .answer { padding: 0 3% 15px; } \n" +
                "    .look{ display:block; width:94%; margin:0 auto; text-align:center; padding:10px 0; margin-bottom: 40px; background:#f2e32e; border-radius:5px;}\n" +
                "    .analysis{ margin:0 auto; width:94%;  padding:10px 0; margin-bottom: 40px; }\n" +
                "    .analysis p{ line-height:1.5em;}\n" +
                "    </style>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "    <div class=\"wrap\">\n" +
                "    <div class=\"title\">\n" +
                "    <div class=\"left fl\">\n" +
                "    <span>" + positionTx +"" +
                "</span>" +
                "<span class=\"type\">" + type + "</span>\n" +
                "    </div>\n" +
                "    <div class=\"right fr\" style=\"display:none;\">\n" +
                "    <a href=\"#\">收藏</a>" +
                "  <a href=\"#\">详情</a>\n" +
                "    </div>\n" +
                "    <div style=\"clear:both;\"></div>\n" +
                "    </div>\n" +
                "    <div class=\"question\">\n" +
                "    <p>" + topic + "</p>\n" +
                "    </div>\n" +
                "    <div class=\"option\">\n" +
                "    <ul>" + option + "</ul>\n" +
                "    </div>\n" +
                "    <div class=\"answer\"></div>\n" +
                "    <a  href=\"javascript:f1()\" class=\"look\" id=\"a1\">查看解析</a>\n" +
                "    <div class=\"analysis\" id=\"b1\" style=\"display:none;\">\n" +
                "    <p>" + jieda + "</p>\n" +
                "    </div>\n" +
                "    </div>\n" +
                "    <script src=" + jQuery + "></script>\n" +
                "    <script type=\"text/javascript\">\n" +
                "    $(function() {$('#a1').click(function() {$('#b1').show();$('#a1').hide();})})\n" +
                "    function JudgeMent(wrong,right,text){\n" +
                "    $('ul li a').each(function() { if ($(this).hasClass('wrong')) { $(this).removeClass('right wrong'); } }); \n"+
                "    if (wrong == right) {\n"+
                "    $('ul li:nth-child('+right+') a').addClass('right');\n"+
                "    }\n"+
                "    else {\n"+
                "    $('ul li:nth-child('+wrong+') a').addClass('wrong');\n"+
                "    $('ul li:nth-child('+right+') a').addClass('right');\n"+
                "    }\n"+
                "    $('.answer').text(text);\n"+
                "    }\n"+
                "    </script>\n"+
                "    </body>\n"+
                "    </html>";
        return itemHtml;
    }

    /**
     * Bridge object called from page JavaScript, holding its own copy of the question index from
     * when it was created. JavascriptInterface methods run on a WebView background thread, so each
     * my_option method posts its work to the WebView, because loadUrl must run on the UI thread.
     */
    class Contact {

        private int position;

        public Contact(int position) {
            this.position = position;
        }

        @JavascriptInterface
        public void my_option0() { exerciseWebView.post(new Runnable() {
            @Override
            public void run() {
                // Passes the 1-based choice ('1' for A), the stored answer string and the hint
                // into JudgeMent. Each value goes inside single quotes, so it reaches JavaScript
                // as a string literal.
                if (dataBeanList != null && dataBeanList.size() >= 1) {
                    String s = setHint0();
                    exerciseWebView.loadUrl("javascript:JudgeMent('1','" + dataBeanList.get(position).getDaan() + "','" + s + "')");

                }
            }
        });
        }

        /**
         * Builds the feedback for choosing A. It is the correct message when the stored answer is
         * "1". Otherwise the map turns the answer from "1".."5" into A..E; for example, answer "3"
         * gives the wrong message ending in C. An answer outside that range maps to null, which
         * concatenation prints as the text null.
         */
        private String setHint0() {
            Map<String, String> map = new HashMap<>();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");

            String s = "";
            if (dataBeanList.get(position).getDaan().equals("1")) {
                s = "恭喜答对了，正确答案是A";
            } else {
                String s1 = map.get(dataBeanList.get(position).getDaan());
                s = "打错了，你选择的是A，正确答案是" + s1;
            }
            return s;
        }
        /**
         * Same flow as my_option0, reporting choice '2' for option B.
         */
        @JavascriptInterface
        public void my_option1() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
             if (dataBeanList != null && dataBeanList.size() >= 1) {
                    String s = setHint1();
                    exerciseWebView.loadUrl("javascript:JudgeMent('2','" + dataBeanList.get(position).getDaan() + "','" + s + "')");

                }
                }
            });
        }

        /**
         * Same rules as setHint0, for option B compared against "2".
         */
        private String setHint1() {
            Map<String, String> map = new HashMap<>();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");

            String s = "";
            if (dataBeanList.get(position).getDaan().equals("2")) {
                s = "恭喜答对了，正确答案是B";
            } else {
                String s1 = map.get(dataBeanList.get(position).getDaan());
                s = "打错了，你选择的是B，正确答案是" + s1;
            }
            return s;
        }
        /**
         * Same flow as my_option0, reporting choice '3' for option C.
         */
        @JavascriptInterface
        public void my_option2() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (dataBeanList != null && dataBeanList.size() >= 1) {
                        String s = setHint2();
                        exerciseWebView.loadUrl("javascript:JudgeMent('3','" + dataBeanList.get(position).getDaan() + "','" + s + "')");

                    }
                }
            });
        }

        /**
         * Same rules as setHint0, for option C compared against "3".
         */
        private String setHint2() {
            Map<String, String> map = new HashMap<>();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");

            String s = "";
            if (dataBeanList.get(position).getDaan().equals("3")) {
                s = "恭喜答对了，正确答案是C";
            } else {
                String s1 = map.get(dataBeanList.get(position).getDaan());
                s = "打错了，你选择的是C，正确答案是" + s1;
            }
            return s;
        }
        /**
         * Same flow as my_option0, reporting choice '4' for option D.
         */
        @JavascriptInterface
        public void my_option3() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (dataBeanList != null && dataBeanList.size() >= 1) {
                        String s = setHint3();
                        exerciseWebView.loadUrl("javascript:JudgeMent('4','" + dataBeanList.get(position).getDaan() + "','" + s + "')");

                    }
                }
            });
        }

        /**
         * Same rules as setHint0, for option D compared against "4".
         */
        private String setHint3() {
            Map<String, String> map = new HashMap<>();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");

            String s = "";
            if (dataBeanList.get(position).getDaan().equals("4")) {
                s = "恭喜答对了，正确答案是D";
            } else {
                String s1 = map.get(dataBeanList.get(position).getDaan());
                s = "打错了，你选择的是D，正确答案是" + s1;
            }
            return s;
        }
        /**
         * Same flow as my_option0, reporting choice '5' for option E, the last of the five list
         * items built in showData.
         */
        @JavascriptInterface
        public void my_option4() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (dataBeanList != null && dataBeanList.size() >= 1) {
                        String s = setHint4();
                        exerciseWebView.loadUrl("javascript:JudgeMent('5','" + dataBeanList.get(position).getDaan() + "','" + s + "')");

                    }
                }
            });
        }

        /**
         * Same rules as setHint0, for option E compared against "5".
         */
        private String setHint4() {
            Map<String, String> map = new HashMap<>();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");

            String s = "";
            if (dataBeanList.get(position).getDaan().equals("5")) {
                s = "恭喜答对了，正确答案是E";
            } else {
                String s1 = map.get(dataBeanList.get(position).getDaan());
                s = "打错了，你选择的是E，正确答案是" + s1;
            }
            return s;
        }


    }
}
