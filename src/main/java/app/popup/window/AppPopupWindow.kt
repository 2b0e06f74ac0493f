/*
 * Shows IFlexible items in a drop-down PopupWindow whose content is a fixed MaterialCardView
 * holding a BaseRecyclerView and a CustomFastScroller. A caller sets an anchor and options, then
 * calls show. Show picks a StaticAdapter over the items list or a RuntimeAdapter that pulls count
 * and items from an AbsRuntimeAdapterCallback, drops the window under the anchor, and then sets
 * the card's margins. The window and its inner adapters share selectedPosition, where -1 means
 * none. Row clicks reach ItemClickCallback through click listeners and OnPopupItemClickListener
 * through ClickSlopListener touch listeners.
 */
package app.popup.window

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.Px
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.SparseArrayCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import app.callback.ConditionCheck
import app.core.event.log.LogUtil
import app.platform2.DensityUtil
import app.platform2.SdkVersions
import app.text.span.ClickSlopListener
import app.util2.isNotEmpty
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.adapter.base.adapter.AbsSelectableAdapter
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import hu.ng.koponyeg.R
import hu.ng.koponyeg.view.other.CustomFastScroller
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.recyclerview.SnapToStartLinearLayoutManager
import java.util.Objects

open class AppPopupWindow<T : IFlexible<*>>(
    private val context: Context
) : PopupWindow(context), ConditionCheck {

    companion object {
        val TAG: String = AppPopupWindow::class.java.simpleName
        /**
         * Same values as ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT; setupRecyclerView
         * compares the popup width against them.
         */
        private val MATCH_PARENT = -1
        private val WRAP_CONTENT = -2
        @Px
        private val DEFAULT_MARGIN = DensityUtil.toPixelsInt(3f)
    }

    /**
     * Equals DEFAULT_MARGIN on Lollipop or later, else 0; applyCardMargins uses it as all four
     * card margins and initViews subtracts it from yOffset.
     */
    private val shadowPadding: Int = if (SdkVersions.isLollipopOrLater()) DEFAULT_MARGIN else 0
    /**
     * Inflated with no parent, so its layoutParams stay null until the popup window attaches it.
     */
    private val cardView = LayoutInflater.from(context)
        .inflate(R.layout.view_popup_root, null) as MaterialCardView

    private var anchorView: View? = null

    @Px
    private var yOffset: Int = 0

    @Px
    private var xOffset: Int = 0

    private var gravity: Int? = null

    @Px
    private var widthPadding: Int = 0

    /**
     * unpaddedWidth keeps the width from before widthPadding was taken off, and paddedWidth keeps
     * the narrowed width, so a repeated show can tell its own narrowed width apart from a newly
     * set one.
     */
    private var unpaddedWidth: Int = 0

    private var paddedWidth: Int? = null

    private var maxHeight: Int? = null


    private var recyclerView: BaseRecyclerView? = null
    private var fastScroller: CustomFastScroller? = null
    private var adapter: SelectableAdapter? = null

    /**
     * Overwritten to -1 by initViews during construction; -1 means no row is selected.
     */
    private var selectedPosition = 0

    private var items: ArrayList<T>? = null

    private var fastScrollerEnabled: Boolean = false

    private var callback: ItemClickCallback? = null
    private var itemClickListener: OnPopupItemClickListener? = null

    private var dismissOnClick: Boolean = false


    /**
     * Runs after every property initializer above, since Kotlin initializes in declaration order;
     * a property declared below this block would overwrite what initViews sets.
     */
    init {
        initViews(cardView)
    }

    // setters

    fun setCornerRadius(radius: Float) {
        var rad = radius
        if (rad < 0) rad = 0f
        cardView.radius = rad
    }

    fun setDismissOnClick(dismissOnClick: Boolean) {
        this.dismissOnClick = dismissOnClick
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setFastScrollerEnabled(fastScrollerEnabled: Boolean) {
        this.fastScrollerEnabled = fastScrollerEnabled
    }

    fun setXOffset(@Px xOffset: Int) {
        this.xOffset = xOffset
    }

    fun setMaxHeight(maxHeight: Int?) {
        this.maxHeight = maxHeight
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setWidthPadding(@Px widthPadding: Int) {
        this.widthPadding = widthPadding
    }

    @VisibleForTesting
    fun setYOffset(@Px yOffset: Int) {
        this.yOffset = yOffset
    }

    fun show() {
        // Order matters: setupRecyclerView checks the anchor and fixes width and xOffset before
        // showAsDropDown reads them, and applyCardMargins runs only after showing, once the card
        // has been attached and has layout params to cast.
        setupRecyclerView()
        PopupWindowCompat.showAsDropDown(
            this,
            anchorView!!,
            xOffset,
            yOffset,
            gravity ?: Gravity.START
        )
        applyCardMargins()
    }

    // As in ChooserAppText: an interaction while showing only dismisses the popup and reports false.
    override fun isEnabled2(): Boolean = !isShowing.also { if (it) dismiss() }

    fun checkAnchorView() {
        Objects.requireNonNull(
            anchorView,
            "Missing anchor view for popupwindow. Pls add and try again!"
        )
    }

    fun getScrollTargetPosition(): Int {
        // Scrolls to one row above the selection so it is not pinned to the top edge:
        // selectedPosition 5 gives 4, while 1, 0 and -1 all give 0.
        return if (selectedPosition > 1) {
            selectedPosition - 1
        } else {
            0
        }
    }

    // Lets the view and its parent wrap their content and fit system windows
    fun fitParentsToWindow(view: ViewGroup?, level: Int) {
        // Level 0 is the card and level 1 its parent; recursion stops there, so at most two views
        // get WRAP_CONTENT height and fitsSystemWindows. The view must already have layout params.
        if (view == null || level >= 2) return
        val lp = view.layoutParams
        lp.height = WRAP_CONTENT
        view.fitsSystemWindows = true
        val parent = view.parent
        if (parent is ViewGroup) {
            fitParentsToWindow(parent, level + 1)
        }

    }

    fun hasItems(): Boolean {
        return isNotEmpty(items)
    }

    // init hook

    @CallSuper
    fun initViews(root: ViewGroup) {
        recyclerView = root.findViewById<BaseRecyclerView>(R.id.base_recyclerview)
        fastScroller = root.findViewById<CustomFastScroller>(R.id.base_fastscroller)
        // Uses the super setters because this class overrides setContentView,
        // setBackgroundDrawable, setFocusable and setOutsideTouchable to reject or ignore later
        // changes.
        super.setContentView(root)
        super.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.setFocusable(false)
        super.setOutsideTouchable(true)
        width = MATCH_PARENT
        height = WRAP_CONTENT
        setCornerRadius(DensityUtil.toPixelsInt(10f).toFloat())
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        selectedPosition = -1
        // Pulls the popup up by toPixelsInt(3f) plus the shadow padding, so on Lollipop or later
        // by twice toPixelsInt(3f), offsetting the card's top margin.
        yOffset = DensityUtil.toPixelsInt(3f) * -1 - shadowPadding
        if (SdkVersions.isLollipopOrLater()) {
            // The window gets no elevation of its own; later setElevation calls go to the card
            // instead.
            super.setElevation(0f)
        }

    }

    fun applyCardMargins() {
        // The cast fails while the card has no FrameLayout params, which is why show calls this
        // only after showAsDropDown.
        val lp = cardView.layoutParams as FrameLayout.LayoutParams
        lp.height = WRAP_CONTENT
        lp.setMargins(shadowPadding, shadowPadding, shadowPadding, shadowPadding)
        fitParentsToWindow(cardView, 0)
    }


    fun setupRecyclerView() {
        checkAnchorView()
        // Worked example: width 400 from anchorTo and widthPadding 8 give width 384, paddedWidth
        // 384 and xOffset 8, keeping the popup centred where the full width would sit. On a second
        // show, width still equals paddedWidth, so w falls back to unpaddedWidth 400 and the width
        // is not narrowed twice. MATCH_PARENT narrows the anchor's width instead, and WRAP_CONTENT
        // is left alone.
        if (widthPadding != 0) {
            val w = if (width == paddedWidth) unpaddedWidth else width
            if (w != WRAP_CONTENT) {
                unpaddedWidth = w
                if (w == MATCH_PARENT) {
                    super.setWidth(anchorView!!.width - widthPadding * 2)
                } else {
                    super.setWidth(w - widthPadding * 2)
                }
                paddedWidth = width
                xOffset = widthPadding
            }
        }
        // A non-empty items list wins; otherwise the callback must be an
        // AbsRuntimeAdapterCallback, or show throws before the window appears.
        adapter = if (hasItems()) {
            StaticAdapter()
        } else {
            if (callback is AbsRuntimeAdapterCallback<*>) {
                RuntimeAdapter()
            } else {
                throw RuntimeException("Missing required callback for create adapter items. Pls set and try again!")
            }
        }
        maxHeight?.let {
            recyclerView!!.setMaxHeight(it)
        }
        recyclerView!!.setLayoutManager(
            SnapToStartLinearLayoutManager(
                context,
                RecyclerView.VERTICAL, false
            )
        )
        recyclerView!!.setNestedScrollingEnabled(true)
        recyclerView!!.setAdapter(adapter)
        adapter?.setFastScroller(if (fastScrollerEnabled) fastScroller else null)
    }


    fun selectPosition(position: Int) {
        // Negative positions throw, so -1 cannot clear the selection here. The previous row
        // (unless it was -1) and the new row are redrawn, then the popup is dismissed if
        // dismissOnClick is set; before show there is no adapter, so only the field changes.
        if (position < 0) {
            throw RuntimeException("Invalid position!")
        }

        val oldPosition = selectedPosition
        selectedPosition = position

        adapter?.let {
            if (oldPosition != -1) {
                it.notifyItemChanged(oldPosition)
            }
            it.notifyItemChanged(position)
        }

        if (dismissOnClick) {
            this.dismiss()
        }
    }

    open fun <A : ItemClickCallback> setCallback(callback: A) {
        this.callback = callback
    }

    // overrides
    override fun setBackgroundDrawable(background: Drawable?) {
        // Only a ColorDrawable has an effect, and only as the card colour; any other drawable, or
        // null, is ignored, leaving the transparent window background set in initViews.
        if (background is ColorDrawable) {
            setCardColor(background.color)
        }
    }

    override fun setContentView(contentView: View?) {
        rejectContentView(contentView)
    }

    override fun setElevation(elevation: Float) {
        cardView.setCardElevation(elevation)
    }

    /**
     * Only logs a warning; initViews fixes focus off and outside touch on through the super
     * setters, and these overrides keep them that way.
     */
    override fun setFocusable(focusable: Boolean) {
        LogUtil.warn({ TAG }, { "Don't allow modify!" })
    }

    override fun setOutsideTouchable(touchable: Boolean) {
        LogUtil.warn({ TAG }, { "Don't allow modify!" })
    }


    // caller interface

    fun anchorTo(view: View) {
        setAnchor(view, true)
    }

    fun setAnchor(view: View, matchWidth: Boolean) {
        anchorView = view
        if (matchWidth) {
            // Copies the anchor's current width; before the anchor has been laid out this is 0.
            setWidth(view.width)
        }
    }

    fun setCardColor(@ColorInt color: Int) {
        cardView.setCardBackgroundColor(color)
    }

    open fun rejectContentView(view: View?): Nothing {
        throw RuntimeException("Don't allow to modify contentView")
    }

    abstract class AbsPopupItem : AbsFlexibleItem<PopupItemHolder>() {

        @IdRes
        abstract fun getTextViewId(): Int

        abstract fun getItemText(position: Int): String?

        init {
            // Every popup item starts enabled and selectable; the binding hooks below do nothing,
            // so a subclass binds its own view.
            setEnabled(true)
            setSelectable(true)
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<*>>
        ): PopupItemHolder {
            return PopupItemHolder(this, view, adapter)
        }


        override fun onViewAttached(
            adapter: FlexibleAdapter<IFlexible<*>>,
            holder: PopupItemHolder,
            position: Int
        ) {
        }

        override fun onViewDetached(
            adapter: FlexibleAdapter<IFlexible<*>>,
            holder: PopupItemHolder,
            position: Int
        ) {
        }

        override fun unbindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>,
            holder: PopupItemHolder,
            position: Int
        ) {
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>,
            holder: PopupItemHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
        }

        override fun getItemViewType(): Int {
            return 999
        }
    }

    class PopupItemHolder(
        item: AbsPopupItem, view: View,
        adapter: FlexibleAdapter<*>
    ) : eu.davidea.viewholders.FlexibleViewHolder(view, adapter) {

        init {
            val textView = view.findViewById<View>(item.getTextViewId()) as MaterialTextView?
        }

    }


    abstract class AbsRuntimeAdapterCallback<T : IFlexible<*>>(integer: Int? = null) :
        ItemClickCallback() {

        abstract fun getCount(): Int

        /**
         * A positive integer presizes the cache; null, zero or a negative value uses the default
         * capacity.
         */
        private val cache: SparseArrayCompat<T> = if (integer != null && integer > 0) {
            SparseArrayCompat<T>(integer)
        } else {
            SparseArrayCompat<T>()
        }

        abstract fun createItem(parent: AppPopupWindow<*>, position: Int): T

        fun getOrCreateItem(parent: AppPopupWindow<*>, position: Int): T {
            // Each position is created once and then served from the cache, which lives in the
            // callback and so persists across adapters and repeated shows.
            var item = cache.get(position)
            if (item == null) {
                item = createItem(parent, position)
                cache.put(position, item)
            }
            return item
        }

    }

    abstract class ItemClickCallback {

        abstract fun onItemClick(text: String, position: Int)

        @CallSuper
        open fun bindClickListener(
            holder: RecyclerView.ViewHolder,
            position: Int, selected: Boolean
        ) {
            // The click target is the row view with clickTargetId when one is found, else the
            // whole row. The text is read from textId at click time, which must name a
            // MaterialTextView in the row or the cast throws. The position passed on is the one
            // captured when the row was bound.
            var clickTarget = holder.itemView
            val targetId = clickTargetId
            if (targetId != View.NO_ID) {
                val t = holder.itemView.findViewById<View>(targetId)
                if (t != null) {
                    clickTarget = t
                }
            }
            clickTarget.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val textView: AppCompatTextView =
                        holder.itemView.findViewById<View>(textId) as MaterialTextView
                    onItemClick(textView.text.toString(), position)
                }
            })
        }

        @get:IdRes
        abstract val clickTargetId: Int

        @get:IdRes
        abstract val textId: Int
    }

    // adapters

    open inner class SelectableAdapter(items: ArrayList<T>?) : AbsSelectableAdapter<T>(items) {

        init {
            setMode(1)
        }

        fun updateSelection(position: Int, selected: Boolean) {
            val old = selectedPosition
            if (old != -1) {
                notifyItemChanged(old)
            }
            selectedPosition = position
            if (position != -1 && selected) {
                notifyItemChanged(position)
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Scrolls to getScrollTargetPosition as soon as the list is attached, so the selection
            // is in view when the popup opens.
            recyclerView.scrollToPosition(getScrollTargetPosition())
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int, payloads: MutableList<Any?>
        ) {
            super.onBindViewHolder(holder, position, payloads)
            callback?.let {
                it.bindClickListener(holder, position, selectedPosition == position)
            }

            // Sets this touch listener only for rows that isSelectable accepts; it reports clicks to
            // itemClickListener and dismisses the popup if dismissOnClick is set.
            if (isSelectable(position)) {
                val touchToggler = ClickSlopListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        itemClickListener?.onPopupItemClick(this@AppPopupWindow, v, position)
                        if (dismissOnClick) {
                            dismiss()
                        }
                    }
                })
                holder.itemView.setOnTouchListener(touchToggler)
            }
        }

        /**
         * Toggling the selected row clears the selection to -1 and redraws that row; toggling
         * another row redraws the old one and stores the new position.
         */
        override fun toggleSelection(position: Int) {
            if (selectedPosition == position) {
                updateSelection(-1, true)
            } else {
                updateSelection(position, false)
            }
        }

    }


    /**
     * Passes the items list held at the moment setupRecyclerView builds the adapter.
     */
    inner class StaticAdapter : SelectableAdapter(items)

    inner class RuntimeAdapter : SelectableAdapter(null) {

        /**
         * Items and count come from the callback, which setupRecyclerView has checked is an
         * AbsRuntimeAdapterCallback before creating this adapter.
         */
        override fun getItem(position: Int): T {
            @Suppress("UNCHECKED_CAST")
            return (callback as AbsRuntimeAdapterCallback<*>)
                .getOrCreateItem(this@AppPopupWindow, position) as T
        }

        override fun getItemCount(): Int {
            return (callback as AbsRuntimeAdapterCallback<*>).getCount()
        }
    }

    interface OnPopupItemClickListener {
        fun onPopupItemClick(popupWindow: AppPopupWindow<*>, view: View?, position: Int)
    }
}
