/*
 * Abstract binding for the item_withdraw_log layout, holding a TXInfo model and a DateFormat for
 * the layout's expressions. Every inflate and bind overload passes R.layout.item_withdraw_log to
 * ViewDataBinding, which builds the concrete binding. Callers then hand data over through the
 * abstract setters.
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
import com.dramevik.rider.modules.wallet.entity.TXInfo;
import com.dramevik.rider.utils.DateFormat;

@SuppressWarnings("unused")
public abstract class ItemWithdrawLogBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable fields the binding tracks; the concrete
     * subclass passes 0.
     */
    protected ItemWithdrawLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Bindable
    protected TXInfo mModel;

    public TXInfo getModel() {
        return mModel;
    }

    public abstract void setModel(TXInfo model);

    @Bindable
    protected DateFormat mDateFormat;

    public DateFormat getDateFormat() {
        return mDateFormat;
    }

    public abstract void setDateFormat(DateFormat dateFormat);

    /**
     * Uses the default binding component; root supplies layout params and is the parent only when
     * attachToRoot is true.
     */
    @NonNull
    public static ItemWithdrawLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWithdrawLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemWithdrawLogBinding>inflateInternal(inflater, R.layout.item_withdraw_log, root, attachToRoot, component);
    }

    /**
     * Passes no parent, so the inflated row is left unattached and has no parent layout params.
     */
    @NonNull
    public static ItemWithdrawLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWithdrawLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemWithdrawLogBinding>inflateInternal(inflater, R.layout.item_withdraw_log, null, false, component);
    }

    /**
     * The view must already hold this layout's inflated hierarchy; the result is cast to this
     * type.
     */
    @NonNull
    public static ItemWithdrawLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemWithdrawLogBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemWithdrawLogBinding)bind(component, view, R.layout.item_withdraw_log);
    }
}
