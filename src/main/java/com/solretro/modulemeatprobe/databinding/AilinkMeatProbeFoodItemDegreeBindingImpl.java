/*
 * Concrete binding for the food degree item: the public constructor maps the inflated tree into a
 * two-slot array, passes the views to the base class, tags the root and schedules a first binding
 * pass. One long of dirty flags, guarded by synchronized(this), is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings. A bean given to setFoodDegreeItem or
 * setVariable is stored, but no view is written from it.
 */
package com.solretro.modulemeatprobe.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solretro.modulemeatprobe.BR;
import com.solretro.modulemeatprobe.R;

public class AilinkMeatProbeFoodItemDegreeBindingImpl extends AilinkMeatProbeFoodItemDegreeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root and tv_text takes slot 1, which is why mapBindings is called with
        // a length of 2.
        sViewsWithIds.put(R.id.tv_text, 1);
    }

    public AilinkMeatProbeFoodItemDegreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AilinkMeatProbeFoodItemDegreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observables are watched, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.consContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit keeps the flags non-zero, so hasPendingBindings reports true until
                // executeBindings clears them.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Any other id returns false so the caller learns the variable is not part of this layout,
        // and a value that is not a FoodDegreeBean throws ClassCastException on the cast.
        if (BR.FoodDegreeItem == variableId) {
            setFoodDegreeItem((com.solretro.modulemeatprobe.bean.FoodDegreeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFoodDegreeItem(@Nullable com.solretro.modulemeatprobe.bean.FoodDegreeBean FoodDegreeItem) {
        this.mFoodDegreeItem = FoodDegreeItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, and no view property is assigned here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
