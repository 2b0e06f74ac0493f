/*
 * Extends the Material bottom navigation bar with helpers that walk the menu to check, select,
 * expand or collapse items, restyle icons and titles, and adjust item views. Each constructor
 * calls init, which makes this view the superclass's only selection listener and creates the list
 * that the overridden setter fills instead. A tapped item is turned into its menu position, which
 * moves an attached ViewPager to that page and expands that item's action view. Methods that touch
 * item views go through getMenuView, which forces the menu view's mShiftingMode field to false by
 * reflection on every call.
 */
package hu.ng.koponyeg.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.BaselineLayout;

import hu.ng.koponyeg.R;

import app.model.MainTab;
import app.display.DrawableUtils;
import app.analytics.CrashReporter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the {@link BottomNavigationView}.
 */
@Keep
@SuppressLint("RestrictedApi")
@Deprecated
public class CustomBottomNavigationView extends BottomNavigationView implements ViewPager.OnPageChangeListener, BottomNavigationView
    .OnNavigationItemSelectedListener {

  /**
   * Filled by setOnNavigationItemSelectedListener; it stays null until init runs, which is why the
   * setter and the remover check for null.
   */
  private List<OnNavigationItemSelectedListener> listeners = null;
  /**
   * Set by attachToViewPager; while it is null, selecting an item changes no page.
   */
  private ViewPager viewPager = null;

  /**
   * Public constructor.
   *
   * @param context Given context.
   * @param attrs   Given attributes.
   */
  public CustomBottomNavigationView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomBottomNavigationView(final Context context) {
    super(context);
    init();
  }

  public CustomBottomNavigationView(final Context context, final AttributeSet attrs, 
      final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * With expanded true, only the item at itemPosition gets its action view expanded and every
   * other item is collapsed; with false, all items are collapsed and itemPosition plays no part.
   * For example, expanding position 2 on four items expands item 2 and collapses items 0, 1 and 3.
   * Returns true for any non-empty menu, even when itemPosition matches no item, and false for a
   * null or empty menu. Only MenuItemImpl items are changed.
   */
  private boolean actionState(final int itemPosition, final boolean expanded) {
    final Menu menu = getMenu();
    if (menu != null && menu.size() > 0) {
      for (int i = 0; i < menu.size(); ++i) {
        final MenuItem item = menu.getItem(i);
        if (item != null && item instanceof MenuItemImpl) {
          if (expanded) {
            ((MenuItemImpl) item).setActionViewExpanded(i == itemPosition);
          } else {
            ((MenuItemImpl) item).setActionViewExpanded(false);
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Initializers.
   */
  private void init() {
    this.listeners = new ArrayList<>();
    // Calls the superclass directly because the overridden setter only adds to the list, so this
    // view stays the listener that the bar actually notifies.
    super.setOnNavigationItemSelectedListener(this);
  }

  /**
   * Sets the same checked state on every item; checkAll and dismissChecks both use it.
   */
  private void setCheckState(final boolean checked) {
    final Menu menu = getMenu();
    if (menu != null && menu.size() > 0) {
      for (int i = 0; i < menu.size() ; i++) {
        menu.getItem(i).setChecked(checked);
      }
    }
  }

  public void addGradientToIcons(@ColorInt final int colorFrom, @ColorInt final int colorTo) {
    final Menu menu = getMenu();
    if (menu != null && menu.size() > 0) {
      for (int i = 0; i < menu.size() ; i++) {
        final MenuItem item = menu.getItem(i);
        // Each icon is replaced by a BitmapDrawable of DrawableUtils.applyGradient applied to the
        // current icon, so a second call works on the already-changed icons.
        item.setIcon(new BitmapDrawable(getResources(), DrawableUtils.applyGradient(item.getIcon(), colorFrom, colorTo)));
      }
    }
  }

  public void addGradientToIconsRes(@ColorRes final int colorFromRes, @ColorRes final int colorToRes) {
    addGradientToIcons(getResources().getColor(colorFromRes), getResources().getColor(colorToRes));
  }

  public void attachToViewPager(final ViewPager viewPager) {
    this.viewPager = viewPager;
    // Passing null only clears the stored pager; no listener is removed from a pager attached
    // earlier.
    if (this.viewPager != null) {
      this.viewPager.addOnPageChangeListener(this);
    }
  }

  public void checkAll() {
    setCheckState(true);
  }

  /**
   * A checkable item is checked and a non-checkable one is set unchecked, and both cases return
   * true. A position outside the menu ends in the catch, is logged through CrashReporter and
   * returns false.
   */
  public boolean checkItem(final int position) {
    try {
      final MenuItem item = getMenu().getItem(position);
      if (item != null) {
        if (item.isCheckable()) {
          item.setChecked(true);
        } else {
          item.setChecked(false);
        }
        return true;
      }
    } catch (final IndexOutOfBoundsException e) {
      CrashReporter.logThrowable(e);
    }
    return false;
  }

  public void checkSingle(@IntRange(from = 0) final int itemPosition) {
    try {
      final Menu menu = getMenu();
      if (menu != null && menu.size() > 0) {
        for (int i = 0; i < menu.size() ; i++) {
          final MenuItem item = menu.getItem(i);
          if (item != null) {
            // Only the item whose index equals itemPosition ends up checked; a negative or too
            // large position unchecks every item.
            item.setChecked(i == itemPosition);
          }
        }
      }
    } catch (final IndexOutOfBoundsException e) {
      CrashReporter.logThrowable(e);
    }
  }

  public void checkSingleByID(@IdRes final int menuID) {
    // Uses the item's getOrder value as its position, so the right item is checked only when menu
    // orders equal menu indices. An id that is not in the menu makes findItem return null, and
    // this line then throws.
    checkSingle(getMenu().findItem(menuID).getOrder());
  }

  /**
   * Unlike actionState, returns true for an empty menu as long as the menu is not null.
   */
  public boolean collapseAll() {
    final Menu menu = getMenu();
    if (menu != null) {
      for (int i = 0; i < menu.size(); ++i) {
        final MenuItem item = menu.getItem(i);
        if (item != null && item instanceof MenuItemImpl) {
          item.collapseActionView();
        }
      }
      return true;
    }
    return false;
  }

  public boolean collapseItem(final int itemPosition) {
    // Every item is collapsed whatever itemPosition is, because actionState ignores the position
    // when expanded is false.
    return actionState(itemPosition, false);
  }

  public boolean collapseItemByMenuId(@IdRes final int menuID) {
    // Treats getOrder as the position, under the same rule as checkSingleByID.
    return actionState(getMenu().findItem(menuID).getOrder(), false);
  }

  public boolean customItemModify(
      final boolean state, final boolean shifting, final boolean checkable, @IdRes final int itemId) {
    // Finds the item view through getMenuView, so the reflection step there runs too; an id with
    // no item view yields null and a false result.
    return customItemModify(state, shifting, checkable, findMenuItemViewByID(itemId));
  }

  public void disableCheckable() {
    setCheckable(false);
  }

  public void disableShiftingMode() {
    // Sets both shifting and checked to false on every item view.
    setShiftingState(false, false);
  }

  public void dismissChecks() {
    setCheckState(false);
  }

  public void enableCheckable() {
    setCheckable(true);
  }

  public void enableShiftingMode() {
    setShiftingState(true, false);
  }

  public boolean expandItem(final int itemPosition) {
    return actionState(itemPosition, true);
  }

  /**
   * Compares the item against each menu item with equals; returns -1 for a null item, an empty
   * menu or no match.
   */
  public int findItemPosition(final MenuItem item) {
    if (item != null) {
      final Menu menu = getMenu();
      if (menu != null && menu.size() > 0) {
        for (int i = 0; i < menu.size() ; i++) {
          if (item.equals(menu.getItem(i))) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  public BottomNavigationItemView findMenuItemViewByID(@IdRes final int menuID) {
    return (BottomNavigationItemView) getMenuView().findViewById(menuID);
  }

  public BottomNavigationItemView findMenuItemViewByIndex(@IntRange(from = 0) final int index) {
    // getChildAt returns null for an index outside the children, and the cast keeps it null.
    return (BottomNavigationItemView) getMenuView().getChildAt(index);
  }

  public BottomNavigationMenuView getMenuView() {
    // Assumes the first child is the menu view; any other child fails this cast.
    final BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
    try {
      // Turns off the shifting mode of the menu view through reflection.
      final Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
      shiftingMode.setAccessible(true);
      shiftingMode.setBoolean(menuView, false);
      shiftingMode.setAccessible(false);
      return menuView;
    } catch (final Exception e) {
      // If the field is missing or cannot be set, the failure is logged and a NullPointerException
      // is thrown, so every caller of this method fails in that case.
      CrashReporter.logThrowable(e);
      throw new NullPointerException();
    }
  }

  public boolean isSelectedByIndex(final int index) {
    // Compares the selected item's getOrder value, not its index, with index.
    return getMenu().findItem(getSelectedItemId()).getOrder() == index;
  }

  public boolean isSelectedByMenuID(@IdRes final int menuID) {
    return getSelectedItemId() == menuID;
  }

  /**
   * Returning false tells the bar not to show the tapped item as selected. An index of -1 from
   * findItemPosition skips the page change.
   */
  @Deprecated @Override public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
    if (viewPager != null) {
      final int index = findItemPosition(item);
      if (index >= 0) {
        // Smooth-scrolls to the page whose number equals the item's menu index, then expands only
        // that item's action view.
        viewPager.setCurrentItem(index, true);
        expandItem(index);
      }
    }
    for (final OnNavigationItemSelectedListener listener : listeners) {
    }
    return false;
  }

  @Override public void onPageScrollStateChanged(final int state) {
  }

  @Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
  }

  @Override public void onPageSelected(final int position) {
  }

  public final void removeOnNavigationItemSelectedListener(final OnNavigationItemSelectedListener listener) {
    // Does nothing for a null listener, for an empty list, or before init has run.
    if (listeners != null && !listeners.isEmpty() && listener != null) {
      listeners.remove(listener);
    }
  }

  /**
   * The item at itemPosition must be checkable. setSelectedItemId then behaves like a tap, so it
   * reaches onNavigationItemSelected and the attached pager. A position outside the menu is not
   * caught here.
   */
  public boolean selectItem(final int itemPosition) {
    final MenuItem item = getMenu().getItem(itemPosition);
    if (item != null && item.isCheckable()) {
      setSelectedItemId(item.getItemId());
      return true;
    }
    return false;
  }

  /**
   * For each item, checked is true only when its id equals menuID. That flag also picks MainTab's
   * active or inactive drawable when a MainTab matches the id, and it expands or collapses the
   * item's action view. Any exception is logged and returns false, and an empty menu also returns
   * false.
   */
  @Deprecated public synchronized boolean selectSingleByID(@IdRes final int menuID) {
    try {
      final Menu menu = getMenu();
      if (menu != null && menu.size() > 0) {
        for (int i = 0; i < menu.size() ; i++) {
          final MenuItem item = menu.getItem(i);
          final boolean checked = menuID == item.getItemId();
          item.setChecked(checked);
          final MainTab tab = MainTab.findByMenuItemId(item.getItemId());
          if (tab != null) {
            item.setIcon(checked ? tab.getActiveDrawable() : tab.getInactiveDrawable());
          }
          if (item instanceof MenuItemImpl) {
            ((MenuItemImpl) item).setActionViewExpanded(checked);
          }
        }
        return true;
      }
    } catch (final Exception e) {
      CrashReporter.logThrowable(e);
    }
    return false;
  }

  public void setCheckable(final boolean state) {
    final Menu menu = getMenu();
    if (menu != null && menu.size() > 0) {
      for (int i = 0; i < menu.size() ; i++) {
        menu.getItem(i).setCheckable(state);
      }
    }
  }

  public void setIconColor(@ColorInt final int iconColor) {
    // Applies one color to every state, so checked and unchecked icons share the tint.
    setItemIconTintList(ColorStateList.valueOf(iconColor));
  }

  public void setIconColorRes(@ColorRes final int colorRes) {
    setIconColor(getResources().getColor(colorRes));
  }

  @Override public final void setOnNavigationItemSelectedListener(@Nullable final OnNavigationItemSelectedListener listener) {
    // Adds each distinct listener once, null included, and never passes it to the superclass,
    // which keeps this view registered there.
    if (listeners != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void setShiftingState(final boolean state) {
    setShiftingState(state, false);
  }

  /**
   * Upper-cases each title with the default locale; returns true for any non-null menu.
   */
  public boolean textAllCaps() {
    final Menu menu = getMenu();
    if (menu != null) {
      for (int i = 0; i < menu.size(); ++i) {
        final MenuItem item = menu.getItem(i);
        item.setTitle(item.getTitle().toString().toUpperCase());
      }
      return true;
    }
    return false;
  }

  /**
   * With state false, the labels are hidden and the icon is centered with zero top and bottom
   * margins; with state true, both labels are shown. In both cases the item background is set to
   * colorAppGreen and the shifting flag is applied.
   */
  private boolean customItemModify(
      final boolean state, final boolean shifting, final boolean checkable, final BottomNavigationItemView itemView) {
    if (itemView != null) {
      final TextView largeLabel = itemView.findViewById(R.id.largeLabel);
      final TextView smallLabel = itemView.findViewById(R.id.smallLabel);
      // When the large label sits in a BaselineLayout, hiding that parent hides both labels
      // together; otherwise each label is toggled on its own.
      if (!state && largeLabel.getParent() instanceof BaselineLayout) {
        ((BaselineLayout) largeLabel.getParent()).setVisibility(GONE);
      } else {
        largeLabel.setVisibility(state ? VISIBLE : GONE);
        smallLabel.setVisibility(state ? VISIBLE : GONE);
      }
      itemView.setBackgroundResource(R.color.colorAppGreen);
      if (!state) {
        final ImageView iconView = itemView.findViewById(R.id.icon);
        if (iconView != null) {
          // The cast assumes the icon sits in a FrameLayout; requestLayout makes the new margins
          // and gravity take effect.
          final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
          layoutParams.topMargin = 0;
          layoutParams.bottomMargin = 0;
          layoutParams.gravity = Gravity.CENTER;
          iconView.requestLayout();
        }
      }
      itemView.setShifting(shifting);
      return true;
    }
    return false;
  }

  @Keep public void setShiftingState(final boolean state, final boolean checked) {
    // Goes through getMenuView, so it fails with the same exception when the reflection there
    // fails.
    final ViewGroup menuView = getMenuView();
    for (int i = 0; i < menuView.getChildCount(); ++i) {
      final BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
      item.setShifting(state);
      // Every item gets the same checked value, so passing true checks all of them.
      item.setChecked(checked);
    }
  }

}
