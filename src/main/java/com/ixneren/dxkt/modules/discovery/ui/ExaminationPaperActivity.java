/*
 * Shows exam paper lists as tabs over a ViewPager. getData fetches the paper list and keeps the
 * whole response in examPaperListBean. When its state is 1, it creates one SelectExamPaperFragment
 * per entry, titled with the entry's title and given its index. It then attaches the adapter and
 * links the TabLayout to the pager. Any other state, or a failed request, is reported with a short
 * toast.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.adapter.ExamPaperFragmentAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperListBean;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ExaminationPaperActivity extends BaseActivity{

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    android.support.v4.view.ViewPager viewpager;


    private String[] mTitles ;
    private ExamPaperFragmentAdapter examPaperFragmentAdapter;
    private ArrayList<Fragment> mListfrsgment = new ArrayList<>();
    /**
     * Null until the response arrives; each page fragment gets only an index into this response,
     * which the getter exposes.
     */
    public ExamPaperListBean examPaperListBean;

    public ExamPaperListBean getExamPaperListBean() {
        return examPaperListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_paper);
        initToolbar("做试卷");
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void getData() {
        RetrofitSingleton.getInstance().getsApiService().getExamPaperList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(examPaperListBean -> {
                    this.examPaperListBean = examPaperListBean;
                    // State 1 is the only value treated as success; otherwise the response's
                    // message is shown.
                    if (examPaperListBean.getState()==1) {
                        mTitles = new String[examPaperListBean.getData().size()];
                        for (int i = 0; i < examPaperListBean.getData().size(); i++) {
                            mTitles[i] = examPaperListBean.getData().get(i).getTitle();
                            SelectExamPaperFragment examPaperFragment = new SelectExamPaperFragment();
                            Bundle bundle = new Bundle();
                            // Index i under key "data" ties page i to entry i of getData() in the
                            // stored response.
                            bundle.putInt("data" , i);
                            examPaperFragment.setArguments(bundle);
                            mListfrsgment.add(examPaperFragment);
                        }

                        examPaperFragmentAdapter = new ExamPaperFragmentAdapter(getSupportFragmentManager(), mTitles, mListfrsgment);
                        viewpager.setAdapter(examPaperFragmentAdapter);
                        // Keeps every page alive: with 4 titles the limit is 3. With no entries
                        // the value is -1, which ViewPager raises to its minimum of 1.
                        viewpager.setOffscreenPageLimit(mTitles.length - 1);
                        // Linked after setAdapter so the tabs are built from the adapter's pages
                        // and titles.
                        tablayout.setupWithViewPager(viewpager);
                    } else {
                         ToastUtil.showShort(examPaperListBean.getMsg());
                    }
                }, throwable -> ToastUtil.showShort(String.valueOf(throwable.getMessage())));
    }

    private void initView() {
    }
}
