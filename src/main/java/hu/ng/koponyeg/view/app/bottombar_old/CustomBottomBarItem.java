/*
 * A bottom-bar item that swaps its icon between a selected and an unselected drawable and recolors
 * its icon and title to match its selected state, taking the colors from its parent
 * CustomBottomBar. Attaching to a window and each selection change run the same three refreshes:
 * icon, icon tint and title color. The item must sit directly in a CustomBottomBar, or attaching
 * throws. The icon and title views are found by id among its children, and duration calls are
 * forwarded to an assigned ChainableItem.
 */
package hu.ng.koponyeg.view.app.bottombar_old;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textview.MaterialTextView;

import app.view.chain.ChainableItem;

import hu.ng.koponyeg.R;

public class CustomBottomBarItem extends RelativeLayout implements ChainableItem {
    /**
     * An explicit icon color; -1 makes updateIconTint use the bar's colors instead. The default
     * value 0 is not -1, so a new item tints with 0 until setIconTint applies -1 or another color.
     */
    public int iconTint;
    /**
     * Only stored by setOnClickListener; the view's own click handling is never given it.
     */
    public OnClickListener clickListener;
    public Drawable selectedIcon;
    public Drawable unselectedIcon;
    public ChainableItem chainable;

    protected CustomBottomBarItem() {
        super(null);
    }

    public CustomBottomBarItem(Context context) {
        super(context);
    }

    public CustomBottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the drawable from the view's selected flag. A null drawable for the current state
     * leaves the icon view empty.
     */
    public final void updateIcon(){
        getIconView().setImageDrawable(isSelected() ? selectedIcon : unselectedIcon);
    }

    public final void updateIconTint(){
        final ImageView    iconView  = getIconView();
        final int          iconTint  = this.iconTint;
        final int          colorTint;

        // -1 means no explicit tint: fall back to the bar's icon colors
        if (iconTint != -1) {
            colorTint = iconTint;
        } else {
            final CustomBottomBar bottomBar = getBottomBar();
            colorTint = isSelected() ?
                    bottomBar.getSelectedIconColor() :
                    bottomBar.getUnselectedIconColor();
        }
        // SRC_ATOP paints the tint only over the icon's opaque pixels, so the icon keeps its
        // shape.
        iconView.setColorFilter(colorTint, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);

        // Layout previews and items not yet in a bar skip the refresh, since it reads colors from
        // the parent bar.
        if (isInEditMode() || !(getParent() instanceof CustomBottomBar)) return;

        updateIcon();
        updateIconTint();
        updateTitleColor();
    }

    public final void updateTitleColor() {
        final TextView titleView = getTitleView();
        if (titleView != null) {
            final CustomBottomBar bottomBar  = getBottomBar();
            final int        selectedColor   = bottomBar.getSelectedTitleColor();
            final int        unselectedColor = bottomBar.getUnselectedTitleColor();

            titleView.setTextColor(isSelected() ? selectedColor : unselectedColor);
        }
    }

    @NonNull
    public CustomBottomBar getBottomBar() {
        return (CustomBottomBar) this.getParent();
    }

    @Nullable
    public Drawable getCurrentIcon() {
        return getIconView().getDrawable();
    }

    @NonNull
    @VisibleForTesting
    public AppCompatImageView getIconView() {
        return findViewById(R.id.bottombar_item_icon);
    }

    @IntRange(from = 0)
    public int getPosition() {
        // The index among the bar's children, which is also the item's slot in the equal-width
        // row.
        return getBottomBar().indexOfChild(this);
    }

    @NonNull
    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    @Nullable
    public String getTitle() {
        final AppCompatTextView titleTextView = getTitleView();
        return titleTextView != null ? titleTextView.getText().toString() : null;
    }

    @VisibleForTesting
    public MaterialTextView getTitleView() {
        return (MaterialTextView) findViewById(R.id.bottombar_item_title);
    }

    @NonNull
    public Drawable getUnSelectedIcon() {
        return unselectedIcon;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each item refreshes itself on attach, so its icon and colors match the current selected
        // flag from the start.
        if (getParent() instanceof CustomBottomBar) {
            updateIcon();
            updateIconTint();
            updateTitleColor();
        } else {
            throw new RuntimeException(
                    "Invalid parent (" +
                            getParent().getClass().getSimpleName() +
                            ".class found)"
            );
        }
    }

    /**
     * Sets the drawable directly, so the next updateIcon call (on attach or on a selection change)
     * replaces it with selectedIcon or unselectedIcon.
     */
    public void setIconDrawable(Drawable drawable) {
        getIconView().setImageDrawable(drawable);
        updateIconTint();
    }

    public void setIconResources(@DrawableRes int resId) {
        getIconView().setImageResource(resId);
        updateIconTint();
    }

    public void setIconTint(@ColorInt int iconTint) {
        this.iconTint = iconTint;
        updateIconTint();
    }

    public void setIconTintRes(@ColorRes int iconTintResource) {
        // Resolves the color resource to a color int and goes through setIconTint, so the tint is
        // reapplied at once.
        setIconTint(getResources().getColor(iconTintResource));
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // Does not call the superclass, so the item itself never gets a click listener from this
        // call.
        clickListener = listener;
    }

    public void setTitle(@StringRes int titleResource) {
        setTitle(getResources().getString(titleResource));
    }

    public void setTitle(CharSequence title) {
        final TextView titleTextView = getTitleView();
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    @Override
    public ChainableItem withDuration(long duration) {
        // chainable must be assigned before this is called; the returned item comes from it, not
        // from this view.
        return chainable.withDuration(duration);
    }
}
