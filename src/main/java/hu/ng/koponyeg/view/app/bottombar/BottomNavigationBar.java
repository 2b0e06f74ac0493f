package hu.ng.koponyeg.view.app.bottombar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.SparseArrayCompat;

import com.google.android.material.bottomappbar.BottomAppBar;

import hu.ng.koponyeg.R;

import app.core.event.BuildConfig;
import app.core.event.ItemRegistry;
import app.platform2.DensityUtil;
import app.bottombar.item.BottomBarItem;
import app.bottombar.item.BottomBarItemHolder;

/**
 * BottomNavigationBar holds up to four {@link BottomBarItemHolder} children,
 * two on each side of the floating button.
 */
public class BottomNavigationBar extends BottomAppBar {

    @Nullable
    public SparseArrayCompat<BottomBarItem> items;

    // If selectedIndex == -1 none of item selected.
    public int selectedIndex = -1;

    public LinearLayout rootLayout;
    public LinearLayout startGroup;
    public LinearLayout endGroup;

    @Nullable
    public BottomNavigationBarFloatingMenuItem floatingItem;

    public ItemRegistry<OnItemEventListener> listeners = new ItemRegistry<>(false);

    @ColorInt public int selectedIconColor;
    @ColorInt public int selectedTitleColor;
    @ColorInt public int unselectedIconColor;
    @ColorInt public int unselectedTitleColor;

