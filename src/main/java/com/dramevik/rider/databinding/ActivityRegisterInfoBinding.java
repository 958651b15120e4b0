/*
 * Declares the typed handle for the activity_register_info layout. Public final fields expose the
 * views that the layout reaches by binding or by id, and two bindable variables, a QsStatus and an
 * edit Boolean, drive what those views show. Instances come from the static inflate and bind
 * factories, which all resolve to the activity_register_info resource with the default or a given
 * binding component. The setters are abstract and the concrete subclass implements them, while the
 * getters here return the last stored value.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.main.entity.QsStatus;

public abstract class ActivityRegisterInfoBinding extends ViewDataBinding {
  @NonNull
  public final EditText DeliveryNameTv;

  @NonNull
  public final TextView GenderTv;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final EditText iDCardTv;

  @NonNull
  public final ImageView idCardBackIv;

  @NonNull
  public final ImageView idCardFrontIv;

  @NonNull
  public final EditText invitationCode;

  @NonNull
  public final TextView mes;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  /**
   * Last value passed to setQsStatus; it is null until set and is read by the subclass on every
   * binding pass.
   */
  @Bindable
  protected QsStatus mQsStatus;

  /**
   * Boxed so that null is allowed; the subclass unboxes null as false when it applies the value.
   */
  @Bindable
  protected Boolean mEdit;

  /**
   * _localFieldCount tells the base class how many observable fields to watch. The view arguments
   * are views already found in the inflated tree, stored as given.
   */
  protected ActivityRegisterInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText DeliveryNameTv, TextView GenderTv, CheckBox checkBox, TextView cityTv,
      EditText iDCardTv, ImageView idCardBackIv, ImageView idCardFrontIv, EditText invitationCode,
      TextView mes, TextView textView16, TextView textView17) {
    super(_bindingComponent, _root, _localFieldCount);
    this.DeliveryNameTv = DeliveryNameTv;
    this.GenderTv = GenderTv;
    this.checkBox = checkBox;
    this.cityTv = cityTv;
    this.iDCardTv = iDCardTv;
    this.idCardBackIv = idCardBackIv;
    this.idCardFrontIv = idCardFrontIv;
    this.invitationCode = invitationCode;
    this.mes = mes;
    this.textView16 = textView16;
    this.textView17 = textView17;
  }

  public abstract void setQsStatus(@Nullable QsStatus qsStatus);

  @Nullable
  public QsStatus getQsStatus() {
    return mQsStatus;
  }

  public abstract void setEdit(@Nullable Boolean edit);

  @Nullable
  public Boolean getEdit() {
    return mEdit;
  }

  @NonNull
  public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding. When attachToRoot is
    // true, the new views are added to root.
    return ViewDataBinding.<ActivityRegisterInfoBinding>inflateInternal(inflater, R.layout.activity_register_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view has no parent until
    // the caller adds it.
    return ViewDataBinding.<ActivityRegisterInfoBinding>inflateInternal(inflater, R.layout.activity_register_info, null, false, component);
  }

  public static ActivityRegisterInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of inflating a new one, and casts the result
    // back to this type.
    return (ActivityRegisterInfoBinding)bind(component, view, R.layout.activity_register_info);
  }
}
