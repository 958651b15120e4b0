/*
 * Abstract binding for the deposit-refund layout, exposing its msgTv text view and two bindable
 * variables: a refund-state entity and a nullable Integer result code. Static inflate and bind
 * factories tie it to R.layout.activity_deposit_refund, and each overload that lacks a component
 * forwards to its deprecated twin with the default component. The abstract setters are left to a
 * concrete subclass, and the getters return the stored values.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.wallet.entity.DepositRefundStateEntity;

public abstract class ActivityDepositRefundBinding extends ViewDataBinding {
  @NonNull
  public final TextView msgTv;

  @Bindable
  protected DepositRefundStateEntity mRefundInfo;

  /**
   * Boxed Integer, so null means no code has been set, and the getter then returns null rather
   * than 0.
   */
  @Bindable
  protected Integer mResCode;

  protected ActivityDepositRefundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView msgTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgTv = msgTv;
  }

  public abstract void setRefundInfo(@Nullable DepositRefundStateEntity refundInfo);

  @Nullable
  public DepositRefundStateEntity getRefundInfo() {
    return mRefundInfo;
  }

  public abstract void setResCode(@Nullable Integer resCode);

  @Nullable
  public Integer getResCode() {
    return mResCode;
  }

  @NonNull
  public static ActivityDepositRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root right away; with false, root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityDepositRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDepositRefundBinding>inflateInternal(inflater, R.layout.activity_deposit_refund, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDepositRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityDepositRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view's layout_ attributes are ignored
    // until the caller adds it to a parent with its own parameters.
    return ViewDataBinding.<ActivityDepositRefundBinding>inflateInternal(inflater, R.layout.activity_deposit_refund, null, false, component);
  }

  @NonNull
  public static ActivityDepositRefundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityDepositRefundBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated activity_deposit_refund layout, and the
    // cast assumes the library returns this binding type for that layout id.
    return (ActivityDepositRefundBinding)bind(component, view, R.layout.activity_deposit_refund);
  }
}
