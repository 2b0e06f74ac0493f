/*
 * Builds and applies styled text for TextViews: highlighting search matches, formatting HTML
 * strings with an injected color, attaching clickable spans, marquee setup and password input
 * detection. Search highlighting compares a lowercased, diacritic-free copy of the text but places
 * spans on the original, and formatColoredHtml feeds the color as the first format argument before
 * parsing HTML and optionally setting the view's text. Resource-based variants resolve strings and
 * colors through AppCore's resources and delegate to the text-based ones.
 */
package app.bottombar.factory

import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.base.BaseComponent
import app.platform2.SdkVersions
import app.text.span.NoUnderlineClickableSpan
import app.util2.ArrayUtils
import app.util2.StringUtils
import hu.ng.koponyeg.core.AppCore
import java.util.Locale

object TextUtil : BaseComponent()
{
  fun highlightMatches(view : TextView, text : String?, query : String?, @ColorInt backgroundColor : Int)
  {
    var start      = 0
    val queryLower = StringUtils.removeDiacritics(query!!).lowercase(Locale.getDefault())

    val match = StringUtils
        .removeDiacritics(text!!)
        .lowercase(Locale.getDefault())
        .indexOf(queryLower, start)

    if (match != - 1)
    {
      val spannable = Spannable.Factory.getInstance().newSpannable(text)

      applyHighlights(text, queryLower, backgroundColor, match, spannable)
      view.setText(spannable, TextView.BufferType.SPANNABLE)
    }
    else view.setText(text, TextView.BufferType.NORMAL)
  }

  tailrec fun applyHighlights(
          originalText : String,
          queryLower : String,
          @ColorInt backgroundColor : Int,
          start : Int,
          spannable : Spannable)
  {
    var nextPart = start + queryLower.length

    val colorSpan = ForegroundColorSpan(backgroundColor)

    spannable.setSpan(colorSpan, start, nextPart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val styleSpan = StyleSpan(Typeface.BOLD)

    spannable.setSpan(styleSpan, start, nextPart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val nextMatch = StringUtils.removeDiacritics(originalText).lowercase(Locale.getDefault())
        .indexOf(queryLower, nextPart)

    // An empty query makes nextPart equal start, so without the emptiness check the same index
    // would match forever.
    if (nextMatch != - 1 && queryLower.isNotEmpty())
      applyHighlights(originalText, queryLower, backgroundColor, nextMatch, spannable)
  }

  /** Enables link movements. */
  fun enableLinkMovement(view : TextView?)
  {
    view?.movementMethod = LinkMovementMethod.getInstance()
  }

  fun clearSpans(editable : Editable?) : Unit? = editable?.clearSpans()

  fun formatColoredHtmlFromResource(view : TextView,
                                    @StringRes textResource : Int,
                                    @ColorRes colorResource : Int,
                                    applyText : Boolean,
                                    vararg arguments : Any?)
      : Spannable?
  {
    val resources = AppCore.getInstance().resources

    return formatColoredHtml(
            view,
            resources.getString(textResource),
            resources.getColor(colorResource),
            applyText,
            *arguments)
  }



  fun formatColoredHtml(view : TextView,
                        textFormat : String,
                        @ColorInt textColor : Int,
                        applyText : Boolean,
                        vararg arguments : Any?)
      : Spannable?
  {
    var spanned : Spanned? = null

    // Keep the last six hex digits (RGB), dropping the alpha part
    val colorHex = Integer.toHexString(textColor).let { hex -> hex.substring(hex.length - 6, hex.length) }

    // Example: 0xFF3366CC gives "#3366cc" as the first format argument, so textFormat refers to
    // the color first and the caller's arguments after it; those are added only when
    // ArrayUtils.hasNonNull is true.
    val allArguments = if (ArrayUtils.hasNonNull(arguments))
      arrayOf("#$colorHex", *arguments)
    else
      arrayOf("#$colorHex")

    if (SdkVersions.isNougatOrLater())
      spanned = Html.fromHtml(String.format(textFormat, *allArguments), Html.FROM_HTML_MODE_LEGACY)
    else
      @Suppress("DEPRECATION")
      spanned = Html.fromHtml(String.format(textFormat, *allArguments))

    // The cast requires fromHtml to have returned a Spannable; the same object is set on the view
    // when applyText is true and is returned either way.
    val spannable = spanned as Spannable

    if (applyText)
      setSpannableText(view, spannable)

    return spannable
  }

  fun setSpannableText(view : TextView, spannable : Spannable?)
  {
    if (SdkVersions.isNougatOrLater())
      view.setText(spannable, TextView.BufferType.SPANNABLE)
    else
      view.text = spannable
  }

  fun applySpanToText(spannable : Spannable, text : String, span : NoUnderlineClickableSpan) : Spannable
  {
    val spannableText = spannable.toString()

    // Only the first occurrence of text gets the span; if text is absent the spannable is returned
    // unchanged.
    if (spannableText.contains(text))
    {
      val index = spannableText.indexOf(text)

      spannable.setSpan(span,
                        index,
                        index + text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return spannable
  }

  fun applySpanByResource(spannable : Spannable, @StringRes textResource : Int, span : NoUnderlineClickableSpan) : Spannable
      = applySpanToText(spannable, AppCore.getInstance().resources.getString(textResource), span)

  /**
   * Sets up a [TextView] to display a marquee effect. When [scrollable] is true a scrolling
   * movement method is set as well; [selected], when not null, is applied as the selected state.
   */
  @JvmStatic
  fun setupMarquee(view : TextView?, scrollable : Boolean, selected : Boolean?)
  {
    if (view == null)
      return

    view.apply()
    {
      setHorizontallyScrolling(true)

      if (selected != null)
        isSelected = selected

      setSingleLine(true)
      maxLines = 1
      setEllipsize(TextUtils.TruncateAt.MARQUEE)
      // A repeat limit of -1 repeats the marquee without end.
      marqueeRepeatLimit = - 1
      isFocusable = true
      isFocusableInTouchMode = true

      if (scrollable)
        movementMethod = ScrollingMovementMethod.getInstance()
    }
  }

  @JvmStatic
  fun isPasswordInputType(inputTypeAttribute : Int) : Boolean
  {
    // Masks out flag bits such as multi-line so only the class and variation parts are compared
    // against the three accepted values.
    val inputType = inputTypeAttribute and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)

    return (inputType == 129 || inputType == 225 || inputType == 18)
  }
}
