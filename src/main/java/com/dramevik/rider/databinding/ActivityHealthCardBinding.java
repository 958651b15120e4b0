/*
 * Declares the view handles and two bindable variables for the activity_health_card layout: a
 * QsStatus and an edit flag. Static inflate and bind methods forward calls that lack a component
 * to their overloads that take one, supplying DataBindingUtil's default component. Those overloads
 * inflate or bind R.layout.activity_health_card and cast the result to this type. The concrete
 * subclass implements both setters and applies the values to the views.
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
import com.dramevik.rider.modules.main.entity.QsStatus;

/**
 * Abstract base exposing the card images, end-time text and message text to callers.
 */
public abstract class ActivityHealthCardBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView healthCardBackIv;
    @NonNull
    public final android.widget.TextView healthCardEndTimeTv;
    @NonNull
    public final android.widget.ImageView healthCardFrontIv;
    @NonNull
    public final android.widget.TextView mes;
    @NonNull
    public final android.widget.TextView textView16;
    /**
     * The status and edit flag are written only through the subclass setters and read back through
     * the getters below.
     */
    @Bindable
    protected QsStatus mQsStatus;
    @Bindable
    protected Boolean mEdit;

    /**
     * Receives the located views from the subclass; the order of the parameters must match the
     * array slots the subclass passes in.
     */
    protected ActivityHealthCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView healthCardBackIv
        , android.widget.TextView healthCardEndTimeTv
        , android.widget.ImageView healthCardFrontIv
        , android.widget.TextView mes
        , android.widget.TextView textView16
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.healthCardBackIv = healthCardBackIv;
        this.healthCardEndTimeTv = healthCardEndTimeTv;
        this.healthCardFrontIv = healthCardFrontIv;
        this.mes = mes;
        this.textView16 = textView16;
    }
    public abstract void setQsStatus(@Nullable QsStatus QsStatus);
    @Nullable
    public QsStatus getQsStatus() {
        return mQsStatus;
    }
    public abstract void setEdit(@Nullable Boolean Edit);
    @Nullable
    public Boolean getEdit() {
        return mEdit;
    }

    @NonNull
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityHealthCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_health_card, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityHealthCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_health_card, null, false, component);
    }
    /**
     * Binds an already-inflated activity_health_card view using the default component.
     */
    public static ActivityHealthCardBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHealthCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHealthCardBinding)bind(component, view, R.layout.activity_health_card);
    }
}
