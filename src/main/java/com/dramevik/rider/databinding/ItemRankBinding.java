/*
 * Declares the typed binding for the item_rank layout. It holds the one view exposed by id, the
 * bound RankEntity, and static factories that either inflate the layout or attach to a view that
 * already exists. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_rank. The concrete subclass supplies setModel and the view updates.
 */
package com.dramevik.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.rider.R;
import com.dramevik.rider.modules.rank.entity.RankEntity;

public abstract class ItemRankBinding extends ViewDataBinding {
  @NonNull
  public final TextView indexTv;

  /**
   * Last value passed to setModel, which may be null; getModel returns it and the subclass reads
   * it when it rebinds.
   */
  @Bindable
  protected RankEntity mModel;

  protected ItemRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView indexTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexTv = indexTv;
  }

  public abstract void setModel(@Nullable RankEntity model);

  @Nullable
  public RankEntity getModel() {
    return mModel;
  }

  /**
   * Uses the default component; when attachToRoot is false, root only supplies layout parameters
   * and the inflated view is not added to it.
   */
  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRankBinding>inflateInternal(inflater, R.layout.item_rank, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the returned root
   * view itself.
   */
  @NonNull
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRankBinding>inflateInternal(inflater, R.layout.item_rank, null, false, component);
  }

  /**
   * Wraps an already inflated view; the result is cast to ItemRankBinding, so the view has to
   * carry a binding for item_rank.
   */
  public static ItemRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRankBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRankBinding)bind(component, view, R.layout.item_rank);
  }
}
