/*
 * Connects the history detail layout's 24 views that have ids to the abstract parent's fields,
 * with no data variables or observed fields. A static id-to-slot table drives mapBindings, and the
 * private constructor casts each slot to its view type. A dirty-flag word records whether a rebind
 * is pending. Construction ends with invalidateAll, which sets the flag and requests a rebind;
 * executeBindings then just resets the flag to zero.
 */
package com.solretro.modulemeatprobe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulemeatprobe.R;

public class AilinkMeatProbeActivityHistoryDetailBindingImpl extends AilinkMeatProbeActivityHistoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root ConstraintLayout, so the 24 ids fill slots 1 through 24 with
        // no gaps; adding an id means taking the next free slot and raising the slot count in the
        // public constructor to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cons_record_detail, 1);
        sViewsWithIds.put(R.id.tv_id_detail, 2);
        sViewsWithIds.put(R.id.cons_type_detail, 3);
        sViewsWithIds.put(R.id.iv_type_detail, 4);
        sViewsWithIds.put(R.id.tv_type_name_detail, 5);
        sViewsWithIds.put(R.id.tv_type_degree_detail, 6);
        sViewsWithIds.put(R.id.cons_data_detail, 7);
        sViewsWithIds.put(R.id.view_line_1_detail, 8);
        sViewsWithIds.put(R.id.view_line_2_detail, 9);
        sViewsWithIds.put(R.id.tv_target_title_detail, 10);
        sViewsWithIds.put(R.id.tv_target_value_detail, 11);
        sViewsWithIds.put(R.id.tv_target_unit_detail, 12);
        sViewsWithIds.put(R.id.tv_time_title_detail, 13);
        sViewsWithIds.put(R.id.tv_time_value_detail, 14);
        sViewsWithIds.put(R.id.tv_start_time_title, 15);
        sViewsWithIds.put(R.id.food_record_view_detail, 16);
        sViewsWithIds.put(R.id.iv_internal_detail, 17);
        sViewsWithIds.put(R.id.tv_internal_detail, 18);
        sViewsWithIds.put(R.id.tv_internal_unit_detail, 19);
        sViewsWithIds.put(R.id.iv_ambient_detail, 20);
        sViewsWithIds.put(R.id.tv_ambient_detail, 21);
        sViewsWithIds.put(R.id.tv_ambient_unit_detail, 22);
        sViewsWithIds.put(R.id.tv_start_time_detail, 23);
        sViewsWithIds.put(R.id.tv_end_time_detail, 24);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AilinkMeatProbeActivityHistoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-five slots cover the root at 0 and the ids at 1 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private AilinkMeatProbeActivityHistoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type, and each argument's position must match the parent
        // constructor, which lists fields alphabetically rather than by slot. For example,
        // consDataDetail takes bindings[7], and foodRecordViewDetail takes bindings[16], cast to
        // the module's FoodRecordView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.solretro.modulemeatprobe.view.FoodRecordView) bindings[16]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared first, then setRootTag records this binding on the root view;
        // invalidateAll runs last, so every field is already assigned when a rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that hasPendingBindings and executeBindings use, so
                // a reader sees the word either pending or cleared.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings resets the word to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, every id reports true while nothing is stored or observed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // No observable fields were registered (the parent got a count of zero), so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Rebinding has no expressions to evaluate, so clearing the word is its whole effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
