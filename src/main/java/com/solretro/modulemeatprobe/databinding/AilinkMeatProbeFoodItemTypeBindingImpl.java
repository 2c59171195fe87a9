/*
 * Concrete binding for the food type item: the constructor maps the inflated tree into a
 * three-slot array, hands the root, image and text views to the base class, tags the root and
 * requests a first rebind. A synchronized dirty-flag long links invalidateAll, hasPendingBindings
 * and executeBindings. The FoodTypeBean accepted by setFoodTypeItem or setVariable is only stored.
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

public class AilinkMeatProbeFoodItemTypeBindingImpl extends AilinkMeatProbeFoodItemTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_img, 1);
        // The root sits in slot 0, iv_img in slot 1 and tv_text in slot 2, giving the length of 3
        // passed to mapBindings.
        sViewsWithIds.put(R.id.tv_text, 2);
    }

    public AilinkMeatProbeFoodItemTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AilinkMeatProbeFoodItemTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero here means no observable fields are tracked, so onFieldChange can always return
        // false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.consContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit marks the binding dirty, so hasPendingBindings returns true from
                // here until executeBindings resets the flags to zero.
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
        // Other ids return false, and a value that is not a FoodTypeBean fails the cast with
        // ClassCastException.
        if (BR.FoodTypeItem == variableId) {
            setFoodTypeItem((com.solretro.modulemeatprobe.bean.FoodTypeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFoodTypeItem(@Nullable com.solretro.modulemeatprobe.bean.FoodTypeBean FoodTypeItem) {
        this.mFoodTypeItem = FoodTypeItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
