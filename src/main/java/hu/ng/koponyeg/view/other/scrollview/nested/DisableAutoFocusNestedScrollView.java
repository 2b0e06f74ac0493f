/*
 * Nested scroll view that never hands focus to its children when asked to pick one, so focus
 * requests in descendants do not move focus into the content.
 */
package hu.ng.koponyeg.view.other.scrollview.nested;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;

public class DisableAutoFocusNestedScrollView extends BaseNestedScrollView {

    public DisableAutoFocusNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning true without calling super reports focus as handled while giving it to no
     * descendant.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

}
