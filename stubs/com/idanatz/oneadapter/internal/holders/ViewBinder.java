// Stand-in for OneAdapter's ViewBinder (com.idanatz.oneadapter, served by no registry here): gives an ItemModule the
// row's root view and the views in it, each looked up once.
package com.idanatz.oneadapter.internal.holders;

import android.util.SparseArray;
import android.view.View;

public class ViewBinder {
    private final View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewBinder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
