/*
 * Binding holder for the history order row layout item_order_list_his. It exposes that layout's
 * twelve views as final fields, holds the bound OrderEntity in mModel, and offers the same inflate
 * and bind factories as the live order row. The overloads that take no component pass
 * DataBindingUtil's default component. The component-taking overloads hand
 * R.layout.item_order_list_his to ViewDataBinding. The subclass's setModel stores the model and
 * requests the rebind that writes it into the text views.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.order.entity.OrderEntity;

public abstract class ItemOrderListHisBinding extends ViewDataBinding {
  @NonNull
  public final TextView billStatesTv;

  @NonNull
  public final TextView dateTimeInfoTv;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView onTimeInfo;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  /**
   * Typed ImageView despite its name, as is textView24. Code that needs text from either one will
   * not compile.
   */
  @NonNull
  public final ImageView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final ImageView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final View view4;

  /**
   * Set by the subclass's setModel and returned unchanged by getModel.
   */
  @Bindable
  protected OrderEntity mModel;

  /**
   * The view arguments map one to one onto the same-named fields, so callers must pass them in
   * exactly this order.
   */
  protected ItemOrderListHisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView billStatesTv, TextView dateTimeInfoTv, ImageView imageView5, TextView onTimeInfo,
      TextView textView18, TextView textView19, ImageView textView20, TextView textView21,
      TextView textView23, ImageView textView24, TextView textView25, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billStatesTv = billStatesTv;
    this.dateTimeInfoTv = dateTimeInfoTv;
    this.imageView5 = imageView5;
    this.onTimeInfo = onTimeInfo;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.view4 = view4;
  }

  /**
   * The implementation accepts null. In that case the bound text views show concatenated nulls.
   */
  public abstract void setModel(@Nullable OrderEntity model);

  @Nullable
  public OrderEntity getModel() {
    return mModel;
  }

  @NonNull
  public static ItemOrderListHisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same attachToRoot rule as LayoutInflater: true adds the row to root, false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderListHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderListHisBinding>inflateInternal(inflater, R.layout.item_order_list_his, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderListHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderListHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add the root view itself.
    return ViewDataBinding.<ItemOrderListHisBinding>inflateInternal(inflater, R.layout.item_order_list_his, null, false, component);
  }

  public static ItemOrderListHisBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderListHisBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of item_order_list_his, since the lookup is keyed by
    // that layout id.
    return (ItemOrderListHisBinding)bind(component, view, R.layout.item_order_list_his);
  }
}
