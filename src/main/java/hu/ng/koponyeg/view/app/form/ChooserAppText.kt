/*
 * A read-only form field that lets the user pick one item from a list shown in an anchored popup,
 * and shows the chosen item's toString() as its text. Items are copied in with setItems. Tapping
 * the field or its right arrow calls showPopup, which builds an AppPopupWindow whose ItemAdapter
 * binds each row from the field's layout, id, padding and background settings. A row click comes
 * back through onItemSelected to selectValue, which updates the text and selectedPosition and then
 * calls the SelectedCallback. attachLifecycle must run before the popup is opened, and the
 * selected and pending positions survive state saving through SavedState.
 */
package hu.ng.koponyeg.view.app.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import app.callback.ConditionCheck
import app.core.event.BuildConfig
import app.popup.window.AppPopupWindow
import app.platform2.DensityUtil
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ToastUtil
import app.platform.KeyboardUtil
import app.device.ScreenMetrics
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.R
import java.io.Serializable
import java.util.Objects

/**
 * Generic over the item type T. A selectedPosition of -1 means nothing is chosen, and in that
 * state the field shows noSelectedText in noSelectedTextColor.
 */
@Suppress("NullableProblems")
open class ChooserAppText<T : Serializable> : AppText, LifecycleObserver, ConditionCheck {
    /**
     * Index into items of the chosen entry, or -1 for none. It is stored without a range check,
     * and getSelectedValue turns an index outside items into null.
     */
    private var selectedPosition: Int = 0
    /**
     * Private copy made by setItemsInternal. It is null until the first setItems, and
     * getItemsCount and getItem treat null as empty.
     */
    private var items: MutableList<T>? = null
    /**
     * Non-null only while a popup built by showPopup is open. The popup's dismiss listener sets it
     * back to null, and showPopup uses it to toggle the popup.
     */
    private var popupWindow: AppPopupWindow<IFlexible<*>>? = null
    @ColorInt
    private var noSelectedTextColor: Int = 0
    private var noSelectedText: String? = null

    @IdRes
    private var textViewId: Int = 0

    @IdRes
    private var contentViewId: Int = 0

    @LayoutRes
    private var rowLayoutRes: Int = 0

    @IdRes
    private var rowClickableViewId: Int = 0
    /**
     * Requested popup height in pixels, or WRAP_CONTENT or MATCH_PARENT. When read from attributes
     * it defaults to 1000.
     */
    private var listPopupHeight: Float = 0.toFloat()
    /**
     * Set by attachLifecycle. While it is false, showPopup throws outside edit mode.
     */
    private var lifecycleAttached: Boolean = false

    private var bindViewCallback: BindCallback? = null
    private var selectedCallback: SelectedCallback<T>? = null
    private var adapterCreatorCallback: ItemAdapter<*>? = null

    /**
     * The container padding fields use -1 as "not set". For such a side the row itemView's padding
     * is copied onto the content view.
     */
    @Px
    private var itemContainerPaddingLeft: Int = 0

    @Px
    private var itemContainerPaddingTop: Int = 0

    @Px
    private var itemContainerPaddingRight: Int = 0

    @Px
    private var itemContainerPaddingBottom: Int = 0
    /**
     * Text view padding uses null (NO_INTEGER) as "not set", which keeps the text view's own
     * padding for that side.
     */
    private var itemTextViewPaddingLeft: Int? = null
    private var itemTextViewPaddingTop: Int? = null
    private var itemTextViewPaddingRight: Int? = null
    private var itemTextViewPaddingBottom: Int? = null
    /**
     * Row height in pixels, written into each row's layout params. Null leaves the height from the
     * row layout.
     */
    private var itemHeight: Int? = null
    private var selectedBackground: Drawable? = null
    /**
     * Position to highlight when the popup opens. It is used only when pendingAlways is true or
     * nothing is selected yet.
     */
    private var pendingIndex: Int? = null
    private var pendingAlways: Boolean = false
    private var popupBackground: Drawable? = null

    /**
     * Passed to the popup on each show; null means no limit is set here.
     */
    private var popupMaxHeight: Int? = null

    /**
     * Marker type for the bind callback. bindClickListener dispatches only to the two
     * sub-interfaces below and ignores any other implementation.
     */
    interface BindCallback

    /**
     * Receives the whole row view after the default binding, so it can change anything in the row.
     */
    interface BindViewCallback<I : Serializable> : ChooserAppText.BindCallback {
        fun onBindView(position: Int, contentView: View, item: I)
    }

    /**
     * Receives the row's text view after its text and padding are set. It is checked first, so an
     * object implementing both interfaces only gets this call.
     */
    interface TextViewBindCallback<T : Serializable> : ChooserAppText.BindCallback {
        fun onBindTextView(position: Int, textView: MaterialTextView, item: T)
    }

    /**
     * Called from selectValue after the text and position have been updated.
     */
    interface SelectedCallback<T : Serializable> {
        fun onSelected(position: Int, item: T)
    }

    @Keep
    constructor(context: Context) : super(context) {
    }

