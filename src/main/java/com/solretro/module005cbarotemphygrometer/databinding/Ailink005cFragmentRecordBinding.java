/*
 * Binds the record screen's layout: an export image, four radio buttons, a radio group, a title
 * text and a fragment container. inflate inflates the layout and passes its root to bind, which
 * finds each child by ID, stops at the first one absent and throws with that ID's resource name.
 * On success it returns an object whose public final fields expose the views and whose getRoot
 * returns the root.
 */
package com.solretro.module005cbarotemphygrometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solretro.module005cbarotemphygrometer.R;

public final class Ailink005cFragmentRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgExport;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RadioButton rbYear;

  @NonNull
  public final FragmentContainerView recordChartFragment;

  @NonNull
  public final RadioGroup rgRecord;

  @NonNull
  public final TextView tvRecordTitle;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field can be null.
   */
  private Ailink005cFragmentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgExport, @NonNull RadioButton rbDay, @NonNull RadioButton rbMonth,
      @NonNull RadioButton rbWeek, @NonNull RadioButton rbYear,
      @NonNull FragmentContainerView recordChartFragment, @NonNull RadioGroup rgRecord,
      @NonNull TextView tvRecordTitle) {
    this.rootView = rootView;
    this.imgExport = imgExport;
    this.rbDay = rbDay;
    this.rbMonth = rbMonth;
    this.rbWeek = rbWeek;
    this.rbYear = rbYear;
    this.recordChartFragment = recordChartFragment;
    this.rgRecord = rgRecord;
    this.tvRecordTitle = tvRecordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Ailink005cFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Ailink005cFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but adds the root only if attachToParent is
    // true; then parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ailink_005c_fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Ailink005cFragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out leaves it pointing at the missing
    // view for the message below.
    missingId: {
      id = R.id.img_export;
      ImageView imgExport = ViewBindings.findChildViewById(rootView, id);
      if (imgExport == null) {
        break missingId;
      }

      id = R.id.rb_day;
      RadioButton rbDay = ViewBindings.findChildViewById(rootView, id);
      if (rbDay == null) {
        break missingId;
      }

      id = R.id.rb_month;
      RadioButton rbMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbMonth == null) {
        break missingId;
      }

      id = R.id.rb_week;
      RadioButton rbWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbWeek == null) {
        break missingId;
      }

      id = R.id.rb_year;
      RadioButton rbYear = ViewBindings.findChildViewById(rootView, id);
      if (rbYear == null) {
        break missingId;
      }

      id = R.id.record_chart_fragment;
      // The result type is inferred from this variable, so a view with this ID but another class
      // throws ClassCastException instead of reaching the missing-ID path.
      FragmentContainerView recordChartFragment = ViewBindings.findChildViewById(rootView, id);
      if (recordChartFragment == null) {
        break missingId;
      }

      id = R.id.rg_record;
      RadioGroup rgRecord = ViewBindings.findChildViewById(rootView, id);
      if (rgRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      // The root cast happens only now, after all eight lookups pass; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new Ailink005cFragmentRecordBinding((ConstraintLayout) rootView, imgExport, rbDay,
          rbMonth, rbWeek, rbYear, recordChartFragment, rgRecord, tvRecordTitle);
    }
    // Builds the message from the resource name of the failing ID, so a layout missing rb_week
    // fails with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
