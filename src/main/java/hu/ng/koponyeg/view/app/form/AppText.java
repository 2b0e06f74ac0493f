/*
 * Builds a composite text-input widget: a vertical layout with a header holding a hint and an
 * action label, a bordered card wrapping an editable field with optional left and right image
 * actions, and an error line. initView inflates the layout and swaps in a new left image view. It
 * then reads the styled attributes by index and pushes each value through the public setters, so
 * XML and code take the same path. updateFocusStyle combines focus and hasError to choose the
 * colors. Text and error are saved through a Bundle keyed by the view id.
 */
package hu.ng.koponyeg.view.app.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.TintableImageSourceView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.FocusFixEditText;

import app.core.event.log.LogUtil;
import app.platform2.DensityUtil;
import app.platform.KeyboardUtil;
import app.util2.NumberUtils;
import app.bottombar.factory.EditTextUtil;
import app.bottombar.factory.TextUtil;
import app.bottombar.factory.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends LinearLayout but pins it vertical and non-focusable. The public view fields below are
 * assigned in initView and are the objects every setter reaches through, so reassigning one from
 * outside changes which view those setters act on.
 */
@SuppressLint("RestrictedApi")
public class AppText extends LinearLayout {

    private final static String LOG_TAG = "AppText";

    /**
     * initView swaps leftActionView for the view built by createPaddedImageView. After
     * construction this field no longer refers to the inflated view that first carried this id.
     */
    public View leftActionView;
    public View rightActionView;

    public MaterialTextView hintView;
    public FrameLayout actionContainer;
    public LinearLayout contentContainer;
    public FocusFixEditText editableView;
    public MaterialCardView editableContainer;
    public MaterialTextView actionLabelView;
    public MaterialTextView errorView;
    /**
     * The card stroke uses two pairs of colors. applyFocusedBorderColor and
     * applyUnfocusedBorderColor take the error pair while hasError is set and the normal pair
     * otherwise.
     */
    public int borderColorFocused;
    public int borderColorUnfocused;
    public int errorBorderColorFocused;
    public int errorBorderColorUnfocused;

    /**
     * updateFocusStyle puts one of these two colors on the editable view, depending on hasError.
     * applyTextColorState overwrites one of them when it is asked to synchronise.
     */
    public int textColor,
            errorTextColor;

    /**
     * Text put into the editable view while this layout is disabled. It is null when neither the
     * attribute nor a setter supplied one.
     */
    public String disabledText;

    /**
     * Tracks only the watchers registered through addTextWatcher and is created on the first add,
     * so null simply means none were added that way.
     */
    public List<TextWatcher> textWatchers = null;
    /**
     * Every border and text color choice reads this flag. setErrorText sets it and clearError
     * resets it.
     */
    public boolean hasError = false;
    /**
     * Holds the listener passed to setOnFocusChangeListener. The class keeps it here instead of
     * attaching it to itself, and the editable view's focus callback forwards to it.
     */
    public OnFocusChangeListener focusChangeListener = null;

