/*
 * Binds a home-page response into three cards of an already inflated layout: a paged list of text
 * forecasts, a human-meteorology block and a news article list. bindAll calls the three bind
 * methods in turn, and each one hides its card when the response, or its part of it, is null or
 * empty. setListeners sets the pager margin, the step buttons and the expand/collapse label. The
 * step buttons move the pager and vibrate when it cannot move, and selecting a page recomputes
 * which step buttons are shown.
 */
package app.ui.expand

import com.idanatz.oneadapter.OneAdapter
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.device.VibrationHelper
import app.news.NewsArticleItem
import app.platform2.DensityUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.HomePageResponse
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Every field is looked up from rootView at construction and typed non-null, so rootView must
 * already contain all these ids or construction fails.
 */
class ForecastCardView(val rootView: ViewGroup) {

    /**
     * Shown or hidden as a whole by bindTextForecasts.
     */
    val textForecastCard: MaterialCardView =
        rootView.findViewById(R.id.place_forecast_text_forecast_parent)
    val textForecastPager: BaseViewPager = rootView.findViewById(R.id.place_forecast_text_forecast)

    val textForecastNextButton: MaterialButton =
        rootView.findViewById(R.id.place_forecast_text_forecast_step)
    val textForecastBackButton: MaterialButton =
        rootView.findViewById(R.id.place_forecast_text_forecast_step_back)

    val humanMeteorologyRoot: MaterialCardView =
        rootView.findViewById(R.id.place_forecast_human_meteorology_root)
    private val humanMeteorologyExpandable: ExpandableLayout =
        rootView.findViewById(R.id.place_forecast_human_meteorology_expandable)

    val humanMeteorologyFront: MaterialTextView =
        rootView.findViewById(R.id.place_forecast_human_meteorology_front)
    val sunshineHoursText: MaterialTextView =
        rootView.findViewById(R.id.place_forecast_human_meteorology_sunshine_hours)
    val uvText: MaterialTextView = rootView.findViewById(R.id.place_forecast_human_meteorology_uv)
    val textBaseRoot: LinearLayout =
        rootView.findViewById(R.id.place_forecast_human_meteorology_text_base_root)
    val textBaseText: MaterialTextView =
        rootView.findViewById(R.id.place_forecast_human_meteorology_text_base)
    private val showTextButton: MaterialButton =
        rootView.findViewById(R.id.place_forecast_human_meteorology_show_text)

    val articlesRoot: MaterialCardView = rootView.findViewById(R.id.forecast_details_articles_root)
    private val articlesList: BaseRecyclerView =
        rootView.findViewById(R.id.forecast_details_articles)

    /**
     * Lazy, so the OneAdapter is built and the NewsArticleItem module is attached only on the
     * first getArticlesAdapter call; later calls return the same instance.
     */
    private val articlesAdapter: Lazy<OneAdapter> = lazy {
        OneAdapter(this@ForecastCardView.articlesList).also {
            it.attachItemModule(NewsArticleItem)
        }
    }

    fun getShowTextButton(): MaterialButton {
        return showTextButton
    }

    fun getArticlesAdapter(): OneAdapter {
        return articlesAdapter.value
    }

    fun getArticlesList(): BaseRecyclerView {
        return articlesList
    }

    fun getHumanMeteorologyExpandable(): ExpandableLayout {
        return humanMeteorologyExpandable
    }

    /**
     * A null response, a null article list and an empty article list are treated alike: the list
     * is cleared and the card is hidden.
     */
    fun bindArticles(forecast: HomePageResponse?) {
        val articles = forecast?.articles
        if (articles.isNullOrEmpty()) {
            // Clearing the items before hiding the card keeps articles from an earlier bind out of
            // the list.
            getArticlesAdapter().setItems(emptyList<Any>())
            articlesRoot.visibility = View.GONE
        } else {
            getArticlesAdapter().setItems(articles)
            articlesRoot.visibility = View.VISIBLE
        }
    }

    fun bindAll(forecast: HomePageResponse?) {
        bindTextForecasts(forecast)
        bindHumanMeteorology(forecast)
        bindArticles(forecast)
    }

    fun bindHumanMeteorology(forecast: HomePageResponse?) {
        val humanMeteorology = forecast?.humanMeteorology
        // Each missing field shows "N/A". The card is hidden below only when humanMeteorology
        // itself is null, so an object whose fields are all null still shows a card of "N/A"
        // values.
        humanMeteorologyFront.text = humanMeteorology?.front ?: "N/A"
        sunshineHoursText.text = humanMeteorology?.noon ?: "N/A"
        uvText.text = humanMeteorology?.uv ?: "N/A"

        val textBase = humanMeteorology?.textBase
        textBaseText.text = textBase ?: "N/A"

        humanMeteorologyRoot.visibility = if (humanMeteorology == null)
            View.GONE
        else
            View.VISIBLE

        // The text-base row is hidden for both null and empty text, so the "N/A" set above for
        // null never becomes visible.
        textBaseRoot.visibility = if (textBase == null || textBase.length == 0)
            View.GONE
        else
            View.VISIBLE

    }

