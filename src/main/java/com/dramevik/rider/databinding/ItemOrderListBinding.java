/*
 * Binding holder for the order list row layout. It exposes the layout's views as final fields,
 * holds the bound OrderEntity in mModel, and offers static inflate and bind factories. Each
 * factory that takes no component passes DataBindingUtil's default component to its
 * component-taking overload. Those overloads hand R.layout.item_order_list to ViewDataBinding,
 * which builds the binding. A subclass supplies setModel, and the implementation in this document
 * stores the model and schedules the rebind that fills these views. Until a model is set, getModel
 * returns null.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.order.entity.OrderEntity;
import com.dramevik.rider.widgets.SlideButton;

/**
 * Abstract so that the views can be typed fields here while the binding logic lives in
 * ItemOrderListBindingImpl, which is the class that inflateInternal and bind return for this
 * layout in this document.
 */
public abstract class ItemOrderListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMoneyTv;

  @NonNull
  public final TextView billTypeTv;

  @NonNull
  public final SlideButton finishBtn;

  @NonNull
  public final TextView getCallIv;

  @NonNull
  public final TextView getContactTv;

  @NonNull
  public final Group getGroup;

  @NonNull
  public final TextView isOrderTv;

  @NonNull
  public final CardView memoTv;

  @NonNull
  public final ImageView navEndIv;

  @NonNull
  public final ImageView navStartIv;

  @NonNull
  public final SlideButton pickedBtn;

  @NonNull
  public final TextView planDate;

  @NonNull
  public final SlideButton reachSendBtn;

  @NonNull
  public final TextView reachTimeInfoTv;

  @NonNull
  public final TextView sendCallIv;

  @NonNull
  public final TextView sendContactTv;

  @NonNull
  public final Group sendGroup;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView unit1;

  @NonNull
  public final TextView unit2;

  @NonNull
  public final View view4;

  /**
   * Written only by the subclass's setModel and read back by getModel. The subclass also reads it
   * once per rebind to fill the views.
   */
  @Bindable
  protected OrderEntity mModel;

  /**
   * Assigns each view argument to its same-named field, so the order of the arguments must match
   * the order the subclass passes them in. For example, the eleventh view argument becomes
   * pickedBtn.
   */
  protected ItemOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMoneyTv, TextView billTypeTv, SlideButton finishBtn, TextView getCallIv,
      TextView getContactTv, Group getGroup, TextView isOrderTv, CardView memoTv,
      ImageView navEndIv, ImageView navStartIv, SlideButton pickedBtn, TextView planDate,
      SlideButton reachSendBtn, TextView reachTimeInfoTv, TextView sendCallIv,
      TextView sendContactTv, Group sendGroup, TextView textView14, TextView textView15,
      TextView textView19, TextView textView20, TextView textView21, TextView textView23,
      TextView textView24, TextView textView25, TextView unit1, TextView unit2, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoneyTv = addMoneyTv;
    this.billTypeTv = billTypeTv;
    this.finishBtn = finishBtn;
    this.getCallIv = getCallIv;
    this.getContactTv = getContactTv;
    this.getGroup = getGroup;
    this.isOrderTv = isOrderTv;
    this.memoTv = memoTv;
    this.navEndIv = navEndIv;
    this.navStartIv = navStartIv;
    this.pickedBtn = pickedBtn;
    this.planDate = planDate;
    this.reachSendBtn = reachSendBtn;
    this.reachTimeInfoTv = reachTimeInfoTv;
    this.sendCallIv = sendCallIv;
    this.sendContactTv = sendContactTv;
    this.sendGroup = sendGroup;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.unit1 = unit1;
    this.unit2 = unit2;
    this.view4 = view4;
  }

  /**
   * The implementation stores the model, marks it changed and requests a rebind. Passing null is
   * allowed and leaves every model-derived text null.
   */
  public abstract void setModel(@Nullable OrderEntity model);

  @Nullable
  public OrderEntity getModel() {
    // Returns whatever setModel last stored, without triggering a rebind.
    return mModel;
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated row is added to root. With false, root only supplies
    // layout parameters, which is what a list adapter normally wants.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout resource and returns its binding, cast to this type
    // through the explicit type argument.
    return ViewDataBinding.<ItemOrderListBinding>inflateInternal(inflater, R.layout.item_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached row with no parent layout parameters.
    return ViewDataBinding.<ItemOrderListBinding>inflateInternal(inflater, R.layout.item_order_list, null, false, component);
  }

  public static ItemOrderListBinding bind(@NonNull View view) {
    // For an already inflated row, for example one created without data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of item_order_list, because the lookup is keyed by
    // that layout id.
    return (ItemOrderListBinding)bind(component, view, R.layout.item_order_list);
  }
}
