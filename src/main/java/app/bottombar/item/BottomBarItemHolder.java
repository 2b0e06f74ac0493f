package app.bottombar.item;

/**
 * Implemented by views that delegate their bottom bar item logic to a {@link BottomBarItem}.
 */
public interface BottomBarItemHolder {
    /**
     * Returns the item object that holds this view's bar logic.
     */
    BottomBarItem getDelegate();
}
