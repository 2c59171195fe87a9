package com.solretro.modulemeatprobe;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * The data-binding mapper of this module, in place of the one the data-binding compiler
 * generates. Layout R.layout.ailink_meat_probe_xxx_yyy, whose root carries the tag
 * "layout/ailink_meat_probe_xxx_yyy_0", binds through databinding.AilinkMeatProbeXxxYyyBindingImpl
 * and its (DataBindingComponent, View) constructor. It finds both by name, so a binding joins
 * as soon as its layout and Impl class exist.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PREFIX = "ailink_meat_probe_";
    private static final String[] BR_NAMES = {"_all", "FoodDegreeItem", "FoodTypeItem"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        if (!name.startsWith(PREFIX)) {
            return null;
        }
        Class<?> impl;
        try {
            impl = Class.forName(getClass().getPackage().getName() + ".databinding." + className(name) + "BindingImpl");
        } catch (ClassNotFoundException e) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            return (ViewDataBinding) impl.getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of this module has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/" + PREFIX) || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            return R.layout.class.getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }

    /**
     * ailink_meat_probe_activity_history gives AilinkMeatProbeActivityHistory.
     */
    private static String className(String layoutName) {
        StringBuilder sb = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                sb.append(part.substring(0, 1).toUpperCase(Locale.US)).append(part.substring(1));
            }
        }
        return sb.toString();
    }
}
