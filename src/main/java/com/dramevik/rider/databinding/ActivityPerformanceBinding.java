/*
 * Declares typed view handles and a bindable per variable for the performance layout, plus static
 * inflate and bind entry points that all resolve to R.layout.activity_performance. The constructor
 * only stores the views it is given, so callers reach them through these final fields. A subclass
 * implements setPer and reads mPer when it binds.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.performance.entity.MyPerformanceEntity;

public abstract class ActivityPerformanceBinding extends ViewDataBinding {

    /**
     * Implemented by the concrete binding, which stores the value in mPer and schedules a rebind.
     */
    public abstract void setPer(@Nullable MyPerformanceEntity Per);
    @Nullable
    public MyPerformanceEntity getPer() {
        return mPer;
    }
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.cardview.widget.CardView cardView2;
    @NonNull
    public final com.dramevik.rider.widgets.EmptyView emptyView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final android.widget.TextView textView11;
    @NonNull
    public final android.widget.TextView textView12;
    @NonNull
    public final android.widget.TextView textView13;
    /**
     * Protected so the subclass can assign it; getPer returns whatever was last set, or null
     * before any call.
     */
    @Bindable
    protected MyPerformanceEntity mPer;

    protected ActivityPerformanceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView, androidx.cardview.widget.CardView cardView2
        , com.dramevik.rider.widgets.EmptyView emptyView, android.widget.ProgressBar progressBar
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , com.google.android.material.tabs.TabLayout tabLayout, android.widget.TextView textView11
        , android.widget.TextView textView12, android.widget.TextView textView13
    ) {
        // _localFieldCount tells the superclass how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
    }
    //static bind methods
    @NonNull
    public static ActivityPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent; the overloads differ only in whether a parent
        // and attach flag are supplied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_performance, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root is not attached and its layout params are not resolved
        // against a container.
        return ViewDataBinding.<ActivityPerformanceBinding>inflateInternal(inflater, R.layout.activity_performance, null, false, component);
    }

    public static ActivityPerformanceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPerformanceBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_performance, the layout id passed
        // to bind.
        return (ActivityPerformanceBinding)bind(component, view, R.layout.activity_performance);
    }
}