    // Cons

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    // Api

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only item holders are accepted; their delegate's index picks the slot: 0 and 1 go to the
        // start group, 3 and 4 to the end group, and 2 belongs to the floating button.
        if (child instanceof BottomBarItemHolder) {
            BottomBarItem delegateItem = ((BottomBarItemHolder) child).getDelegate();
            int itemIndex = delegateItem.getIndex();

            // Whatever view already sits at that position in the group is removed first, so
            // re-adding an index replaces the view instead of stacking a second one.
            if (itemIndex >= 0 && itemIndex <= 1) {
                removeChildAt(startGroup, itemIndex);
                startGroup.addView(child, itemIndex, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

            } else if (itemIndex >= 3 && itemIndex <= 4) {
                // End group positions are shifted by three, so index 3 becomes child 0 and index 4
                // becomes child 1.
                removeChildAt(endGroup, itemIndex - 3);
                endGroup.addView(child, itemIndex - 3, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                throw new RuntimeException("Too many child in appbar, use 4 menu item enabled are maximally. Current index is == " + itemIndex);
            }
            // Items are keyed by their slot index, so later lookups use that index, not the child
            // order inside a group.
            items.put(itemIndex, delegateItem);
        } else {
            throw new RuntimeException("Invalid child type, accept only: BottomNavigationBarMenuItemLoader, Class is == " + child.getClass().getSimpleName());
        }
    }

    /**
     * Added for other classes, where are simply to press button without
     * indexes.
     */
    public void selectById(@IdRes int id) {
        selectIndex(indexOfId(id));
    }

    /**
     * Api helper for selections: use it if you want to select a tab
     * programmatically. If menuIndex is invalid like negative, selection cleared.
     */
    public void selectIndex(int menuIndex) {
        // Reselecting the current index sends event 3 only and leaves every item's selected state
        // unchanged.
        if (hasSelection() && selectedIndex == menuIndex) {
            // 3: item selected again
            notifyListeners(3, menuIndex,
                requireItemAt(menuIndex));
        } else {
            // The loop runs over every stored position and compares each item's key with the
            // requested index, so every stored item is updated.
            for (int current = 0; current < items.size(); current++) {
                BottomBarItem item = items.valueAt(current);
                if (item != null) {
                    item.setSelected(items.keyAt(current) == menuIndex);
                }
            }
            // Any value is stored as given, so a negative index such as -1 clears the selection.
            selectedIndex = menuIndex;
        }
    }

    public void addListener(OnItemEventListener listener) {
        listeners.addItem(listener);
    }

    // Helpers

    public final void removeChildAt(ViewGroup parent, int index) {
        // Exceptions are swallowed so that adding into an empty position does not fail.
        try {
            parent.removeViewAt(index);
        } catch (Exception ignore) {}
    }

    public final int indexOfId(@IdRes int id) {
        if (hasItems()) {
            // The returned value is the key of the matching item in the sparse array, not its
            // position.
            for (int i = 0; i < items.size(); i++) {
                BottomBarItem item = items.valueAt(i);
                if (item != null && item.getId() == id) {
                    return items.keyAt(i);
                }
            }
        }
        return -1;
    }

    @Nullable
    public final BottomBarItem getItemAt(int index) throws IndexOutOfBoundsException {
        // A missing key yields null rather than an exception.
        return items.get(index, null);
    }

    public final boolean hasItems() {
        return items.size() > 0;
    }

    public boolean  hasSelection() {
        return selectedIndex != -1;
    }

    @SuppressLint("RestrictedApi")
    public void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        // Remove the toolbar's default content insets
        setContentInsetEndWithActions(0);
        // Zero insets let the root layout span the full bar width.
        setContentInsetStartWithNavigation(0);
        setContentInsetsAbsolute(0, 0);
        setContentInsetsRelative(0, 0);

        // Establish structure: two containers of two items each balance
        // the bar, the middle stays free for the floating button.
        rootLayout = new LinearLayout(context);
        startGroup = new LinearLayout(context);
        endGroup = new LinearLayout(context);
        // A weight sum of two gives each of the two items in a group an equal half.
        startGroup.setWeightSum(2.0f);
        endGroup.setWeightSum(2.0f);

        // Initialize with left/right
        final var startLayoutParams = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.MATCH_PARENT, .5f);
        // Both groups get the same weight, so each takes half of the bar.
        final var endLayoutParams = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.MATCH_PARENT, .5f);

        // Leave room for the floating button in the center.
        startLayoutParams.setMarginEnd(
            DensityUtil.toPixelsInt(25, BottomNavigationBar.this));
        // For example, 25 dp is 50 px at a density of 2.0; the gap on each side keeps items clear
        // of the floating button.
        endLayoutParams.setMarginStart(
            DensityUtil.toPixelsInt(25, BottomNavigationBar.this));

        // Place
        rootLayout.addView(startGroup, 0, startLayoutParams);
        rootLayout.addView(endGroup, 1, endLayoutParams);
        // The superclass method is called because this class's own addView rejects anything that
        // is not an item holder.
        super.addView(rootLayout, 0,
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Wrap
        this.items = new SparseArrayCompat<>(5);

        // Apply styling
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBar, defStyleAttr, 0);
        {
            // The indices follow the attribute order of the styleable; all four colours default to
            // white.
            selectedIconColor = a.getColor(1, Color.WHITE);
            unselectedIconColor = a.getColor(3, Color.WHITE);

            selectedTitleColor = a.getColor(2, Color.WHITE);
            unselectedTitleColor = a.getColor(4, Color.WHITE);

            // The initial selection from attribute 0 is applied only in non-release builds. It
            // runs before any item has been added, so it finds no item with that id.
            if (!BuildConfig.isReleaseEnabled()) {
                int id = a.getResourceId(0, NO_ID);
                if (id != NO_ID) {
                    selectById(id);
                }
            }
        } a.recycle();
    }

    public boolean isSelectedId(@IdRes int id) {
        BottomBarItem item = findItemById(id);
        return item != null && item.isSelected();
    }

    @CallSuper
    public void notifyListeners(int status, int index, @NonNull BottomBarItem view) {
        // Listeners receive only the item's id, not the item itself.
        if (listeners.hasItems()) {
            for (OnItemEventListener current
                : listeners.getItems()) {
                current.onItemEvent(status, index, view.getId());
            }
        }
    }

    @NonNull
    public final BottomBarItem requireItemAt(int index) {
        BottomBarItem item = getItemAt(index);
        if (item != null) {
            return item;
        } else {
            throw new NullPointerException("Missing view in bar at index == " +
                index);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The floating button is looked up among this bar's siblings, so both must share the same
        // parent.
        floatingItem =
            ((ViewGroup) getParent()).findViewById(R.id.base_floating_action_button);

        if (floatingItem != null) {
            // The floating button sits in the middle slot.
            items.put(2, floatingItem.getDelegate());
        }
    }

    // Other

    public final void clearSelection() {
        selectedIndex = -1;
    }

    // Item selectors

    public boolean selectItemById(@IdRes int id) {
        return selectItemIndex(indexOfId(id));
    }

    public final boolean selectItemIndex(int index) {
        if (hasItems()) {
            // Notify the previously selected item, if any.
            if (hasSelection() && getItemAt(selectedIndex) != null) {
                // The stored selection has an item at that key here.
                BottomBarItem oldActiveItem = requireItemAt(selectedIndex);
                int lastSelectedItem = selectedIndex;
                // Old item selected again
                if (lastSelectedItem == index) {
                    // Reselection reports event 3 and returns early, with no deselect or select
                    // events.
                    notifyListeners(3,
                        index, oldActiveItem);
                    return true;
                } else {
                    notifyListeners(2,
                        lastSelectedItem, oldActiveItem);
                }
            }

            // selectIndex clears the selection for an index that has no item, but event 2 was
            // already sent to the old item.
            selectIndex(index);
            int newSelectedItem = index;

            if (getItemAt(index) != null) {
                // Notify new selected
                notifyListeners(1,
                    newSelectedItem, requireItemAt(newSelectedItem));
            }
            // Set again even though selectIndex already stored the same value.
            selectedIndex = newSelectedItem;
            return true;
        }

        // Returns false only when no items are stored; an unknown index still returns true.
        return false;
    }

    public void deselectAll() {
        BottomBarItem tempMenuItem;
        if (hasItems()) {
            // Event 2 is sent for every stored item, selected or not.
            for (int i = 0; i < items.size(); i++) {
                tempMenuItem = items.valueAt(i);
                if (tempMenuItem != null) {
                    tempMenuItem.setSelected(false);
                    notifyListeners(2,
                        items.keyAt(i), tempMenuItem);
                }
            }
        }
        // The bar's selection is cleared only after all listeners have been told.
        clearSelection();
    }

    // Getters

    @Nullable
    @VisibleForTesting
    public BottomBarItem findItemById(@IdRes int id) {
        int index = indexOfId(id);
        // The result is looked up as a key, which is what indexOfId returns.
        if (index != -1) {
            return items.get(index, null);
        } else {
            return null;
        }
    }

    @ColorInt
    public int getSelectedIconColor() {
        return selectedIconColor;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @ColorInt
    public int getSelectedTitleColor() {
        return selectedTitleColor;
    }

    @ColorInt
    public int getUnselectedIconColor() {
        return unselectedIconColor;
    }

    @ColorInt
    public int getUnselectedTitleColor() {
        return unselectedTitleColor;
    }

    // Interface

    /**
     * Notifies a view about item selection action/events.
     */
    public interface OnItemEventListener {

        /**
         * Notifies client classes when an item selection/deselection event occurred
         * in bar.
         *
         * @param event the event type: 1 selected, 2 unselected, 3 selected again.
         * @param index the item index
         * @param itemId the id of the item
         */
        void onItemEvent(int event, int index, @IdRes int itemId);
    }
}
