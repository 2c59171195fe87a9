package com.solretro.modulemeatprobe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.view.RulerSelectView;

/**
 * Binding for the selection screen: food type and doneness lists, the RulerSelectView temperature
 * picker, previous and next arrows, and the alarm temperature and unit labels. Fields are final
 * and never null once constructed.
 */
public abstract class AilinkMeatProbeActivitySelectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout consTemperature;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIll;

  @NonNull
  public final ImageView ivTempNext;

  @NonNull
  public final ImageView ivTempPrev;

  @NonNull
  public final RulerSelectView rulerSelectView;

  @NonNull
  public final RecyclerView rvDegree;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvAlarmTemp;

  @NonNull
  public final TextView tvChooseType;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDegree;

  @NonNull
  public final TextView tvIll;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTempUnit;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTitle;

  /**
   * Eighteen views are passed positionally. A subclass supplies them by index, so reordering
   * parameters, especially the ten consecutive TextViews, would assign the wrong view without any
   * cast error.
   */
  protected AilinkMeatProbeActivitySelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout consTemperature, ConstraintLayout consTop,
      ImageView ivBack, ImageView ivIll, ImageView ivTempNext, ImageView ivTempPrev,
      RulerSelectView rulerSelectView, RecyclerView rvDegree, RecyclerView rvType,
      TextView tvAlarmTemp, TextView tvChooseType, TextView tvConfirm, TextView tvDegree,
      TextView tvIll, TextView tvTemp, TextView tvTempUnit, TextView tvTemperature,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consTemperature = consTemperature;
    this.consTop = consTop;
    this.ivBack = ivBack;
    this.ivIll = ivIll;
    this.ivTempNext = ivTempNext;
    this.ivTempPrev = ivTempPrev;
    this.rulerSelectView = rulerSelectView;
    this.rvDegree = rvDegree;
    this.rvType = rvType;
    this.tvAlarmTemp = tvAlarmTemp;
    this.tvChooseType = tvChooseType;
    this.tvConfirm = tvConfirm;
    this.tvDegree = tvDegree;
    this.tvIll = tvIll;
    this.tvTemp = tvTemp;
    this.tvTempUnit = tvTempUnit;
    this.tvTemperature = tvTemperature;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AilinkMeatProbeActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library to avoid required compile-time dependency on the com.android.databinding:library
   * artifact. You may set this value to your DataBindingComponent implementation, if instance
   * of the class is already available, passing the DataBindingComponent directly is preferred.
   *
   * <P> For more info on how to do this, check the documentation for the data binding library.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static AilinkMeatProbeActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ailink_meat_probe_activity_select and casts the result. This holds only while that
    // layout maps to this binding type.
    return (AilinkMeatProbeActivitySelectBinding)inflateInternal(inflater, R.layout.ailink_meat_probe_activity_select, root, attachToRoot, component);
  }

  @NonNull
  public static AilinkMeatProbeActivitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library to avoid required compile-time dependency on the com.android.databinding:library
   * artifact. You may set this value to your DataBindingComponent implementation, if instance
   * of the class is already available, passing the DataBindingComponent directly is preferred.
   *
   * <P> For more info on how to do this, check the documentation for the data binding library.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static AilinkMeatProbeActivitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the view tree with no parent and leaves it detached. The caller must attach the
    // root, for example through setContentView.
    return (AilinkMeatProbeActivitySelectBinding)inflateInternal(inflater, R.layout.ailink_meat_probe_activity_select, null, false, component);
  }

  public static AilinkMeatProbeActivitySelectBinding bind(@NonNull View view) {
    // Binds with the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the
   * DataBinding library to avoid required compile-time dependency on the com.android.databinding:library
   * artifact. You may set this value to your DataBindingComponent implementation, if instance
   * of the class is already available, passing the DataBindingComponent directly is preferred.
   *
   * <P> For more info on how to do this, check the documentation for the data binding library.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static AilinkMeatProbeActivitySelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root inflated from ailink_meat_probe_activity_select. The returned
    // binding is cast to this type.
    return (AilinkMeatProbeActivitySelectBinding)bind(component, view, R.layout.ailink_meat_probe_activity_select);
  }
}
