/*
 * Maps layout ids and binding-resource ids for the data binding library, and hands it the base
 * adapters mapper as its only dependency. Both layout tables are empty and the id table holds only
 * id 0, so tag checks never fire, tag lookups give 0, and both getDataBinder overloads return null
 * for any layout id.
 */
package hu.ng.koponyeg;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layouts whose root view must carry a tag. SparseIntArray.get gives 0 for an absent key, so
     * an id counts as needing a tag only when it is mapped to a positive value.
     */
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    public static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds =
                new HashMap<>(0);
    }

    /**
     * Collects the DataBinderMappers of the libraries this project depends on.
     *
     * @return List of the dependent DataBinderMappers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                         int layoutId) {
        // The tag check runs before the switch, so a missing tag throws even though no case builds
        // a binding.
        if (tagRequiredLayouts.get(layoutId) > 0) {
            final Object tag = view.getTag();
            if (tag == null) throw new RuntimeException("view must have a tag");
        }
        switch (layoutId) {
            default:
                return null;
        }
    }

    public static class BrIdLookup {
        public static final SparseArray<String> brIdNames =
                new SparseArray<>(1);

        static {
            brIdNames.put(0, "_all");
        }

    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag maps to 0, the same result as a null tag.
        final Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Gives "_all" for id 0 and null for any other id.
        return BrIdLookup.brIdNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
                                         int layoutId) {
        // A null or empty array skips the tag check, and only the first view's tag is checked.
        if (view != null && view.length != 0) {
            if (tagRequiredLayouts.get(layoutId) > 0) {
                final Object tag = view[0].getTag();
                if (tag == null) throw new RuntimeException("view must have a tag");
            }
        }
        switch (layoutId) {
            default:
                return null;
        }
    }
}
