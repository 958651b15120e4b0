/*
 * Holds typed references to the views of the activity_order_detail layout together with a bindable
 * OrderEntity. Static factories either inflate that layout or attach to a tree already inflated
 * from it. Each factory ends in the androidx data binding helpers, which create the concrete
 * subclass and pass the located views into the protected constructor. The subclass implements
 * setOrder, which stores the order that getOrder later returns as the same object. View fields are
 * final and never change after construction.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.order.entity.OrderEntity;
import com.dramevik.rider.widgets.SlideButton;

/**
 * Abstract because setOrder and the rebinding logic belong to the subclass tied to this layout.
 */
public abstract class ActivityOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addMoneyTv;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button contactGetBtn;

  @NonNull
  public final Button contactSendBtn;

  @NonNull
  public final SlideButton finishBtn;

  @NonNull
  public final LinearLayout goodsInfoLl;

  @NonNull
  public final RecyclerView goodsInfoRv;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView isOrderTv;

  @NonNull
  public final Button jiedanBtn;

  @NonNull
  public final LinearLayout orderStatusLl;

  @NonNull
  public final SlideButton pickedBtn;

  @NonNull
  public final SlideButton reachSendBtn;

  @NonNull
  public final TextView reachTimeInfoTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button switchRiderBtn;

  @NonNull
  public final TextView timeInfoTv;

  /**
   * Null until setOrder is called. The subclass writes it, and getOrder reads it directly.
   */
  @Bindable
  protected OrderEntity mOrder;

  /**
   * Takes views already located in the tree, in a fixed order. pickedBtn, reachSendBtn and
   * finishBtn share the SlideButton type, so passing them in a different order would swap their
   * fields with no error.
   */
  protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addMoneyTv, Button cancelBtn, Button contactGetBtn, Button contactSendBtn,
      SlideButton finishBtn, LinearLayout goodsInfoLl, RecyclerView goodsInfoRv,
      ImageView imageView2, TextView isOrderTv, Button jiedanBtn, LinearLayout orderStatusLl,
      SlideButton pickedBtn, SlideButton reachSendBtn, TextView reachTimeInfoTv,
      ScrollView scrollView, Button switchRiderBtn, TextView timeInfoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoneyTv = addMoneyTv;
    this.cancelBtn = cancelBtn;
    this.contactGetBtn = contactGetBtn;
    this.contactSendBtn = contactSendBtn;
    this.finishBtn = finishBtn;
    this.goodsInfoLl = goodsInfoLl;
    this.goodsInfoRv = goodsInfoRv;
    this.imageView2 = imageView2;
    this.isOrderTv = isOrderTv;
    this.jiedanBtn = jiedanBtn;
    this.orderStatusLl = orderStatusLl;
    this.pickedBtn = pickedBtn;
    this.reachSendBtn = reachSendBtn;
    this.reachTimeInfoTv = reachTimeInfoTv;
    this.scrollView = scrollView;
    this.switchRiderBtn = switchRiderBtn;
    this.timeInfoTv = timeInfoTv;
  }

  /**
   * The subclass decides whether a new order triggers a rebind of the views.
   */
  public abstract void setOrder(@Nullable OrderEntity order);

  @Nullable
  public OrderEntity getOrder() {
    return mOrder;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component from DataBindingUtil and forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. When it is false, root, if
    // non-null, only supplies layout parameters.
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned tree is detached and has no layout parameters from
    // a parent.
    return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, null, false, component);
  }

  public static ActivityOrderDetailBinding bind(@NonNull View view) {
    // Meant for a view already inflated from activity_order_detail, such as an activity's content
    // view. It uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's tree was inflated from activity_order_detail, whose layout id is
    // passed so the framework can pick the matching binding class.
    return (ActivityOrderDetailBinding)bind(component, view, R.layout.activity_order_detail);
  }
}
