/*
 * Connects the views of a CourseVideoCourseDetailActivity layout to the activity's fields and
 * click handlers, then disconnects them. The constructor looks up each view by resource id under
 * the source view and stores it in the target's field. For the six clickable views it also keeps
 * its own reference and installs a DebouncingOnClickListener that calls onViewClicked or
 * fabMenuOnClick on the target. unbind may run only once: it nulls the target's view fields and
 * then removes the listeners through the references kept here.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class CourseVideoCourseDetailActivity_ViewBinding implements Unbinder {
    private CourseVideoCourseDetailActivity target;
    /**
     * These references to the six views that get click listeners let unbind remove those listeners
     * after the target's fields have already been nulled.
     */
    private View view2131756666;
    private View view2131756670;
    private View view2131756671;
    private View view2131756672;
    private View view2131756673;
    private View view2131756674;

    @UiThread
    public CourseVideoCourseDetailActivity_ViewBinding(CourseVideoCourseDetailActivity target) {
        // Binds against the activity's whole window decor view, so every required id must exist
        // somewhere in that window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseVideoCourseDetailActivity_ViewBinding(final CourseVideoCourseDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming the quoted field if the id is absent
        // or the view is not a TextView.
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
        // The view is looked up once and used for both the field and the listener, so they always
        // refer to the same instance.
        View view = Utils.findRequiredView(source, R.id.ll_consult, "field 'llConsult' and method 'onViewClicked'");
        target.llConsult = Utils.castView(view, R.id.ll_consult, "field 'llConsult'", LinearLayout.class);
        this.view2131756666 = view;
        // The debouncing listener ignores further clicks until the first one has been handled, so
        // a double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // fabMenu is bound as a field only and gets no click listener of its own.
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'fabMenu'", FloatingActionMenu.class);
        // All five floating buttons share fabMenuOnClick and pass in the clicked view, so that
        // method must tell them apart, for example by id.
        view = Utils.findRequiredView(source, R.id.fab_together, "field 'fabTogether' and method 'fabMenuOnClick'");
        target.fabTogether = Utils.castView(view, R.id.fab_together, "field 'fabTogether'", FloatingActionButton.class);
        this.view2131756670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabMenuOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_note, "field 'fabNote' and method 'fabMenuOnClick'");
        target.fabNote = Utils.castView(view, R.id.fab_note, "field 'fabNote'", FloatingActionButton.class);
        this.view2131756671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabMenuOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_collection, "field 'fabCollection' and method 'fabMenuOnClick'");
        target.fabCollection = Utils.castView(view, R.id.fab_collection, "field 'fabCollection'", FloatingActionButton.class);
        this.view2131756672 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabMenuOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_download, "field 'fabDownload' and method 'fabMenuOnClick'");
        target.fabDownload = Utils.castView(view, R.id.fab_download, "field 'fabDownload'", FloatingActionButton.class);
        this.view2131756673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabMenuOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_share, "field 'fabShare' and method 'fabMenuOnClick'");
        target.fabShare = Utils.castView(view, R.id.fab_share, "field 'fabShare'", FloatingActionButton.class);
        this.view2131756674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabMenuOnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseVideoCourseDetailActivity target = this.target;
        // A second unbind stops here instead of calling setOnClickListener on the listener
        // references that the first call already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what lets the check above detect a repeated unbind.
        this.target = null;
        target.tvUnitPrice = null;
        target.llConsult = null;
        target.fabMenu = null;
        target.fabTogether = null;
        target.fabNote = null;
        target.fabCollection = null;
        target.fabDownload = null;
        target.fabShare = null;
        // The anonymous listeners capture the target activity, so clearing them lets the activity
        // be released even if a view outlives it.
        this.view2131756666.setOnClickListener(null);
        this.view2131756666 = null;
        this.view2131756670.setOnClickListener(null);
        this.view2131756670 = null;
        this.view2131756671.setOnClickListener(null);
        this.view2131756671 = null;
        this.view2131756672.setOnClickListener(null);
        this.view2131756672 = null;
        this.view2131756673.setOnClickListener(null);
        this.view2131756673 = null;
        this.view2131756674.setOnClickListener(null);
        this.view2131756674 = null;
    }
}
