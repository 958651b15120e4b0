/*
 * Declares the typed binding for the item_task_center layout. It exposes twenty-three views that
 * carry ids, holds the bound OrderEntity, and offers static factories that inflate the layout or
 * attach to a view already inflated from it. The subclass passes the views to the constructor by
 * position and implements setModel, which writes order fields into some of them. Views such as the
 * button, the image views and the card are only exposed here and receive no values from the model.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.order.entity.OrderEntity;

public abstract class ItemTaskCenterBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMoneyTv;

  @NonNull
  public final TextView billTypeTv;

  @NonNull
  public final TextView getCallIv;

  @NonNull
  public final TextView getContactTv;

  @NonNull
  public final TextView isOrderTv;

  @NonNull
  public final Button jiedanBtn;

  @NonNull
  public final CardView memoTv;

  @NonNull
  public final ImageView navEndIv;

  @NonNull
  public final ImageView navStartIv;

  @NonNull
  public final TextView reachTimeInfoTv;

  @NonNull
  public final TextView sendCallIv;

  @NonNull
  public final TextView sendContactTv;

  @NonNull
  public final TextView syTimeTv;

  @NonNull
  public final TextView textView14;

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

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view4;

  /**
   * Order currently shown by the row; it is null until setModel is called and may be set back to
   * null.
   */
  @Bindable
  protected OrderEntity mModel;

  /**
   * The parameter order is the contract with the subclass, which passes each view by its index in
   * the mapped array. Adding or reordering a view means changing both lists together, or views
   * land in the wrong fields or the casts fail.
   */
  protected ItemTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMoneyTv, TextView billTypeTv, TextView getCallIv, TextView getContactTv,
      TextView isOrderTv, Button jiedanBtn, CardView memoTv, ImageView navEndIv,
      ImageView navStartIv, TextView reachTimeInfoTv, TextView sendCallIv,
      TextView sendContactTv, TextView syTimeTv, TextView textView14, TextView textView19,
      TextView textView20, TextView textView21, TextView textView23, TextView textView24,
      TextView textView25, TextView unit1, TextView unit2, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoneyTv = addMoneyTv;
    this.billTypeTv = billTypeTv;
    this.getCallIv = getCallIv;
    this.getContactTv = getContactTv;
    this.isOrderTv = isOrderTv;
    this.jiedanBtn = jiedanBtn;
    this.memoTv = memoTv;
    this.navEndIv = navEndIv;
    this.navStartIv = navStartIv;
    this.reachTimeInfoTv = reachTimeInfoTv;
    this.sendCallIv = sendCallIv;
    this.sendContactTv = sendContactTv;
    this.syTimeTv = syTimeTv;
    this.textView14 = textView14;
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
   * Implemented by the subclass, which stores the order, marks it dirty and schedules a rebind.
   */
  public abstract void setModel(@Nullable OrderEntity model);

  @Nullable
  public OrderEntity getModel() {
    return mModel;
  }

  /**
   * Uses the default component; with attachToRoot false, the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTaskCenterBinding>inflateInternal(inflater, R.layout.item_task_center, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself, for example as a
   * list row.
   */
  @NonNull
  public static ItemTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTaskCenterBinding>inflateInternal(inflater, R.layout.item_task_center, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_task_center; the layout id tells the binding
   * library which binding to build, and the result is cast to this type.
   */
  public static ItemTaskCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTaskCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTaskCenterBinding)bind(component, view, R.layout.item_task_center);
  }
}
