/*
 * Exposes the views of the activity_tl_withdrawal layout and one bindable SignStateEntity variable
 * to activity code. Instances come from inflate, which inflates that layout resource, or from
 * bind, which wraps a view already inflated from it. The overloads without a component argument
 * forward DataBindingUtil's default component. The concrete subclass implements setSignInfo and
 * turns the variable into view state, while getSignInfo returns whatever is currently held in
 * mSignInfo.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.tlpay.entity.SignStateEntity;

public abstract class ActivityTlWithdrawalBinding extends ViewDataBinding {
  @NonNull
  public final TextView desInfoTv;

  @NonNull
  public final TextView leftMoneyInfoTv;

  @NonNull
  public final Button withdrawalBtn;

  @NonNull
  public final EditText withdrawalMoneyTv;

  /**
   * Nothing in this class assigns it, so it stays null until the subclass's setSignInfo stores a
   * value.
   */
  @Bindable
  protected SignStateEntity mSignInfo;

  /**
   * The views arrive already located, so the four public fields are fixed for the binding's
   * lifetime; _localFieldCount goes straight to ViewDataBinding.
   */
  protected ActivityTlWithdrawalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desInfoTv, TextView leftMoneyInfoTv, Button withdrawalBtn, EditText withdrawalMoneyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.desInfoTv = desInfoTv;
    this.leftMoneyInfoTv = leftMoneyInfoTv;
    this.withdrawalBtn = withdrawalBtn;
    this.withdrawalMoneyTv = withdrawalMoneyTv;
  }

  public abstract void setSignInfo(@Nullable SignStateEntity signInfo);

  @Nullable
  public SignStateEntity getSignInfo() {
    return mSignInfo;
  }

  @NonNull
  public static ActivityTlWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTlWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTlWithdrawalBinding>inflateInternal(inflater, R.layout.activity_tl_withdrawal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTlWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTlWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root comes back unattached and the caller
    // must add it to a container itself.
    return ViewDataBinding.<ActivityTlWithdrawalBinding>inflateInternal(inflater, R.layout.activity_tl_withdrawal, null, false, component);
  }

  public static ActivityTlWithdrawalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTlWithdrawalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_tl_withdrawal; the layout id tells the
    // library which binding to build.
    return (ActivityTlWithdrawalBinding)bind(component, view, R.layout.activity_tl_withdrawal);
  }
}
