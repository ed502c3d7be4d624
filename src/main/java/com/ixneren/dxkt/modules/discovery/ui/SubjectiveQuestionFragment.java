/*
 * Fragment that only inflates its layout; its lazy-load hook does nothing.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.dxkt.base.BaseFragment;
import com.example.ixneren.R;

/**
 * 做题的第一页：主观题，考生在下面的输入框里写出自己的解答。
 */
public class SubjectiveQuestionFragment extends BaseFragment {

    /**
     * Left empty, so a lazy load of this page fetches and fills nothing.
     */
    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; true would add it twice.
        return inflater.inflate(R.layout.fragment_subjective_question, container, false);
    }
}
