/*
 * Gives typed access to the login layout. It holds the views that have ids as final fields and the
 * two layout variables as bindable fields, and it offers static inflate and bind entry points. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * overloads, which call inflateInternal or bind with R.layout.activity_login. The setters are
 * abstract, so a subclass such as ActivityLoginBindingImpl records the change and schedules a
 * rebind. The getters only return the stored field.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dramevik.rider.R;
import com.dramevik.rider.modules.login.entity.LoginParam;

/**
 * Binding for R.layout.activity_login. Each final field is a view with an id in that layout;
 * mLoginParam and mTabIndex are the layout variables loginParam and tabIndex.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox acceptCb;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final EditText codeTv;

  @NonNull
  public final Button getCodeBtn;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Null until setLoginParam is called, and getLoginParam returns it as is.
   */
  @Bindable
  protected LoginParam mLoginParam;

  /**
   * Boxed, so it can be null. ActivityLoginBindingImpl unboxes a null tabIndex with safeUnbox,
   * which gives 0.
   */
  @Bindable
  protected Integer mTabIndex;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and
   * ActivityLoginBindingImpl passes 0. The views arrive already resolved from the subclass's
   * bindings array.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox acceptCb, LinearLayout codeLl, EditText codeTv, Button getCodeBtn, EditText phoneEt,
      EditText pwdEt, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptCb = acceptCb;
    this.codeLl = codeLl;
    this.codeTv = codeTv;
    this.getCodeBtn = getCodeBtn;
    this.phoneEt = phoneEt;
    this.pwdEt = pwdEt;
    this.tabLayout = tabLayout;
  }

  /**
   * Implementations store the value and request a rebind, so the views change on the next
   * executeBindings and not during this call.
   */
  public abstract void setLoginParam(@Nullable LoginParam loginParam);

  @Nullable
  public LoginParam getLoginParam() {
    return mLoginParam;
  }

  public abstract void setTabIndex(@Nullable Integer tabIndex);

  @Nullable
  public Integer getTabIndex() {
    return mTabIndex;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added under root. Otherwise root supplies
    // only layout parameters.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the root view gets no layout parameters from a container and is not
    // attached anywhere.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Meant for a view that was already inflated from activity_login. It uses the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_login layout.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
