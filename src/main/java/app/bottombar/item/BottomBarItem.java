package app.bottombar.item;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import hu.ng.koponyeg.view.app.bottombar.BottomNavigationBar;

/**
 * Contract for bottom bar items.
 */
public interface BottomBarItem extends com.github.florent37.viewanimator.AnimationBuilder {

    /**
     * Returns the id used by the bar to select this item.
     */
    int getId();

    int getIndex();

    boolean isSelected();

    void setSelected(boolean isSelected);

    /**
     * @return the icon view of the item
     */
    @NonNull
    ImageView getIconView();

    /**
     * The bar that owns this item, used for click selection and fallback colors.
     */
    BottomNavigationBar getBottomBar();

}