    @Keep
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    @Keep
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * Writes text through the parent's setTextAndRefresh with initState true. This skips this
     * class's override and its initSelection step.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public open fun setDisplayText(text: CharSequence?) {
        super.setTextAndRefresh(text, true)
    }

    /**
     * Every internal text change made by the parent ends in setDisplayText, which subclasses may
     * override.
     */
    override fun setTextInternal(text: CharSequence?, initState: Boolean) {
        this.setDisplayText(text)
    }

    /**
     * Returns null when there is no list and for an index outside it, e.g. index 3 of a 3-item
     * list.
     */
    public fun getItem(index: Int): T? {
        items?.let {
            return it.getOrNull(index)
        }
        return null
    }

    /**
     * Row text is the item's toString(); it is null when getItem finds nothing.
     */
    public fun getItemText(index: Int): String? {
        return this.getItem(index)?.toString()
    }

    public fun hasItems(): Boolean {
        return this.getItemsCount() > 0
    }

    public open fun hasSelectedValue(): Boolean {
        return this.getSelectedValue() != null
    }

    /**
     * Returns null when no popup is open, and Unit otherwise.
     */
    public fun dismissPopup(): Unit? {
        return popupWindow?.let { it.dismiss() }
    }

    /**
     * Uses equals, so with duplicates the first match wins. Returns -1 when there is no list or no
     * match.
     */
    public fun indexOfItem(item: T): Int {
        items?.let {
            return it.indexOf(item)
        }
        return -1
    }

    public fun isPopupShowing(): Boolean {
        return this.popupWindow?.isShowing ?: false
    }

    /**
     * Only restores the normal text color, replacing the no-selected color that resetState
     * applied.
     */
    public fun initSelection() {
        resetTextColor()
    }

    /**
     * Row-click entry point from ItemAdapter. It selects the item, marks the row in the popup,
     * then closes the popup; the dismiss listener restores the arrow and the border.
     */
    public fun onItemSelected(item: String?, index: Int) {
        this.selectValue(item, index)
        this.popupWindow?.let {
            it.selectPosition(index)
            it.dismiss()
        }
    }

    /**
     * The first text set while nothing is selected switches the color back from the no-selected
     * color before the parent updates the text.
     */
    override fun setTextAndRefresh(text: CharSequence?, initState: Boolean) {
        if (selectedPosition == -1) {
            this.initSelection()
        }
        super.setTextAndRefresh(text, initState)
    }

    /**
     * Runs when the popup closes. It puts the right arrow back to full size with no rotation and
     * reinstalls the click listeners after 100 ms.
     */
    public open fun animateShow() {
        rightActionView
            .animate()
            .alpha(1F)
            .setDuration(200L)
            .scaleY(1F)
            .scaleX(1F)
            .rotation(0F)
            .start()
        this.setClickListenersDelayed(100)
    }

    /**
     * Runs when the popup opens. It shrinks the arrow to 0.75 and turns it 180 degrees, and
     * removes the click listeners so taps on the field do not reach showPopup while the popup is
     * up.
     */
    public open fun animateHide() {
        rightActionView
            .animate()
            .alpha(1F)
            .setDuration(200L)
            .scaleY(0.75F)
            .scaleX(0.75F)
            .rotation(180F)
            .start()
        this.clearListeners()
    }

    /**
     * The checks run in this order: not attached to a window returns quietly; a missing lifecycle
     * throws, except in the layout editor; a null or empty list returns, with a toast only on
     * local builds; an open popup is closed instead of reopened.
     */
    public fun showPopup() {
        if (!ViewCompat.isAttachedToWindow(this)) {
            return
        }

        if (!isInEditMode && !lifecycleAttached) {
            throw RuntimeException("Pls call attachLifecycle func before showing popup. Res id is = " + id)
        }

        if (this.items == null || this.items!!.isEmpty()) {
            if (BuildConfig.isLocalBuild()) {
                ToastUtil.showToast("Missing items. Skipping layout")
            }
            return
        }

        // An already open popup is only closed, no new one is opened
        this.popupWindow?.let {
            it.dismiss()
            return
        }
        // A fresh popup is built on each open, so setting changes take effect on the next show.
        run {
            val popupWindow = AppPopupWindow<IFlexible<*>>(context)
            popupBackground?.let {
                popupWindow.setBackgroundDrawable(it)
            }
            // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are passed through unchanged. A fixed height
            // taller than the screen falls back to WRAP_CONTENT: 1000 px on an 800 px tall screen
            // wraps, while 600 px stays 600.
            if (listPopupHeight == ViewGroup.LayoutParams.WRAP_CONTENT.toFloat() || listPopupHeight == ViewGroup.LayoutParams.MATCH_PARENT.toFloat()) {
                popupWindow.height = listPopupHeight.toInt()
            } else {
                if (ScreenMetrics.getHeightPixels() < listPopupHeight) {
                    popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    popupWindow.height = listPopupHeight.toInt()
                }
            }

            // The popup is anchored to the content container at its start edge, with 4 dp of width
            // padding and the field's corner radius.
            popupWindow.anchorTo(contentContainer)
            popupWindow.setGravity(Gravity.START)
            popupWindow.setMaxHeight(popupMaxHeight)
            popupWindow.setWidthPadding(DensityUtil.toPixelsInt(4F))
            popupWindow.setCornerRadius(contentCornerRadius)
            // Clearing the field lets the next showPopup build a new popup. animateShow also
            // brings back the click listeners that animateHide removed.
            popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    this@ChooserAppText.popupWindow = null
                    this@ChooserAppText.animateShow()
                    this@ChooserAppText.applyUnfocusedBorderColor()
                }
            })
            // Rows do not close the popup themselves; onItemSelected dismisses it after the
            // selection is applied.
            popupWindow.setDismissOnClick(false)
            popupWindow.setFastScrollerEnabled(true)
            // A custom adapter from setAdapterCreatorCallback replaces the default one. The
            // default shows getItemText(position) in textViewId of rowLayoutRes for each of
            // getItemsCount() rows.
            if (this.adapterCreatorCallback != null) {
                popupWindow.setCallback(this.adapterCreatorCallback!!)
            } else {
                popupWindow.setCallback(object : ItemAdapter<IFlexible<*>>() {

                    override fun getCount(): Int {
                        return getItemsCount()
                    }

                    override fun createItem(popupWindow: AppPopupWindow<*>, position: Int): AppPopupWindow.AbsPopupItem {
                        return object : AppPopupWindow.AbsPopupItem() {
                            override fun getItemText(position: Int): String? {
                                return this@ChooserAppText.getItemText(position)
                            }

                            override fun getTextViewId(): Int {
                                return this@ChooserAppText.textViewId
                            }

                            override fun getLayoutRes(): Int {
                                return this@ChooserAppText.rowLayoutRes
                            }
                        }
                    }
                })
            }
            // The pending index wins when pendingAlways is set or nothing is selected. For
            // example, pendingIndex 2 with selectedPosition 5 highlights row 2 only if
            // pendingAlways is true, otherwise row 5. With neither value, no row is preselected.
            if (pendingIndex != null && (pendingAlways || selectedPosition == -1)) {
                popupWindow.setSelectedPosition(pendingIndex!!)
            } else if (selectedPosition != -1) {
                popupWindow.setSelectedPosition(selectedPosition)
            }
            // Opening hides the arrow, removes the listeners and shows the focused border; the
            // dismiss listener undoes all three.
            popupWindow.show()
            animateHide()
            applyFocusedBorderColor()
            this.popupWindow = popupWindow
        }
    }

    /**
     * Reopens the popup so new items or row settings appear. It does nothing when the popup is
     * closed.
     */
    public fun refreshPopup() {
        if (isPopupShowing()) {
            dismissPopup()
            showPopup()
        }
    }

    public fun clearListeners() {
        this.clearListenersDelayed(0)
    }

    /**
     * Removal is posted, so it runs after the current event. It goes through super because this
     * class's own setters ignore their argument.
     */
    public open fun clearListenersDelayed(delay: Int) {
        postDelayed(object : Runnable {
            override fun run() {
                super@ChooserAppText.setOnContentClickListener(null as View.OnClickListener?)
                super@ChooserAppText.setRightActionViewClickListener(null as View.OnClickListener?)
            }
        }, delay.toLong())
    }

    /**
     * Stored for the next showPopup and for state saving; the index is not range-checked.
     */
    public fun setPendingSelection(index: Int, always: Boolean) {
        pendingIndex = index
        pendingAlways = always
    }

    /**
     * Does nothing when the item is not in the list, which leaves any earlier pending index in
     * place.
     */
    public fun setPendingItem(item: T, always: Boolean) {
        val index: Int = indexOfItem(item)
        if (index != -1) {
            setPendingSelection(index, always)
        }
    }

    /**
     * Values are in pixels; -1 on a side keeps the row's own padding for that side.
     */
    public fun setItemContainerPadding(@Px left: Int, @Px top: Int, @Px right: Int, @Px bottom: Int) {
        setItemContainerPaddingLeft(left)
        setItemContainerPaddingTop(top)
        setItemContainerPaddingRight(right)
        setItemContainerPaddingBottom(bottom)
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen. An empty list closes an
     * open popup, while a non-empty one reopens it only when recreateIfShowing is set.
     * selectedPosition is kept as it is.
     */
    public fun setItemsInternal(items: List<T>, recreateIfShowing: Boolean) {
        this.items = ArrayList(items)
        if (!this.items!!.isEmpty()) {
            if (recreateIfShowing) {
                refreshPopup()
            }
        } else {
            dismissPopup()
        }
    }

    /**
     * Sets the down arrow, wires the tap listeners and makes the text read-only, so the value only
     * changes through the popup.
     */
    override fun onPostInit(context: Context, attrs: AttributeSet?, defStyleRes: Int) {
        setRightDrawableRes(R.drawable.navigate_bottom, true)
        setRightDrawableTintRes(R.color.colorAppIconDark)
        this.setClickListeners()
        setEditable(false)
    }

    /**
     * These update methods store the id and, when asked, rebuild an open popup so its rows use the
     * new id.
     */
    public fun updateRowClickableView(@IdRes rowClickableViewID: Int, recreateIfShowing: Boolean) {
        rowClickableViewId = rowClickableViewID
        if (recreateIfShowing) {
            refreshPopup()
        }
    }

    /**
     * Touches on the read-only text go to handleEditableTouch with the arrow view. When that does
     * not consume the event, the arrow view's own onTouchEvent handles it.
     */
    override fun onEditableTouch(textView: View, event: MotionEvent) {
        if (!handleEditableTouch(rightActionView, event)) {
            rightActionView.onTouchEvent(event)
        }
    }

    public fun updateRowContentViewId(@IdRes contentViewResID: Int, recreateIfShowing: Boolean) {
        contentViewId = contentViewResID
        if (recreateIfShowing) {
            refreshPopup()
        }
    }

    public fun updateRowLayoutRes(@LayoutRes layoutResID: Int, recreateIfShowing: Boolean) {
        rowLayoutRes = layoutResID
        if (recreateIfShowing) {
            refreshPopup()
        }
    }

    public fun updateTextViewId(@IdRes textViewID: Int, recreateIfShowing: Boolean) {
        textViewId = textViewID
        if (recreateIfShowing) {
            refreshPopup()
        }
    }

    /**
     * Selects the item's position but shows newItemText instead of the item's toString(). An item
     * not in the list gives index -1, which is stored as no selection while the text still
     * changes.
     */
    public fun setItemText(item: T, newItemText: String?) {
        selectValue(newItemText, indexOfItem(item))
    }

    @CallSuper
    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        // The numeric indices are positions inside R.styleable.ChooserAppText and must follow
        // that array's order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChooserAppText, defStyleAttr, 0)
        // Defaults used when an attribute is absent: no clickable row view (-1), 1000 px popup
        // height, android.R.id.text1 for both the text and content views, and row_chooser as the
        // row layout.
        noSelectedText = typedArray.getString(2)
        noSelectedTextColor = typedArray.getColor(3, resources.getColor(R.color.colorAppTextSecondary))
        textViewId = typedArray.getResourceId(6, android.R.id.text1)
        contentViewId = typedArray.getResourceId(4, android.R.id.text1)
        rowLayoutRes = typedArray.getResourceId(5, R.layout.row_chooser)
        rowClickableViewId = typedArray.getResourceId(0, -1)
        listPopupHeight = typedArray.getDimensionPixelSize(1, 1000).toFloat()
        typedArray.recycle()
        // A missing or empty attribute falls back to getDefaultNoSelectedText, which subclasses
        // can override.
        if (this.noSelectedText == null || "" == noSelectedText) {
            noSelectedText = resources.getString(this.getDefaultNoSelectedText())
        }
        this.setSelectedBackgroundColorRes(R.color.colorWindowBackgroundDark)
        // A field with no text starts in the no-selection state, showing noSelectedText in its
        // color.
        if (!hasText()) {
            resetState()
        }
        setDisabledText(R.string.not_available)
    }

    /**
     * Placeholder string resource used when the layout gives none.
     */
    @StringRes
    public open fun getDefaultNoSelectedText(): Int {
        return R.string.select
    }

    /**
     * Puts every field into its no-selection default: position -1, no items, no popup, container
     * paddings of -1, and null for the nullable settings.
     */
    override fun onPreInit(context: Context, attrs: AttributeSet?, defStyle: Int) {
        super.onPreInit(context, attrs, defStyle)
        this.selectedPosition = -1
        this.items = null
        this.popupWindow = null
        this.lifecycleAttached = false
        this.bindViewCallback = null
        this.selectedCallback = null
        this.itemContainerPaddingLeft = -1
        this.itemContainerPaddingTop = -1
        this.itemContainerPaddingRight = -1
        this.itemContainerPaddingBottom = -1
        this.itemTextViewPaddingLeft = ChooserAppText.NO_INTEGER
        this.itemTextViewPaddingTop = ChooserAppText.NO_INTEGER
        this.itemTextViewPaddingRight = ChooserAppText.NO_INTEGER
        this.itemTextViewPaddingBottom = ChooserAppText.NO_INTEGER
        this.itemHeight = null
        this.selectedBackground = null
        this.pendingIndex = null
        this.pendingAlways = false
        this.popupBackground = null
        this.popupMaxHeight = null
    }

    /**
     * An index of -1 (item not found) is ignored, so setSelected with an unknown item changes
     * nothing.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public fun selectItemAt(item: T, index: Int) {
        if (index == -1) {
            return
        } else {
            this.selectValue(item.toString(), index)
        }
    }

    /**
     * With a SelectedCallback set, the index must point into items. Otherwise getSelectedValue
     * returns null and requireNonNull throws NullPointerException before the callback runs.
     * Without a callback, any index is stored.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public fun selectValue(itemText: String?, index: Int) {
        this.updateSelection(itemText, index)
        if (this.selectedCallback != null) {
            val selectedItem = this.getSelectedValue()
            Objects.requireNonNull(selectedItem, "Pls first add items, before apply select value")
            this.selectedCallback!!.onSelected(index, selectedItem!!)
        }
    }

    public fun applySelectedPosition(index: Int) {
        this.selectedPosition = index
    }

    /**
     * Subclasses overriding this must call super so that the position, text and caret stay in
     * step.
     */
    @CallSuper
    public open fun updateSelection(itemText: String?, index: Int) {
        if (this.selectedPosition == -1) {
            this.initSelection()
        }
        KeyboardUtil.hideKeyboard(this)
        TextUtil.clearSpans(editableView.text)
        this.setDisplayText(itemText)
        applySelectedPosition(index)
        // The caret moves to the end of the new text, or to 0 for null.
        editableView.setSelection(if (itemText == null) 0 else itemText.length)
    }

    /**
     * Bypasses this class's setTextAndRefresh override, so initSelection does not run and the
     * no-selected color stays.
     */
    public fun showNoSelectedText() {
        super.setTextAndRefresh(this.noSelectedText, false)
    }

    public fun getItemsCount(): Int {
        return if (this.items == null) 0 else this.items!!.size
    }

    public fun setPopupBackground(popupBackground: Drawable?) {
        this.popupBackground = popupBackground
    }

    public fun getNoSelectedText(): String? {
        return noSelectedText
    }

    public fun getNoSelectedTextColor(): Int {
        return noSelectedTextColor
    }

    public fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Null when nothing is selected, when there is no list, or when selectedPosition is outside
     * the list.
     */
    @Throws(IndexOutOfBoundsException::class)
    public fun getSelectedValue(): T? {
        return if (this.selectedPosition != -1 && this.items != null && !this.items!!.isEmpty()) this.items!!.getOrNull(this.selectedPosition) else null
    }

    /**
     * While the popup is showing, this closes it and reports false; otherwise it reports true.
     */
    override fun isEnabled2(): Boolean {
        if (this.isPopupShowing()) {
            this.dismissPopup()
            return false
        } else {
            return true
        }
    }

    public fun setClickListeners() {
        this.setClickListenersDelayed(0)
    }

    /**
     * Skipped while disabled; setEnabled(true) calls it again. The listener is posted and
     * installed through super on both the content and the arrow, and it only opens the popup when
     * none is showing.
     */
    public open fun setClickListenersDelayed(@IntRange(from = 0) delay: Int) {
        if (this.isEnabled()) {
            postDelayed(object : Runnable {
                override fun run() {
                    val viewContent: View.OnClickListener = object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (!isPopupShowing()) {
                                showPopup()
                            }
                        }
                    }
                    super@ChooserAppText.setOnContentClickListener(viewContent)
                    super@ChooserAppText.setRightActionViewClickListener(viewContent)
                }
            }, delay.toLong())
        }
    }

    /**
     * Runs the full selection path again for the current item, so SelectedCallback fires again.
     * Nothing happens when there is no selection.
     */
    public fun reselectCurrent() {
        this.getSelectedValue()?.let {
            this.setSelected(it)
        }
    }

    /**
     * This and the three setters below ignore outside listeners; the field installs its own
     * through super in setClickListenersDelayed.
     */
    override fun setOnContentClickListener(contentClickListener: View.OnClickListener?) {
    }

    override fun setOnLongClickListener(longClickListener: View.OnLongClickListener?) {
    }

    override fun setActionLabelClickListener(clickListener: View.OnClickListener?) {
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
    }

    /**
     * Must be called before showPopup. The registered observer then closes the popup on ON_PAUSE.
     */
    public fun attachLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        lifecycleAttached = true
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        this.dismissPopup()
    }

    /**
     * Reads this class's values before handing the state to the parent. A non-Bundle state or a
     * missing entry leaves the fields unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        state?.let { it ->
            if (it is Bundle) {
                val savedState = it.getParcelable<ChooserAppText.SavedState>(keyWithViewId("CHOOSER_APP_TEXT_SAVED_STATE"))
                savedState?.let { safe ->
                    selectedPosition = safe.getPosition()
                    pendingIndex = safe.getPendingIndex()
                    pendingAlways = safe.getPendingAlways()
                }
            }
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * Adds this class's values only when the parent state is a Bundle; any other state is returned
     * without them.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()
        if (superState != null && superState is Bundle) {
            val savedState = ChooserAppText.SavedState()
            savedState.setPosition(selectedPosition)
            savedState.setPendingIndex(pendingIndex)
            savedState.setPendingAlways(pendingAlways)
            superState.putParcelable(keyWithViewId("CHOOSER_APP_TEXT_SAVED_STATE"), savedState)
        }
        return superState
    }

    public fun attachLifecycleOwner(owner: LifecycleOwner) {
        this.attachLifecycle(owner.lifecycle)
    }

    /**
     * Empties the copied list in place without resetting the selection or closing the popup.
     * Returns null when no list was ever set.
     */
    public fun clearItems(): Unit? {
        items?.let {
            it.clear()
            return Unit
        }
        return null
    }

    /**
     * Clears the selection and shows the placeholder, then closes any open popup.
     */
    public fun reset() {
        this.resetState()
        this.dismissPopup()
    }

    /**
     * Only the position is cleared; the items, the pending selection and the popup stay.
     */
    public fun resetState() {
        selectedPosition = -1
        this.applyNoSelectedTextColor()
        this.showNoSelectedText()
        this.clearLeftDrawable()
        this.applyUnfocusedBorderColor()
    }

    /**
     * The callback is an inner ItemAdapter, so it reads this field's row ids and routes clicks to
     * onItemSelected.
     */
    public fun setAdapterCreatorCallback(callback: ItemAdapter<*>) {
        Objects.requireNonNull(callback, "The custom adapter callback must be not null!")
        this.adapterCreatorCallback = callback
    }

    /**
     * The callback is only called if it implements TextViewBindCallback or BindViewCallback.
     */
    public fun <B : BindCallback?> setBindViewCallback(bindViewCallback: B) {
        this.bindViewCallback = bindViewCallback
    }

    /**
     * Enabling reinstalls the listeners, runs the current selection again and restores the arrow.
     * Disabling removes the listeners, closes the popup, shows the disabled text in the
     * no-selected color and shrinks the arrow to 0.75.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            this.setClickListeners()
            this.reselectCurrent()
            this.resetTextColor()
            animateRightActionView()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .rotation(0f)
                    .start()
        } else {
            this.clearListeners()
            this.dismissPopup()
            restoreDisabledText()
            this.applyNoSelectedTextColor()
            animateRightActionView()
                    .alpha(0.75F)
                    .scaleX(0.75F)
                    .scaleY(0.75F)
                    .rotation(0f)
                    .start()
        }
    }

    public fun setItemContainerPaddingBottom(@Px itemContainerPaddingBottom: Int) {
        this.itemContainerPaddingBottom = itemContainerPaddingBottom
    }

    /**
     * Converts dp to pixels with DensityUtil and applies the result to all four sides.
     */
    public fun setItemContainerPaddingInDp(itemContainerPadding: Int) {
        setItemContainerPaddingInPx(DensityUtil.toPixelsInt(itemContainerPadding.toFloat()))
    }

    public fun setItemContainerPaddingInPx(@Px itemContainerPadding: Int) {
        setItemContainerPaddingInRaw(itemContainerPadding)
    }

    public fun setItemContainerPaddingInRaw(@Px itemContainerPadding: Int) {
        setItemContainerPaddingLeft(itemContainerPadding)
        setItemContainerPaddingTop(itemContainerPadding)
        setItemContainerPaddingRight(itemContainerPadding)
        setItemContainerPaddingBottom(itemContainerPadding)
    }

    public fun setItemContainerPaddingLeft(@Px itemContainerPaddingLeft: Int) {
        this.itemContainerPaddingLeft = itemContainerPaddingLeft
    }

    public fun setItemContainerPaddingRight(@Px itemContainerPaddingRight: Int) {
        this.itemContainerPaddingRight = itemContainerPaddingRight
    }

    public fun setItemContainerPaddingTop(@Px itemContainerPaddingTop: Int) {
        this.itemContainerPaddingTop = itemContainerPaddingTop
    }

    /**
     * Converted to pixels. setItemHeightRaw also takes layout constants such as WRAP_CONTENT, as
     * attachAll does.
     */
    public fun setItemHeightInDp(itemHeight: Int) {
        setItemHeightInPx(DensityUtil.toPixelsInt(itemHeight.toFloat()))
    }

    public fun setItemHeightInPx(@Px itemHeight: Int) {
        setItemHeightRaw(itemHeight)
    }

    public fun setItemHeightRaw(itemHeight: Int) {
        this.itemHeight = itemHeight
    }

    /**
     * Applies the same value to all four sides of each row's text view.
     */
    public fun setItemTextViewPadding(@Px padding: Int) {
        setItemTextViewPaddingLeft(padding)
        setItemTextViewPaddingTop(padding)
        setItemTextViewPaddingRight(padding)
        setItemTextViewPaddingBottom(padding)
    }

    public fun setItemTextViewPaddingBottom(@Px itemTextViewPaddingBottom: Int) {
        this.itemTextViewPaddingBottom = itemTextViewPaddingBottom
    }

    public fun setItemTextViewPaddingLeft(@Px itemTextViewPaddingLeft: Int) {
        this.itemTextViewPaddingLeft = itemTextViewPaddingLeft
    }

    public fun setItemTextViewPaddingRight(@Px itemTextViewPaddingRight: Int) {
        this.itemTextViewPaddingRight = itemTextViewPaddingRight
    }

    public fun setItemTextViewPaddingTop(@Px itemTextViewPaddingTop: Int) {
        this.itemTextViewPaddingTop = itemTextViewPaddingTop
    }

    public fun setItems(items: List<T>) {
        this.setItemsInternal(items, false)
    }

    public fun setItemsAsArray(items: Array<T>) {
        this.setItems(items.toList())
    }

    /**
     * Stored as pixels. The raw setter also accepts WRAP_CONTENT or MATCH_PARENT, which showPopup
     * passes through.
     */
    public fun setListPopupHeightInDp(listPopupHeight: Int) {
        setListPopupHeightInPx(DensityUtil.toPixelsInt(listPopupHeight.toFloat()).toFloat())
    }

    public fun setListPopupHeightInPx(listPopupHeight: Float) {
        setListPopupHeightRaw(listPopupHeight)
    }

    public fun setListPopupHeightRaw(listPopupHeight: Float) {
        this.listPopupHeight = listPopupHeight
    }

    public fun setNoSelectedText(noSelectedText: String?) {
        this.noSelectedText = noSelectedText
    }

    public fun setNoSelectedTextColor(noSelectedTextColor: Int) {
        this.noSelectedTextColor = noSelectedTextColor
    }

    public fun setNoSelectedTextColorRes(@ColorRes noSelectedTextColorRes: Int) {
        this.noSelectedTextColor = this.getResources().getColor(noSelectedTextColorRes)
    }

    public fun setPopupBackground(@DrawableRes popupBackgroundRes: Int) {
        setPopupBackground(AppCompatResources.getDrawable(this.context, popupBackgroundRes))
    }

    public fun setPopupBackgroundColor(@ColorInt popupBackgroundColor: Int) {
        setPopupBackground(ColorDrawable(popupBackgroundColor))
    }

    public fun setPopupBackgroundColorRes(@ColorRes popupBackgroundColorRes: Int) {
        setPopupBackgroundColor(this.getResources().getColor(popupBackgroundColorRes))
    }

    /**
     * Values below 1 clear the limit to null instead of failing.
     */
    public fun setPopupMaxHeight(@IntRange(from = 1) popupMaxHeight: Int) {
        if (popupMaxHeight < 1) {
            this.popupMaxHeight = null
        } else {
            this.popupMaxHeight = popupMaxHeight
        }
    }

    public fun setRowClickableView(@IdRes rowClickableViewID: Int) {
        this.updateRowClickableView(rowClickableViewID, false)
    }

    public fun setRowContentViewID(@IdRes contentViewID: Int) {
        this.updateRowContentViewId(contentViewID, false)
    }

    public fun setRowLayoutRes(@LayoutRes rowLayoutRes: Int) {
        this.updateRowLayoutRes(rowLayoutRes, false)
    }

    public fun setRowTextViewID(@IdRes rowTextViewID: Int) {
        this.updateTextViewId(rowTextViewID, false)
    }

    /**
     * Looks up the first equal item; an item that is not found is ignored.
     */
    public fun setSelected(item: T) {
        val index: Int = this.indexOfItem(item)
        this.selectItemAt(item, index)
    }

    public fun setSelectedBackground(selectedBackground: Drawable?) {
        this.selectedBackground = selectedBackground
    }

    public fun setSelectedBackgroundColor(@ColorInt selectedBackgroundColor: Int) {
        setSelectedBackground(ColorDrawable(selectedBackgroundColor))
    }

    public fun setSelectedBackgroundColorRes(@ColorRes selectedBackgroundColorRes: Int) {
        setSelectedBackgroundColor(this.getResources().getColor(selectedBackgroundColorRes))
    }

    public fun setSelectedCallback(selectedCallback: SelectedCallback<T>) {
        this.selectedCallback = selectedCallback
    }

    /**
     * Stores the index only. Unlike selectValue, it makes no text, color or callback change.
     */
    public fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    /**
     * Compares the current text with the placeholder, so a real item whose text equals the
     * placeholder also counts.
     */
    public fun isShowingNoSelectedText(): Boolean {
        return this.getText() == this.noSelectedText
    }

    public fun applyNoSelectedTextColor() {
        this.applyTextColorState(this.noSelectedTextColor, false, false)
    }

    /**
     * Row adapter run by the popup. It is an inner class so that it reads the field's ids,
     * paddings, background and callback at bind time, and custom subclasses get the same binding.
     */
    abstract inner class ItemAdapter<F : IFlexible<*>> : AppPopupWindow.AbsRuntimeAdapterCallback<F>() {
        override val textId: Int
            get() {
                return this@ChooserAppText.textViewId
            }
        override val clickTargetId: Int
            get() {
                return this@ChooserAppText.rowClickableViewId
            }

        /**
         * A row click selects the item in the outer field and closes the popup.
         */
        override fun onItemClick(item: String, position: Int) {
            this@ChooserAppText.onItemSelected(item, position)
        }

        @CallSuper
        override fun bindClickListener(viewHolder: RecyclerView.ViewHolder, position: Int, selected: Boolean) {
            super.bindClickListener(viewHolder, position, selected)
            // The selected row gets selectedBackground, or transparent if none is set; every other
            // row gets white.
            if (position == this@ChooserAppText.getSelectedPosition()) {
                if (selectedBackground != null) {
                    viewHolder.itemView.background = selectedBackground
                } else {
                    viewHolder.itemView.background = ColorDrawable(Color.TRANSPARENT)
                }
            } else {
                viewHolder.itemView.setBackgroundResource(R.color.colorWhite)
            }

            val itemHeight = itemHeight
            if (itemHeight != null) {
                val layoutParams = viewHolder.itemView.layoutParams
                layoutParams.height = itemHeight
            }

            // The content view is found by getContentViewId. A side set to -1 takes the itemView's
            // padding, not the content view's own.
            viewHolder.itemView.findViewById<View>(getContentViewId())?.let {
                it.setPadding(
                    if (itemContainerPaddingLeft != -1) itemContainerPaddingLeft else viewHolder.itemView.paddingLeft,
                    if (itemContainerPaddingTop != -1) itemContainerPaddingTop else viewHolder.itemView.paddingTop,
                    if (itemContainerPaddingRight != -1) itemContainerPaddingRight else viewHolder.itemView.paddingRight,
                    if (itemContainerPaddingBottom != -1) itemContainerPaddingBottom else viewHolder.itemView.paddingBottom
                )
            }

            // Throws when the position has no item, e.g. with a custom adapter whose count exceeds
            // the number of items.
            val item: T = Objects.requireNonNull<T>(getItem(position), "Why missing data obj? Pls check and fix it")
            val materialTextView: MaterialTextView = viewHolder.itemView.findViewById(textId)
            materialTextView.text = item.toString()

            val paddingLeft: Int = itemTextViewPaddingLeft ?: materialTextView.paddingLeft
            val paddingTop: Int = itemTextViewPaddingTop ?: materialTextView.paddingTop
            val paddingRight: Int = itemTextViewPaddingRight ?: materialTextView.paddingRight
            val paddingBottom: Int = itemTextViewPaddingBottom ?: materialTextView.paddingBottom
            materialTextView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

            // Casts to T without a check; TextViewBindCallback is matched first.
            bindViewCallback?.let {
                when(it) {
                    is ChooserAppText.TextViewBindCallback<*> -> {
                        (it as ChooserAppText.TextViewBindCallback<T>).onBindTextView(position, materialTextView, item)
                    }
                    is ChooserAppText.BindViewCallback<*> -> {
                        (it as ChooserAppText.BindViewCallback<T>).onBindView(position, viewHolder.itemView, item)
                    }
                }
            }
        }

        /**
         * Open, so a subclass can apply the container padding to another view.
         */
        public open fun getContentViewId(): Int {
            return this@ChooserAppText.contentViewId
        }
    }

    /**
     * Holds selectedPosition, pendingIndex and pendingAlways across state saving. Fields are
     * written and read in the same order: an int, a boxed nullable value, then a byte.
     */
    class SavedState : Parcelable {
        private var position: Int = -1
        private var pendingIndex: Int? = null
        private var pendingAlways: Boolean = false

        fun getPendingIndex(): Int? {
            return pendingIndex
        }

        fun setPendingIndex(value: Int?) {
            this.pendingIndex = value
        }

        fun getPendingAlways(): Boolean {
            return pendingAlways
        }

        fun setPendingAlways(value: Boolean) {
            this.pendingAlways = value
        }

        fun getPosition(): Int {
            return position
        }

        fun setPosition(value: Int) {
            this.position = value
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(position)
            // writeValue keeps null, so a missing pending index comes back as null.
            dest.writeValue(pendingIndex)
            dest.writeByte((if (pendingAlways) 1 else 0).toByte())
        }

        constructor(parcel: Parcel) {
            position = parcel.readInt()
            // readValue returns null for a written null, and the safe cast also turns anything
            // that is not an Int into null.
            pendingIndex = parcel.readValue(Int::class.java.classLoader) as? Int
            pendingAlways = parcel.readByte().toInt() != 0
        }

        constructor() {

        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {

            override fun createFromParcel(p0: Parcel): SavedState {
                return SavedState(p0)

            }

            override fun newArray(p0: Int): Array<SavedState?> {
                return arrayOfNulls<SavedState>(p0)
            }
        }

        /**
         * The CREATOR field that Parcelable requires to rebuild SavedState from a Parcel.
         */
        companion object {
            @JvmField
            val CREATOR: SavedStateCreator = SavedStateCreator()

        }
    }

    companion object {
        /**
         * Null, used as "not set" for the text view paddings.
         */
        @JvmField
        val NO_INTEGER: Int? = null

        /**
         * Attaches each field to the lifecycle and applies shared row defaults: wrap-content rows,
         * the dark selected background, and container padding of 15 dp on the sides and 10 dp on
         * top and bottom.
         */
        fun attachAll(lifecycle: Lifecycle, vararg contents: ChooserAppText<*>) {
            for (row in contents) {
                row.attachLifecycle(lifecycle)
                row.setItemHeightRaw(ViewGroup.LayoutParams.WRAP_CONTENT)
                row.setSelectedBackgroundColorRes(R.color.colorWindowBackgroundDark)
                row.setItemContainerPadding(
                    DensityUtil.toPixelsInt(15F),
                    DensityUtil.toPixelsInt(10F),
                    DensityUtil.toPixelsInt(15F),
                    DensityUtil.toPixelsInt(10F)
                )
            }
        }
    }
}
