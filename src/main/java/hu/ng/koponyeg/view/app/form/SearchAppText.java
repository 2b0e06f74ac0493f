/*
 * Search field built on ChooserAppText. It runs a filter query either to fill and show a popup of
 * items or to pass the text to a callback. The text watcher, the keyboard search or Enter action,
 * the right search icon and the set-text methods all end in postFilter. postFilter cancels any
 * pending request and posts a single message type to a main-looper Handler, optionally delayed, so
 * a burst of requests collapses into one run. When that message is handled, the query is stored in
 * lastFilter and dispatched by mode to a ListFilterCallback or a TextFilterCallback. Empty queries
 * or empty results go to updateEmptyState. Watchers are attached on focus and detached on blur,
 * and the settings are saved into the parent's Bundle.
 */
package hu.ng.koponyeg.view.app.form;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import hu.ng.koponyeg.R;

import app.core.event.BuildConfig;
import app.platform.KeyboardUtil;
import app.bottombar.factory.ToastUtil;

/**
 *  Search view component with filter callbacks.
 */
public class SearchAppText<T extends Serializable> extends ChooserAppText<T> {

    /**
     * In this mode the handler asks a ListFilterCallback for items and shows them in the popup.
     */
    public static final int MODE_POPUP_FILTERING = 1;
    /**
     * In this mode the handler passes the current text to a TextFilterCallback, and no popup is
     * filled.
     */
    public static final int MODE_TEXT_FILTERING = 2;
    private static final String SEARCH_APP_TEXT_SAVED_STATE = "SEARCH_APP_TEXT_SAVED_STATE";
    /**
     * The query carried by the last handled filter message, or null after clearLastFilter.
     */
    public String lastFilter;
    public int mode;
    public boolean filterIfQueryEmpty;
    public FilterCallback filterCallback;
    public boolean autoFilter;
    /**
     * Delay in milliseconds used by filterWithCurrentDelay; setAutoFilterDelay replaces negative
     * values with 200.
     */
    public int autoFilterDelay;
    public boolean hidePopupAfterTextChanged;
    public BaseTextWatcher textWatcher;
    /**
     * Created in onPreInit on the main looper, so filter callbacks always run on the UI thread;
     * postFilter and cancelPendingFilter depend on it existing.
     */
    public Handler handler;

