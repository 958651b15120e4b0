/*
 * Typed handle for the goods row item_goods_infos. It holds one GoodsInfo as its only layout
 * variable and has no id views, so callers work with it only through setModel and the root. The
 * subclass implements setModel by storing the model and scheduling a text update; getModel returns
 * the stored value. The inflate and bind overloads all reach the library with this layout id.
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
import com.dramevik.rider.modules.order.entity.GoodsInfo;

/**
 * Binding for R.layout.item_goods_infos. The layout has no views with ids; both texts come from
 * the model variable, one GoodsInfo.
 */
public abstract class ItemGoodsInfosBinding extends ViewDataBinding {
  @Bindable
  protected GoodsInfo mModel;

  /**
   * There are no view fields, because no view in the layout has an id; the subclass keeps its
   * views private.
   */
  protected ItemGoodsInfosBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation must schedule a rebind as well as store the model, or the texts keep the
   * previous goods.
   */
  public abstract void setModel(@Nullable GoodsInfo model);

  @Nullable
  public GoodsInfo getModel() {
    return mModel;
  }

  @NonNull
  public static ItemGoodsInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGoodsInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the row
    // later.
    return ViewDataBinding.<ItemGoodsInfosBinding>inflateInternal(inflater, R.layout.item_goods_infos, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGoodsInfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemGoodsInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the row's root wait until the row is added to a
    // parent.
    return ViewDataBinding.<ItemGoodsInfosBinding>inflateInternal(inflater, R.layout.item_goods_infos, null, false, component);
  }

  public static ItemGoodsInfosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemGoodsInfosBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_goods_infos for this cast to hold.
    return (ItemGoodsInfosBinding)bind(component, view, R.layout.item_goods_infos);
  }
}
