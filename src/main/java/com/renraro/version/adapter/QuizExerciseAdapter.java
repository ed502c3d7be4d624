/*
 * Lists multiple-choice questions, each with five options A to E, and keeps the choices made in
 * the list in answerSelectors, keyed by the 1-based question number. getView binds the question
 * text and options. Once answerSelectors holds as many entries as there are questions, it also
 * shows the review panel: the explanation, the correct letter, the user's letter and a right or
 * wrong icon. In that panel the user's answer is read from each bean, not from the map. Option
 * codes "1" to "5" stand for A to E in both the beans and the map, and the radio listener is
 * detached while the saved choice is restored, so restoring never writes to the map.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ixneren.R;
import com.renraro.version.bean.QuizExerciseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 习题适配器
 */
public class QuizExerciseAdapter extends BaseAdapter {
    /**
     * Keys are question numbers counted from 1, as strings, and values are option codes "1" to
     * "5". Entries are only added or overwritten here, never removed, and the number of entries is
     * what switches rows into review mode.
     */
    public Map<String, String> answerSelectors = new HashMap<String, String>();
    private List<QuizExerciseBean> list;
    /**
     * Shared across getView calls and reassigned on each one to the holder of the row being bound.
     */
    private ViewHolder viewHolder;
    private Context context;

