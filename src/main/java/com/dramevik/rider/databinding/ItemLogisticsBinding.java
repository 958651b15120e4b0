/*
 * Typed handle for one step of the delivery timeline, item_logistics. It exposes the step marker
 * image and the connecting line view as fields, and keeps one OrderSFState as the layout variable.
 * The subclass implements setModel by storing the state and scheduling a text update; getModel
 * returns the stored value. The inflate and bind overloads all pass this layout id to the library,
 * which builds the matching concrete binding.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.order.entity.OrderSFState;

/**
 * Binding for R.layout.item_logistics, one step of the delivery timeline. lineTag and lineV are
 * set by the caller; the texts come from the model variable, one OrderSFState.
 */
public abstract class ItemLogisticsBinding extends ViewDataBinding {
  /**
   * No expression touches this image, so its look per step is left to the caller.
   */
  @NonNull
  public final ImageView lineTag;

  /**
   * Typed as a plain View, since only its visibility or size can be changed here, not any text.
   */
  @NonNull
  public final View lineV;

  @Bindable
  protected OrderSFState mModel;

  /**
   * The subclass takes both views from their id slots in the inflated tree.
   */
  protected ItemLogisticsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView lineTag, View lineV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineTag = lineTag;
    this.lineV = lineV;
  }

  /**
   * An implementation must schedule a rebind as well as store the model, or the step keeps the
   * previous texts.
   */
  public abstract void setModel(@Nullable OrderSFState model);

  @Nullable
  public OrderSFState getModel() {
    return mModel;
  }

  @NonNull
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the row
    // later.
    return ViewDataBinding.<ItemLogisticsBinding>inflateInternal(inflater, R.layout.item_logistics, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the row's root wait until the row is added to a
    // parent.
    return ViewDataBinding.<ItemLogisticsBinding>inflateInternal(inflater, R.layout.item_logistics, null, false, component);
  }

  public static ItemLogisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemLogisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_logistics for this cast to hold.
    return (ItemLogisticsBinding)bind(component, view, R.layout.item_logistics);
  }
}
