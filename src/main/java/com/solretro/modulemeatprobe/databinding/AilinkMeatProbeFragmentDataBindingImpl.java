/*
 * Concrete binding for the data fragment: the constructor maps the inflated tree into a 21-slot
 * array, hands twenty views to the base class in its parameter order, and keeps the root
 * privately. It then tags the root and schedules a first pass. No variables or observables exist,
 * so the synchronized dirty flags only record whether a pass is pending, and executeBindings just
 * clears them.
 */
package com.solretro.modulemeatprobe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulemeatprobe.R;

public class AilinkMeatProbeFragmentDataBindingImpl extends AilinkMeatProbeFragmentDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are assigned in the order the ids are registered, from 1 to 20, while slot 0 is
        // left for the root; that is where the length of 21 given to mapBindings comes from.
        sViewsWithIds.put(R.id.cons_top, 1);
        sViewsWithIds.put(R.id.iv_his_data, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.cons_record, 4);
        sViewsWithIds.put(R.id.tv_id, 5);
        sViewsWithIds.put(R.id.cons_type, 6);
        sViewsWithIds.put(R.id.iv_type, 7);
        sViewsWithIds.put(R.id.tv_data_target_temp, 8);
        sViewsWithIds.put(R.id.tv_data_target_unit, 9);
        sViewsWithIds.put(R.id.tv_type_name, 10);
        sViewsWithIds.put(R.id.tv_type_degree, 11);
        sViewsWithIds.put(R.id.food_record_view, 12);
        sViewsWithIds.put(R.id.iv_internal, 13);
        sViewsWithIds.put(R.id.tv_internal, 14);
        sViewsWithIds.put(R.id.tv_internal_unit, 15);
        sViewsWithIds.put(R.id.iv_ambient, 16);
        sViewsWithIds.put(R.id.tv_ambient, 17);
        sViewsWithIds.put(R.id.tv_ambient_unit, 18);
        sViewsWithIds.put(R.id.tv_start_time, 19);
        sViewsWithIds.put(R.id.tv_end_time, 20);
    }
    /**
     * The root ConstraintLayout from slot 0 is held here because the base class declares no field
     * for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AilinkMeatProbeFragmentDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private AilinkMeatProbeFragmentDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers are mapped onto the base constructor's alphabetical parameters. For
        // example, consRecord takes slot 4 where cons_record was registered, consTop takes slot 1,
        // and the final tvTypeName takes slot 10. If an id moves in the static block without these
        // indices changing, a view lands in the wrong field, or the cast fails, for instance when
        // a TextView reaches an ImageView parameter.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.solretro.modulemeatprobe.view.DataFoodLineView) bindings[12]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used because this layout has no variables, and any non-zero
                // value keeps hasPendingBindings true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared for this layout, so the value is discarded and true is returned
        // for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass assigns nothing to the views, and resetting the flags is its only effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
