/*
 * Maps this module's three data-bound layouts to their binding classes for the data binding
 * runtime. layoutIds turns a layout resource id into a local constant from 1 to 3. getDataBinder
 * then checks the root view's tag to pick the class, which for the exit popup means choosing
 * between the landscape and the default variant. getLayoutId and convertBrIdToString answer
 * reverse lookups from the two inner tables, and collectDependencies adds the base adapters mapper
 * so its bindings are found too.
 */
package com.fenvozo.view;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.view.databinding.StoveViewFragmentExitPopupBindingImpl;
import com.fenvozo.view.databinding.StoveViewFragmentExitPopupBindingLandImpl;
import com.fenvozo.view.databinding.StoveViewFragmentFullBindingImpl;
import com.fenvozo.view.databinding.StoveViewFragmentPopupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_STOVEVIEWFRAGMENTEXITPOPUP = 1;

    private static final int LAYOUT_STOVEVIEWFRAGMENTFULL = 2;

    private static final int LAYOUT_STOVEVIEWFRAGMENTPOPUP = 3;

    /**
     * Keys are layout resource ids; SparseIntArray.get yields 0 for any key not put here, which
     * both getDataBinder overloads treat as not handled.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.stove_view_fragment_exit_popup, LAYOUT_STOVEVIEWFRAGMENTEXITPOPUP);
        layoutIds.put(R.layout.stove_view_fragment_full, LAYOUT_STOVEVIEWFRAGMENTFULL);
        layoutIds.put(R.layout.stove_view_fragment_popup, LAYOUT_STOVEVIEWFRAGMENTPOPUP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        final int localizedLayoutId = layoutIds.get(layoutId);
        // A layout id not registered here maps to 0 and falls through to the final return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The tag names the layout variant the view was inflated from, and without it the
            // binding class can't be chosen.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    case (LAYOUT_STOVEVIEWFRAGMENTEXITPOPUP): {
                        // A view from the layout-land variant gets the Land binding, and one from
                        // the default layout folder gets the default binding.
                        if ("layout-land/stove_view_fragment_exit_popup_0".equals(tag)) {
                            return new StoveViewFragmentExitPopupBindingLandImpl(component, view);
                        }
                        if ("layout/stove_view_fragment_exit_popup_0".equals(tag)) {
                            return new StoveViewFragmentExitPopupBindingImpl(component, view);
                        }
                        // Any other tag means the view matches neither variant, so an exception is
                        // thrown instead of returning a mismatched binding.
                        throw new IllegalArgumentException("The tag for stove_view_fragment_exit_popup is invalid. Received: " + tag);
                    }
                    case (LAYOUT_STOVEVIEWFRAGMENTFULL): {
                        if ("layout/stove_view_fragment_full_0".equals(tag)) {
                            return new StoveViewFragmentFullBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for stove_view_fragment_full is invalid. Received: " + tag);
                    }
                    case (LAYOUT_STOVEVIEWFRAGMENTPOPUP): {
                        if ("layout/stove_view_fragment_popup_0".equals(tag)) {
                            return new StoveViewFragmentPopupBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for stove_view_fragment_popup is invalid. Received: " + tag);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Subtracting 1 turns an unknown id's 0 into -1, so only ids registered above reach the
        // tag check; whatever the input, this overload returns null.
        final int localizedLayoutId = (layoutIds.get(layoutId) - 1);
        if (localizedLayoutId >= 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Both exit popup tags map to the same resource id, and an unknown tag gives 0.
        final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id with no entry.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            // Index 0 is the _all entry; 1 to 3 name the binding variables.
            sKeys.put(0, "_all");
            sKeys.put(1, "config");
            sKeys.put(2, "data");
            sKeys.put(3, "orientation");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout-land/stove_view_fragment_exit_popup_0", R.layout.stove_view_fragment_exit_popup);
            sKeys.put("layout/stove_view_fragment_exit_popup_0", R.layout.stove_view_fragment_exit_popup);
            sKeys.put("layout/stove_view_fragment_full_0", R.layout.stove_view_fragment_full);
            sKeys.put("layout/stove_view_fragment_popup_0", R.layout.stove_view_fragment_popup);
        }
    }
}
