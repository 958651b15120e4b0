/*
 * Typed handle for the events list row item_events_list. It exposes the activity type image as a
 * field and keeps one EventsEntity as the layout variable. The subclass implements setModel: it
 * stores the model, marks it dirty and schedules the text update. getModel just returns the value
 * stored last. The inflate and bind overloads mirror each other, and all of them pass the layout
 * id to the library, which builds the matching concrete binding.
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
import com.dramevik.rider.modules.events.entity.EventsEntity;

/**
 * Binding for R.layout.item_events_list. activityTypeIv is set by the caller; the texts come
 * from the model variable, one EventsEntity.
 */
public abstract class ItemEventsListBinding extends ViewDataBinding {
  /**
   * No expression touches this image, so setModel never changes it.
   */
  @NonNull
  public final ImageView activityTypeIv;

  @Bindable
  protected EventsEntity mModel;

  protected ItemEventsListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView activityTypeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTypeIv = activityTypeIv;
  }

  /**
   * An implementation must also schedule a rebind; assigning mModel alone would leave the row's
   * texts stale.
   */
  public abstract void setModel(@Nullable EventsEntity model);

  @Nullable
  public EventsEntity getModel() {
    return mModel;
  }

  @NonNull
  public static ItemEventsListBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false uses root only for layout params, which a list needs when it adds the row
    // itself.
    return ViewDataBinding.<ItemEventsListBinding>inflateInternal(inflater, R.layout.item_events_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout_ attributes on the row's root wait until the row is added to a
    // parent.
    return ViewDataBinding.<ItemEventsListBinding>inflateInternal(inflater, R.layout.item_events_list, null, false, component);
  }

  public static ItemEventsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemEventsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_events_list, or the library cannot build this
    // binding type for it.
    return (ItemEventsListBinding)bind(component, view, R.layout.item_events_list);
  }
}
