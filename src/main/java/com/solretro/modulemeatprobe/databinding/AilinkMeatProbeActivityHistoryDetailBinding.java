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

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.view.FoodRecordView;

/**
 * Binding for the history detail screen, including the FoodRecordView chart and the internal and
 * ambient temperature rows. Every field is final and assigned once in the constructor.
 */
public abstract class AilinkMeatProbeActivityHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout consDataDetail;

  @NonNull
  public final ConstraintLayout consRecordDetail;

  @NonNull
  public final ConstraintLayout consTypeDetail;

  @NonNull
  public final FoodRecordView foodRecordViewDetail;

  @NonNull
  public final ImageView ivAmbientDetail;

  @NonNull
  public final ImageView ivInternalDetail;

  @NonNull
  public final ImageView ivTypeDetail;

  @NonNull
  public final TextView tvAmbientDetail;

  @NonNull
  public final TextView tvAmbientUnitDetail;

  @NonNull
  public final TextView tvEndTimeDetail;

  @NonNull
  public final TextView tvIdDetail;

  @NonNull
  public final TextView tvInternalDetail;

  @NonNull
  public final TextView tvInternalUnitDetail;

  @NonNull
  public final TextView tvStartTimeDetail;

  @NonNull
  public final TextView tvStartTimeTitle;

  @NonNull
  public final TextView tvTargetTitleDetail;

  @NonNull
  public final TextView tvTargetUnitDetail;

  @NonNull
  public final TextView tvTargetValueDetail;

  @NonNull
  public final TextView tvTimeTitleDetail;

  @NonNull
  public final TextView tvTimeValueDetail;

  @NonNull
  public final TextView tvTypeDegreeDetail;

  @NonNull
  public final TextView tvTypeNameDetail;

  @NonNull
  public final View viewLine1Detail;

  @NonNull
  public final View viewLine2Detail;

  /**
   * Takes 24 views in a fixed parameter order that differs from their slot numbers in the
   * subclass. For example, consDataDetail comes first but occupies slot 7. Any change to this
   * order must be mirrored in the subclass casts, because many parameters share the TextView type
   * and a mismatch would not fail at runtime.
   */
  protected AilinkMeatProbeActivityHistoryDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout consDataDetail, ConstraintLayout consRecordDetail,
      ConstraintLayout consTypeDetail, FoodRecordView foodRecordViewDetail,
      ImageView ivAmbientDetail, ImageView ivInternalDetail, ImageView ivTypeDetail,
      TextView tvAmbientDetail, TextView tvAmbientUnitDetail, TextView tvEndTimeDetail,
      TextView tvIdDetail, TextView tvInternalDetail, TextView tvInternalUnitDetail,
      TextView tvStartTimeDetail, TextView tvStartTimeTitle, TextView tvTargetTitleDetail,
      TextView tvTargetUnitDetail, TextView tvTargetValueDetail, TextView tvTimeTitleDetail,
      TextView tvTimeValueDetail, TextView tvTypeDegreeDetail, TextView tvTypeNameDetail,
      View viewLine1Detail, View viewLine2Detail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consDataDetail = consDataDetail;
    this.consRecordDetail = consRecordDetail;
    this.consTypeDetail = consTypeDetail;
    this.foodRecordViewDetail = foodRecordViewDetail;
    this.ivAmbientDetail = ivAmbientDetail;
    this.ivInternalDetail = ivInternalDetail;
    this.ivTypeDetail = ivTypeDetail;
    this.tvAmbientDetail = tvAmbientDetail;
    this.tvAmbientUnitDetail = tvAmbientUnitDetail;
    this.tvEndTimeDetail = tvEndTimeDetail;
    this.tvIdDetail = tvIdDetail;
    this.tvInternalDetail = tvInternalDetail;
    this.tvInternalUnitDetail = tvInternalUnitDetail;
    this.tvStartTimeDetail = tvStartTimeDetail;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvTargetTitleDetail = tvTargetTitleDetail;
    this.tvTargetUnitDetail = tvTargetUnitDetail;
    this.tvTargetValueDetail = tvTargetValueDetail;
    this.tvTimeTitleDetail = tvTimeTitleDetail;
    this.tvTimeValueDetail = tvTimeValueDetail;
    this.tvTypeDegreeDetail = tvTypeDegreeDetail;
    this.tvTypeNameDetail = tvTypeNameDetail;
    this.viewLine1Detail = viewLine1Detail;
    this.viewLine2Detail = viewLine2Detail;
  }

  @NonNull
  public static AilinkMeatProbeActivityHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one has been registered.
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
  public static AilinkMeatProbeActivityHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates ailink_meat_probe_activity_history_detail and casts the result. The cast is valid
    // only while that layout maps to this binding type.
    return (AilinkMeatProbeActivityHistoryDetailBinding)inflateInternal(inflater, R.layout.ailink_meat_probe_activity_history_detail, root, attachToRoot, component);
  }

  @NonNull
  public static AilinkMeatProbeActivityHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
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
  public static AilinkMeatProbeActivityHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. The caller owns the returned root and must
    // attach it.
    return (AilinkMeatProbeActivityHistoryDetailBinding)inflateInternal(inflater, R.layout.ailink_meat_probe_activity_history_detail, null, false, component);
  }

  public static AilinkMeatProbeActivityHistoryDetailBinding bind(@NonNull View view) {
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
  public static AilinkMeatProbeActivityHistoryDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of ailink_meat_probe_activity_history_detail. The returned
    // binding is cast to this type.
    return (AilinkMeatProbeActivityHistoryDetailBinding)bind(component, view, R.layout.ailink_meat_probe_activity_history_detail);
  }
}
