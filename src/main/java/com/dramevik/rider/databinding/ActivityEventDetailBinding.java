/*
 * Declares the view handles and the model variable for the activity_event_detail layout. It also
 * offers static factories that inflate or bind that layout. Each inflate or bind call without a
 * component argument forwards to its overload that takes a component, passing DataBindingUtil's
 * default. Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_event_detail, and cast the result to this type. The concrete subclass supplies
 * setModel and pushes model values into the views.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.events.entity.EventsDetailEntity;

/**
 * Abstract base holding public view references, so callers can reach views such as the two
 * RecyclerViews directly.
 */
public abstract class ActivityEventDetailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView finishEmptyView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView finishRecyclerView;
    @NonNull
    public final androidx.cardview.widget.CardView memoTv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView textView22;
    @NonNull
    public final android.widget.TextView textView26;
    @NonNull
    public final android.widget.TextView textView27;
    @NonNull
    public final android.widget.TextView textView28;
    /**
     * Bindable model read by getModel; only the subclass's setModel writes it and triggers a
     * rebind.
     */
    @Bindable
    protected EventsDetailEntity mModel;

    /**
     * Receives already-located views from the subclass constructor; _localFieldCount is the number
     * of observable fields the subclass tracks.
     */
    protected ActivityEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView finishEmptyView
        , androidx.recyclerview.widget.RecyclerView finishRecyclerView
        , androidx.cardview.widget.CardView memoTv
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView textView22
        , android.widget.TextView textView26
        , android.widget.TextView textView27
        , android.widget.TextView textView28
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.finishEmptyView = finishEmptyView;
        this.finishRecyclerView = finishRecyclerView;
        this.memoTv = memoTv;
        this.recyclerView = recyclerView;
        this.textView22 = textView22;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
    }
    /**
     * Implemented by the subclass to store the model, mark it dirty and schedule a rebind.
     */
    public abstract void setModel(@Nullable EventsDetailEntity Model);
    @Nullable
    public EventsDetailEntity getModel() {
        return mModel;
    }

    @NonNull
    public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityEventDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_event_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityEventDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_event_detail, null, false, component);
    }
    /**
     * Wraps an existing view that was inflated from activity_event_detail instead of inflating a
     * new one.
     */
    public static ActivityEventDetailBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEventDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityEventDetailBinding)bind(component, view, R.layout.activity_event_detail);
    }
}
