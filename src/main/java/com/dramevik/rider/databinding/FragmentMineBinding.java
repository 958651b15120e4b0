/*
 * Gives fragment code typed access to twenty views of the fragment_mine layout and one bindable
 * QsStatus variable. Instances come from inflate, which inflates that layout resource, or from
 * bind, which wraps a view already inflated from it. The overloads without a component forward
 * DataBindingUtil's default component. The concrete subclass implements setQsStatus and maps the
 * status onto views, while this class only holds the views and returns the current variable
 * through getQsStatus.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.main.entity.QsStatus;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountTv;

  @NonNull
  public final LinearLayout authUpLl;

  @NonNull
  public final LinearLayout contactLl;

  @NonNull
  public final TextView couponCountTv;

  @NonNull
  public final CardView discountCv;

  @NonNull
  public final LinearLayout menuJkzm;

  @NonNull
  public final LinearLayout menuJqhd;

  @NonNull
  public final LinearLayout menuKjjc;

  @NonNull
  public final LinearLayout menuQszb;

  @NonNull
  public final LinearLayout menuSettingLl;

  @NonNull
  public final LinearLayout mineInfoLeftLl;

  @NonNull
  public final LinearLayout mineInfoLl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout orderHisLl;

  @NonNull
  public final LinearLayout performanceLl;

  @NonNull
  public final LinearLayout rankLl;

  /**
   * The subclass shows it when IsWorking is "休息" or empty and hides it otherwise, so any
   * visibility the fragment sets here is overwritten on the next rebind that has the status dirty.
   */
  @NonNull
  public final TextView statusOffBtn;

  /**
   * Visible only when IsWorking is exactly "在岗". Both buttons are hidden at once for any other
   * non-empty value, and also for a null status.
   */
  @NonNull
  public final TextView statusOnBtn;

  @NonNull
  public final TextView userTypeTv;

  @NonNull
  public final LinearLayout walletLl;

  /**
   * Nothing in this class assigns it; in the subclass, executeBindings treats a null status as one
   * whose fields are all null.
   */
  @Bindable
  protected QsStatus mQsStatus;

  /**
   * The views arrive already looked up, in the order the subclass passes them, and stay fixed for
   * the binding's lifetime.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountTv, LinearLayout authUpLl, LinearLayout contactLl, TextView couponCountTv,
      CardView discountCv, LinearLayout menuJkzm, LinearLayout menuJqhd, LinearLayout menuKjjc,
      LinearLayout menuQszb, LinearLayout menuSettingLl, LinearLayout mineInfoLeftLl,
      LinearLayout mineInfoLl, TextView nameTv, LinearLayout orderHisLl, LinearLayout performanceLl,
      LinearLayout rankLl, TextView statusOffBtn, TextView statusOnBtn, TextView userTypeTv,
      LinearLayout walletLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTv = accountTv;
    this.authUpLl = authUpLl;
    this.contactLl = contactLl;
    this.couponCountTv = couponCountTv;
    this.discountCv = discountCv;
    this.menuJkzm = menuJkzm;
    this.menuJqhd = menuJqhd;
    this.menuKjjc = menuKjjc;
    this.menuQszb = menuQszb;
    this.menuSettingLl = menuSettingLl;
    this.mineInfoLeftLl = mineInfoLeftLl;
    this.mineInfoLl = mineInfoLl;
    this.nameTv = nameTv;
    this.orderHisLl = orderHisLl;
    this.performanceLl = performanceLl;
    this.rankLl = rankLl;
    this.statusOffBtn = statusOffBtn;
    this.statusOnBtn = statusOnBtn;
    this.userTypeTv = userTypeTv;
    this.walletLl = walletLl;
  }

  public abstract void setQsStatus(@Nullable QsStatus qsStatus);

  @Nullable
  public QsStatus getQsStatus() {
    return mQsStatus;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller receives an unattached root and must add it to a
    // container itself.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of fragment_mine; the layout id tells the library
    // which binding to build.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