    /**
     * Each constructor runs the whole of initView from inside AppText's constructor. A subclass's
     * field initialisers have therefore not run yet when onPreInit and onPostInit are called.
     */
    public AppText(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public AppText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public AppText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Runs on every focus change of the editable view. An override must call super, or the border
     * and text colors stop following focus and error state.
     */
    @CallSuper
    public void onFocusStateChanged(boolean hasFocus) {
        updateFocusStyle(hasFocus);
    }

    /**
     * After initView the left view is whatever createPaddedImageView returned. The default
     * AppCompatImageView implements TintableImageSourceView, so this holds unless a subclass
     * returns another view type.
     */
    public final boolean isLeftActionTintable() {
        return leftActionView instanceof TintableImageSourceView;
    }

    /**
     * The right view comes straight from the inflated layout, so the answer depends on the view
     * type declared there.
     */
    public final boolean isRightActionTintable() {
        return this.rightActionView instanceof TintableImageSourceView;
    }

    /**
     * Inflates the layout and applies the styled attributes.
     */
    @CallSuper
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        // onPreInit runs before inflation, so every view field is still null inside a subclass
        // hook.
        onPreInit(context, attrs, defStyle);

        // The super versions are called on purpose, because this class overrides setFocusable,
        // setFocusableInTouchMode and setOrientation with empty bodies.
        super.setFocusable(false);
        super.setFocusableInTouchMode(false);
        super.setOrientation(LinearLayout.VERTICAL);

        // Inflating a merge layout with this view as root attaches the layout's children directly
        // to this LinearLayout.
        inflate(context, R.layout.view_edittext_merge, this);

        hintView = findViewById(R.id.app_edit_text_hint);
        actionContainer = findViewById(R.id.app_edit_header_action_container);
        editableView = findViewById(R.id.app_edit_text_editable);
        // contentContainer is not looked up by id. It is taken as the editable view's parent, so
        // the layout must keep the editable view directly inside a LinearLayout or this cast
        // throws.
        contentContainer = (LinearLayout) editableView.getParent();
        editableContainer = findViewById(R.id.app_edit_text_editable_container);
        actionLabelView = findViewById(R.id.app_edit_text_label_action);
        leftActionView = findViewById(R.id.app_editable_left_action);
        rightActionView = findViewById(R.id.app_editable_right_action);
        errorView = findViewById(R.id.app_edit_text_error);

        // Replace the left action view with a new image view that keeps its id, layout params and padding
        View paddedView = createPaddedImageView(leftActionView);
        // Copying the id and layout params keeps lookups and positioning as they were. The padding
        // was already copied in createPaddedImageView.
        paddedView.setId(leftActionView.getId());
        paddedView.setLayoutParams(leftActionView.getLayoutParams());
        contentContainer.removeView(leftActionView);
        // Index 0 places the new view first among contentContainer's children.
        contentContainer.addView(paddedView, 0);
        // From here on the field points at the replacement, and every later left-action setter
        // works on it.
        leftActionView = paddedView;

        // The attributes are read by index from R.styleable.AppText. Each index must match the
        // order of that styleable array, because moving an entry there silently swaps which
        // attribute feeds which variable below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppText, defStyle, 0);

        //region Init hint attrs
        final int hintID = a.getResourceId(35, -1);

        // getDimensionPixelSize yields whole pixels. The value is later applied with
        // COMPLEX_UNIT_PX, so no second density conversion happens.
        final float hintTextSize = a.getDimensionPixelSize(43,
                DensityUtil.toPixelsInt(12.0F, this));

        final int hintTextColor = a.getColor(42,
                getResources().getColor(R.color.colorWhite));
        final String hintText = a.getString(41);
        final Drawable hintBackgroundDrawable = a.getDrawable(34);
        final boolean hintVisible = a.getBoolean(44, true);
        final boolean isAllCapsHint = a.getBoolean(33, false);

        final int defaultHintPadding = DensityUtil.toPixelsInt(0, this);

        int hintPaddingBottom = a.getDimensionPixelSize(37, defaultHintPadding);
        int hintPaddingLeft = a.getDimensionPixelSize(38, defaultHintPadding);
        int hintPaddingRight = a.getDimensionPixelSize(39, defaultHintPadding);
        int hintPaddingTop = a.getDimensionPixelSize(40, defaultHintPadding);
        // When present, the shorthand padding overrides all four side values. Integer.MAX_VALUE is
        // the not-set marker, so only a value that differs from it is applied. For example, a
        // shorthand of 8px replaces top, left, right and bottom with 8 even if the sides were
        // given separately.
        if (a.hasValue(36)) {
            int hintPadding = a.getDimensionPixelSize(36, Integer.MAX_VALUE);
            if (hintPadding != Integer.MAX_VALUE) {
                hintPaddingTop = hintPadding;
                hintPaddingLeft = hintPadding;
                hintPaddingRight = hintPadding;
                hintPaddingBottom = hintPadding;

            }
        }
        //endregion

        //region Init main edittext attrs

        this.textColor = a.getColor(64,
                getResources().getColor(R.color.colorTextPrimary));

        // Resource id attributes use -1 as their absent marker throughout. A -1 skips the matching
        // setId call below, so the inflated id stays.
        final int editTextID = a.getResourceId(66, -1);

        final float editableTextSize = a.getDimensionPixelSize(75, DensityUtil.toPixelsInt(14, this));

        // Default gravity centres the text vertically and aligns it to the start edge.
        int gravity = a.getInt(65, Gravity.CENTER_VERTICAL | Gravity.START);

        // The IME action defaults to Done. An inputType of -1 marks the attribute as absent, and
        // setInputType is then skipped later.
        int imeOption = a.getInt(1, EditorInfo.IME_ACTION_DONE);
        int inputType = a.getInt(0, -1);
        // maxLength defaults to Integer.MAX_VALUE. setTextMaxLength turns that into a LengthFilter
        // whose limit no real input reaches.
        int maxLength = a.getInt(68, Integer.MAX_VALUE);

        boolean isAllCapsEditable = a.getBoolean(63, false);

        final int defaultHorizontalTextPadding = DensityUtil.toPixelsInt(10, this);
        final int defaultVerticalTextPadding = DensityUtil.toPixelsInt(5, this);

        int editTextPaddingLeft = a.getDimensionPixelSize(71, defaultHorizontalTextPadding);
        int editTextPaddingRight = a.getDimensionPixelSize(72, defaultHorizontalTextPadding);
        int editTextPaddingBottom = a.getDimensionPixelSize(70, defaultVerticalTextPadding);
        int editTextPaddingTop = a.getDimensionPixelSize(73, defaultVerticalTextPadding);
        // Same shorthand rule as the hint padding: a resolved value overrides all four sides.
        if (a.hasValue(69)) {
            int editTextPadding = a.getDimensionPixelSize(69, Integer.MAX_VALUE);
            if (editTextPadding != Integer.MAX_VALUE) {
                editTextPaddingTop = editTextPadding;
                editTextPaddingLeft = editTextPadding;
                editTextPaddingRight = editTextPadding;
                editTextPaddingBottom = editTextPadding;
            }
        }

        String initialText = a.getString(62);
        // A missing text attribute becomes the empty string, so setInitialisedText always receives
        // a non-null value.
        if (initialText == null) {
            initialText = "";
        }
        // Only stored here. It is shown once setEnabled(false) calls restoreDisabledText.
        disabledText = a.getString(16);
        //endregion

        //region Init main edittext container attrs
        final Drawable editableContainerBackground = a.getDrawable(10);

        final int defaultContainerPadding = DensityUtil.toPixelsInt(0, this);

        int editableContainerPaddingBottom = a.getDimensionPixelSize(12, defaultContainerPadding);
        int editableContainerPaddingLeft = a.getDimensionPixelSize(13, defaultContainerPadding);
        int editableContainerPaddingRight = a.getDimensionPixelSize(14, defaultContainerPadding);
        int editableContainerPaddingTop = a.getDimensionPixelSize(15, defaultContainerPadding);
        // Container padding follows the same shorthand rule. These values go to contentContainer,
        // not to the card's own content padding, which setBorderSizeInPX zeroes.
        if (a.hasValue(11)) {
            int editableContainerPadding = a.getDimensionPixelSize(11, Integer.MAX_VALUE);
            if (editableContainerPadding != Integer.MAX_VALUE) {
                editableContainerPaddingTop = editableContainerPadding;
                editableContainerPaddingBottom = editableContainerPadding;
                editableContainerPaddingLeft = editableContainerPadding;
                editableContainerPaddingRight = editableContainerPadding;
            }
        }
        //endregion

        //region Init main edittext container styling
        final int defaultBorderWidth = DensityUtil.toPixelsInt(2.0F, this);
        // The stroke width default comes from DensityUtil applied to 2. It becomes the card's
        // stroke width in setBorderSizeInPX.
        int borderSize = a.getDimensionPixelSize(7, defaultBorderWidth);
        this.borderColorFocused = a.getColor(52, getResources().getColor(R.color.colorBlack50));
        this.borderColorUnfocused = a.getColor(54, getResources().getColor(R.color.colorBlack));
        // A single shared border color attribute, when given, sets the focused and unfocused
        // colors to the same value. Integer.MAX_VALUE is the absent marker here as well, so a
        // color whose int equals it is treated as not set.
        if (a.hasValue(53)) {
            int textBorder = a.getColor(53, Integer.MAX_VALUE);
            if (textBorder != Integer.MAX_VALUE) {
                this.borderColorFocused = textBorder;
                this.borderColorUnfocused = textBorder;
            }
        }

        this.errorBorderColorFocused = a.getColor(17, getResources().getColor(R.color.colorRed));
        this.errorBorderColorUnfocused = a.getColor(19, getResources().getColor(R.color.colorRed75));
        // The same rule applies to the error border pair: one shared value replaces both the
        // focused and the unfocused error color.
        if (a.hasValue(18)) {
            int errorBorder = a.getColor(18, Integer.MAX_VALUE);
            if (errorBorder != Integer.MAX_VALUE) {
                this.errorBorderColorFocused = errorBorder;
                this.errorBorderColorUnfocused = errorBorder;
            }
        }

        final int defaultContentCornerRadius = DensityUtil.toPixelsInt(10, this);
        int contentCornerRadius = a.getDimensionPixelSize(9, defaultContentCornerRadius);

        final int defaultElevation = DensityUtil.toPixelsInt(0, this);
        int contentElevation = a.getDimensionPixelSize(8, defaultElevation);
        //endregion

        //region Init error text attrs
        this.errorTextColor = a.getColor(26,
                getResources().getColor(R.color.colorRed));

        // Error padding has a different default for each side. A resolved shorthand at index 20
        // replaces all four.
        int errorPaddingBottom = a.getDimensionPixelSize(21, DensityUtil.toPixelsInt(7, this));
        int errorPaddingLeft = a.getDimensionPixelSize(22, DensityUtil.toPixelsInt(20, this));
        int errorPaddingRight = a.getDimensionPixelSize(23, DensityUtil.toPixelsInt(20, this));
        int errorPaddingTop = a.getDimensionPixelSize(24, DensityUtil.toPixelsInt(3, this));
        if (a.hasValue(20)) {
            int errorPadding = a.getDimensionPixelSize(20, Integer.MAX_VALUE);
            if (errorPadding != Integer.MAX_VALUE) {
                errorPaddingTop = errorPadding;
                errorPaddingLeft = errorPadding;
                errorPaddingRight = errorPadding;
                errorPaddingBottom = errorPadding;
            }
        }

        int errorTextSize = a.getDimensionPixelSize(27, DensityUtil.toPixelsInt(12, this));

        final boolean isAllCapsError = a.getBoolean(25, false);
        //endregion

        //region Init action label attrs
        final int defaultRightAndLeftPadding = DensityUtil.toPixelsInt(2, this);

        // -1 is the absent marker for the left drawable resource, and Integer.MAX_VALUE is the
        // absent marker for its tint. Both are checked after recycle to decide whether the image
        // and the tint get set.
        final int leftDrawableRes = a.getResourceId(50, -1);
        int leftDrawableColor = a.getColor(51, Integer.MAX_VALUE);
        int leftDrawablePaddingBottom = a.getDimensionPixelSize(46, defaultRightAndLeftPadding);
        int leftDrawablePaddingLeft = a.getDimensionPixelSize(47, defaultRightAndLeftPadding);
        int leftDrawablePaddingRight = a.getDimensionPixelSize(48, defaultRightAndLeftPadding);
        int leftDrawablePaddingTop = a.getDimensionPixelSize(49, defaultRightAndLeftPadding);
        // The left drawable shorthand uses -1 as its absent marker, unlike the other shorthands,
        // so a resolved value of -1 leaves the four side values untouched.
        if (a.hasValue(45)) {
            int leftDrawablePadding = a.getDimensionPixelSize(45, -1);
            if (leftDrawablePadding != -1) {
                leftDrawablePaddingBottom = leftDrawablePadding;
                leftDrawablePaddingLeft = leftDrawablePadding;
                leftDrawablePaddingRight = leftDrawablePadding;
                leftDrawablePaddingTop = leftDrawablePadding;
            }
        }
        final int rightDrawableRes = a.getResourceId(60, -1);
        int rightDrawableColor = a.getColor(61, Integer.MAX_VALUE);
        int rightDrawablePaddingBottom = a.getDimensionPixelSize(56, defaultRightAndLeftPadding);
        int rightDrawablePaddingLeft = a.getDimensionPixelSize(57, defaultRightAndLeftPadding);
        int rightDrawablePaddingRight = a.getDimensionPixelSize(58, defaultRightAndLeftPadding);
        int rightDrawablePaddingTop = a.getDimensionPixelSize(59, defaultRightAndLeftPadding);
        // The right drawable shorthand uses Integer.MAX_VALUE as its marker, like the other
        // padding shorthands.
        if (a.hasValue(55)) {
            int rightDrawablePadding = a.getDimensionPixelSize(55, Integer.MAX_VALUE);
            if (rightDrawablePadding != Integer.MAX_VALUE) {
                rightDrawablePaddingBottom = rightDrawablePadding;
                rightDrawablePaddingLeft = rightDrawablePadding;
                rightDrawablePaddingRight = rightDrawablePadding;
                rightDrawablePaddingTop = rightDrawablePadding;
            }
        }

        final int actionLabelID = a.getResourceId(4, -1);
        final String actionLabel = a.getString(2);
        // The label counts as visible only when its text attribute is non-null and non-empty. This
        // one flag decides both whether the text is set and the label's visibility.
        final boolean isVisibleActionLabel = actionLabel != null && !"".equals(actionLabel);
        final int actionLabelColor = a.getColor(5,
                getResources().getColor(R.color.colorTextPrimary));
        final int actionLabelTextSize = a.getDimensionPixelSize(6, DensityUtil.toPixelsInt(12, this));
        final boolean isAllCapsActionLabel = a.getBoolean(3, false);

        // Action container padding defaults differ per side. A resolved shorthand at index 28
        // replaces all four.
        int actionContainerPaddingBottom = a.getDimensionPixelSize(29, DensityUtil.toPixelsInt(3, this));
        int actionContainerPaddingLeft = a.getDimensionPixelSize(30, DensityUtil.toPixelsInt(20, this));
        int actionContainerPaddingRight = a.getDimensionPixelSize(31, DensityUtil.toPixelsInt(20, this));
        int actionContainerPaddingTop = a.getDimensionPixelSize(32, DensityUtil.toPixelsInt(7, this));
        if (a.hasValue(28)) {
            int actionContainerPadding = a.getDimensionPixelSize(28, Integer.MAX_VALUE);
            if (actionContainerPadding != Integer.MAX_VALUE) {
                actionContainerPaddingTop = actionContainerPadding;
                actionContainerPaddingBottom = actionContainerPadding;
                actionContainerPaddingLeft = actionContainerPadding;
                actionContainerPaddingRight = actionContainerPadding;
            }
        }
        //endregion

        final boolean isEditable = a.getBoolean(67, true);
        // Single-line defaults to true but is applied later only for input types that are not
        // passwords.
        final boolean isSingleLine = a.getBoolean(74, true);

        // Every attribute read must come before recycle. Everything after this line works only on
        // the local copies.
        a.recycle();

        // From here each value goes through a public setter, so the XML path and runtime calls
        // configure the views the same way.
        setBorderSizeInPX(borderSize);
        setContentCorderRadiusInPX(contentCornerRadius);
        setContentElevationInPX(contentElevation);
        setContentPaddingValues(
                editableContainerPaddingLeft, editableContainerPaddingTop, editableContainerPaddingRight, editableContainerPaddingBottom
        );
        setActionContainerPaddingValues(actionContainerPaddingLeft, actionContainerPaddingTop, actionContainerPaddingRight, actionContainerPaddingBottom);
        // Without a left drawable the left view is hidden. With one, setLeftDrawableRes also shows
        // it, because isVisible is passed as true.
        if (leftDrawableRes != -1) {
            setLeftDrawableRes(leftDrawableRes, true);
        } else {
            setLeftDrawableVisibility(false);
        }
        // A tint is applied only when a color was given. setLeftDrawableTint logs and skips if the
        // view is not tintable.
        if (leftDrawableColor != Integer.MAX_VALUE) {
            setLeftDrawableTint(leftDrawableColor);
        }
        setLeftActionPaddingValues(
                leftDrawablePaddingLeft, leftDrawablePaddingTop, leftDrawablePaddingRight, leftDrawablePaddingBottom
        );
        // The right side mirrors the left: it is hidden without a resource, and the tint is
        // applied only when a color is set.
        if (rightDrawableRes != -1) {
            setRightDrawableRes(rightDrawableRes, true);
        } else {
            setRightActionViewVisibility(false);
        }
        if (rightDrawableColor != Integer.MAX_VALUE) {
            setRightDrawableTint(rightDrawableColor);
        }
        setRightActionPaddingValues(
                rightDrawablePaddingLeft, rightDrawablePaddingTop, rightDrawablePaddingRight, rightDrawablePaddingBottom
        );
        // Overriding the label's id changes what getActionLabelID returns and how findViewById
        // reaches the label.
        if (actionLabelID != -1) {
            setActionLabelID(actionLabelID);
        }
        // With an empty attribute the label keeps whatever text the layout gave it, and the
        // visibility call below hides it.
        if (isVisibleActionLabel) {
            setActionLabelText(actionLabel);
        }
        setActionLabelTextColor(actionLabelColor);
        setActionLabelTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, actionLabelTextSize);
        setActionLabelVisibility(isVisibleActionLabel);
        setActionLabelTextAllCaps(isAllCapsActionLabel);

