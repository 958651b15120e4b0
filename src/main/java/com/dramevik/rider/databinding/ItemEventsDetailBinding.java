/*
 * Wraps the two-column row layout item_events_detail so callers reach its views as typed fields
 * instead of looking them up by id. Every inflate overload ends in inflateInternal with this
 * layout id. Every bind overload ends in ViewDataBinding.bind for a view already inflated from it.
 * Either way the library returns the concrete subclass built for that layout. Because the layout
 * declares no variables, nothing is filled in automatically: after getting the binding, the caller
 * writes the column texts and styles the row directly.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;

/**
 * Binding for R.layout.item_events_detail, a two-column row. The layout has no variables:
 * the caller fills col1 and col2 itself, and itemBg is the row container (the root).
 */
public abstract class ItemEventsDetailBinding extends ViewDataBinding {
  /**
   * Left column; only the caller ever writes its text.
   */
  @NonNull
  public final TextView col1;

  @NonNull
  public final TextView col2;

  /**
   * The same view as getRoot(), typed as a LinearLayout, because the subclass passes binding slot
   * 0 (the root) here.
   */
  @NonNull
  public final LinearLayout itemBg;

  /**
   * The subclass passes views it has already found in the inflated tree. _localFieldCount is the
   * number of observed fields, and the subclass passes zero for it.
   */
  protected ItemEventsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView col1, TextView col2, LinearLayout itemBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.col1 = col1;
    this.col2 = col2;
    this.itemBg = itemBg;
  }

  @NonNull
  public static ItemEventsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so this gives the same result as the
    // four-argument form called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemEventsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root. With false, root only supplies layout
    // params, and the caller adds the row later.
    return ViewDataBinding.<ItemEventsDetailBinding>inflateInternal(inflater, R.layout.item_events_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemEventsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the row's root are not applied until the row is added
    // to a parent.
    return ViewDataBinding.<ItemEventsDetailBinding>inflateInternal(inflater, R.layout.item_events_detail, null, false, component);
  }

  public static ItemEventsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemEventsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_events_detail; the layout id tells the library
    // which binding class to build for it.
    return (ItemEventsDetailBinding)bind(component, view, R.layout.item_events_detail);
  }
}
