/*
 * Declares the typed view holder for the food type list item: it exposes the root
 * ConstraintLayout, an ImageView and a TextView, and it holds a bindable FoodTypeBean. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the
 * ailink_meat_probe_food_item_type layout, and both bind overloads end in ViewDataBinding.bind
 * with that layout id. The forms without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.solretro.modulemeatprobe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.FoodTypeBean;

public abstract class AilinkMeatProbeFoodItemTypeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout consContent;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvText;

  /**
   * Assigned only by the subclass's setFoodTypeItem and returned unchanged by getFoodTypeItem; it
   * stays null until a bean is set.
   */
  @Bindable
  protected FoodTypeBean mFoodTypeItem;

  /**
   * The view references come from the subclass's mapped array, and the final fields keep them for
   * the whole life of the binding.
   */
  protected AilinkMeatProbeFoodItemTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout consContent, ImageView ivImg, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consContent = consContent;
    this.ivImg = ivImg;
    this.tvText = tvText;
  }

  public abstract void setFoodTypeItem(@Nullable FoodTypeBean foodTypeItem);

  @Nullable
  public FoodTypeBean getFoodTypeItem() {
    return mFoodTypeItem;
  }

  @NonNull
  public static AilinkMeatProbeFoodItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AilinkMeatProbeFoodItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<AilinkMeatProbeFoodItemTypeBinding>inflateInternal(inflater, R.layout.ailink_meat_probe_food_item_type, parent, attachToParent, component);
  }

  @NonNull
  public static AilinkMeatProbeFoodItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AilinkMeatProbeFoodItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent and not attached, so the caller is responsible for
    // adding the returned root to the hierarchy.
    return ViewDataBinding.<AilinkMeatProbeFoodItemTypeBinding>inflateInternal(inflater, R.layout.ailink_meat_probe_food_item_type, null, false, component);
  }

  public static AilinkMeatProbeFoodItemTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AilinkMeatProbeFoodItemTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding by layout id, and the cast relies on the view having
    // come from this layout.
    return (AilinkMeatProbeFoodItemTypeBinding)bind(component, view, R.layout.ailink_meat_probe_food_item_type);
  }
}
