/*
 * Resolves a layout id plus its root view's tag to the generated binding for the body-measurement
 * layout. It returns null for layouts it does not know and throws on a missing or wrong tag.
 * Nested tables give the reverse lookups, tag to layout id and property id to name, and the base
 * adapters mapper is listed as a dependency.
 */
package com.ixravan.modius;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixravan.modius.databinding.ActivityAddBodyMeasurementBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYADDBODYMEASUREMENT = 1;
    /**
     * Local ids start at 1 so that SparseIntArray.get's default of 0 for a missing key reads as
     * not found.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_body_measurement, 1);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        Object tag;
        int localLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Zero means the layout id is not one of this module's layouts, so this mapper gives no
        // binding for it.
        if (localLayoutId <= 0) {
            return null;
        }
        tag = view.getTag();
        // The root's tag selects which binding class applies, so an untagged root cannot be bound.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localLayoutId != 1) {
            return null;
        }
        if ("layout/activity_add_body_measurement_0".equals(tag)) {
            return new ActivityAddBodyMeasurementBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_body_measurement is invalid. Received: " + tag);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is checked: a known layout whose first view is untagged
        // throws, and every other case returns null.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer num;
        // For example, "layout/activity_add_body_measurement_0" gives
        // R.layout.activity_add_body_measurement, while null or any other tag gives 0.
        if (tag == null || (num = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        // For example, 2 gives "model", and an id with no entry gives null.
        return InnerBrLookup.sKeys.get(id);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            sKeys = new SparseArray<>(3);
            sKeys.put(0, "_all");
            sKeys.put(1, "handler");
            sKeys.put(2, "model");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            sKeys = new HashMap<>(1);
            sKeys.put("layout/activity_add_body_measurement_0", R.layout.activity_add_body_measurement);
        }
    }
}
