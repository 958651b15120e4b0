/*
 * Abstract binding for the add-recharge layout. It holds the layout's named views as public
 * fields, plus two bindable variables: a view model and the activity. Static factories inflate or
 * bind R.layout.activity_add_recharge. The setters are abstract, and the concrete subclass stores
 * each value, marks it dirty and schedules a rebind. The getters only return the stored fields.
 * Each factory overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent().
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity;
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeViewModel;

public abstract class ActivityAddRechargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView addRechargeDesTv;

  @NonNull
  public final LinearLayout agreementLl;

  @NonNull
  public final EditText inputMoneyEt;

  @NonNull
  public final CheckedTextView moneyBtn0;

  @NonNull
  public final RadioButton wxRb;

  @NonNull
  public final RadioButton zfbRb;

  /**
   * The subclass reads this both when rebinding and inside its view listeners. Null is allowed and
   * makes those listeners do nothing.
   */
  @Bindable
  protected AddRechargeViewModel mVm;

  /**
   * The subclass only hands this to the view model when the pay button is clicked. It takes no
   * part in rebinding views.
   */
  @Bindable
  protected AddRechargeActivity mContext;

  /**
   * _localFieldCount sizes the table of observed fields the base class tracks. The subclass picks
   * each view argument out of its mapped view array.
   */
  protected ActivityAddRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addRechargeDesTv, LinearLayout agreementLl, EditText inputMoneyEt,
      CheckedTextView moneyBtn0, RadioButton wxRb, RadioButton zfbRb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRechargeDesTv = addRechargeDesTv;
    this.agreementLl = agreementLl;
    this.inputMoneyEt = inputMoneyEt;
    this.moneyBtn0 = moneyBtn0;
    this.wxRb = wxRb;
    this.zfbRb = zfbRb;
  }

  public abstract void setVm(@Nullable AddRechargeViewModel vm);

  @Nullable
  public AddRechargeViewModel getVm() {
    return mVm;
  }

  public abstract void setContext(@Nullable AddRechargeActivity context);

  @Nullable
  public AddRechargeActivity getContext() {
    return mContext;
  }

  @NonNull
  public static ActivityAddRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAddRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityAddRechargeBinding>inflateInternal(inflater, R.layout.activity_add_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAddRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddRechargeBinding>inflateInternal(inflater, R.layout.activity_add_recharge, null, false, component);
  }

  @NonNull
  public static ActivityAddRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAddRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated activity_add_recharge layout, and the
    // cast assumes the library returns this binding type for that layout id.
    return (ActivityAddRechargeBinding)bind(component, view, R.layout.activity_add_recharge);
  }
}
