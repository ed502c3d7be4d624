/*
 * Shows an answer sheet as a six-column grid of numbered questions grouped under section headings.
 * onCreateView inflates and binds the layout, and onActivityCreated then builds the grid, so the
 * bound RecyclerView exists before initView touches it. The entries come from the static
 * getSampleData list rather than from any call shown here, and go to a sectioned adapter that
 * takes separate layouts for question cells and headings.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.discovery.adapter.QuestionResultAdapter;
import com.ixneren.dxkt.modules.discovery.domain.MySection;
import com.ixneren.dxkt.modules.discovery.domain.QuestionResultBean;
import com.example.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerCodeFragment extends BaseFragment {

    private static final String SAMPLE_USER = "SampleUser";
    private static final String SAMPLE_AVATAR_LINK = "https://avatars.example/u/1000000?v=3&s=460";

    @BindView(R.id.recycleview_result)
    RecyclerView recycleviewResult;
    @BindView(R.id.title)
    TextView title;
    private View rootView;
    private List<MySection> mData;

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container, leaving attachment to the fragment manager,
        // then bound so the annotated fields refer into rootView.
        rootView = inflater.inflate(R.layout.fragment_answer_result, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        mData = getSampleData();

        // Six cells per row; the adapter gets the question-cell layout first and the heading
        // layout second.
        recycleviewResult.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        QuestionResultAdapter sectionAdapter = new QuestionResultAdapter(R.layout.item_result_option, R.layout.item_resule_title, mData);


        recycleviewResult.setAdapter(sectionAdapter);
    }

    /**
     * Builds one flat list in which each heading entry comes right before its question entries. It
     * yields five headings and 21 questions numbered 1 to 21 without gaps, split 4, 3, 2, 2 and 10
     * across the sections, and only the first heading passes true as its third argument.
     */
    public static List<MySection> getSampleData() {
        List<MySection> list = new ArrayList<>();

        // Heading entries use the three-argument constructor with true first; question entries
        // wrap a QuestionResultBean holding the question number.
        list.add(new MySection(true, "1.问题求解", true));
        list.add(new MySection(new QuestionResultBean(1)));
        list.add(new MySection(new QuestionResultBean(2)));
        list.add(new MySection(new QuestionResultBean(3)));
        list.add(new MySection(new QuestionResultBean(4)));

        list.add(new MySection(true, "2.条件充分性判断", false));
        list.add(new MySection(new QuestionResultBean(5)));
        list.add(new MySection(new QuestionResultBean(6)));
        list.add(new MySection(new QuestionResultBean(7)));

        list.add(new MySection(true, "3.逻辑推理", false));
        list.add(new MySection(new QuestionResultBean(8)));
        list.add(new MySection(new QuestionResultBean(9)));

        list.add(new MySection(true, "4.主观题", false));
        list.add(new MySection(new QuestionResultBean(10)));
        list.add(new MySection(new QuestionResultBean(11)));

        list.add(new MySection(true, "5.论说文", false));
        list.add(new MySection(new QuestionResultBean(12)));
        list.add(new MySection(new QuestionResultBean(13)));
        list.add(new MySection(new QuestionResultBean(14)));
        list.add(new MySection(new QuestionResultBean(15)));
        list.add(new MySection(new QuestionResultBean(16)));
        list.add(new MySection(new QuestionResultBean(17)));
        list.add(new MySection(new QuestionResultBean(18)));
        list.add(new MySection(new QuestionResultBean(19)));
        list.add(new MySection(new QuestionResultBean(20)));
        list.add(new MySection(new QuestionResultBean(21)));

        return list;
    }


}
