/*
 * Concrete view binding for the food select screen. A static table maps 18 view ids to binding
 * slots 1 to 18, and mapBindings fills an array of 19 views from the inflated root, with slot 0 as
 * the root. The private constructor then passes those views to the generated base class. The dirty
 * flag is the only state, and the layout has no variables, so invalidateAll and executeBindings
 * just set and clear it.
 */
package com.solretro.modulemeatprobe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulemeatprobe.R;

/**
 * Concrete select-screen binding. The layout declares no variables, so binding only clears the
 * dirty flag.
 */
public class AilinkMeatProbeActivitySelectBindingImpl extends AilinkMeatProbeActivitySelectBinding {

    /**
     * null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the ids follow in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cons_top, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_choose_type, 4);
        sViewsWithIds.put(R.id.rv_type, 5);
        sViewsWithIds.put(R.id.tv_degree, 6);
        sViewsWithIds.put(R.id.rv_degree, 7);
        sViewsWithIds.put(R.id.cons_temperature, 8);
        sViewsWithIds.put(R.id.tv_temperature, 9);
        sViewsWithIds.put(R.id.iv_temp_prev, 10);
        sViewsWithIds.put(R.id.tv_temp, 11);
        sViewsWithIds.put(R.id.tv_temp_unit, 12);
        sViewsWithIds.put(R.id.iv_temp_next, 13);
        sViewsWithIds.put(R.id.ruler_select_view, 14);
        sViewsWithIds.put(R.id.iv_ill, 15);
        sViewsWithIds.put(R.id.tv_ill, 16);
        sViewsWithIds.put(R.id.tv_alarm_temp, 17);
        sViewsWithIds.put(R.id.tv_confirm, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AilinkMeatProbeActivitySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root plus the 18 ids in sViewsWithIds. It must grow with that
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AilinkMeatProbeActivitySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable local fields, which is why onFieldChange never reports a
        // change. Each cast index below must match the slot given to that id in sViewsWithIds. The
        // arguments follow the base class's field order, which is sorted by id name, not by slot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (com.solretro.modulemeatprobe.view.RulerSelectView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has been read by mapBindings, so it is cleared before setRootTag
        // tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so nothing is stored for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all that binding does here, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
