package app.bottombar.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.bottombar.BottomNavigationBar;


import app.bottombar.factory.ViewAnimUtil;
import app.platform2.DensityUtil;

/**
 * Base logic for bottom bar item. Contains initialization logic for {@link android.util.AttributeSet}, all draw calls
 * and handles click events (if set).
 */
public abstract class AbstractBottomBarItem<V extends View & BottomBarItemHolder> implements BottomBarItem {

    public int index;
    public Drawable selectedIcon;
    public Drawable unselectedIcon;
    public Integer iconTint;
    public Integer titleColor;
    public com.github.florent37.viewanimator.AnimationBuilder indicator;
    public V itemView;
    public View.OnClickListener clickListener;

    public AbstractBottomBarItem(V itemView) {
        this.itemView = itemView;
    }

    /**
     * Sets default values to the menu item
     * @param titleRes title string resource ID
     * @param titleColor title color, or null if not set
     * @param paddingLeft padding from left in pixels
     * @param paddingTop padding from top in pixels
     * @param paddingRight padding from right in pixels
     * @param paddingBottom padding from bottom in pixels
     */
    public abstract void setLayoutValues(@StringRes int titleRes, Integer titleColor,
                              int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    /**
     * Set icon object
     * @param icon icon
     */
    public void setIcon(Drawable icon) {
        this.getIconView().setImageDrawable(icon);
        this.refreshIconTint();
    }

    @Override
    public com.github.florent37.viewanimator.AnimationBuilder duration(long duration) {
        return indicator.duration(duration);
    }

    @Override
    public void setSelected(boolean isSelected) {
        itemView.setSelected(isSelected);
    }

    /**
     * Reloads icon, icon tint and title color, unless the view is in edit mode
     */
    public void refreshState(boolean isSelected) {
        // In the layout editor nothing is reloaded, so the preview keeps its inflated state; an
        // item not yet in a bar is refreshed when it is attached.
        if (itemView.isInEditMode() || itemView.getParent() == null) {
            return;
        }
        refreshIcon();
        refreshIconTint();
        refreshTitleTint();
    }

    public int getId() {
        return itemView.getId();
    }

    public int getIndex() {
        return index;
    }

    @NonNull
    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    @NonNull
    public Drawable getUnselectedIcon() {
        return unselectedIcon;
    }

    public boolean isSelected() {
        return itemView.isSelected();
    }

    @Nullable
    public MaterialTextView getTitleView() {
        return itemView.findViewById(R.id.bottombar_item_title);
    }

    /**
     * Reload current icon
     */
    public void refreshIcon() {
        this.getIconView().setImageDrawable(itemView.isSelected()  ? selectedIcon : unselectedIcon);
    }

    /**
     * Reload icon tint
     */
    public void refreshIconTint() {
        // A per-item tint wins over the bar's selected and unselected colors.
        ImageView imageView = this.getIconView();
        if(this.iconTint != null) {
            imageView.setColorFilter(this.iconTint, PorterDuff.Mode.SRC_ATOP);
        } else {
            BottomNavigationBar bar = this.getBottomBar();
            imageView.setColorFilter(itemView.isSelected() ? bar.getSelectedIconColor() : bar.getUnselectedIconColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Reload title color
     */
    public void refreshTitleTint() {
        TextView text = this.getTitleView();
        if (text != null) {
            BottomNavigationBar bar = getBottomBar();
            // The unselected title takes the bar's unselected icon color, not a title color.
            text.setTextColor(itemView.isSelected() ? bar.getSelectedTitleColor() : bar.getUnselectedIconColor());
        }
    }

    /**
     * Set all attributes from the set
     * @param context context
     * @param attrs attributes
     * @param defStyleAttr default style
     */
    @SuppressLint({"RestrictedApi", "WrongConstant"})
    public void initFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Made clickable and focusable before any attribute is read, so the item takes clicks even
        // when no listener is set by the caller.
        itemView.setClickable(true);
        itemView.setFocusable(true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationBarMenuItem, defStyleAttr, 0);
        // A missing index attribute leaves the index at -1.
        this.index = attributes.getInteger(7, -1);
        // Colors stay null when the attribute is absent, so refresh code can fall back to the
        // bar's colors instead of a fixed -1.
        this.titleColor = !attributes.hasValue(8) ? null : attributes.getColor(8, -1);
        this.iconTint = !attributes.hasValue(6) ? null : attributes.getColor(6, -1);
        int selectables = attributes.getResourceId(9, -1);
        int unselectables = attributes.getResourceId(10, -1);
        this.selectedIcon = selectables != -1 ? AppCompatResources.getDrawable(context, selectables) : null;
        this.unselectedIcon = unselectables != -1 ? AppCompatResources.getDrawable(context, unselectables) : null;
        // The 5 dp default padding is converted to pixels for this view, used for any side not
        // given.
        int defaultPadding = DensityUtil.toPixelsInt(5f, itemView);
        int paddingLeft = attributes.getDimensionPixelSize(3, defaultPadding);
        int paddingTop = attributes.getDimensionPixelSize(5, defaultPadding);
        int paddingRight = attributes.getDimensionPixelSize(4, defaultPadding);
        int paddingBottom = attributes.getDimensionPixelSize(2, defaultPadding);
        // a single padding value overrides every side
        if (attributes.hasValue(1)) {
            paddingLeft = paddingRight = paddingTop = paddingBottom = attributes.getDimensionPixelSize(1, 0);
        }
        int titleRes = attributes.getResourceId(0, -1);
        // Recycled before the icon check, so the TypedArray is released even when the check below
        // throws.
        attributes.recycle();
        // Both icons are required; a layout missing either fails here, before layout values,
        // animator or click handler are set.
        if (selectedIcon == null || unselectedIcon == null) {
            throw new NullPointerException("Missing any required values");
        }
        setLayoutValues(titleRes, titleColor, paddingLeft, paddingTop, paddingRight, paddingBottom);
        indicator = ViewAnimUtil.createDefaultAlphaAnimator(itemView);
        // The bar selection is updated before the caller's listener runs, so that listener already
        // sees the new selection.
        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getBottomBar().selectItemById(itemView.getId());
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Reload every part of menu item
     */
    public void refreshAll() {
        // Sets the state icon, then reloads it and both tints so every part matches the current
        // selection.
        setIcon(isSelected() ? this.getSelectedIcon() : this.getUnselectedIcon());
        refreshIcon();
        refreshIconTint();
        refreshTitleTint();
    }

}
