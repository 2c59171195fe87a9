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

/**
 * Binding for the history list screen. Each field is a view looked up by id, set once in the
 * constructor and never reassigned.
 */
public abstract class AilinkMeatProbeActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout consHasData;

  @NonNull
  public final ConstraintLayout consNoData;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final ImageView ivHisBack;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views must be passed in exactly this order. Subclasses fill them from an index-based bindings
   * array, so reordering parameters of the same type would silently swap views instead of failing.
   */
  protected AilinkMeatProbeActivityHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout consHasData, ConstraintLayout consNoData,
      ConstraintLayout consTop, ImageView ivHisBack, ImageView ivNoData, RecyclerView rvRecord,
      TextView tvNoData, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consHasData = consHasData;
    this.consNoData = consNoData;
    this.consTop = consTop;
    this.ivHisBack = ivHisBack;
    this.ivNoData = ivNoData;
    this.rvRecord = rvRecord;
    this.tvNoData = tvNoData;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AilinkMeatProbeActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, which is null unless one has been set.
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
  public static AilinkMeatProbeActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ailink_meat_probe_activity_history and casts the result. The cast holds only while
    // that layout maps to this binding class.
    return (AilinkMeatProbeActivityHistoryBinding)inflateInternal(inflater, R.layout.ailink_meat_probe_activity_history, root, attachToRoot, component);
  }

  @NonNull
  public static AilinkMeatProbeActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static AilinkMeatProbeActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root itself, for
    // example through setContentView.
    return (AilinkMeatProbeActivityHistoryBinding)inflateInternal(inflater, R.layout.ailink_meat_probe_activity_history, null, false, component);
  }

  public static AilinkMeatProbeActivityHistoryBinding bind(@NonNull View view) {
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
  public static AilinkMeatProbeActivityHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is expected to be the root of ailink_meat_probe_activity_history. The result is
    // cast to this type.
    return (AilinkMeatProbeActivityHistoryBinding)bind(component, view, R.layout.ailink_meat_probe_activity_history);
  }
}
