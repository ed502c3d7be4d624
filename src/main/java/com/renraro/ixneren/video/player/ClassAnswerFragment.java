/*
 * Shows the question-and-answer list for one section id held in jie_id. It first fills the list
 * from a JSON copy cached in SharedPreferences, then replaces it with fresh data fetched through
 * Retrofit on an RxJava io thread. The server's nested questions and comments are flattened into
 * one list, with type "1" for a question and "2" for each answer below it. A popup text field
 * posts a new question and then reloads the list. The order of steps is onCreateView, which
 * inflates or reuses the view, then onActivityCreated, which reads the id and preferences, then
 * initView, which wires the adapter, then initData.
 */
package com.renraro.ixneren.video.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.renraro.version.adapter.ClassAnswerAdapter;
import com.renraro.version.bean.QAClassBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAnswerFragment extends Fragment {

    /**
     * Section id sent with every request and used in the cache key; it stays "0" only when the
     * no-argument constructor is used.
     */
    String jie_id = "0";


    public ClassAnswerFragment() {
    }

    /**
     * Also stores the id in the arguments bundle under "jie_id", where onActivityCreated reads it
     * back.
     */
    public ClassAnswerFragment(String jie_id) {
        this.jie_id = jie_id;
        Bundle arguments = new Bundle();
        arguments.putString("jie_id", jie_id);
        setArguments(arguments);
    }
    public static ClassAnswerFragment newInstance(String text) {
        ClassAnswerFragment fullScreen = new ClassAnswerFragment(text);
        return fullScreen;
    }
    private View view;
    private RelativeLayout commit_answer_layout;
    private ImageView commit_answer;
    private ListView listview ;
    private ImageView nodata_image;
    /**
     * The adapter holds this same list object, so changes become visible after
     * notifyDataSetChanged.
     */
    private ArrayList<QAClassBean> qAClassBeanList = new ArrayList<QAClassBean>();
    private ClassAnswerAdapter adapter = null;

    PopupWindow menuPopupWindow;
    EditText content_text;
    private ImageView commit_button;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String answerCatch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime. A reused view is detached from
        // its old parent first, because a view that still has a parent cannot be added to another
        // container.
        if (view == null){
            view = inflater.inflate(R.layout.version_class_profile,container,false);
        }
        else{
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null){
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment the system re-creates through the empty constructor gets its id back from
        // the arguments.
        jie_id = getArguments().getString("jie_id");

        // Cache key is "answerCatch" plus the id, so jie_id "12" reads "answerCatch12". The empty
        // default means nothing is cached yet.
        preferences = getActivity().getSharedPreferences("DOUXUE",Context.MODE_PRIVATE);
        editor = preferences.edit();
        answerCatch = uid = preferences.getString("answerCatch"+jie_id,"");


        // The user id from the stored session, sent along with each new question.
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        initView(getView());
    }

    String uid;
    private void initView(View v){
        commit_answer_layout = (RelativeLayout) v.findViewById(R.id.commit_answer_layout);
        nodata_image = (ImageView) v.findViewById(R.id.nodata_image);
        commit_answer = (ImageView) v.findViewById(R.id.commit_answer) ;
        listview = (ListView) v.findViewById(R.id.activity_list);
        // Built on the shared list, so rows from the cache and from the network appear without a
        // new adapter.
        adapter = new ClassAnswerAdapter(getActivity(),qAClassBeanList);
        listview.setAdapter(adapter);
        commit_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               initPopupWindow(commit_answer_layout);
            }
        });
       // Must run after the views are found, because initData touches nodata_image and the
       // adapter.
       initData();
    }
    final void initData() {
        //查询问答列表

        nodata_image.setVisibility(View.GONE);
        // Cached rows are shown at once while the request runs. They are appended here, and the
        // success handler clears the list before filling it, so they are replaced rather than
        // duplicated.
        if (!TextUtils.isEmpty(answerCatch)){
            viewCacheData(answerCatch);
        }

        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the handler can change views and notify the adapter.
        RetrofitSingleton.getInstance().getsApiService().getCourseQAData(jie_id,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // Gson turns the response object back into JSON text so that org.json can read
                    // its fields.
                    String string = new Gson().toJson(jsonObject);
                    try {
                        qAClassBeanList.clear();
                        JSONObject obj = new JSONObject(string);
                        String flag = obj.getString("flag");
                        String msg = obj.getString("msg");
                        String data = obj.getString("data");
                        // A missing key, or a data value that is not a JSON array, throws
                        // JSONException, which the catch below only logs.
                        JSONArray array = new JSONArray(data);
                        // Only a non-empty array is cached, so an empty reply keeps the last
                        // cached list for the next visit.
                        if (array.length() > 0){
                            editor.putString("answerCatch"+jie_id,data);
                            editor.commit();
                        }

                        //解析问答列表
                        for (int i=0; i<array.length(); i++){
                            JSONObject objObject = array.getJSONObject(i);
                            String qst_description = objObject.getString("qst_description");
                            String ctime = objObject.getString("ctime");
                            String user_name = objObject.getString("user_name");
                            String qst_comments = objObject.getString("qst_comments");
                            JSONArray arrayAnswer = new JSONArray(qst_comments);
                            //解析提问
                            QAClassBean qAClassBeanQuestion = new QAClassBean("1", qst_description, ctime, user_name);
                            qAClassBeanList.add(qAClassBeanQuestion);

                            //解析回答
                            for (int j=0; j<arrayAnswer.length(); j++){
                                JSONObject objAnswer = arrayAnswer.getJSONObject(j);
                                // Answers use the same key names as questions.
                                String answer_description = objAnswer.getString("qst_description");
                                String answer_ctime = objAnswer.getString("ctime");
                                String answer_username = objAnswer.getString("user_name");
                                QAClassBean qAClassBeanAnswer = new QAClassBean("2",answer_description,answer_ctime,answer_username);
                                qAClassBeanList.add(qAClassBeanAnswer);
                            }
                        }
                        adapter.notifyDataSetChanged();

                        // The empty image is shown only when the reply held no questions at all.
                        if (qAClassBeanList.size() == 0){
                            nodata_image.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);

    }

    /**
     * Parses cached text in the same shape as the server's data array, but does not clear the list
     * first. Any exception, including malformed cached text, is only logged.
     */
    private void viewCacheData(String answerCatch) {
        try {
            JSONArray array = new JSONArray(answerCatch);
            //解析问答列表
            for (int i=0; i<array.length(); i++){
                JSONObject objObject = array.getJSONObject(i);
                String qst_description = objObject.getString("qst_description");
                String ctime = objObject.getString("ctime");
                String user_name = objObject.getString("user_name");
                String qst_comments = objObject.getString("qst_comments");
                JSONArray arrayAnswer = new JSONArray(qst_comments);
                //解析提问
                QAClassBean qAClassBeanQuestion = new QAClassBean("1", qst_description, ctime, user_name);
                qAClassBeanList.add(qAClassBeanQuestion);

                //解析回答
                for (int j=0; j<arrayAnswer.length(); j++){
                    JSONObject objAnswer = arrayAnswer.getJSONObject(j);
                    String answer_description = objAnswer.getString("qst_description");
                    String answer_ctime = objAnswer.getString("ctime");
                    String answer_username = objAnswer.getString("user_name");
                    QAClassBean qAClassBeanAnswer = new QAClassBean("2",answer_description,answer_ctime,answer_username);
                    qAClassBeanList.add(qAClassBeanAnswer);
                }
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //添加提问和回答
    private void initPopupWindow(View parent) {
        // The popup and its listener are built once and reused; later calls only toggle whether it
        // is shown.
        if (menuPopupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View menuView = inflater.inflate(R.layout.version_commit_ask, null);
            content_text = (EditText) menuView.findViewById(R.id.content_text);
            commit_button = (ImageView) menuView.findViewById(R.id.commit_button);
            commit_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String commit_content = content_text.getText().toString();
                    // Connectivity is checked before the empty-text check, so with no network the
                    // user sees the no-network message whatever was typed.
                    boolean checkNet = checkNetWorkStatus(getActivity());
                    if (!checkNet){
                        Toast.makeText(getActivity(),"无网络连接",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        if (TextUtils.isEmpty(commit_content)){
                            Toast.makeText(getActivity(),"提交内容不能为空",Toast.LENGTH_SHORT).show();
                        }
                        else{

                            // Sends the typed text with the section id, the user id and the
                            // platform string. On a reply, the server's msg is shown and the list
                            // is reloaded.
                            RetrofitSingleton.getInstance().getsApiService().addCourseQAData(jie_id,"1",commit_content,uid,"Android")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(jsonObject -> {
                                        String string_another = new Gson().toJson(jsonObject);
                                        try {
                                            JSONObject obj = new JSONObject(string_another);
                                            String flag = obj.getString("flag");
                                            String message = obj.getString("msg");
                                            Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        //重新刷新数据
                                        initData();

                                    }, Throwable::printStackTrace);
                            // Dismissed as soon as the request is subscribed, without waiting for
                            // the reply. The text field is not cleared, so the reused popup shows
                            // the old text again.
                            menuPopupWindow.dismiss();
                        }
                    }
                }
            });

            menuPopupWindow = new PopupWindow(menuView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background (colour 0) is set together with outside-touchable, so a tap
            // outside the popup dismisses it.
            ColorDrawable cd = new ColorDrawable(0);
            menuPopupWindow.setBackgroundDrawable(cd);
            menuPopupWindow.setTouchable(true);
            menuPopupWindow.setFocusable(true);
            menuPopupWindow.setOutsideTouchable(true);
        }
        if (menuPopupWindow.isShowing()) {
            menuPopupWindow.dismiss();
        } else {
            // Anchored to the bottom of the window, offset 10 px horizontally and 500 px up from
            // the bottom edge.
            menuPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 10, 500);
        }
    }

    //网络状态监测
    public boolean checkNetWorkStatus(Context context) {
        boolean result;
        // Returns true only when an active network exists and reports itself connected. With no
        // active network, getActiveNetworkInfo returns null and the result is false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            result = true;

        } else {
            result = false;
        }
        return result;
    }
}
