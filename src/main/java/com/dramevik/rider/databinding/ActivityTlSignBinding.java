/*
 * Declares the typed handle for the activity_tl_sign layout. Public fields expose seven views, and
 * three bindable variables hold a step string, a SignStateEntity and a TLSignActivity reference.
 * Instances come from the static inflate and bind factories, which resolve to the activity_tl_sign
 * resource. The concrete subclass implements the abstract setters and applies step and signInfo to
 * the views, while the getters return the last stored values.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.tlpay.TLSignActivity;
import com.dramevik.rider.modules.tlpay.entity.SignStateEntity;

public abstract class ActivityTlSignBinding extends ViewDataBinding {
  @NonNull
  public final EditText cardEt;

  @NonNull
  public final EditText cardPhoneEt;

  @NonNull
  public final Button getCodeBtn;

  @NonNull
  public final EditText msgCodeEt;

  @NonNull
  public final EditText phoneTv;

  @NonNull
  public final ImageView titleBarLeftIcon;

  @NonNull
  public final WebView webView;

  /**
   * The subclass compares this value with four fixed strings to choose the visible section, so any
   * other value, including null, hides all four sections.
   */
  @Bindable
  protected String mStep;

  @Bindable
  protected SignStateEntity mSignInfo;

  /**
   * Stored for layout expressions. Setting it does not trigger a rebind in the subclass.
   */
  @Bindable
  protected TLSignActivity mCtx;

  protected ActivityTlSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText cardEt, EditText cardPhoneEt, Button getCodeBtn, EditText msgCodeEt,
      EditText phoneTv, ImageView titleBarLeftIcon, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardEt = cardEt;
    this.cardPhoneEt = cardPhoneEt;
    this.getCodeBtn = getCodeBtn;
    this.msgCodeEt = msgCodeEt;
    this.phoneTv = phoneTv;
    this.titleBarLeftIcon = titleBarLeftIcon;
    this.webView = webView;
  }

  public abstract void setStep(@Nullable String step);

  @Nullable
  public String getStep() {
    return mStep;
  }

  public abstract void setSignInfo(@Nullable SignStateEntity signInfo);

  @Nullable
  public SignStateEntity getSignInfo() {
    return mSignInfo;
  }

  public abstract void setCtx(@Nullable TLSignActivity ctx);

  @Nullable
  public TLSignActivity getCtx() {
    return mCtx;
  }

  @NonNull
  public static ActivityTlSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTlSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_tl_sign under root. When attachToRoot is false, root only supplies the
    // layout parameters.
    return ViewDataBinding.<ActivityTlSignBinding>inflateInternal(inflater, R.layout.activity_tl_sign, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTlSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTlSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<ActivityTlSignBinding>inflateInternal(inflater, R.layout.activity_tl_sign, null, false, component);
  }

  public static ActivityTlSignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTlSignBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_tl_sign instead of inflating a new one, and
    // casts the result to this type.
    return (ActivityTlSignBinding)bind(component, view, R.layout.activity_tl_sign);
  }
}
