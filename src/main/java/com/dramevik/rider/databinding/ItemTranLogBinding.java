/*
 * Declares the typed binding for the item_tran_log layout, which exposes no views by id. It holds
 * two bindable values, a TranLog model and a DateFormat, each with an abstract setter implemented
 * by the subclass and a plain getter. Static factories inflate the layout or attach to an existing
 * view, and all of them pass R.layout.item_tran_log to the binding library.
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
import com.dramevik.rider.modules.wallet.entity.TranLog;
import com.dramevik.rider.utils.DateFormat;

public abstract class ItemTranLogBinding extends ViewDataBinding {
  /**
   * Returned by getDateFormat; only setDateFormat assigns it.
   */
  @Bindable
  protected DateFormat mDateFormat;

  /**
   * Last TranLog passed to setModel; it may be null.
   */
  @Bindable
  protected TranLog mModel;

  /**
   * Takes no view arguments because no view is exposed by id; the subclass keeps the views it
   * writes as private fields.
   */
  protected ItemTranLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable TranLog model);

  @Nullable
  public TranLog getModel() {
    return mModel;
  }

  public abstract void setDateFormat(@Nullable DateFormat dateFormat);

  @Nullable
  public DateFormat getDateFormat() {
    return mDateFormat;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the view is not added to it.
   */
  @NonNull
  public static ItemTranLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTranLogBinding>inflateInternal(inflater, R.layout.item_tran_log, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the caller adds the returned root where it is needed.
   */
  @NonNull
  public static ItemTranLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTranLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTranLogBinding>inflateInternal(inflater, R.layout.item_tran_log, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_tran_log and returns its binding, cast to this
   * type.
   */
  public static ItemTranLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTranLogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTranLogBinding)bind(component, view, R.layout.item_tran_log);
  }
}
