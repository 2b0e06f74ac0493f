/*
 * Builds one bottom bar tab: a RelativeLayout whose item delegate creates the tab's icon and
 * optional title as children and restyles them when selection changes. The delegate is created and
 * initialised from XML attributes in the constructor. Selection set on this view reaches the
 * delegate through dispatchSetSelected, and attaching to a window refreshes its whole state.
 * BottomNavigationBar accepts the tab as a child because it implements BottomBarItemHolder, and
 * places it in its start or end group according to the delegate's index.
 */
package hu.ng.koponyeg.view.app.bottombar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;

import app.platform2.DensityUtil;
import app.bottombar.item.AbstractBottomBarItem;
import app.bottombar.item.BottomBarItem;
import app.bottombar.item.BottomBarItemHolder;

public class BottomNavigationBarMenuItem extends RelativeLayout implements BottomBarItemHolder {

    public AbstractBottomBarItem<BottomNavigationBarMenuItem> itemDelegate;

    public BottomNavigationBarMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationBarMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        (itemDelegate = new AbstractBottomBarItem<BottomNavigationBarMenuItem>(this) {
            @NonNull
            @Override
            public ImageView getIconView() {
                // Returns the icon that setLayoutValues created, found by the id assigned there;
                // no such child exists before that call.
                return BottomNavigationBarMenuItem.this.findViewById(R.id.bottombar_item_icon);
            }

            @SuppressLint({"RestrictedApi", "WrongConstant"})
            @Override
            public void setLayoutValues(@StringRes int title, @Nullable Integer textColor, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
                MaterialTextView itemText = null;
                ImageView itemIcon = new AppCompatImageView(BottomNavigationBarMenuItem.this.getContext());
                itemIcon.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                {
                    itemIcon.setId(R.id.bottombar_item_icon);
                    itemIcon.setAdjustViewBounds(true);
                }

                // A title of -1 means icon only; any other value is treated as a string resource
                // and adds a text view.
                if (title != -1) {
                    itemText = new MaterialTextView(BottomNavigationBarMenuItem.this.getContext());
                    {
                        itemText.setId(R.id.bottombar_item_title);
                        itemText.setSingleLine(true);
                        // The title shrinks in 1sp steps from 13sp down to 5sp so it stays on its
                        // single line within the title height.
                        itemText.setAutoSizeTextTypeUniformWithConfiguration(5, 13, 1,
                            TypedValue.COMPLEX_UNIT_SP);
                        itemText.setPadding(
                            DensityUtil.toPixelsInt(1.0f, BottomNavigationBarMenuItem.this),
                            DensityUtil.toPixelsInt(3.0f, BottomNavigationBarMenuItem.this),
                            DensityUtil.toPixelsInt(1.0f, BottomNavigationBarMenuItem.this),
                            DensityUtil.toPixelsInt(3.0f, BottomNavigationBarMenuItem.this));
                        itemText.setText(title);
                    } itemText.setGravity(Gravity.CENTER);

                    if (textColor != null) {
                        itemText.setTextColor(textColor);
                    }
                }

                if (itemText == null) {
                    // Without a title, the icon fills the whole item and is centered.
                    LayoutParams lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    lp.addRule(CENTER_IN_PARENT);
                    BottomNavigationBarMenuItem.this.addView(itemIcon, lp);
                } else {
                    LayoutParams titleLp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, (int) BottomNavigationBarMenuItem.this.getResources().getDimension(R.dimen.bottombar_title_height));
                    titleLp.addRule(ALIGN_PARENT_BOTTOM);
                    BottomNavigationBarMenuItem.this.addView(itemText, titleLp);

                    LayoutParams iconLp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    iconLp.addRule(ABOVE, itemText.getId());
                    BottomNavigationBarMenuItem.this.addView(itemIcon, iconLp);
                }
            }

            @Override
            @NonNull
            public BottomNavigationBar getBottomBar() {
                // Climbs three parents because BottomNavigationBar nests each item in startGroup
                // or endGroup, which sit inside rootLayout, which is the bar's own child: for
                // example item, then endGroup, then rootLayout, then the bar. Placed anywhere
                // else, the cast fails.
                return (BottomNavigationBar)
                    BottomNavigationBarMenuItem.this.getParent().getParent().getParent();
            }
        }).initFromAttributes(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        itemDelegate.refreshState(selected);
    }

    @Override
    @NonNull
    public BottomBarItem getDelegate() {
        return itemDelegate;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        itemDelegate.refreshAll();
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    }
}
