/*
 * Lists the exam papers of one category, chosen by the int argument "data", from the list already
 * loaded by the host ExaminationPaperActivity. The view is bound in onCreateView, and the list is
 * built in onActivityCreated, once the host activity is available. Tapping a row starts
 * DoProblemsActivity with that paper's id.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.discovery.adapter.SelectExamPaperAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperListBean;
import com.example.ixneren.R;

public class SelectExamPaperFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private View rootView;
    private SelectExamPaperAdapter paperAdapter;
    private ExamPaperListBean examPaperListBean;
    /**
     * Index into the host's category list; it must be within range of getData(). A missing "data"
     * key reads as 0, but the arguments bundle itself must be set.
     */
    private int data;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_select_exampaper, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        data = getArguments().getInt("data");
        // The cast ties this fragment to ExaminationPaperActivity as its host. The bean must
        // already be loaded there, because initView reads it directly.
        examPaperListBean = ((ExaminationPaperActivity) getActivity()).getExamPaperListBean();
        initView();
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        // The adapter gets the same items list that the click handler later indexes by position.
        paperAdapter = new SelectExamPaperAdapter(R.layout.item_select_exampaper, examPaperListBean.getData().get(data).getItems());
        recycleview.setAdapter(paperAdapter);
        paperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DoProblemsActivity.class);
                // The paper's id is passed as the extra "id". The position comes from the adapter,
                // so it matches the items list given above.
                intent.putExtra("id", examPaperListBean.getData().get(data).getItems().get(position).get_id().get$id());
                startActivity(intent);
            }
        });
    }
}
