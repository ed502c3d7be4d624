/*
 * Shows the exercise questions for one section id (jie_id) in a list and posts the user's answers
 * back. onActivityCreated reads uid and token, then initView sets up the adapter and submit button
 * before initData starts the request, because the response callback uses both.
 * quizExerciseBeanArray is shared with QuizExerciseAdapter. initData appends one bean per question
 * to it. The submit handler copies each answer into it and sends all answers as one JSON object
 * keyed by question id.
 */
package com.renraro.ixneren.video.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renraro.version.adapter.QuizExerciseAdapter;
import com.renraro.version.bean.QuizExerciseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizExercisesFragment extends Fragment {

    /**
     * Opened on the "DOUXUE" preferences file, from which the login token is read.
     */
    private SharedPreferences preferences;
    private RelativeLayout commit_answer_layout;
    String uid, token;
    /**
     * Holds "0" only until onActivityCreated replaces it with the value from the arguments.
     */
    String jie_id = "0";
    /**
     * The same list instance is handed to the adapter in initView, so items appended here appear
     * once notifyDataSetChanged is called.
     */
    ArrayList<QuizExerciseBean> quizExerciseBeanArray = new ArrayList<QuizExerciseBean>();
    private ArrayList<QuizExerciseBean> quizExerciseBeanArray_name = new ArrayList<QuizExerciseBean>();
    private ImageView exercise_no;
    QuizExerciseAdapter adapter = null;
    ImageView commit_answer;
    /**
     * Scratch fields that each loop pass in initData overwrites, so after parsing they hold the
     * last question's values. The click handler declares its own local user_answer, which hides
     * this field.
     */
    private String question_id, answer_content, answer_data, title, select_a, select_b, select_c, select_d, select_e, type, user_answer;

    private ListView listview;

    public QuizExercisesFragment() {
    }

    /**
     * jie_id is also kept in the arguments Bundle, so the fragment keeps it when it is re-created.
     */
    public QuizExercisesFragment(String jie_id) {
        this.jie_id = jie_id;
        Bundle arguments = new Bundle();
        arguments.putString("jie_id", jie_id);
        setArguments(arguments);
    }

    /**
     * Goes through the one-argument constructor, so jie_id lands in the arguments Bundle.
     */
    public static QuizExercisesFragment newInstance(String jie_id) {
        QuizExercisesFragment quizExercisesFragment = new QuizExercisesFragment(jie_id);
        return quizExercisesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.version_quiz_profile, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment the system re-creates through the empty constructor gets its id back from
        // the arguments.
        jie_id = getArguments().getString("jie_id");
        // The token falls back to an empty string when it is not stored; uid comes from the user
        // held by SharedPreferenceUtil.
        preferences = getActivity().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        token = preferences.getString("token", "");
        // Must run before initData: the request callback calls adapter.notifyDataSetChanged and
        // may hide commit_answer_layout, and both are assigned in initView.
        initView(getView());
        initData();

    }

    private void initData() {
        // The request runs on an IO thread, and the result is delivered on the main thread so the
        // callback can touch views and the adapter.
        RetrofitSingleton.getInstance().getsApiService().getCourseExerciseData(jie_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // The response is turned back into JSON text with Gson and parsed as an array,
                    // with one element per question.
                    String result = new Gson().toJson(jsonObject);
                    try {
                        JSONArray array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            question_id = obj.getString("id");
                            answer_content = obj.getString("jieda");
                            answer_data = obj.getString("daan");

                            title = obj.getString("title");
                            type = obj.getString("type");
                            // "xuanxiang" holds a JSON object as a string, so it is parsed a
                            // second time below.
                            String select_content = obj.getString("xuanxiang");

                            JSONObject select = new JSONObject(select_content);
                            // Option keys "1" to "5" fill select_a to select_e, and a missing key
                            // gives "". For example, a question with keys "1" to "3" gets empty
                            // select_d and select_e.
                            if (!select.has("1")) {
                                select_a = "";
                            } else {
                                select_a = select.getString("1");
                            }
                            if (!select.has("2")) {
                                select_b = "";
                            } else {
                                select_b = select.getString("2");
                            }
                            if (!select.has("3")) {
                                select_c = "";
                            } else {
                                select_c = select.getString("3");
                            }
                            if (!select.has("4")) {
                                select_d = "";
                            } else {
                                select_d = select.getString("4");
                            }
                            if (!select.has("5")) {
                                select_e = "";
                            } else {
                                select_e = select.getString("5");
                            }

                            // The last argument is the user's answer; it starts empty and is
                            // filled at submit time.
                            QuizExerciseBean QuizExerciseBean1 = new QuizExerciseBean(question_id, answer_content, answer_data, title, select_a, select_b, select_c, select_d, select_e, type, "");
                            quizExerciseBeanArray.add(QuizExerciseBean1);
                        }

                        // When the response has no questions, the submit area and button are
                        // hidden.
                        if (quizExerciseBeanArray.size() == 0) {
                            commit_answer_layout.setVisibility(View.GONE);
                            commit_answer.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);
    }

    private void initView(View v) {
        commit_answer_layout = (RelativeLayout) v.findViewById(R.id.commit_answer_layout);
        exercise_no = (ImageView) v.findViewById(R.id.exercise_no);
        commit_answer = (ImageView) v.findViewById(R.id.commit_answer);
        listview = (ListView) v.findViewById(R.id.activity_list);
        adapter = new QuizExerciseAdapter(getActivity(), quizExerciseBeanArray);
        listview.setAdapter(adapter);
        commit_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject answersObj = new JSONObject();
                // Submits only when answerSelectors is non-empty and has exactly one entry per
                // question. For example, 5 questions with 4 answers falls through to the toast.
                if (adapter.answerSelectors.size() > 0 && adapter.answerSelectors.size() == quizExerciseBeanArray.size()) {
                    for (int i = 0; i < adapter.answerSelectors.size(); i++) {
                        // Answers are keyed by the 1-based position as a string, so the question
                        // at index 0 is read under "1".
                        String user_answer = adapter.answerSelectors.get("" + (i + 1));
                        quizExerciseBeanArray.get(i).setUser_answer(user_answer);
                        try {
                            // answersObj maps each question id to the chosen answer; a null answer
                            // removes the key under org.json's put rules.
                            answersObj.put(quizExerciseBeanArray.get(i).getQuestion_id(), user_answer);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Refreshes the list so the adapter can show the user_answer just stored on
                    // each bean.
                    adapter.notifyDataSetChanged();
                    // answersObj + "" yields the object's JSON text, which is posted with jie_id,
                    // token, uid and a timestamp.
                    RetrofitSingleton.getInstance().getsApiService().addCourseExerciseData(jie_id, answersObj + "", token, uid, Constants.timeStamp())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(jsonObject -> {
                                String answer_commit = new Gson().toJson(jsonObject);
                                try {
                                    JSONObject answer_commitObj = new JSONObject(answer_commit);
                                    // flag, msg and exerciseid are all read before the check, so a
                                    // response lacking any of them throws before the button can be
                                    // hidden.
                                    String flag = answer_commitObj.getString("flag");
                                    String msg = answer_commitObj.getString("msg");
                                    String exerciseid = answer_commitObj.getString("exerciseid");
                                    // Only flag "1" hides the submit button; any other flag leaves
                                    // it visible.
                                    if (flag.equals("1")) {
                                        commit_answer.setVisibility(View.GONE);
                                    }
                                    Log.d("exerciseid", exerciseid);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }, Throwable::printStackTrace);

                } else {
                    // Shown whenever the answer count does not match the question count.
                    Toast.makeText(getActivity(), "请答完题再提交", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


}
