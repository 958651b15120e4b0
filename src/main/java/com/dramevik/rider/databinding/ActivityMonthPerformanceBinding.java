/*
 * Gives typed access to the monthly performance layout. It holds the tab_layout view and the per
 * variable, and offers static inflate and bind entry points. The overloads without a component
 * fall back to DataBindingUtil's default component, and the deprecated overloads do the actual
 * inflateInternal or bind with R.layout.activity_month_performance. setPer is left to
 * ActivityMonthPerformanceBindingImpl, which marks the value dirty and schedules the text refresh.
 * getPer only returns the stored value.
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

import com.google.android.material.tabs.TabLayout;
import com.dramevik.rider.R;
import com.dramevik.rider.modules.performance.entity.MonthPerEntity;

/**
 * Binding for R.layout.activity_month_performance: the month tabs and the per variable, one
 * MonthPerEntity shown as text.
 */
public abstract class ActivityMonthPerformanceBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Null until setPer is called, and getPer returns whatever was set last, including null.
   */
  @Bindable
  protected MonthPerEntity mPer;

  /**
   * _localFieldCount is the number of observable fields watched, and
   * ActivityMonthPerformanceBindingImpl passes 0.
   */
  protected ActivityMonthPerformanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
  }

  public abstract void setPer(@Nullable MonthPerEntity per);

  @Nullable
  public MonthPerEntity getPer() {
    return mPer;
  }

  @NonNull
  public static ActivityMonthPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMonthPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ActivityMonthPerformanceBinding>inflateInternal(inflater, R.layout.activity_month_performance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMonthPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMonthPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters.
    return ViewDataBinding.<ActivityMonthPerformanceBinding>inflateInternal(inflater, R.layout.activity_month_performance, null, false, component);
  }

  public static ActivityMonthPerformanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMonthPerformanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_month_performance layout.
    return (ActivityMonthPerformanceBinding)bind(component, view, R.layout.activity_month_performance);
  }
}
