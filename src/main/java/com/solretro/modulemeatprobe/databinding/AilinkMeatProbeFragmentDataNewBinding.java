/*
 * Declares the typed view holder for the newer data fragment layout. It carries the same sections
 * as the data fragment binding plus a LinearLayoutCompat and four probe TextViews, for twenty-five
 * final public view fields and no bindable variable. The inflate overloads end in
 * ViewDataBinding.inflateInternal with ailink_meat_probe_fragment_data_new, and the bind overloads
 * end in ViewDataBinding.bind with that layout id. The forms without a component pass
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.view.DataFoodLineView;

public abstract class AilinkMeatProbeFragmentDataNewBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once by the constructor from the subclass's mapped views and
   * marked NonNull for callers.
   */
  @NonNull
  public final ConstraintLayout consRecord;

  @NonNull
  public final ConstraintLayout consTop;

  @NonNull
  public final ConstraintLayout consType;

  /**
   * Held with its own class type, so callers reach that class's methods directly without a cast.
   */
  @NonNull
  public final DataFoodLineView foodRecordView;

  @NonNull
  public final ImageView ivAmbient;

  @NonNull
  public final ImageView ivHisData;

  @NonNull
  public final ImageView ivInternal;

  @NonNull
  public final ImageView ivType;

  /**
   * Holds the LinearLayoutCompat container, which is a field here that the data fragment binding
   * lacks.
   */
  @NonNull
  public final LinearLayoutCompat llData;

  @NonNull
  public final TextView tvAmbient;

  @NonNull
  public final TextView tvAmbientUnit;

  @NonNull
  public final TextView tvDataTargetTemp;

  @NonNull
  public final TextView tvDataTargetUnit;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvInternal;

  @NonNull
  public final TextView tvInternalUnit;

  /**
   * The four probe TextViews follow the same pattern: each is a separate final field set once by
   * the constructor.
   */
  @NonNull
  public final TextView tvProbeFour;

  @NonNull
  public final TextView tvProbeOne;

  @NonNull
  public final TextView tvProbeThree;

  @NonNull
  public final TextView tvProbeTwo;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeDegree;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Parameters run in alphabetical order of the field names. As a result tvProbeFour comes before
   * tvProbeOne, tvProbeThree and tvProbeTwo, so the subclass must supply the probe views in that
   * order and not in numeric order. A swap would not fail at the cast because all four are
   * TextViews; each text would simply go to the wrong field.
   */
  protected AilinkMeatProbeFragmentDataNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout consRecord, ConstraintLayout consTop,
      ConstraintLayout consType, DataFoodLineView foodRecordView, ImageView ivAmbient,
      ImageView ivHisData, ImageView ivInternal, ImageView ivType, LinearLayoutCompat llData,
      TextView tvAmbient, TextView tvAmbientUnit, TextView tvDataTargetTemp,
      TextView tvDataTargetUnit, TextView tvEndTime, TextView tvId, TextView tvInternal,
      TextView tvInternalUnit, TextView tvProbeFour, TextView tvProbeOne, TextView tvProbeThree,
      TextView tvProbeTwo, TextView tvStartTime, TextView tvTitle, TextView tvTypeDegree,
      TextView tvTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consRecord = consRecord;
    this.consTop = consTop;
    this.consType = consType;
    this.foodRecordView = foodRecordView;
    this.ivAmbient = ivAmbient;
    this.ivHisData = ivHisData;
    this.ivInternal = ivInternal;
    this.ivType = ivType;
    this.llData = llData;
    this.tvAmbient = tvAmbient;
    this.tvAmbientUnit = tvAmbientUnit;
    this.tvDataTargetTemp = tvDataTargetTemp;
    this.tvDataTargetUnit = tvDataTargetUnit;
    this.tvEndTime = tvEndTime;
    this.tvId = tvId;
    this.tvInternal = tvInternal;
    this.tvInternalUnit = tvInternalUnit;
    this.tvProbeFour = tvProbeFour;
    this.tvProbeOne = tvProbeOne;
    this.tvProbeThree = tvProbeThree;
    this.tvProbeTwo = tvProbeTwo;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
    this.tvTypeDegree = tvTypeDegree;
    this.tvTypeName = tvTypeName;
  }

  @NonNull
  public static AilinkMeatProbeFragmentDataNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the component form with the default component, keeping the caller's parent and
    // attach choice.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AilinkMeatProbeFragmentDataNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With a parent supplied, the inflater can use it for layout parameters, and attachToParent
    // decides whether the root is added to it.
    return ViewDataBinding.<AilinkMeatProbeFragmentDataNewBinding>inflateInternal(inflater, R.layout.ailink_meat_probe_fragment_data_new, parent, attachToParent, component);
  }

  @NonNull
  public static AilinkMeatProbeFragmentDataNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AilinkMeatProbeFragmentDataNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the returned root is detached and must be added by
    // the caller.
    return ViewDataBinding.<AilinkMeatProbeFragmentDataNewBinding>inflateInternal(inflater, R.layout.ailink_meat_probe_fragment_data_new, null, false, component);
  }

  public static AilinkMeatProbeFragmentDataNewBinding bind(@NonNull View view) {
    // Uses the default component and returns whatever binding ViewDataBinding.bind finds for this
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AilinkMeatProbeFragmentDataNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from ailink_meat_probe_fragment_data_new, because the
    // lookup is done by that layout id.
    return (AilinkMeatProbeFragmentDataNewBinding)bind(component, view, R.layout.ailink_meat_probe_fragment_data_new);
  }
}
