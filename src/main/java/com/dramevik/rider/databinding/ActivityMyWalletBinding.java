/*
 * Holds typed references to the views of the activity_my_wallet layout and a nullable isYJ string,
 * and offers static factories that either inflate that layout or attach to a tree already inflated
 * from it. Each inflate or bind overload forwards to the androidx data binding helpers. Those
 * helpers build the concrete subclass and pass the views they find into the protected constructor.
 * The subclass's setIsYJ stores the string in the protected field, and getIsYJ returns it
 * unchanged.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dramevik.rider.R;
import com.dramevik.rider.widgets.EmptyView;

/**
 * Abstract, so the subclass tied to this layout supplies setIsYJ and the rebinding bookkeeping.
 * Every view field is final and is set once in the constructor.
 */
public abstract class ActivityMyWalletBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountMoneyTv;

  @NonNull
  public final Button addTkRecharge;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView moneyInfoTv;

  @NonNull
  public final TextView moneyInfoTv2;

  @NonNull
  public final TextView moneyInfoTv3;

  @NonNull
  public final Button payDepositBtn;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Button refundDepositBtn;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView totalMoneyTv;

  @NonNull
  public final View view8;

  /**
   * Marked bindable for the data binding framework. It stays null until the subclass writes it in
   * setIsYJ.
   */
  @Bindable
  protected String mIsYJ;

  /**
   * Receives views already found in the inflated tree, in this fixed parameter order.
   * _localFieldCount goes to the superclass, which sizes its tracking of observed fields by it.
   */
  protected ActivityMyWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountMoneyTv, Button addTkRecharge, TextView dateTv, EmptyView emptyView,
      LinearLayout linearLayout, TextView moneyInfoTv, TextView moneyInfoTv2, TextView moneyInfoTv3,
      Button payDepositBtn, RecyclerView recycler, SmartRefreshLayout refreshLayout,
      Button refundDepositBtn, TextView textView41, TextView textView43, TextView totalMoneyTv,
      View view8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountMoneyTv = accountMoneyTv;
    this.addTkRecharge = addTkRecharge;
    this.dateTv = dateTv;
    this.emptyView = emptyView;
    this.linearLayout = linearLayout;
    this.moneyInfoTv = moneyInfoTv;
    this.moneyInfoTv2 = moneyInfoTv2;
    this.moneyInfoTv3 = moneyInfoTv3;
    this.payDepositBtn = payDepositBtn;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.refundDepositBtn = refundDepositBtn;
    this.textView41 = textView41;
    this.textView43 = textView43;
    this.totalMoneyTv = totalMoneyTv;
    this.view8 = view8;
  }

  /**
   * Left to the concrete subclass. Callers should set the value through this method rather than
   * writing mIsYJ directly.
   */
  public abstract void setIsYJ(@Nullable String isYJ);

  @Nullable
  public String getIsYJ() {
    return mIsYJ;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default DataBindingComponent that the app may have set through DataBindingUtil,
    // then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_my_wallet under root. With attachToRoot false, root only supplies layout
    // parameters, and the caller must add the returned binding's root view itself.
    return ViewDataBinding.<ActivityMyWalletBinding>inflateInternal(inflater, R.layout.activity_my_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new tree is detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ActivityMyWalletBinding>inflateInternal(inflater, R.layout.activity_my_wallet, null, false, component);
  }

  public static ActivityMyWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing tree instead of inflating. The view must belong to a tree inflated from
    // activity_my_wallet, and the cast relies on the framework returning the binding class mapped
    // to that layout id.
    return (ActivityMyWalletBinding)bind(component, view, R.layout.activity_my_wallet);
  }
}
