/*
 * Binds the home screen layout: a ConstraintLayout root with status views, image views, text views
 * for tags, units, values and update time, layout helpers, plain spacer views and a ViewPager2.
 * inflate inflates the layout and hands the root to bind. bind looks up every child by ID in a
 * fixed order and either builds one binding holding all of them or throws at the first ID it
 * cannot find. Callers reach the views through public final fields, which keep the same view for
 * the binding's life, while getRoot returns the inflated root.
 */
package com.solretro.module005cbarotemphygrometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.module005cbarotemphygrometer.widget.HomeStatusView;
import com.solretro.moduleview.BatteryStatusView;

/**
 * Each instance pairs one inflated root with its child views and holds no other state; binding a
 * different root means calling bind again for a new instance.
 */
public final class Ailink005cFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers, yet bind requires them like any visible
   * view, so taking either out of the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierBottom;

  /**
   * BatteryStatusView comes from the com.solretro.moduleview package and HomeStatusView from this
   * module's widget package; the layout must declare these exact classes or the typed assignment
   * in bind fails.
   */
  @NonNull
  public final BatteryStatusView batteryStatusView;

  @NonNull
  public final ConstraintLayout consItem1;

  @NonNull
  public final ConstraintLayout consItem2;

  @NonNull
  public final ConstraintLayout consItem3;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final HomeStatusView homeStatusView;

  @NonNull
  public final ImageView imgSignalView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBle;

  @NonNull
  public final TextView tvIndicatorHome;

  @NonNull
  public final TextView tvNoData;

  /**
   * The tag, unit and value text views are separate fields with no link between them in this
   * class; a caller updating one reading must set each of its views itself.
   */
  @NonNull
  public final TextView tvTagAltitude;

  @NonNull
  public final TextView tvTagBarometric;

  @NonNull
  public final TextView tvTagDewpoint;

  @NonNull
  public final TextView tvTagHumidity;

  @NonNull
  public final TextView tvUnitAltitude;

  @NonNull
  public final TextView tvUnitBarometric;

  @NonNull
  public final TextView tvUnitDewpoint;

  @NonNull
  public final TextView tvUnitHumidity;

  @NonNull
  public final TextView tvUnitTag;

  @NonNull
  public final TextView tvUnitTemp;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvValueAltitude;

  @NonNull
  public final TextView tvValueBarometric;

  @NonNull
  public final TextView tvValueDewpoint;

  @NonNull
  public final TextView tvValueHumidity;

  @NonNull
  public final TextView tvValueTemp;

  /**
   * Fields typed as plain View accept a view of any class with that ID, so their lookups can fail
   * only when the ID is absent.
   */
  @NonNull
  public final View viewBottomBia;

  @NonNull
  public final View viewDividingLine;

  /**
   * ViewPager2 is only located here; no adapter or page setup happens in this class.
   */
  @NonNull
  public final ViewPager2 viewPagerChar;

  @NonNull
  public final View viewPagerCharBias;

  @NonNull
  public final View viewTopBg;

  /**
   * Takes the root followed by every child in the order bind looks them up; only bind calls it,
   * after all lookups succeed, so no field is null.
   */
  private Ailink005cFragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull BatteryStatusView batteryStatusView,
      @NonNull ConstraintLayout consItem1, @NonNull ConstraintLayout consItem2,
      @NonNull ConstraintLayout consItem3, @NonNull Guideline guidelineBottom,
      @NonNull HomeStatusView homeStatusView, @NonNull ImageView imgSignalView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBle, @NonNull TextView tvIndicatorHome,
      @NonNull TextView tvNoData, @NonNull TextView tvTagAltitude, @NonNull TextView tvTagBarometric,
      @NonNull TextView tvTagDewpoint, @NonNull TextView tvTagHumidity,
      @NonNull TextView tvUnitAltitude, @NonNull TextView tvUnitBarometric,
      @NonNull TextView tvUnitDewpoint, @NonNull TextView tvUnitHumidity,
      @NonNull TextView tvUnitTag, @NonNull TextView tvUnitTemp, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvValueAltitude, @NonNull TextView tvValueBarometric,
      @NonNull TextView tvValueDewpoint, @NonNull TextView tvValueHumidity,
      @NonNull TextView tvValueTemp, @NonNull View viewBottomBia, @NonNull View viewDividingLine,
      @NonNull ViewPager2 viewPagerChar, @NonNull View viewPagerCharBias,
      @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.batteryStatusView = batteryStatusView;
    this.consItem1 = consItem1;
    this.consItem2 = consItem2;
    this.consItem3 = consItem3;
    this.guidelineBottom = guidelineBottom;
    this.homeStatusView = homeStatusView;
    this.imgSignalView = imgSignalView;
    this.ivBack = ivBack;
    this.ivBle = ivBle;
    this.tvIndicatorHome = tvIndicatorHome;
    this.tvNoData = tvNoData;
    this.tvTagAltitude = tvTagAltitude;
    this.tvTagBarometric = tvTagBarometric;
    this.tvTagDewpoint = tvTagDewpoint;
    this.tvTagHumidity = tvTagHumidity;
    this.tvUnitAltitude = tvUnitAltitude;
    this.tvUnitBarometric = tvUnitBarometric;
    this.tvUnitDewpoint = tvUnitDewpoint;
    this.tvUnitHumidity = tvUnitHumidity;
    this.tvUnitTag = tvUnitTag;
    this.tvUnitTemp = tvUnitTemp;
    this.tvUpdateTime = tvUpdateTime;
    this.tvValueAltitude = tvValueAltitude;
    this.tvValueBarometric = tvValueBarometric;
    this.tvValueDewpoint = tvValueDewpoint;
    this.tvValueHumidity = tvValueHumidity;
    this.tvValueTemp = tvValueTemp;
    this.viewBottomBia = viewBottomBia;
    this.viewDividingLine = viewDividingLine;
    this.viewPagerChar = viewPagerChar;
    this.viewPagerCharBias = viewPagerCharBias;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, typed as ConstraintLayout because bind casts it before
    // construction.
    return rootView;
  }

  @NonNull
  public static Ailink005cFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, with the caller adding the root to
    // a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink005cFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ailink_005c_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink005cFragmentHomeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds exactly the ID whose view was
    // not found.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name and stop at the first absent view; with both
      // iv_back and tv_no_data missing, the error names iv_back only.
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.battery_status_view;
      BatteryStatusView batteryStatusView = ViewBindings.findChildViewById(rootView, id);
      if (batteryStatusView == null) {
        break missingId;
      }

      id = R.id.cons_item1;
      ConstraintLayout consItem1 = ViewBindings.findChildViewById(rootView, id);
      if (consItem1 == null) {
        break missingId;
      }

      id = R.id.cons_item2;
      ConstraintLayout consItem2 = ViewBindings.findChildViewById(rootView, id);
      if (consItem2 == null) {
        break missingId;
      }

      id = R.id.cons_item3;
      ConstraintLayout consItem3 = ViewBindings.findChildViewById(rootView, id);
      if (consItem3 == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.home_status_view;
      // The result type of findChildViewById is inferred from this variable, so a view with this
      // ID but another class throws ClassCastException here instead of giving the missing-ID
      // message.
      HomeStatusView homeStatusView = ViewBindings.findChildViewById(rootView, id);
      if (homeStatusView == null) {
        break missingId;
      }

      id = R.id.img_signal_view;
      ImageView imgSignalView = ViewBindings.findChildViewById(rootView, id);
      if (imgSignalView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ble;
      ImageView ivBle = ViewBindings.findChildViewById(rootView, id);
      if (ivBle == null) {
        break missingId;
      }

      id = R.id.tv_indicator_home;
      TextView tvIndicatorHome = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorHome == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_tag_altitude;
      TextView tvTagAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvTagAltitude == null) {
        break missingId;
      }

      id = R.id.tv_tag_barometric;
      TextView tvTagBarometric = ViewBindings.findChildViewById(rootView, id);
      if (tvTagBarometric == null) {
        break missingId;
      }

      id = R.id.tv_tag_dewpoint;
      TextView tvTagDewpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTagDewpoint == null) {
        break missingId;
      }

      id = R.id.tv_tag_humidity;
      TextView tvTagHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHumidity == null) {
        break missingId;
      }

      id = R.id.tv_unit_altitude;
      TextView tvUnitAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitAltitude == null) {
        break missingId;
      }

      id = R.id.tv_unit_barometric;
      TextView tvUnitBarometric = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitBarometric == null) {
        break missingId;
      }

      id = R.id.tv_unit_dewpoint;
      TextView tvUnitDewpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitDewpoint == null) {
        break missingId;
      }

      id = R.id.tv_unit_humidity;
      TextView tvUnitHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitHumidity == null) {
        break missingId;
      }

      id = R.id.tv_unit_tag;
      TextView tvUnitTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitTag == null) {
        break missingId;
      }

      id = R.id.tv_unit_temp;
      TextView tvUnitTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitTemp == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_value_altitude;
      TextView tvValueAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvValueAltitude == null) {
        break missingId;
      }

      id = R.id.tv_value_barometric;
      TextView tvValueBarometric = ViewBindings.findChildViewById(rootView, id);
      if (tvValueBarometric == null) {
        break missingId;
      }

      id = R.id.tv_value_dewpoint;
      TextView tvValueDewpoint = ViewBindings.findChildViewById(rootView, id);
      if (tvValueDewpoint == null) {
        break missingId;
      }

      id = R.id.tv_value_humidity;
      TextView tvValueHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValueHumidity == null) {
        break missingId;
      }

      id = R.id.tv_value_temp;
      TextView tvValueTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTemp == null) {
        break missingId;
      }

      id = R.id.view_bottom_bia;
      View viewBottomBia = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBia == null) {
        break missingId;
      }

      id = R.id.view_dividing_line;
      View viewDividingLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividingLine == null) {
        break missingId;
      }

      // Same typed lookup as above: the layout must hold a ViewPager2 under this ID, not another
      // pager class.
      id = R.id.view_pager_char;
      ViewPager2 viewPagerChar = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerChar == null) {
        break missingId;
      }

      id = R.id.view_pager_char_bias;
      View viewPagerCharBias = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCharBias == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only after all 33 child lookups succeed; the root is cast only here, so a root of
      // another class throws ClassCastException even with every child present.
      return new Ailink005cFragmentHomeBinding((ConstraintLayout) rootView, barrierBottom,
          batteryStatusView, consItem1, consItem2, consItem3, guidelineBottom, homeStatusView,
          imgSignalView, ivBack, ivBle, tvIndicatorHome, tvNoData, tvTagAltitude, tvTagBarometric,
          tvTagDewpoint, tvTagHumidity, tvUnitAltitude, tvUnitBarometric, tvUnitDewpoint,
          tvUnitHumidity, tvUnitTag, tvUnitTemp, tvUpdateTime, tvValueAltitude, tvValueBarometric,
          tvValueDewpoint, tvValueHumidity, tvValueTemp, viewBottomBia, viewDividingLine,
          viewPagerChar, viewPagerCharBias, viewTopBg);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; the
    // method throws instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
