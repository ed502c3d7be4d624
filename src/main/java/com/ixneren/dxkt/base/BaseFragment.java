/*
 * Runs lazyLoad once per fragment instance, the first time three signals all hold: resumed,
 * user-visible hint true and not hidden. Each of the three callbacks re-checks the same condition,
 * so whichever arrives last starts the load.
 */
package com.ixneren.dxkt.base;

import android.support.v4.app.Fragment;

/**
 * Fragment基类：懒加载。
 * 子类在lazyLoad中加载数据，它只在Fragment第一次对用户可见时调用一次：
 * ViewPager中的页在被选中（setUserVisibleHint(true)）且已resume时，
 * 直接添加的Fragment在resume时，被hide的Fragment在重新show时。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 是否已经执行过懒加载
     */
    private boolean isLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisibleChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged();
    }

    private void onVisibleChanged() {
        if (!isLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            // Set before calling lazyLoad so that a visibility callback fired during loading
            // cannot start it again; the flag is never reset.
            isLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 懒加载，Fragment第一次对用户可见时调用
     */
    protected abstract void lazyLoad();
}
