/*
 * Shows the study material for one course section in a WebView. onCreate reads a jid and a
 * video_id from the launching Intent, sizes the header and sets the section title from locally
 * stored download info, then requests the material for jid from the API. When the reply's flag is
 * 1, topicdoc builds one numbered HTML block per entry through topicItems and topicItem, fills
 * them into the doc template and loads the page. The Handler takes a JSON string from a Message
 * and renders it through the same path.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.renraro.cuplmba.utils.SyncData;
import com.renraro.questionbank.json.XpathJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

//同步资料
public class SyncDataActivity extends Activity implements View.OnClickListener {

    private ImageView syncDataReturnImageView;
    private TextView syncDataTitleTextView;
    private WebView syncDatawebview;//展示webview
    private List<SyncData.DataBean> list;
    private String video_id;//对应标题小节的id
    /**
     * HTML page template with inline styles; the askcBox div holds the %@ marker that topicdoc
     * replaces with the generated entries.
     */
    String doc = "<!DOCTYPE html>\n" +
            "<html lang=\"en\">\n" +
            "  \n" +
            "  <head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>同步资料</title>\n" +
            "    <style>" +
            "html, body, ul, li, ol, dl, dd, dt, p, h1, h2, h3, h4, h5, h6, form, fieldset, legend, img { margin:0; padding:0; } ul, ol {list-style: none;} * { -webkit-touch-callout: none; -webkit-user-select: none; } body { color:#313131;font:14px/22px \"Microsoft YaHei\",\"SimSun\",\"Arial Narrow\",HELVETICA; background:#fff; } .Arial{ font-family:Verdana,Helvetica,Arial; } .ue-it{ margin:10px 0 0px 0; padding-bottom:10px; border-bottom:1px solid #ccc; } .ue-it img { display:inline; } .askcBox { padding: 0px 15px; margin-top:10px; } .bag{ margin-bottom:5px; } .bag p{ font-size: 14px; color: #434343; } .bag p.bagtitH{ font-size:16px; } .bagtit{ margin-bottom:5px; } .answers{ margin:0 -15px; } .answers .it-op a{ display:block; line-height: 28px; padding: 5px 0; color: #313131; } .answers .it-op a.curt{ background: #22ac38; color:#fff; } .vbcQst li { display: block; /*line-height: 27px;*/ padding: 5px 15px; color: #313131; } .vbcQst li b { font-weight: normal; } .vbcQst li em { font-style: normal; padding-right: 10px; } .vbcQst li.vqHver { background: #ddedf9; }" +
            "\n" +
            "\t</style>\n" +
            "  </head>\n" +
            "  \n" +
            "  <body>\n" +
            "    <!--资料列表-->\n" +
            "    <div class=\"askcBox\">%@</div></body>\n" +
            "\n" +
            "</html>";

    public SyncDataActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_data);
        Intent intent = getIntent();
        String jid = intent.getStringExtra("jid");
        video_id = intent.getStringExtra("video_id");
        // video_id must be set before this call, because initView looks up the section title by
        // it; initView in turn must run before initListener and getData, which use the views it
        // finds.
        initView();
        initListener();
        getData(jid);    //获取同步数据

    }

    //获取同步数据
    private void getData(String jid) {

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callback can touch the WebView; a flag other than 1 leaves the page blank, and
        // errors are only printed.
        RetrofitSingleton.getInstance().getsApiService().SyncData(jid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(syncData -> {

                    if (syncData.getFlag() == 1) {
                        list = syncData.getData();
                        String topicdoc = topicdoc(list);
                        syncDatawebview.loadDataWithBaseURL("", topicdoc, "text/html", "UTF-8", "");
                    }
                }, throwable -> throwable.printStackTrace());

    }

    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs it; it
     * expects msg.obj to be a JSON string, parses it with XpathJson into SyncData and renders it
     * exactly as getData does.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            XpathJson xpathJson2 = XpathJson.getInstance();
            SyncData syncData = xpathJson2.getSyncData(result);
            if (syncData.getFlag() == 1) {
                list = syncData.getData();
                String topicdoc = topicdoc(list);
                syncDatawebview.loadDataWithBaseURL("", topicdoc, "text/html", "UTF-8", "");

            }
        }
    };

    private void initView() {
        int screenWidth = Utils.getScreenWidth(getBaseContext());//获取屏幕宽度
        // The header's top margin is three fifths of the screen width, multiplied before dividing
        // so integer division loses little: a 1080-pixel-wide screen gives 3240 / 5 = 648.
        int marginTop = screenWidth * 3 / 5;
        LinearLayout syncDataReturnLinearLayout = (LinearLayout) findViewById(R.id.syncDataReturnLinearLayout);
        LinearLayout.LayoutParams linearLayout_layoutParams = (LinearLayout.LayoutParams) syncDataReturnLinearLayout.getLayoutParams();
        linearLayout_layoutParams.setMargins(0, marginTop, 0, 0);
        syncDataReturnLinearLayout.setLayoutParams(linearLayout_layoutParams);

        syncDataReturnImageView = (ImageView) findViewById(R.id.syncDataReturnImageView);
        syncDataTitleTextView = (TextView) findViewById(R.id.syncDataTitleTextView);
        // The title comes from local download info keyed by video_id, not from the network reply.
        String video_title = DataSet.getDownloadInfo(video_id).getVideo_title();
        syncDataTitleTextView.setText(video_title);

        //初始化webview
        syncDatawebview = (WebView) findViewById(R.id.syncDatawebview);
    }

    private void initListener() {
        syncDataReturnImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.syncDataReturnImageView:
                finish();
                break;
        }
    }


    /**
     * Concatenates one block per entry in list order; the total is turned into a string once and
     * passed to every block, so entry 2 of 5 is headed Questions2/5.
     */
    private String topicItems(List<SyncData.DataBean> dataBeans) {
        String size = "" + dataBeans.size();
        String items = "";
        for (int i = 0; i < dataBeans.size(); i++) {
            String topicorder = dataBeans.get(i).getTopicorder();
            String topicname = dataBeans.get(i).getTopicname();
            String topiccontent = dataBeans.get(i).getTopiccontent();
            String topicItem = topicItem(topicorder, size, topicname, topiccontent);
            items += topicItem;
        }
        return items;
    }

    /**
     * Puts a heading of the form Questions<order>/<total>, the question text and the answer HTML
     * into the styled ue-it container, in that order.
     */
    private String topicItem(String melo, String me2, String melot, String melow) {
        String one = "<div class=\"ue-it\"><div class=\"bag\"> <p class=\"Arial bagtitH\">Questions" + melo + "/" + me2 + "</p> </div> <div class=\"bag bagtit\"> <!-- 问题 --> <p>" + melot + " </p> </div> <div class=\"answers\"> <!-- 答案 -->" + melow + " </div>" +
                "</div>";
        return one;


    }

    /**
     * Fills the generated entries into the template's %@ marker; the result is stored back into
     * the doc field as well as returned.
     */
    private String topicdoc(List<SyncData.DataBean> dataBeans) {
        String topicItems = topicItems(dataBeans);
        doc = doc.replace("%@", topicItems);
        return doc;
    }

}
