/*
 * Declares the typed view holder for the food degree list item: it exposes the root
 * ConstraintLayout and its TextView and holds a bindable FoodDegreeBean. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the ailink_meat_probe_food_item_degree layout, and
 * every bind overload ends in ViewDataBinding.bind with that same layout id. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent().
 */
package com.solretro.modulemeatprobe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.FoodDegreeBean;

public abstract class AilinkMeatProbeFoodItemDegreeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final TextView tvText;

  /**
   * Written only through the subclass's setFoodDegreeItem and read back by getFoodDegreeItem; it
   * is null until a bean is set.
   */
  @Bindable
  protected FoodDegreeBean mFoodDegreeItem;

  /**
   * The subclass supplies the views it resolved from the inflated layout, and each reference is
   * stored once and never reassigned.
   */
  protected AilinkMeatProbeFoodItemDegreeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout consContent, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consContent = consContent;
    this.tvText = tvText;
  }

  public abstract void setFoodDegreeItem(@Nullable FoodDegreeBean foodDegreeItem);

  @Nullable
  public FoodDegreeBean getFoodDegreeItem() {
    return mFoodDegreeItem;
  }

  @NonNull
  public static AilinkMeatProbeFoodItemDegreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AilinkMeatProbeFoodItemDegreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AilinkMeatProbeFoodItemDegreeBinding>inflateInternal(inflater, R.layout.ailink_meat_probe_food_item_degree, parent, attachToParent, component);
  }

  @NonNull
  public static AilinkMeatProbeFoodItemDegreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AilinkMeatProbeFoodItemDegreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates the layout detached, so the caller must add the returned
    // root view to a parent itself.
    return ViewDataBinding.<AilinkMeatProbeFoodItemDegreeBinding>inflateInternal(inflater, R.layout.ailink_meat_probe_food_item_degree, null, false, component);
  }

  public static AilinkMeatProbeFoodItemDegreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AilinkMeatProbeFoodItemDegreeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by layout id, and the cast assumes the view was inflated from this
    // layout.
    return (AilinkMeatProbeFoodItemDegreeBinding)bind(component, view, R.layout.ailink_meat_probe_food_item_degree);
  }
}