        // Replacing the hint id changes what getHintID returns.
        if (hintID != -1) {
            setHintID(hintID);
        }
        setHintPaddingValues(
                hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom
        );
        setHintTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        setHintTextColor(hintTextColor);
        // setHintText forces visibility on and may show the header container. The explicit
        // visibility call must follow it for a false hintVisible attribute to win.
        setHintText(hintText);
        setHintVisibility(hintVisible);
        // A null drawable is ignored, so the hint keeps the background the layout gave it.
        setHintBackgroundDrawable(hintBackgroundDrawable);
        setHintTextAllCaps(isAllCapsHint);
        // The hint is for display only. Keeping it non-focusable and non-clickable leaves focus
        // and taps to the editable view.
        this.hintView.setFocusable(false);
        this.hintView.setClickable(false);

        if (editTextID != -1) {
            setTextID(editTextID);
        }
        setEditableViewPaddingValues(
                editTextPaddingLeft, editTextPaddingTop, editTextPaddingRight, editTextPaddingBottom
        );
        setEditableTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, editableTextSize);
        // setInitialisedText sets the text without clearing the error, unlike clearText.
        setInitialisedText(initialText);
        // The background goes on contentContainer, not on the card. A null value leaves the
        // current background as it is.
        setContentBackground(editableContainerBackground);
        setErrorPadding(
                errorPaddingLeft, errorPaddingTop, errorPaddingRight, errorPaddingBottom
        );
        setErrorTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, errorTextSize);
        setErrorTextAllCaps(isAllCapsError);

        // For a password inputType the single-line attribute is not applied at all.
        if (!TextUtil.isPasswordInputType(inputType)) {
            setTextSingleLine(isSingleLine);
        }
        setTextImeOptions(imeOption);
        setTextAllCaps(isAllCapsEditable);
        // setInputType runs after single-line and all-caps are set, so whatever the editable view
        // changes for the input type comes last.
        if (inputType != -1) {
            setInputType(inputType);
        }
        setTextGravity(gravity);
        // setTextMaxLength replaces the editable view's whole filter array with one LengthFilter,
        // so it must run after any other filter setup.
        setTextMaxLength(maxLength);

        //copying the top level (not text) focus chain
        this.editableView.setNextFocusLeftId(getNextFocusLeftId());
        // The ids copied here are the ones the super constructor read from XML. Focus navigation
        // declared on AppText in a layout therefore moves to the editable view.
        this.editableView.setNextFocusUpId(getNextFocusUpId());
        this.editableView.setNextFocusForwardId(getNextFocusForwardId());
        this.editableView.setNextFocusRightId(getNextFocusRightId());
        this.editableView.setNextFocusDownId(getNextFocusDownId());
        //clearing the top level focus chain
        super.setNextFocusLeftId(-1);
        super.setNextFocusUpId(-1);
        super.setNextFocusForwardId(-1);
        super.setNextFocusRightId(-1);
        super.setNextFocusDownId(-1);

        // The card foreground is set to transparent for every state.
        this.editableContainer.setCardForegroundColor(ColorStateList.valueOf(Color.TRANSPARENT));

        // The minimum size given to the outer layout is copied onto the editable view, which is
        // what takes up the space inside the card.
        this.editableView.setMinimumHeight(super.getMinimumHeight());
        this.editableView.setMinimumWidth(super.getMinimumWidth());
        this.editableView.setFocusable(true);
        this.editableView.setClickable(true);
        // setEditable runs after the view is made focusable and clickable, so a false editable
        // attribute overrides them.
        setEditable(isEditable);

        // The caller's listener runs before the style update, so it still sees the border and text
        // colors from before the focus change.
        this.editableView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
                onFocusStateChanged(hasFocus);
            }
        });

        // The style is computed once before onPostInit. hasError is still false here, so the
        // normal colors are applied.
        refreshFocusStyle();
        // This subclass hook runs last, after every view is found and every attribute is applied.
        onPostInit(context, attrs, defStyle);
    }

    @CallSuper
    public void onPreInit(Context context, AttributeSet attrs, int defStyle) {

    }

    public void onPostInit(Context context, AttributeSet attrs, int defStyle) {

    }

    /**
     * Called from the content touch listener after the touched view and contentContainer have
     * handled each event. Its result does not affect whether the event is consumed.
     */
    public void onEditableTouch(View view, MotionEvent event) {

    }

    public final void refreshFocusStyle() {
        // isFocused() is asked of this layout, which initView made non-focusable, not of
        // editableView.
        updateFocusStyle(isFocused());
    }

    @NonNull
    public View createPaddedImageView(@NonNull View originalImageView) {
        // Builds the replacement for the left action. Only padding is copied and adjustViewBounds
        // is turned off. A subclass may return any View, but getLeftDrawable casts it to
        // AppCompatImageView.
        AppCompatImageView paddedImageView = new AppCompatImageView(originalImageView.getContext());
        paddedImageView.setPadding(
                originalImageView.getPaddingLeft(), originalImageView.getPaddingTop(),
                originalImageView.getPaddingRight(), originalImageView.getPaddingBottom()
        );
        paddedImageView.setAdjustViewBounds(false);
        return paddedImageView;
    }

    public final void updateFocusStyle(boolean hasFocus) {
        // The border color depends on focus and hasError together, and the text color on hasError
        // alone. For example, hasError true while unfocused puts errorBorderColorUnfocused on the
        // stroke and errorTextColor on the text.
        if (hasFocus) {
            applyFocusedBorderColor();
        } else {
            applyUnfocusedBorderColor();
        }

        this.editableView.setTextColor(this.hasError ? this.errorTextColor : this.textColor);
    }

    @Override
    public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The values checked are this layout's left, top and right padding and the hint view's
        // bottom padding. When any of them is positive, this layout's own padding is zeroed before
        // every measure, so padding set on AppText itself does not last.
        int paddingL = getPaddingLeft(),
                paddingT = getPaddingTop(),
                paddingR = getPaddingRight(),
                paddingB = getHintPaddingBottom();
        if (paddingL > 0 || paddingT > 0 || paddingR > 0 || paddingB > 0) {
            setPadding(0, 0, 0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is handled. Any other state object is ignored, and the super state is then
        // not restored either.
        if (state != null && state instanceof Bundle) {
            Bundle superState = (Bundle) state;
            // Keys carry the view id as a prefix, so they match only when the id is the same as
            // when the state was saved.
            Parcelable superInstanceState = superState.getParcelable(this.keyWithViewId("APP_TEXT_SUPER_SAVED_STATE"));
            if (superInstanceState != null) {
                super.onRestoreInstanceState(superInstanceState);
            }

            SavedState savedState = superState.getParcelable(this.keyWithViewId("APP_TEXT_SAVED_STATE"));
            if (savedState != null) {
                CharSequence error = savedState.error;
                // The text is restored without refresh, so it does not clear anything.
                // setErrorText then shows the saved error or, when it is null, runs clearError.
                this.setTextInternal(savedState.text, false);
                this.setErrorText(error);
            }
        }
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();

        // The Bundle wraps the super state and a SavedState under two id-scoped keys, and
        // onRestoreInstanceState reads them back by the same keys.
        Parcelable superState = super.onSaveInstanceState();
        state.putParcelable(this.keyWithViewId("APP_TEXT_SUPER_SAVED_STATE"), superState);

        SavedState savedState = new SavedState();
        savedState.text = this.getText();
        // The error text is saved only while hasError is set, because the error view keeps its old
        // text after clearError hides it.
        savedState.error = this.hasError ? this.getError() : null;
        state.putParcelable(this.keyWithViewId("APP_TEXT_SAVED_STATE"), savedState);

        return state;
    }

    public final String keyWithViewId(String key) {
        // For view id 42 and key APP_TEXT_SAVED_STATE the result is 42_APP_TEXT_SAVED_STATE. A
        // view without an id gets View.NO_ID, which is -1, as its prefix.
        return String.valueOf(this.getId()) + "_" + key;
    }

    //region View functions

    public boolean hasHintText() {
        // getHint builds a string from the hint view's text, so this is true exactly when the hint
        // text is non-empty.
        String hint = getHint();
        return hint != null && !"".equals(hint);
    }

    public boolean hasActionLabelText() {
        String label = getActionLabel();
        return label != null && !"".equals(label);
    }

    /**
     * Focus is requested before the keyboard is shown, so the keyboard opens for the editable
     * view.
     */
    public void focusAndShowKeyboard() {
        this.editableView.requestFocus();
        KeyboardUtil.INSTANCE.showKeyboard(this.editableView);
    }

    @Override
    public void clearFocus() {
        // Only the editable view's focus is cleared, since the outer layout is made non-focusable
        // in initView.
        this.editableView.clearFocus();
    }

    /**
     * Clears the error state, then refreshes the focus style and the text color.
     */
    public void clearError() {
        // hasError is reset first, so refreshFocusStyle and resetTextColor pick the normal colors.
        // The error view's text stays in place and is only hidden.
        this.hasError = false;
        this.errorView.setVisibility(GONE);
        this.refreshFocusStyle();
        this.resetTextColor();
    }

    /**
     * Resets the current focus chain state.
     */
    public void resetEditableFocus() {
        this.editableView.clearFocus();
    }

    /**
     * Checks whether the current text is a number.
     */
    public boolean isTextNumeric() {
        // NumberUtils.isLong decides this. A value that passes can still make getTextIntegerValue
        // return null if it is outside the int range.
        return NumberUtils.isLong(this.getText());
    }

    public void resetTextColor() {
        // Reapplies the stored normal color. Because applyTextColor synchronises, textColor is
        // simply rewritten with its own value.
        applyTextColor(this.textColor, false);
    }

    public void hideKeyboard() {
        KeyboardUtil.INSTANCE.hideKeyboard(editableView);
    }

    // Orientation and focus of the container are fixed; focus goes to the editable view.
    @Override
    @Deprecated
    public void setOrientation(int orientation) {
    }

    @Override
    public void setFocusable(boolean focusable) {
    }

    @Override
    public void setFocusableInTouchMode(boolean focusable) {
    }
//endregion

    //region Inner View Getter Setter functions

    /**
     * Add a text watcher. Firstly checks if the text watcher is already added to the view
     *
     * @param watcher
     *
     * @return true, if the text watcher wasn't added before to the view
     *
     * @see #removeTextWatcher(TextWatcher)
     */
    public boolean addTextWatcher(TextWatcher watcher) {
        // A null watcher is refused before the tracking list is created.
        if (watcher == null) {
            return false;
        }
        if (textWatchers == null) {
            textWatchers = new ArrayList<>();
        }
        // Duplicates are found through the tracked list's contains check. A watcher already added
        // returns false and is not registered with the editable view a second time.
        if (textWatchers.contains(watcher)) {
            return false;
        }
        editableView.addTextChangedListener(watcher);
        textWatchers.add(watcher);
        return true;
    }

    public boolean removeTextWatcher(TextWatcher watcher) {
        if (watcher == null) {
            return false;
        }
        // A watcher attached directly to the editable view is not in the list, so it cannot be
        // removed here and false is returned.
        if (this.textWatchers == null || !this.textWatchers.contains(watcher)) {
            return false;
        }
        this.editableView.removeTextChangedListener(watcher);
        this.textWatchers.remove(watcher);
        return true;
    }

    public int getTextWatchersCount() {
        // Counts only the watchers added through addTextWatcher, not any attached to the editable
        // view directly.
        return this.textWatchers == null ? 0 : this.textWatchers.size();
    }

    //endregion

    //region Field setters/getters

    public ViewPropertyAnimator animateRightActionView() {
        // Returns the right view's animator for the caller to configure and start.
        return this.rightActionView.animate();
    }

    public int getRightActionViewID() {
        return rightActionView.getId();
    }

    public void setEditable(boolean editable) {
        // Whether the field can be edited is delegated to EditTextUtil.setEditTextFocusable.
        EditTextUtil.setEditTextFocusable(editableView, editable);
    }

    public void setCursorVisible(boolean cursorVisible) {
        editableView.setCursorVisible(cursorVisible);
    }

    public void setTextImeOptions(int imeOptions) {
        editableView.setImeOptions(imeOptions);
    }

    public void setInputTypeRaw(int inputType) {
        editableView.setRawInputType(inputType);
    }

    public void setTextAllCaps(boolean allCaps) {
        editableView.setAllCaps(allCaps);
    }

    public void setInputType(int inputType) {
        editableView.setInputType(inputType);
    }

    public void setEditableViewPaddingValues(@Px int paddingL, @Px int paddingT, @Px int paddingR, @Px int paddingB) {
        editableView.setPadding(paddingL, paddingT, paddingR, paddingB);
    }

    public void setTextGravity(int gravity) {
        editableView.setGravity(gravity);
    }

    public void setTextFilters(InputFilter[] filters) {
        // Replaces the whole filter array, including any LengthFilter installed by
        // setTextMaxLength.
        editableView.setFilters(filters);
    }

    public void setTextFilter(InputFilter filter) {
        setTextFilters(new InputFilter[]{filter});
    }

    public void setTextMaxLength(int maxLength) {
        // A negative length becomes Integer.MAX_VALUE, so -1 effectively means no limit. Zero is
        // kept, and a LengthFilter of 0 accepts no characters.
        if (maxLength < 0) {
            maxLength = Integer.MAX_VALUE;
        }
        setTextFilter(new InputFilter.LengthFilter(maxLength));
    }

    public Typeface getTextTypeFace() {
        return editableView.getTypeface();
    }

    public void setTextTypeface(Typeface typeface) {
        editableView.setTypeface(typeface);
    }

    public void setTextTypeface(int style) {
        // A null typeface applies only the style to the default family.
        setEditableTypefaceStyle(null, style);
    }

    public void setEditableTypefaceStyle(Typeface typeface, int style) {
        editableView.setTypeface(typeface, style);
    }

    /**
     * Gives only the padding for the Text.
     */
    @Px
    public int getTextPaddingBottom() {
        return editableView.getPaddingBottom();
    }

    /**
     * Gives only the padding for the Text.
     */
    @Px
    public int getTextPaddingLeft() {
        return editableView.getPaddingLeft();
    }

    /**
     * Gives only the padding for the Text.
     */
    @Px
    public int getTextPaddingRight() {
        return editableView.getPaddingRight();
    }

    /**
     * Gives only the padding for the Text.
     */
    @Px
    public int getTextPaddingTop() {
        return editableView.getPaddingTop();
    }

    public void setTextPaddingBottom(@Px int paddingBottom) {
        // Each single-side setter reads the other three current paddings and rewrites all four
        // together.
        setEditableViewPaddingValues(getTextPaddingLeft(), getTextPaddingTop(), getTextPaddingRight(), paddingBottom);
    }

    public void setTextPaddingLeft(@Px int paddingLeft) {
        editableView.setPadding(paddingLeft, editableView.getPaddingTop(),
                editableView.getPaddingRight(), editableView.getPaddingBottom());
    }

    public void setTextPaddingRight(@Px int paddingRight) {
        setEditableViewPaddingValues(getTextPaddingLeft(), getTextPaddingTop(), paddingRight, getTextPaddingBottom());
    }

    public void setTextPaddingTop(@Px int paddingTop) {
        setEditableViewPaddingValues(getTextPaddingLeft(), paddingTop, getTextPaddingRight(), getTextPaddingBottom());
    }

    public void setTextPadding(@Px int padding) {
        setEditableViewPaddingValues(padding, padding, padding, padding);
    }

    @Override
    public void setPaddingRelative(@Px int start, @Px int top, @Px int end, @Px int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
    }

    @Override
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        // Padding set on this layout is zeroed again on the next measure whenever onMeasure finds
        // one of its checked values positive.
        super.setPadding(left, top, right, bottom);
    }

    public void setHintPaddingValues(@Px int paddingLeft, @Px int paddingTop, @Px int paddingRight, @Px int paddingBottom) {
        hintView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Px
    public int getHintPaddingBottom() {
        return hintView.getPaddingBottom();
    }

    @Px
    public int getHintPaddingLeft() {
        return hintView.getPaddingLeft();
    }

    @Px
    public int getHintPaddingRight() {
        return hintView.getPaddingRight();
    }

    @Px
    public int getHintPaddingTop() {
        return hintView.getPaddingTop();
    }

    public void setHintPaddingBottom(@Px int paddingBottom) {
        // The hint's single-side setters keep the other three sides by reading them from the hint
        // view first.
        setHintPaddingValues(hintView.getPaddingLeft(), hintView.getPaddingTop(), hintView.getPaddingRight(), paddingBottom);
    }

    public void setHintPaddingLeft(@Px int paddingLeft) {
        setHintPaddingValues(paddingLeft, hintView.getPaddingTop(), hintView.getPaddingRight(), hintView.getPaddingBottom());
    }

    public void setHintPaddingRight(@Px int paddingRight) {
        setHintPaddingValues(hintView.getPaddingLeft(), hintView.getPaddingTop(), paddingRight, hintView.getPaddingBottom());
    }

    public void setHintPaddingTop(@Px int paddingTop) {
        setHintPaddingValues(hintView.getPaddingLeft(), paddingTop, hintView.getPaddingRight(), hintView.getPaddingBottom());
    }

    public void setHintPadding(@Px int padding) {
        setHintPaddingValues(padding, padding, padding, padding);
    }

    /**
     * The FloatRange annotation only guides lint. Smaller sizes are passed through unchanged.
     */
    public void setHintTextSizeUnit(int unit, @FloatRange(from = 12.0) float size) {
        hintView.setTextSize(unit, size);
    }

    /**
     * size is in scaled pixels (sp)
     */
    public void setHintTextSize(@FloatRange(from = 12.0) float size) {
        setHintTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setHintTextColor(@ColorInt int color) {
        hintView.setTextColor(color);
    }

    public void setHintTextColorRes(@ColorRes int hintTextColorRes) {
        setHintTextColor(getResources().getColor(hintTextColorRes));
    }

    public void setHintText(CharSequence text) {
        // A null text is stored as empty, so the hint view never holds null text.
        if (text == null) {
            text = "";
        }
        hintView.setText(text);
        // Visibility is requested on every call, but setHintVisibility still hides the hint when
        // the text is empty.
        setHintVisibility(true);

        // The header is shown when the hint has text and hidden only when the action label is
        // empty as well. For example, an empty hint next to a label reading Edit leaves the header
        // visible.
        if ((text != null) && (text.length() != 0)) {
            setHeaderActionVisibility(true);
        } else if (!hasActionLabelText()) {
            setHeaderActionVisibility(false);
        }
    }

    public void setHintText(@StringRes int hintRes) {
        setHintText(getResources().getString(hintRes));
    }

    public void setHintBackgroundDrawable(Drawable background) {
        // Null is ignored, so this cannot remove a background that was set earlier.
        if (background == null) {
            return;
        }
        hintView.setBackgroundDrawable(background);
    }

    public void setHintBackgroundColor(@ColorInt int hintBackgroundColor) {
        setHintBackgroundDrawable(new ColorDrawable(hintBackgroundColor));
    }

    public void setHintBackgroundColorRes(@ColorRes int hintBackgroundColorRes) {
        setHintBackgroundColor(getResources().getColor(hintBackgroundColorRes));
    }

    public void setHintBackgroundDrawable(@DrawableRes int backgroundRes) {
        setHintBackgroundDrawable(getResources().getDrawable(backgroundRes));
    }

    public void setHintTextAllCaps(boolean allCaps) {
        hintView.setAllCaps(allCaps);
    }

    public void setHintVisibility(boolean shouldBeVisible) {
        // The hint is visible only when requested and when it has text. Empty text always hides
        // it.
        hintView.setVisibility(shouldBeVisible && hasHintText() ? VISIBLE : GONE);
    }

    public String getHint() {
        return hintView.getText().toString();
    }

    public int getHintID() {
        return hintView.getId();
    }

    public void setHintID(int hintID) {
        hintView.setId(hintID);
    }

    @NonNull
    @VisibleForTesting
    public MaterialTextView getHintView() {
        return hintView;
    }

    public void setActionLabelVisibility(boolean shouldBeVisible) {
        actionLabelView.setVisibility(shouldBeVisible ? VISIBLE : GONE);
    }

    public void setActionLabelTextAllCaps(boolean allCaps) {
        actionLabelView.setAllCaps(allCaps);
    }

    public void setActionLabelText(@StringRes int actionLabelRes) {
        setActionLabelText(getResources().getString(actionLabelRes));
    }

    public void setActionLabelText(CharSequence text) {
        // TextUtils.isEmpty treats null and empty alike, so clearActionLabel hides the label. The
        // header then stays only if the hint has text.
        actionLabelView.setText(text);
        setActionLabelVisibility(!TextUtils.isEmpty(text));
        if ((text != null) && (text.length() != 0)) {
            setHeaderActionVisibility(true);
        } else if (!hasHintText()) {
            setHeaderActionVisibility(false);
        }
    }

    public void clearActionLabel() {
        setActionLabelText(null);
    }

    public void setActionLabelClickListener(View.OnClickListener onClickListener) {
        // Clickability follows whether a listener is given. With a null listener no click listener
        // remains, so the selectable background is removed.
        actionLabelView.setOnClickListener(onClickListener);
        actionLabelView.setClickable(onClickListener != null);
        if (onClickListener != null) {
            ViewUtils.setSelectableBackground(actionLabelView);
        } else if (!actionLabelView.hasOnClickListeners()) {
            actionLabelView.setBackgroundDrawable(null);
        }
    }

    public void setActionLabelLongClickListener(View.OnLongClickListener onLongClickListener) {
        actionLabelView.setOnLongClickListener(onLongClickListener);
    }

    public final void setActionLabelColor(@ColorInt int actionLabelColor, boolean isError) {
        actionLabelView.setTextColor(actionLabelColor);
    }

    public void setActionLabelTextColorRes(@ColorRes int actionLabelTextColorRes) {
        setActionLabelTextColor(getResources().getColor(actionLabelTextColorRes));
    }

    public void setActionLabelTextColor(@ColorInt int actionLabelTextColor) {
        setActionLabelColor(actionLabelTextColor, false);
    }

    public void setActionLabelWithIcon(String labelText, Drawable drawableLeft, @ColorInt int drawableLeftColor) {
        // Two spaces are prefixed and the image span covers only the first, so the icon comes
        // before a gap and then the label. drawableLeft must not be null. Its bounds are fixed at
        // 25 by 25 pixels.
        Spannable spannable = new SpannableString("  " + labelText);
        // Put the tinted icon on the leading space
        drawableLeft.setBounds(0, 0, 25, 25);
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same drawable.
        drawableLeft.mutate().setColorFilter(drawableLeftColor, PorterDuff.Mode.SRC_ATOP);
        // The span covers index 0 to 1, so the image replaces only the first character.
        spannable.setSpan(new ImageSpan(drawableLeft, ImageSpan.ALIGN_BASELINE), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setActionLabelText(spannable);
    }

    public void setActionLabelWithIconRes(@StringRes int labelTextRes, @DrawableRes int drawableLeftRes, @ColorRes int drawableLeftColor) {
        setActionLabelWithIcon(getResources().getString(labelTextRes), AppCompatResources.getDrawable(getContext(), drawableLeftRes),
                getResources().getColor(drawableLeftColor));
    }

    @NonNull
    @VisibleForTesting
    public MaterialTextView getActionLabelView() {
        return actionLabelView;
    }

    @Px
    public int getActionContainerPaddingBottom() {
        return actionContainer.getPaddingBottom();
    }

    @Px
    public int getActionContainerPaddingLeft() {
        return actionContainer.getPaddingLeft();
    }

    @Px
    public int getActionContainerPaddingRight() {
        return actionContainer.getPaddingRight();
    }

    @Px
    public int getActionContainerPaddingTop() {
        return actionContainer.getPaddingTop();
    }

    public void setActionContainerPaddingBottom(@Px int actionContainerBottomPadding) {
        // The action container's single-side setters read the other three paddings back before
        // rewriting all four.
        setActionContainerPaddingValues(getActionContainerPaddingLeft(), getActionContainerPaddingTop(), getActionContainerPaddingRight(), actionContainerBottomPadding);
    }

    public void setActionContainerPaddingLeft(@Px int actionContainerLeftPadding) {
        setActionContainerPaddingValues(actionContainerLeftPadding, getActionContainerPaddingTop(), getActionContainerPaddingRight(), getActionContainerPaddingBottom());
    }

    public void setActionContainerPaddingRight(@Px int actionContainerRightPadding) {
        setActionContainerPaddingValues(getActionContainerPaddingLeft(), getActionContainerPaddingTop(), actionContainerRightPadding, getActionContainerPaddingBottom());
    }

    public void setActionContainerPaddingTop(@Px int actionContainerTopPadding) {
        setActionContainerPaddingValues(getActionContainerPaddingLeft(), actionContainerTopPadding, getActionContainerPaddingRight(), getActionContainerPaddingBottom());
    }

    public void setActionContainerPaddingValues(@Px int actionContainerLeftPadding, @Px int actionContainerTopPadding, @Px int actionContainerRightPadding, @Px int actionContainerBottomPadding) {
        actionContainer.setPadding(actionContainerLeftPadding, actionContainerTopPadding, actionContainerRightPadding, actionContainerBottomPadding);
    }

    @VisibleForTesting
    public void setHeaderActionVisibility(boolean shouldBeVisible) {
        // Controls the header container as a whole. setHintText and setActionLabelText call it to
        // keep the header shown while either one has text.
        actionContainer.setVisibility(shouldBeVisible ? VISIBLE : GONE);
    }

    public @NonNull
    String getActionLabel() {
        // The text is turned into a string, so spans such as the icon from setActionLabelWithIcon
        // are dropped and the two leading spaces remain.
        return actionLabelView.getText().toString();
    }

    public int getActionLabelID() {
        return actionLabelView.getId();
    }

    public void setActionLabelID(int id) {
        actionLabelView.setId(id);
    }

    public void setActionLabelTextSizeUnit(int unit, int size) {
        actionLabelView.setTextSize(unit, size);
    }

    public void setActionLabelTextSize(int size) {
        setActionLabelTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftDrawableVisibility(boolean leftDrawableVisibility) {
        leftActionView.setVisibility(leftDrawableVisibility ? VISIBLE : GONE);
    }

    public void setLeftDrawableTint(@ColorInt int leftDrawableTint) {
        // A view that is not tintable is skipped with an info log rather than an exception.
        if (!isLeftActionTintable()) {
            LogUtil.infoTag(LOG_TAG, "The left action view is not tintable image. Skipping..");
            return;
        }
        ((TintableImageSourceView) leftActionView).setSupportImageTintList(ColorStateList.valueOf(leftDrawableTint));
    }

    public void setRightDrawableTint(@ColorInt int rightDrawableTint) {
        if (!isRightActionTintable()) {
            LogUtil.infoTag(LOG_TAG, "The right action view is not tintable image. Skipping..");
            return;
        }
        ((TintableImageSourceView) rightActionView).setSupportImageTintList(ColorStateList.valueOf(rightDrawableTint));
    }

//region Styling and customisations

    public void setContentBackgroundColor(@ColorInt int contentBackgroundColor) {
        setContentBackground(new ColorDrawable(contentBackgroundColor));
    }

    public void setContentBackgroundColorRes(@ColorRes int contentBackgroundColorRes) {
        setContentBackgroundColor(getResources().getColor(contentBackgroundColorRes));
    }

    public void setContentBackground(@DrawableRes int backgroundRes) {
        setContentBackground(AppCompatResources.getDrawable(getContext(), backgroundRes));
    }

    public void setContentBackground(Drawable background) {
        if (background == null) {
            return;
        }
        contentContainer.setBackground(background);
    }

    public void setLeftActionTintRes(@ColorRes int drawableTintRes) {
        setLeftDrawableTint(getResources().getColor(drawableTintRes));
    }

    public void setRightDrawableTintRes(@ColorRes int drawableTintRes) {
        setRightDrawableTint(getResources().getColor(drawableTintRes));
    }

    @NonNull
    @VisibleForTesting
    public MaterialCardView getEditableContainerView() {
        return editableContainer;
    }

    public void setContentCorderRadiusInPX(int cornerRadiusInPX) {
        this.editableContainer.setRadius(cornerRadiusInPX);
    }

    public void setBorderSizeInPX(int size) {
        // The card's content padding is zeroed whenever the border width changes. Spacing inside
        // the border therefore comes from contentContainer's padding.
        this.editableContainer.setContentPadding(0, 0, 0, 0);
        this.editableContainer.setStrokeWidth(size);
    }

    public void setBorderSizeInDP(float size) {
        // The size is converted by DensityUtil, then applied as pixels.
        setBorderSizeInPX(DensityUtil.toPixelsInt(size));
    }

    public void setContentCornerRadiusInDP(int cornerRadius) {
        int cornerRadiusInPX = DensityUtil.toPixelsInt(cornerRadius);
        setContentCorderRadiusInPX(cornerRadiusInPX);
    }

    public void setContentElevationInDP(int size) {
        int height = DensityUtil.toPixelsInt(size);
        setContentElevationInPX(height);
    }

    public void setContentElevationInPX(int size) {
        this.editableContainer.setCardElevation(size);
    }

    public void setContentPadding(@Px int padding) {
        setContentPaddingValues(padding, padding, padding, padding);
    }

    public void setContentPaddingValues(@Px int paddingLeft, @Px int paddingTop, @Px int paddingRight,
                                        @Px int paddingBottom) {
        contentContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setContentPaddingLeft(@Px int paddingLeft) {
        setContentPaddingValues(paddingLeft, contentContainer.getPaddingTop(),
                contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
    }

    public void setContentPaddingTop(@Px int paddingTop) {
        setContentPaddingValues(contentContainer.getPaddingLeft(), paddingTop,
                contentContainer.getPaddingRight(), contentContainer.getPaddingBottom());
    }

    public void setContentPaddingRight(@Px int paddingRight) {
        setContentPaddingValues(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(),
                paddingRight, contentContainer.getPaddingBottom());
    }

    public void setContentPaddingBottom(@Px int paddingBottom) {
        setContentPaddingValues(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(),
                contentContainer.getPaddingRight(), paddingBottom);
    }

    public float getContentCornerRadius() {
        return this.editableContainer.getRadius();
    }

    public @Nullable
    Drawable getLeftDrawable() {
        // Throws ClassCastException if createPaddedImageView was overridden to return a view that
        // is not an AppCompatImageView.
        return getLeftActionViewAs(AppCompatImageView.class).getDrawable();
    }

    @NonNull
    @VisibleForTesting
    public <T> T getLeftActionViewAs(@NonNull Class<T> viewTClass) throws ClassCastException {
        // Class.cast passes null through and throws ClassCastException for any other type
        // mismatch.
        return viewTClass.cast(leftActionView);
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        // Passing false for isVisible leaves the view's current visibility as it is.
        setLeftDrawableInternal(leftDrawable, false);
    }

    public void clearLeftDrawable() {
        clearLeftDrawableWithVisibility(false);
    }

    public void clearLeftDrawableWithVisibility(boolean isVisible) {
        setLeftDrawableInternal(null, isVisible);
    }

    public void setLeftDrawableInternal(Drawable leftDrawable, boolean isVisible) {
        // A left view that is not an image view is skipped with a log.
        if (!(leftActionView instanceof AppCompatImageView)) {
            LogUtil.infoTag(LOG_TAG, "The left action view is not imageview. Skipping..");
            return;
        }
        // With a null drawable the current image is kept. isVisible true then hides the view, and
        // false returns with no change.
        if (leftDrawable == null) {
            if (isVisible) {
                setLeftDrawableVisibility(false);
            }
            return;
        }
        getLeftActionViewAs(AppCompatImageView.class).setImageDrawable(leftDrawable);
        if (isVisible) {
            setLeftDrawableVisibility(true);
        }
    }

    public void setLeftDrawableRes(@DrawableRes int leftDrawableRes, boolean isVisible) {
        // The resource is resolved through AppCompatResources before setLeftDrawableInternal
        // checks the view type.
        setLeftDrawableInternal(AppCompatResources.getDrawable(getContext(), leftDrawableRes), isVisible);
    }

    public void setLeftDrawable(@DrawableRes int leftDrawableRes) {
        setLeftDrawableRes(leftDrawableRes, false);
    }

    public void setRightDrawable(Drawable rightDrawable) {
        setRightDrawableInternal(rightDrawable, false);
    }

    public void clearRightDrawableWithVisibility(boolean isVisible) {
        setRightDrawableInternal(null, isVisible);
    }

    public void setRightDrawableInternal(Drawable rightDrawable, boolean isVisible) {
        if (!(rightActionView instanceof AppCompatImageView)) {
            LogUtil.infoTag(LOG_TAG, "The right action view is not imageview. Skipping..");
            return;
        }
        // The right side follows the same rule: a null drawable keeps the image, and isVisible
        // true hides the view.
        if (rightDrawable == null) {
            if (isVisible) {
                setRightActionViewVisibility(false);
            }
            return;
        }
        getRightActionViewAs(AppCompatImageView.class).setImageDrawable(rightDrawable);
        if (isVisible) {
            setRightActionViewVisibility(true);
        }
    }

    public void setRightDrawableRes(@DrawableRes int rightDrawableRes, boolean isVisible) {
        setRightDrawableInternal(AppCompatResources.getDrawable(getContext(), rightDrawableRes), isVisible);
    }

    public void setRightDrawable(@DrawableRes int rightDrawableRes) {
        setRightDrawableRes(rightDrawableRes, false);
    }

    public @Nullable
    Drawable getRightDrawable() {
        // The right view comes from the inflated layout, so this cast fails if that view is not an
        // AppCompatImageView.
        return getRightActionViewAs(AppCompatImageView.class).getDrawable();
    }

    public <T> T getRightActionViewAs(@NonNull Class<T> viewTClass) throws ClassCastException {
        return viewTClass.cast(rightActionView);
    }

    public void setRightActionViewID(int id) {
        rightActionView.setId(id);
    }

    public void setLeftActionViewID(int id) {
        leftActionView.setId(id);
    }

    public int getLeftActionViewID() {
        return leftActionView.getId();
    }

    public void setRightActionPaddingValues(@Px int paddingLeft, @Px int paddingTop, @Px int paddingRight, @Px int paddingBottom) {
        rightActionView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setRightActionViewPaddingLeft(@Px int paddingLeft) {
        setRightActionPaddingValues(paddingLeft, rightActionView.getPaddingTop(),
                rightActionView.getPaddingRight(), rightActionView.getPaddingBottom());
    }

    public void setRightActionViewPaddingRight(@Px int paddingRight) {
        setRightActionPaddingValues(rightActionView.getPaddingLeft(), rightActionView.getPaddingTop(),
                paddingRight, rightActionView.getPaddingBottom());
    }

    public void setRightActionViewPaddingTop(@Px int paddingTop) {
        setRightActionPaddingValues(rightActionView.getPaddingLeft(), paddingTop,
                rightActionView.getPaddingRight(), rightActionView.getPaddingBottom());
    }

    public void setRightActionViewPaddingBottom(@Px int paddingBottom) {
        setRightActionPaddingValues(rightActionView.getPaddingLeft(), rightActionView.getPaddingTop(),
                rightActionView.getPaddingRight(), paddingBottom);
    }

    public void setRightActionViewPadding(@Px int padding) {
        setRightActionPaddingValues(padding, padding, padding, padding);
    }

    public void setRightActionViewVisibility(boolean rightDrawableVisibility) {
        rightActionView.setVisibility(rightDrawableVisibility ? VISIBLE : GONE);
    }

    public void setRightActionViewClickListener(View.OnClickListener onClickListener) {
        // Same rule as the action label: a null listener makes the view unclickable and, with no
        // click listener left, removes the selectable background.
        rightActionView.setOnClickListener(onClickListener);
        rightActionView.setClickable(onClickListener != null);
        if (onClickListener != null) {
            ViewUtils.setSelectableBackground(rightActionView);
        } else if (!rightActionView.hasOnClickListeners()) {
            rightActionView.setBackgroundDrawable(null);
        }
    }

    public void setRightActionViewLongClickListener(View.OnLongClickListener onLongClickListener) {
        rightActionView.setOnLongClickListener(onLongClickListener);
        // The background cleanup checks for click listeners, not long-click ones. Removing the
        // long-click listener keeps the selectable background while a click listener is still set.
        rightActionView.setLongClickable(onLongClickListener != null);
        if (onLongClickListener != null) {
            ViewUtils.setSelectableBackground(rightActionView);
        } else if (!rightActionView.hasOnClickListeners()) {
            rightActionView.setBackgroundDrawable(null);
        }
    }

    public void setLeftActionClickListener(View.OnClickListener onClickListener) {
        // The left view follows the same click and background rules as the right view.
        leftActionView.setOnClickListener(onClickListener);
        leftActionView.setClickable(onClickListener != null);
        if (onClickListener != null) {
            ViewUtils.setSelectableBackground(leftActionView);
        } else if (!leftActionView.hasOnClickListeners()) {
            leftActionView.setBackgroundDrawable(null);
        }
    }

    public void setLeftActionLongClickListener(View.OnLongClickListener onLongClickListener) {
        leftActionView.setOnLongClickListener(onLongClickListener);
        leftActionView.setLongClickable(onLongClickListener != null);
        if (onLongClickListener != null) {
            ViewUtils.setSelectableBackground(leftActionView);
        } else if (!leftActionView.hasOnClickListeners()) {
            leftActionView.setBackgroundDrawable(null);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // The listener is stored, not attached to this layout. It receives the editable view's
        // focus changes, with the editable view as the View argument.
        focusChangeListener = onFocusChangeListener;
    }

    public void setErrorTextAllCaps(boolean allCaps) {
        errorView.setAllCaps(allCaps);
    }

    public void setErrorTextSizeUnit(int unit, int size) {
        errorView.setTextSize(unit, size);
    }

    /**
     * size is in scaled pixels (sp)
     */
    public void setErrorTextSize(int size) {
        setErrorTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setErrorPaddingBottom(@Px int paddingBottom) {
        setErrorPadding(errorView.getPaddingLeft(), errorView.getPaddingTop(), errorView.getPaddingRight(), paddingBottom);
    }

    public void setErrorPaddingInPX(@Px int padding) {
        setErrorPadding(padding, padding, padding, padding);
    }

    public void setErrorPaddingInDP(@Px int padding) {
        // The value is converted by DensityUtil and the result is applied as pixels to all four
        // sides.
        int newPadding = DensityUtil.toPixelsInt(padding);
        setErrorPaddingInPX(newPadding);
    }

    public void setErrorPaddingLeft(@Px int paddingLeft) {
        setErrorPadding(paddingLeft, errorView.getPaddingTop(), errorView.getPaddingRight(), errorView.getPaddingBottom());
    }

    public void setErrorPaddingRight(@Px int paddingRight) {
        setErrorPadding(errorView.getPaddingLeft(), errorView.getPaddingTop(), paddingRight, errorView.getPaddingBottom());
    }

    public void setErrorPaddingTop(@Px int paddingTop) {
        setErrorPadding(errorView.getPaddingLeft(), paddingTop, errorView.getPaddingRight(), errorView.getPaddingBottom());
    }

    public void setErrorPadding(@Px int paddingLeft, @Px int paddingTop, @Px int paddingRight, @Px int paddingBottom) {
        errorView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * This is an internal setter, it is better to use {@link #setTextColor(int)}
     */
    public void applyTextColor(final @ColorInt int textColor, boolean isError) {
        // Always synchronises, so the stored color chosen by isError is updated along with the
        // view.
        applyTextColorState(textColor, isError, true);
    }

    public void applyTextColorState(final @ColorInt int textColor, boolean isError, boolean synchroniseCurrentColor) {
        // A color value of -1 returns at once: nothing is stored and nothing is applied.
        if (textColor == -1) {
            return;
        }
        // When synchronising, isError picks which stored color to overwrite. For example,
        // applyTextColor(c, true) from setErrorText sets errorTextColor to c. The view gets the
        // color in both cases.
        if (synchroniseCurrentColor) {
            if (isError) {
                this.errorTextColor = textColor;
            } else {
                this.textColor = textColor;
            }
        }
        this.editableView.setTextColor(textColor);
    }

    public void setTextColorRes(@ColorRes int colorRes) {
        setTextColor(getResources().getColor(colorRes));
    }

    public void setTextColor(@ColorInt int color) {
        // Updates textColor and applies it at once, even while an error is shown. The next
        // updateFocusStyle puts the error color back if hasError is still set.
        applyTextColor(color, false);
    }

    public int getTextID() {
        return editableView.getId();
    }

    public void setTextID(int id) {
        editableView.setId(id);
    }

    @NonNull
    @VisibleForTesting
    public FocusFixEditText getEditableView() {
        return editableView;
    }

    public void setTextSize(@FloatRange(from = 12.0) float size) {
        setEditableTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEditableTextSizeUnit(int unit, @FloatRange(from = 12.0) float size) {
        editableView.setTextSize(unit, size);
    }

    public void setDisabledText(@StringRes int disabledTextRes) {
        // Both public overloads update the visible text at once if the layout is already disabled.
        setDisabledTextRes(disabledTextRes, true);
    }

    public void setDisabledText(String disabledText) {
        setDisabledTextInternal(disabledText, true);
    }

    public void setDisabledTextRes(@StringRes int disabledTextRes, boolean shouldUpdateText) {
        setDisabledTextInternal(getResources().getString(disabledTextRes), shouldUpdateText);
    }

    public void setDisabledTextInternal(String disabledText, boolean shouldUpdateText) {
        this.disabledText = disabledText;
        // When the layout is enabled, the text is only stored. It appears on the next
        // setEnabled(false).
        if (shouldUpdateText && !isEnabled()) {
            setText(disabledText);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // After the state change, a disabled layout replaces its text with disabledText. Enabling
        // it again does not restore the earlier text.
        super.setEnabled(enabled);
        restoreDisabledText();
    }

    public void restoreDisabledText() {
        if (!this.isEnabled()) {
            // setText does not refresh, so an error already shown stays visible.
            setText(this.disabledText);
        }
    }

    public void setErrorBorderColorRes(@ColorRes int color) {
        setErrorBorderColor(getResources().getColor(color));
    }

    public void setErrorBorderColor(@ColorInt int color) {
        // Type 2 selects the error border pair. Each of the two calls refreshes the focus style.
        this.setFocusedBorderColorOfType(color, 2);
        this.setUnfocusedBorderColorOfType(color, 2);
    }

    public void setFocusedBorderColorOfType(@ColorInt int color, int type) {
        // Type 1 is the normal border and type 2 the error border. Any other value changes no
        // color but still refreshes the style.
        switch (type) {
            case 1:
                this.borderColorFocused = color;
                break;
            case 2:
                this.errorBorderColorFocused = color;
                break;
        }
        this.refreshFocusStyle();
    }

    public final void applyFocusedBorderColor() {
        this.editableContainer.setStrokeColor(this.hasError ? this.errorBorderColorFocused : this.borderColorFocused);
    }

    public void setUnfocusedBorderColorOfType(@ColorInt int color, int type) {
        switch (type) {
            case 1:
                this.borderColorUnfocused = color;
                break;
            case 2:
                this.errorBorderColorUnfocused = color;
                break;
        }
        this.refreshFocusStyle();
    }

    public final void applyUnfocusedBorderColor() {
        this.editableContainer.setStrokeColor(
                this.hasError ? this.errorBorderColorUnfocused : this.borderColorUnfocused);
    }

    public void setBorderColorRes(@ColorRes int color) {
        setBorderColor(getResources().getColor(color));
    }

    public void setBorderColor(@ColorInt int color) {
        // Type 1 sets the normal border pair, used whenever hasError is false.
        this.setFocusedBorderColorOfType(color, 1);
        this.setUnfocusedBorderColorOfType(color, 1);
    }

    public void setLeftDrawablePaddingLeft(@Px int paddingLeft) {
        setLeftActionPaddingValues(paddingLeft, leftActionView.getPaddingTop(),
                leftActionView.getPaddingRight(), leftActionView.getPaddingBottom());
    }

    public void setLeftDrawablePaddingTop(@Px int paddingTop) {
        setLeftActionPaddingValues(leftActionView.getPaddingLeft(), paddingTop,
                leftActionView.getPaddingRight(), leftActionView.getPaddingBottom());
    }

    public void setLeftDrawablePaddingRight(@Px int paddingRight) {
        setLeftActionPaddingValues(leftActionView.getPaddingLeft(), leftActionView.getPaddingTop(),
                paddingRight, leftActionView.getPaddingBottom());
    }

    public void setLeftDrawablePaddingBottom(@Px int paddingBottom) {
        setLeftActionPaddingValues(leftActionView.getPaddingLeft(), leftActionView.getPaddingTop(),
                leftActionView.getPaddingRight(), paddingBottom);
    }

    public void setLeftActionPaddingValues(@Px int paddingLeft, @Px int paddingTop, @Px int paddingRight, @Px int paddingBottom) {
        leftActionView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setLeftActionViewPadding(@Px int padding) {
        setLeftActionPaddingValues(padding, padding, padding, padding);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // Click listeners on this layout are redirected to the content card and the editable view.
        setOnContentClickListener(l);
    }

    @Override
    public void setOnLongClickListener(@Nullable final OnLongClickListener l) {
        setOnContentLongClickListener(l);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        editableView.setOnEditorActionListener(onEditorActionListener);
    }

    public void setOnContentClickListener(OnClickListener onClickListener) {
        // A null listener also removes both touch listeners. Otherwise each touch is handled first
        // by the touched view, then passed to contentContainer and onEditableTouch, and the
        // touched view's own result is returned. When that result is false, normal dispatch calls
        // the view's onTouchEvent again.
        OnTouchListener onTouchListener = onClickListener == null ? null : new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = v.onTouchEvent(event);
                contentContainer.onTouchEvent(event);
                onEditableTouch(v, event);
                return b;
            }
        };
        editableContainer.setOnClickListener(onClickListener);
        editableView.setOnClickListener(onClickListener);
        editableContainer.setOnTouchListener(onTouchListener);
        editableView.setOnTouchListener(onTouchListener);
    }

    public void setOnContentLongClickListener(OnLongClickListener onLongClickListener) {
        // Only the card gets the long-click listener; the editable view does not.
        editableContainer.setOnLongClickListener(onLongClickListener);
    }

    public final boolean handleEditableTouch(View editTextSource, MotionEvent event) {
        return ViewUtils.handleRippleTouch(editTextSource, event);
    }

    public boolean setErrorTextRes(@StringRes int errorRes) {
        return setErrorText(getResources().getString(errorRes));
    }

    public boolean setErrorText(CharSequence error) {
        // Null or empty errors clear the error state and return false.
        if (error == null || error.length() <= 0) {
            this.clearError();
            return false;
        }
        // The stroke is set straight to the red color resource here, not to the error border
        // fields. Those fields are applied on the next focus style refresh.
        final int redColor = getResources().getColor(R.color.colorRed);

        editableContainer.setStrokeColor(redColor);
        this.errorView.setText(error);
        this.errorView.setVisibility(VISIBLE);
        // The view gets its color directly from this call, so setting hasError afterwards does not
        // change the shown color.
        applyTextColor(this.errorTextColor, true);
        this.hasError = true;
        return true;
    }

    public boolean hasText() {
        // getText never returns null, so an empty field is the only case that gives false.
        return !"".equals(getText());
    }

    public @NonNull
    String getText() {
        Editable txt = this.editableView.getText();
        // A null Editable is reported as an empty string, so callers always get a string.
        return txt != null ? String.valueOf(txt) : "";
    }

    /**
     * Returns the input value as integer, or null.
     *
     * @see #isTextNumeric()
     */
    public @Nullable
    Integer getTextIntegerValue() {
        // A value that passes the long check but lies outside the int range makes Integer.parseInt
        // throw, and null is returned then. An example is "3000000000".
        try {
            return isTextNumeric() ? Integer.parseInt(getText()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public @Nullable
    CharSequence getError() {
        // This returns the error view's current text. That text is still there after clearError
        // hides the view, so the state is saved from it only while hasError is set.
        return this.errorView.getText().toString();
    }

    public void setTextSingleLine(boolean singleLine) {
        editableView.setSingleLine(singleLine);
        // Turning single-line off also lifts the line limit to Integer.MAX_VALUE.
        editableView.setMaxLines(singleLine ? 1 : Integer.MAX_VALUE);
    }

    public void setText(@StringRes int textRes) {
        setText(getResources().getString(textRes));
    }

    public void setText(CharSequence text) {
        // Plain setText keeps any error. clearText is the variant that also clears it.
        setTextAndRefresh(text, false);
    }

    public void setInitialisedText(CharSequence text) {
        setTextInternal(text, false);
    }

    public void clearText() {
        setTextAndRefresh("", true);
    }

    public void setTextInternal(CharSequence text, boolean refresh) {
        setTextAndRefresh(text, refresh);
    }

    public void setTextResAndRefresh(@StringRes int textRes, boolean refresh) {
        setTextAndRefresh(getResources().getString(textRes), refresh);
    }

    public void setTextAndRefresh(CharSequence text, boolean refresh) {
        // With refresh true, the error is cleared after the new text is set.
        this.editableView.setText(text);
        if (refresh) {
            this.clearError();
        }
    }

    //endregion


    //region saved state inner class
    public static class SavedState implements Parcelable {

        /**
         * Parcel uses this creator to rebuild a SavedState when the Bundle is restored.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Both fields may be null. error is null whenever no error was shown at save time.
         */
        public CharSequence text;
        public CharSequence error;

        public SavedState() {

        }

        public SavedState(Parcel source) {
            // The read order must match writeToParcel: text first, then error.
            text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
            error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the fields in the same order the Parcel constructor reads them back.
            TextUtils.writeToParcel(this.text, dest, flags);
            TextUtils.writeToParcel(this.error, dest, flags);
        }
    }
//endregion
}