    public QuizExerciseAdapter(Context paramContext, List<QuizExerciseBean> paramList) {
        list = paramList;
        context = paramContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        // A new row is inflated and its views are looked up once, then cached in the tag; a
        // recycled row takes its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.version_exercise_list, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);

            viewHolder.answer_radioGroup = (RadioGroup) convertView.findViewById(R.id.answer_radioGroup);
            viewHolder.answer_radio01 = (RadioButton) convertView.findViewById(R.id.answer_radio01);
            viewHolder.answer_radio02 = (RadioButton) convertView.findViewById(R.id.answer_radio02);
            viewHolder.answer_radio03 = (RadioButton) convertView.findViewById(R.id.answer_radio03);
            viewHolder.answer_radio04 = (RadioButton) convertView.findViewById(R.id.answer_radio04);
            viewHolder.answer_radio05 = (RadioButton) convertView.findViewById(R.id.answer_radio05);

            viewHolder.right_answer_layout = (LinearLayout) convertView.findViewById(R.id.right_answer_layout);
            viewHolder.wrong_right_icon = (ImageView) convertView.findViewById(R.id.wrong_right_icon);
            viewHolder.exercise_no = (TextView) convertView.findViewById(R.id.exercise_no);
            viewHolder.right_info = (TextView) convertView.findViewById(R.id.right_info);
            viewHolder.right_answer = (TextView) convertView.findViewById(R.id.right_answer);

            viewHolder.user_answer = (TextView) convertView.findViewById(R.id.user_answer);
            viewHolder.right_answer_introduce = (TextView) convertView.findViewById(R.id.right_answer_introduce);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If any getter yields null or a lookup fails, the exception is printed and the rest of
        // this row's text binding is skipped, while the selection restore below still runs.
        try {
            // Review mode needs one map entry per question; with an empty list it stays off, since
            // 0 entries would otherwise match 0 questions.
            if (answerSelectors.size() == list.size() && list.size() != 0) {
                viewHolder.right_answer_layout.setVisibility(View.VISIBLE);
                viewHolder.right_answer_introduce.setVisibility(View.VISIBLE);
                viewHolder.right_answer_introduce.setText(Html.fromHtml(list.get(position).getAnswer_content()));//答案解析
                // Maps the correct code to its letter, for example "3" gives "C"; a code outside
                // "1" to "5" leaves the letter empty.
                String right_ABC = "";
                if (list.get(position).getAnswer_data().equals("1")) {
                    right_ABC = "A";
                } else if (list.get(position).getAnswer_data().equals("2")) {
                    right_ABC = "B";
                } else if (list.get(position).getAnswer_data().equals("3")) {
                    right_ABC = "C";
                } else if (list.get(position).getAnswer_data().equals("4")) {
                    right_ABC = "D";
                } else if (list.get(position).getAnswer_data().equals("5")) {
                    right_ABC = "E";
                }
                // Codes are compared, not letters: correct "3" with user answer "3" shows the
                // right icon, "答对" and "C" twice, while user answer "1" shows the wrong icon,
                // "答错", correct "C" and user "A".
                if (list.get(position).getUser_answer().equals(list.get(position).getAnswer_data())) {
                    viewHolder.wrong_right_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.right_icon));
                    viewHolder.exercise_no.setText("答对");
                    viewHolder.right_answer.setText(right_ABC);
                    viewHolder.user_answer.setText(right_ABC);
                } else {
                    viewHolder.wrong_right_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wrong_icon));
                    viewHolder.exercise_no.setText("答错");
                    viewHolder.right_answer.setText(right_ABC);
                    // Same code-to-letter mapping for the user's own answer; an unknown or empty
                    // code shows as an empty letter.
                    String roung_ABC = "";
                    if (list.get(position).getUser_answer().equals("1")) {
                        roung_ABC = "A";
                    } else if (list.get(position).getUser_answer().equals("2")) {
                        roung_ABC = "B";
                    } else if (list.get(position).getUser_answer().equals("3")) {
                        roung_ABC = "C";
                    } else if (list.get(position).getUser_answer().equals("4")) {
                        roung_ABC = "D";
                    } else if (list.get(position).getUser_answer().equals("5")) {
                        roung_ABC = "E";
                    }
                    viewHolder.user_answer.setText(roung_ABC);
                }
            }

            // Question numbers start at 1; string concatenation keeps only the plain text of the
            // parsed HTML, not its styling, and the same holds for the options below.
            viewHolder.title.setText((position + 1) + " " + Html.fromHtml(list.get(position).getTitle()));
            viewHolder.answer_radio01.setText("A " + Html.fromHtml(list.get(position).getSelect_a()));
            viewHolder.answer_radio02.setText("B " + Html.fromHtml(list.get(position).getSelect_b()));
            viewHolder.answer_radio03.setText("C " + Html.fromHtml(list.get(position).getSelect_c()));
            viewHolder.answer_radio04.setText("D " + Html.fromHtml(list.get(position).getSelect_d()));
            viewHolder.answer_radio05.setText("E " + Html.fromHtml(list.get(position).getSelect_e()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The old listener is detached while the row's selection is restored from answerSelectors,
        // so a recycled view does not show or record another question's answer.
        viewHolder.answer_radioGroup.setOnCheckedChangeListener(null);
        viewHolder.answer_radioGroup.clearCheck();
        // Looked up with the same key the listener writes, so position 0 reads entry "1"; with no
        // entry every button stays unchecked after clearCheck.
        String saved = answerSelectors.get((position + 1) + "");
        if ("1".equals(saved)) {
            viewHolder.answer_radioGroup.check(viewHolder.answer_radio01.getId());
        } else if ("2".equals(saved)) {
            viewHolder.answer_radioGroup.check(viewHolder.answer_radio02.getId());
        } else if ("3".equals(saved)) {
            viewHolder.answer_radioGroup.check(viewHolder.answer_radio03.getId());
        } else if ("4".equals(saved)) {
            viewHolder.answer_radioGroup.check(viewHolder.answer_radio04.getId());
        } else if ("5".equals(saved)) {
            viewHolder.answer_radioGroup.check(viewHolder.answer_radio05.getId());
        }
        // Records the chosen code under this row's question number; a checkedId matching none of
        // the five buttons, such as the -1 reported when a check is cleared, writes nothing.
        viewHolder.answer_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int pos = position + 1;
                if (checkedId == viewHolder.answer_radio01.getId()) {
                    answerSelectors.put(pos + "", "1");
                } else if (checkedId == viewHolder.answer_radio02.getId()) {
                    answerSelectors.put(pos + "", "2");
                } else if (checkedId == viewHolder.answer_radio03.getId()) {
                    answerSelectors.put(pos + "", "3");
                } else if (checkedId == viewHolder.answer_radio04.getId()) {
                    answerSelectors.put(pos + "", "4");
                } else if (checkedId == viewHolder.answer_radio05.getId()) {
                    answerSelectors.put(pos + "", "5");
                }
            }
        });
        return convertView;
    }

    /**
     * Cached view lookups for one row: the radio group and its five options, plus the title and
     * the review panel views.
     */
    static class ViewHolder {
        //选项
        public RadioGroup answer_radioGroup;
        public RadioButton answer_radio01, answer_radio02, answer_radio03, answer_radio04, answer_radio05;
        //解析布局
        public TextView title, right_info, exercise_no, right_answer, user_answer, right_answer_introduce;
        public ImageView wrong_right_icon;
        public LinearLayout right_answer_layout;
    }
}
