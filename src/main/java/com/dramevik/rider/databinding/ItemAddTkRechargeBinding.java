/*
 * Declares the binding for the item_add_tk_recharge layout, which carries two bindable variables,
 * a DateFormat and a CZInfo model, but no view fields. inflate builds the layout from its
 * resource, and bind wraps a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component. The concrete subclass implements setDateFormat and
 * setModel, and the getters return whatever the fields currently hold.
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
import com.dramevik.rider.modules.wallet.entity.CZInfo;
import com.dramevik.rider.utils.DateFormat;

public abstract class ItemAddTkRechargeBinding extends ViewDataBinding {
  /**
   * getDateFormat returns this as is; nothing in this class assigns it, so without the subclass
   * setter it stays null.
   */
  @Bindable
  protected DateFormat mDateFormat;

  /**
   * Holds the item's CZInfo for getModel; like mDateFormat, this class never assigns it.
   */
  @Bindable
  protected CZInfo mModel;

  /**
   * Takes no view arguments, so callers reach the item's views only through getRoot().
   */
  protected ItemAddTkRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDateFormat(@Nullable DateFormat dateFormat);

  @Nullable
  public DateFormat getDateFormat() {
    return mDateFormat;
  }

  public abstract void setModel(@Nullable CZInfo model);

  @Nullable
  public CZInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ItemAddTkRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddTkRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddTkRechargeBinding>inflateInternal(inflater, R.layout.item_add_tk_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddTkRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddTkRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attachToRoot false, so the item view comes back unattached and the
    // caller adds it to its container.
    return ViewDataBinding.<ItemAddTkRechargeBinding>inflateInternal(inflater, R.layout.item_add_tk_recharge, null, false, component);
  }

  public static ItemAddTkRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddTkRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of item_add_tk_recharge; the layout id tells the
    // library which binding to build.
    return (ItemAddTkRechargeBinding)bind(component, view, R.layout.item_add_tk_recharge);
  }
}