    @SuppressWarnings("unchecked")
    @Keep
    public SearchAppText(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Keep
    public SearchAppText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Keep
    public SearchAppText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void onPreInit(Context context, AttributeSet attrs, int defStyleAttr) {
        super.onPreInit(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override public boolean handleMessage(Message msg) {
                // Only message code 1 is ever posted, by postFilter; any other code is rejected.
                if (msg.what != 1) {
                    throw new IllegalStateException("Wrong handler message. Pls chekc and fix it!");
                }
                final CharSequence filter = (CharSequence) msg.obj;
                lastFilter = filter != null ? filter.toString() : null;
                // Unless filterIfQueryEmpty is set, a null or empty query never reaches the
                // callbacks and only updates the empty state.
                if (!filterIfQueryEmpty && (lastFilter == null || "".equals(lastFilter) || lastFilter.length() == 0)) {
                    updateEmptyState();
                    return true;
                }
                // Only local builds show a toast for a missing callback; other builds go on to the
                // mode switch.
                if (BuildConfig.isLocalBuild() && filterCallback == null) {
                    ToastUtil.showToast("Missing popupFilterCallback");
                    return true;
                }
                switch (mode) {
                    case MODE_TEXT_FILTERING:
                        // Passes the field's current text rather than the posted query, and does
                        // nothing when the callback is not a TextFilterCallback.
                        if (filterCallback instanceof TextFilterCallback) {
                            ((TextFilterCallback) filterCallback).onTextFiltered(getText());
                        }
                        break;
                    case MODE_POPUP_FILTERING:
                        // Popup mode needs a ListFilterCallback; a null callback also fails this
                        // check and shows the toast.
                        if (!(filterCallback instanceof ListFilterCallback)) {
                            ToastUtil.showToast("Invalid callback type");
                            return true;
                        } else {
                            final List<T> newFilteredItems = filterCallback != null ?
                                    ((ListFilterCallback<T>) filterCallback).filterItems(SearchAppText.this, lastFilter) :
                                    null;
                            // No results count as the empty state: the popup is not updated and
                            // the no-result error is shown.
                            if (newFilteredItems == null || newFilteredItems.isEmpty()) {
                                updateEmptyState();
                                return true;
                            } else {
                                // Clears the old selection through ChooserAppText's
                                // setSelectedPosition, then swaps in the new items, clears any
                                // error and opens the popup.
                                SearchAppText.super.setSelectedPosition(-1);
                                setItemsInternal(newFilteredItems, false);
                                clearError();
                                showPopup();
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override public void onPostInit(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SearchAppText,
                defStyleAttr, 0);
        // styleable indexes: 0 autoFilter, 1 autoFilterDelay, 2 hidePopupAfterTextChanged, 3 mode
        final int mode = typedArray.getInt(3, MODE_POPUP_FILTERING);
        final boolean autoFilter = typedArray.getBoolean(0, false);
        final boolean hidePopupAfterTextChanged = typedArray.getBoolean(2, true);
        final int autoFilterDelay = typedArray.hasValue(1) ?
                typedArray.getInteger(1, 200) :
                200;
        typedArray.recycle();
        setEditable(true);
        setRightDrawableRes(R.drawable.search, false);
        setMode(mode);
        setAutoFilter(autoFilter);
        setHidePopupAfterTextChanged(hidePopupAfterTextChanged);
        setAutoFilterDelay(autoFilterDelay);
        // The search icon starts invisible at alpha 0, so the focus fade-in starts from fully
        // transparent.
        rightActionView.setVisibility(View.INVISIBLE);
        rightActionView.setAlpha(0);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event runs the filter at
                // once and consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    filterNow();
                    // This compares the mode read from attributes at init, not the current field,
                    // so a later setMode does not change whether the keyboard is hidden.
                    if (mode == MODE_TEXT_FILTERING) {
                        KeyboardUtil.hideKeyboard(v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override public void onFocusStateChanged(boolean isFocused) {
        super.onFocusStateChanged(isFocused);
        if (!isInEditMode()) {
            rightActionView.clearAnimation();
        }
        if (isFocused) {
            // The watcher is detached before the placeholder is cleared, so clearing it cannot
            // trigger a filter.
            detachTextWatcher();
            if (isShowingNoSelectedText()) {
                setDisplayText("");
            }
            // With auto filter on, the watcher is replaced by a FilterTextWatcher unless it
            // already is exactly that class; otherwise attachTextWatcher creates a BaseTextWatcher
            // when none exists.
            if (autoFilter && (textWatcher == null || !FilterTextWatcher.class.equals(textWatcher.getClass()))) {
                textWatcher = new FilterTextWatcher();
            }
            attachTextWatcher();
            // Tapping the search icon filters at once, with the same path as the keyboard search
            // action.
            final OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterNow();
                }
            };
            if (isInEditMode()) {
                rightActionView.setAlpha(1f);
                rightActionView.setVisibility(View.VISIBLE);
                rightActionView.setOnClickListener(clickListener);
            } else {
                animateRightActionView()
                        .alpha(1f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                rightActionView.setVisibility(View.VISIBLE);
                                rightActionView.setOnClickListener(clickListener);
                            }
                        }).start();
            }
        } else {
            // On blur no watcher stays attached, and an empty field shows the no-selection
            // placeholder again.
            detachTextWatcher();
            if (!hasText()) {
                showNoSelectedText();
            }
            if (isInEditMode()) {
                rightActionView.setAlpha(0f);
                rightActionView.setVisibility(View.INVISIBLE);
                rightActionView.setOnClickListener(null);
            } else {
                // The icon loses its listener only when the 300 ms fade-out ends.
                animateRightActionView()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                rightActionView.setVisibility(View.INVISIBLE);
                                rightActionView.setOnClickListener(null);
                            }
                        }).start();
            }
        }
    }

    @Nullable public String getLastFilter() {
        return lastFilter;
    }

    public int getMode() {
        return mode;
    }

    public void clearLastFilter() {
        this.lastFilter = null;
    }

    public void filterNow() {
        filterAfterDelay(0);
    }

    /**
     * Posts the field's current text; postFilter first cancels any pending filter message.
     */
    public void filterAfterDelay(@IntRange(from = 0) int delay) {
        postFilter(getText(), delay);
    }

    /**
     * Sets empty text and clears errors; with filter true the empty query is posted, which reaches
     * the empty-state branch unless filterIfQueryEmpty is set.
     */
    public void clearFilterAndFilter(boolean filter) {
        setTextAndFilter("", true, filter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void clearText() {
        clearFilterAndFilter(true);
    }

    @Override public void clearListenersDelayed(int delay) {
        // no op
    }

    public final void setupPopupListeners() {
        // no op
    }

    public final void setupRightActionView() {
        // no op
    }

    /**
     * Ignored, so the icon's visibility follows only the focus fades.
     */
    @Override public void setRightActionViewVisibility(boolean visible) {
        // no op
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void scheduleFilter(CharSequence lastFilter) {
        postFilter(lastFilter, 0);
    }

    public void onPositionSelected(int position) {
        // no op
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public void postFilter(CharSequence lastFilter, @IntRange(from = 0) int delay) {
        // Negative delays are clamped to 0, so the message is handled on the next loop pass.
        if (delay < 0) {
            delay = 0;
        }
        // Cancelling before posting keeps at most one filter pending: typing "a", "ab", "abc"
        // within 200 ms with a 200 ms delay runs a single filter, for "abc".
        cancelPendingFilter();
        handler.sendMessageDelayed(Message.obtain(handler, 1, lastFilter), delay);
    }

    public boolean hasLastFilter() {
        return lastFilter != null && !"".equals(lastFilter) && lastFilter.length() > 0;
    }

    @Override public boolean hasSelectedValue() {
        final boolean hasSelectedValue = super.hasSelectedValue();
        // Reduces to: the parent reports a value, or ChooserAppText's selected position is
        // anything other than -1.
        return hasSelectedValue || (!hasSelectedValue && super.getSelectedPosition() != -1);
    }

    public void resetFilterState() {
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // The callback is notified first in either mode.
        if (filterCallback != null) {
            filterCallback.onFilterUpdated(this);
        }
        switch (mode) {
            case MODE_POPUP_FILTERING:
                setErrorTextRes(R.string.no_result_v2);
                editableView.refreshDrawableState();
                break;
            case MODE_TEXT_FILTERING:
                // Text mode requires a callback here; reaching the empty state without one throws.
                if (filterCallback == null) {
                    throw new NullPointerException("Missing filtercallback not enabled at this mode!");
                }
                break;
        }
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        // The own fields are restored before the parent's restore runs; mode is assigned directly,
        // so unlike setMode this does not open the popup.
        if (state != null && state instanceof Bundle) {
            final SavedState savedState = ((Bundle) state).getParcelable(keyWithViewId(SEARCH_APP_TEXT_SAVED_STATE));
            if (savedState != null) {
                this.mode = savedState.mode;
                this.filterIfQueryEmpty = savedState.filterIfQueryEmpty;
                this.lastFilter = savedState.lastFilter;
                setAutoFilter(savedState.autoFilter);
                this.autoFilterDelay = savedState.autoFilterDelay;
                this.hidePopupAfterTextChanged = savedState.hidePopupAfterTextChanged;
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override @Nullable public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Own state is added only when the parent returns a Bundle; otherwise the parent state is
        // returned unchanged.
        if (superState != null && superState instanceof Bundle) {
            final SavedState savedState = new SavedState();
            savedState.mode = mode;
            savedState.filterIfQueryEmpty = filterIfQueryEmpty;
            savedState.lastFilter = lastFilter;
            savedState.autoFilter = autoFilter;
            savedState.autoFilterDelay = autoFilterDelay;
            savedState.hidePopupAfterTextChanged = hidePopupAfterTextChanged;
            ((Bundle) superState).putParcelable(keyWithViewId(SEARCH_APP_TEXT_SAVED_STATE), savedState);
        }
        return superState;
    }

    public static class SavedState implements Parcelable {
        public int mode;
        public boolean filterIfQueryEmpty;
        public String lastFilter;
        public boolean autoFilter;
        public int autoFilterDelay;
        public boolean hidePopupAfterTextChanged;

        public SavedState() {
        }

        @Override public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the Parcel constructor exactly; the booleans are written
         * as 1 or 0 bytes, and lastFilter may be null.
         */
        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mode);
            dest.writeByte(this.filterIfQueryEmpty ? (byte) 1 : 0);
            dest.writeString(this.lastFilter);
            dest.writeByte(this.autoFilter ? (byte) 1 : 0);
            dest.writeInt(this.autoFilterDelay);
            dest.writeByte(this.hidePopupAfterTextChanged ? (byte) 1 : 0);
        }

        public SavedState(Parcel in) {
            this.mode = in.readInt();
            this.filterIfQueryEmpty = in.readByte() != 0;
            this.lastFilter = in.readString();
            this.autoFilter = in.readByte() != 0;
            this.autoFilterDelay = in.readInt();
            this.hidePopupAfterTextChanged = in.readByte() != 0;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setFilterCallback(TextFilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    public void setFilterCallback(ListFilterCallback<T> filterCallback) {
        this.filterCallback = filterCallback;
    }

    public void setAutoFilter(boolean autoFilter) {
        this.autoFilter = autoFilter;
    }

    public void setAutoFilterDelay(int autoFilterDelay) {
        // Negative values fall back to 200, e.g. -5 becomes 200, while 0 is kept and gives
        // immediate filtering.
        this.autoFilterDelay = autoFilterDelay >= 0 ? autoFilterDelay : 200;
    }

    public void setFilterIfQueryEmpty(boolean filterIfQueryEmpty) {
        this.filterIfQueryEmpty = filterIfQueryEmpty;
    }

    public void setHidePopupAfterTextChanged(boolean hidePopupAfterTextChanged) {
        this.hidePopupAfterTextChanged = hidePopupAfterTextChanged;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Switching to popup mode while items are loaded shows them right away.
        if (mode == MODE_POPUP_FILTERING && hasItems()) {
            showPopup();
        }
    }

    public final void filterWithCurrentDelay() {
        filterAfterDelay(autoFilterDelay);
    }

    public void setSelectedItem(@NonNull T item) {
        // The watcher is detached around the change so that setting the item's text does not start
        // a filter.
        detachTextWatcher();
        super.setItemsInternal(Collections.singletonList(item), false);
        // Calls ChooserAppText's updateSelection directly, bypassing this class's override and its
        // resetTextColor step, with the item's toString as the text and index 0 as the selection.
        super.updateSelection(item.toString(), 0);
        attachTextWatcher();
    }

    @Deprecated
    public void setSelectedItemWithText(@NonNull T item, @NonNull String textRepresentation) {
        detachTextWatcher();
        super.setItemsInternal(Collections.singletonList(item), false);
        super.updateSelection(textRepresentation, 0);
        attachTextWatcher();
    }

    @Override public void setTextAndRefresh(CharSequence newText, boolean errorsClear) {
        // Every set-and-refresh through this path also posts a filter for the new text.
        setTextAndFilter(newText, errorsClear, true);
    }

    public void setTextAndFilter(CharSequence newText, boolean errorsClear, boolean filter) {
        // The text is set first; the filter is then posted for newText with no delay.
        super.setTextAndRefresh(newText, errorsClear);
        if (filter) {
            scheduleFilter(newText);
        }
    }

    @Override public final void setDisplayText(CharSequence newText) {
        // Display-only updates never post a filter.
        setTextAndFilter(newText, true, false);
    }

    public void resetFilter() {
        clearFilterAndFilter(false);
    }

    public interface FilterCallback extends Serializable {
        void onFilterUpdated(SearchAppText view);
    }

    public interface TextFilterCallback extends FilterCallback {
        void onTextFiltered(@Nullable String filteredText);
    }

    public interface ListFilterCallback<T extends Serializable> extends FilterCallback {
        /**
         * Returning null or an empty list makes the handler show the empty state instead of the
         * popup.
         */
        List<T> filterItems(SearchAppText view, @NonNull String filteredText);
    }

    public final void attachTextWatcher() {
        if (textWatcher == null) {
            textWatcher = new BaseTextWatcher();
        }
        addTextWatcher(textWatcher);
    }

    public final void detachTextWatcher() {
        // Only removes the current watcher object; the field itself is kept, so attachTextWatcher
        // later re-adds the same instance.
        removeTextWatcher(textWatcher);
    }

    @Override public void updateSelection(String text, int selectedPosition) {
        // Detaching around the parent's update keeps the programmatic text change from reaching
        // the watcher.
        removeTextWatcher(textWatcher);
        super.updateSelection(text, selectedPosition);
        resetTextColor();
        addTextWatcher(textWatcher);
    }

    public class BaseTextWatcher implements TextWatcher {

        @Override
        @CallSuper
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        @CallSuper
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @CallSuper
        @Override
        public void afterTextChanged(Editable s) {
            // In popup mode each edit can dismiss the open popup, so stale results are not shown
            // while the next filter is pending.
            if (mode == MODE_POPUP_FILTERING) {
                if (hidePopupAfterTextChanged) {
                    SearchAppText.this.dismissPopup();
                }
            }
        }
    }

    public class FilterTextWatcher extends BaseTextWatcher {
        @Override public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            final String query = s != null ? s.toString() : null;
            // A non-empty query is posted with autoFilterDelay; an empty one with no previous
            // filter does nothing further.
            if (query != null && !"".equals(query) && query.length() > 0) {
                filterWithCurrentDelay();
            } else if (hasLastFilter()) {
                // When the text is emptied after a filter has run, the items, stored query,
                // pending message and error are all cleared, so no old results remain.
                clearItems();
                clearLastFilter();
                cancelPendingFilter();
                clearError();
                switch (mode) {
                    case MODE_POPUP_FILTERING:
                        if (isPopupShowing()) {
                            reset();
                        }
                        break;
                    case MODE_TEXT_FILTERING:
                        ((TextFilterCallback) filterCallback)
                                .onTextFiltered(null);
                        break;
                }
            }
        }
    }

    public void cancelPendingFilter() {
        // Removes every pending message with code 1, which is the only code postFilter sends.
        handler.removeMessages(1); //single filter message type
    }

    @Override
    public int getDefaultNoSelectedText() {
        return R.string.point_point_point;
    }
}