    /**
     * Keeps only the bundles that have both a title and a text. For example, three bundles where
     * one lacks text give two pages and a visible next button; if every bundle is filtered out,
     * the list is empty and the whole card is hidden.
     */
    fun bindTextForecasts(forecast: HomePageResponse?) {
        var textForecasts: List<TextForecastBundle>? = forecast?.textForecasts
        // An empty list is turned into null, so the filter loop below runs only on a non-empty
        // list.
        if (textForecasts == null || textForecasts.isEmpty()) {
            textForecasts = null
        }
        if (textForecasts != null) {
            val newTextForecastList: MutableList<TextForecastBundle> = ArrayList()
            for (currentTextForecast: TextForecastBundle in textForecasts) {
                if (currentTextForecast.hasTitle && currentTextForecast.hasText) {
                    newTextForecastList.add(currentTextForecast)
                }
            }
            textForecasts = newTextForecastList

        }

        // Clears the pages left by the previous adapter before a new adapter, or none, is set.
        textForecastPager.removeAllViews()
        if (textForecasts == null || textForecasts.isEmpty()) {
            textForecastCard.visibility = View.GONE
            textForecastPager.adapter = null
        } else {
            // The next button is shown only when there is more than one page. The back button is
            // not changed here; only updateNavigationButtons sets it, on page selection.
            textForecastNextButton.visibility = if (textForecasts.size > 1)
                View.VISIBLE
            else
                View.GONE

            textForecastCard.visibility = View.VISIBLE
            textForecastPager.adapter =
                TextForecastAdapter(
                    textForecasts
                )
            // Refreshes the step buttons whenever a page becomes selected; the other two callbacks
            // are not needed.
            textForecastPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // intentionally empty
                }

                override fun onPageSelected(position: Int) {
                    refreshNavigation(this@ForecastCardView)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // intentionally empty
                }
            })
        }
    }

    /**
     * The page gap is 10 converted by DensityUtil.toPixelsInt and drawn with a transparent colour
     * resource. The click handlers go to onNextClick and onBackClick.
     */
    fun setListeners() {
        // setup pager
        textForecastPager.pageMargin = DensityUtil.toPixelsInt(10)
        textForecastPager.setPageMarginDrawable(R.color.colorTransparent)

        textForecastNextButton.setOnClickListener { onNextClick() }
        textForecastBackButton.setOnClickListener { onBackClick() }

        humanMeteorologyExpandable.setOnExpansionUpdateListener(object : ExpandableLayout.OnExpansionUpdateListener {
            override fun onExpansionUpdate(expansionFraction: Float, state: ExpandableLayout.State?) {
                // Only the settled COLLAPSED and EXPANDED states change the label, so the
                // intermediate states reported during the animation leave it as it is.
                if (ExpandableLayout.State.COLLAPSED == state) {
                    showTextButton.setText(R.string.forecast_human_meteorology_show_text_base)
                } else if (ExpandableLayout.State.EXPANDED == state) {
                    showTextButton.setText(R.string.do_collapse)
                }
            }
        })
    }

    /**
     * A static entry point used by the page-change listener; it only delegates to
     * updateNavigationButtons.
     */
    companion object {
        @JvmStatic
        fun refreshNavigation(forecastCard: ForecastCardView) {
            forecastCard.updateNavigationButtons()
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each button's space, so the row does not shift. On a single
     * page the pager is both at the first and the last page, so both buttons are hidden.
     */
    fun updateNavigationButtons() {
        textForecastNextButton.visibility = if (textForecastPager.isAtLastPage())
            View.INVISIBLE
        else
            View.VISIBLE

        textForecastBackButton.visibility = if (textForecastPager.isAtFirstPage())
            View.INVISIBLE
        else
            View.VISIBLE
    }

    /**
     * When scrollToNext reports false, the pager did not move and a long vibration is the only
     * feedback; onBackClick does the same backwards.
     */
    fun onNextClick() {
        if (!textForecastPager.scrollToNext(true)) {
            VibrationHelper.vibrateLong()
        }
    }

    fun onBackClick() {
        if (!textForecastPager.scrollToPrevious(true)) {
            VibrationHelper.vibrateLong()
        }
    }

    /**
     * One page per bundle. The inflated page view is itself the key object, which is why
     * isViewFromObject compares the view with the object directly.
     */
    class TextForecastAdapter(private val list: List<TextForecastBundle>) : PagerAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * The view is inflated without attaching and then added to the container by hand, matching
         * destroyItem, which removes it again.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(container.context)
            val textForecastView =
                inflater.inflate(R.layout.view_text_forecast, container, false)
            val title = textForecastView.findViewById<MaterialTextView>(android.R.id.text1)
            val text = textForecastView.findViewById<MaterialTextView>(android.R.id.text2)

            val textForecast = list[position]
            title.text = textForecast.title
            // The text is parsed as HTML: on API 24 and above in compact mode, below that with the
            // deprecated one-argument form.
            text.text =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Html.fromHtml(textForecast.text, Html.FROM_HTML_MODE_COMPACT)

                else
                    @Suppress("DEPRECATION")
                    Html.fromHtml(textForecast.text)

            container.addView(textForecastView)
            return textForecastView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

    }


}
