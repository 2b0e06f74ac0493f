/*
 * Drives the forecast index page: a pager of place detail pages, a linked pager of top value
 * cards, a flippable card background, a clock and sun and moon texts for the selected place, and a
 * bottom list holding an advertisement, a text forecast and articles. After the view is built,
 * setupViews wires the pagers and adapters, either at once or after the user's location resolves.
 * Every page selection then schedules a debounced PlaceInfoUpdater on the main-thread handler,
 * which reads the place and its stored forecast and refreshes the header texts. Manager singletons
 * feed the page through listeners for place ids, location, articles, forecasts, request states and
 * ads, and these listeners are added and removed in lifecycle callbacks. A place id requested
 * through arguments or restored state is held until the place list contains it, then selected
 * once.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.os.HandlerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.hanks.htextview.evaporate.EvaporateTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity.DailyForecastActivity;
import hu.ng.koponyeg.adapter.forecast.ForecastTopCardValueAdapter;
import hu.ng.koponyeg.adapter.forecast.PlacesForecastPagerAdapter;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.ArticleDetailsResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastAstronomyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastTimeZoneBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle;
import hu.ng.koponyeg.view.app.CustomIndicator;
import hu.ng.koponyeg.view.app.TextClockView;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout;
import hu.ng.koponyeg.view.other.viewpager.WrapContentViewPager2;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.shared.core.adapter.ads.AdvertisementItem;
import app.shared.core.adapter.base.item.BaseAdapterItem;
import app.shared.core.adapter.forecast.ForecastBottomItemsAdapter;
import app.shared.core.adapter.forecast.header.item.HeaderItem;
import app.shared.core.adapter.forecast.text.TextForecastItem;
import app.shared.core.contract.navigation.BackPressHandler;
import app.shared.core.contract.places.LocationResolvedListener;
import app.shared.core.contract.places.PlaceIdsListener;
import app.shared.core.fragment.base.page.BasePageFragment;
import app.shared.core.local.data.Place;
import app.shared.core.local.data.Settings;
import app.shared.core.logging.debug.Logger;
import app.shared.core.manager.data.ArticlesManager;
import app.shared.core.manager.data.ForecastManager;
import app.shared.core.manager.data.PlacesManager;
import app.shared.core.manager.data.UserLocationManager;
import app.shared.core.manager.data.ads.AdvertisementManager;
import app.shared.core.manager.data.ads.listener.AdvertisementListener;
import app.shared.core.manager.data.ads.listener.base.AdvertisementCallback;
import app.shared.core.manager.error.ErrorReporter;
import app.model.PageType;
import app.shared.core.network.api.ads.model.Advertisement;
import app.shared.core.network.api.request.RequestResult;
import app.shared.core.network.api.request.RequestStateBus;
import app.shared.core.network.api.request.RequestType;
import app.shared.core.network.api.request.listener.callback.ArticlesListener;
import app.shared.core.network.api.request.listener.callback.ForecastListener;
import app.shared.core.util.args.Args;
import app.shared.core.util.common.Connectivity;
import app.shared.core.util.common.DateUtils;
import app.shared.core.util.dimen.Dimens;
import app.shared.core.util.feedback.Haptics;
import app.shared.core.util.view.ClickBinder;
import app.shared.core.util.view.ScreenUtils;
import app.shared.core.widget.pager.transformer.flip.CardFlipTransformer;

import kotlin.jvm.functions.Function2;

import l.a.u;

import kotlinx.coroutines.Dispatchers;

/**
 * Fragment for the forecast index page. It implements the listener contracts so the manager
 * singletons can call it back. On a back press it first undoes its own scroll, place and
 * card-rotation state before letting navigation proceed.
 */
@Deprecated
public class ForecastParentFragment extends BasePageFragment implements
                                                          BackPressHandler,
                                                          LocationResolvedListener,
                                                          ArticlesListener,
                                                          SwipeRefreshLayout.OnRefreshListener,
                                                          ForecastListener,
                                                          AdvertisementListener {
    /**
     * Tag passed to Logger for the timing messages in setupViews.
     */
    public static final String LOG_TAG = ForecastParentFragment.class.getSimpleName();



    /**
     * Article page key used both to read cached articles and to filter onArticlesLoaded callbacks,
     * so articles belonging to other pages are ignored.
     */
    public static final ArticlesManager.Page pageType = ArticlesManager.Page.PAGE_FORECAST;

    /**
     * Returned by getContentView.
     */
    @BindView public RelativeLayout pageContent;
    /**
     * Two-page background pager behind the value cards; paging is disabled, so it only changes
     * when rotateTopCards flips it.
     */
    @BindView public BaseViewPager cardsBgMask;

    /**
     * Place detail pager; its position is the master position that cardsValues, the indicator and
     * the header texts follow.
     */
    @BindView public WrapContentViewPager2 placeDetailsViewPager;
    @BindView public CustomIndicator indicator;
    /**
     * Value card pager kept at the same index as placeDetailsViewPager, including the scroll
     * offset mid-drag.
     */
    @BindView public BaseViewPager cardsValues;
    @BindView public EvaporateTextView placeName;

    @BindView public AppCompatImageView nearbyPlaceMarker;

    @BindView public TextClockView clock;

    @BindView public EvaporateTextView astronomySunRise;
    @BindView public EvaporateTextView astronomySunSet;
    @BindView public EvaporateTextView astronomyMoonPhases;

    @BindView public RelativeLayout secondRowParent;


    @BindView public AppCompatImageView dataBackground;

    @BindView public BaseSwipeRefreshLayout refreshLayout;

    @BindView public BaseNestedScrollView nestedScrollView;
    @BindView public BaseRecyclerView recyclerView;



    /**
     * Main-looper handler that only carries PlaceInfoUpdater posts, so clearing all its callbacks
     * cancels any pending header update.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Most recent ad from onAdvertisementLoaded, kept so that buildBottomItems can put it first in
     * a freshly built list.
     */
    private Advertisement lastAdvertisement;

    private ForecastTopCardValueAdapter topCardsMaskAdapter;
    private PlacesForecastPagerAdapter placesDetailAdapter;
    private ForecastBottomItemsAdapter bottomItemsAdapter;
    /**
     * Place id requested from outside (deep link or restored state) that has not been selected
     * yet; null when nothing is pending.
     */
    private Integer externalRequiredPlaceID;

    /**
     * Wraps a place id so it can be passed through newInstance's untyped argument list and picked
     * out by its type.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    public static PlaceExtra forPlace(int placeId) {
        return new PlaceExtra(placeId);
    }

    @Nullable
    @Override
    public ViewGroup getContentView() {
        return pageContent;
    }

    /**
     * Returns no start condition.
     */
    @Keep
    public static PageManager.StartCondition enableToStart() {
        return null;
    }

    /**
     * If a PlaceExtra is among args, its place id is stored in the arguments bundle under
     * kBundleDeepLinkPlaceID for restoreDeepLinkPlace to read; other arguments are ignored.
     */
    @Keep
    public static ForecastParentFragment newInstance(@NonNull Object... args) {
        Bundle bundle = new Bundle();
        PlaceExtra placeExtra = Args.find(args, PlaceExtra.class);
        if (null != placeExtra) {
            bundle.putInt(kBundleDeepLinkPlaceID, placeExtra.placeID);
        }

        ForecastParentFragment fragment = new ForecastParentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the layout and sets up the background pager. It picks the place-name text size for
     * small or normal screens, then takes the requested place out of the arguments and tries to
     * select it before handing over to the base class.
     */
    @Nullable @Override
    public View onCreatePageView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState, @Nullable Bundle layout) {
        inflateLayout(R.layout.fragment_forecast_parent, container);
        setupCardsBgPager();
        placeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.isSmallScreen(getBaseActivity())
                                                           ? getResources().getDimensionPixelSize(R.dimen.forecast_place_name_text_size_small)
                                                           : getResources().getDimensionPixelSize(R.dimen.forecast_place_name_text_size_normal));

        // Reading and removing the id here means a later call on the same arguments finds nothing
        // and does not jump again.
        restoreDeepLinkPlace(getArguments());

        applyDeepLinkPlace();

        return super.onCreatePageView(inflater, container, savedInstanceState, layout);
    }

    private static final String kBundleDeepLinkPlaceID = "DEEP_LINK_PLACE_TAG";

    /**
     * Copies the pending place id from the bundle into externalRequiredPlaceID and removes the
     * key, so each requested id is consumed once; a null bundle leaves the field untouched.
     */
    public final void restoreDeepLinkPlace(@Nullable Bundle layout) {
        if (null == layout) {
            return;
        }
        externalRequiredPlaceID = (Integer) getArgument(layout, kBundleDeepLinkPlaceID);
        removeArgument(layout, kBundleDeepLinkPlaceID);
    }

    /**
     * Moves both place-aligned pagers together so the value cards and the details never show
     * different places.
     */
    public final void setPageSelection(int placePosition, boolean smoothScroll) {
        cardsValues.setCurrentPage(placePosition, smoothScroll);
        placeDetailsViewPager.setCurrentPage(placePosition, smoothScroll);
    }

    /**
     * Returns true whenever a place id was pending, whether it was selected now or deferred, so
     * callers skip their own position restore. If PlacesManager already knows the id, that index
     * is selected without animation and the field is cleared. Otherwise a one-shot
     * PlaceIdsListener waits for the next id list. Example: pending id 57 at index 2 of that list
     * selects page 2 with animation and clears the field.
     */
    public final boolean applyDeepLinkPlace() {
        if (null == externalRequiredPlaceID) {
            return false;
        }

        PlacesManager r = PlacesManager.INSTANCE;
        int pos_0 = r.indexOfPlace(externalRequiredPlaceID);
        if (pos_0 != -1) {
            setPageSelection(pos_0, false);
            externalRequiredPlaceID = null;
        } else {
            // The place list is not ready yet: wait for it once, then select the requested place
            r.addListeners(new PlaceIdsListener[]{new PlaceIdsListener() {
                @Override
                public void onPlaceIdsChanged(List<Integer> ids) {
                    PlacesManager r = PlacesManager.INSTANCE;
                    // The listener removes itself before looking up the id, so it reacts to one id
                    // change only; if the id is absent from that list, the field stays set but
                    // nothing waits for it any more.
                    r.removeListeners(new PlaceIdsListener[]{this}, Dispatchers.getMain(), null);
                    int idx = ids.indexOf(externalRequiredPlaceID);
                    if (idx != -1) {
                        selectPageAt(ForecastParentFragment.this, idx, true);
                        setExternalRequiredPlaceID(ForecastParentFragment.this, null);
                    }
                }
            }}, Dispatchers.getMain(), null);

        }

        return true;
    }

    /**
     * Saves the place pager position only when the pager exists and reports a non-negative item.
     */
    @Override
    public void onSavePageState(@NonNull Bundle outBundle, @NonNull Bundle outPersistentState) {
        final int pos_0 = null != placeDetailsViewPager
                ? placeDetailsViewPager.getCurrentItem()
                : -1;

        if (null != placeDetailsViewPager && pos_0 >= 0) {
            outBundle.putInt("BUNDLE_PAGER_LAST_POST", pos_0);
        }
    }

    /**
     * A pending place id from the persistent state wins over the saved pager position; the saved
     * position is applied, without animation, only when no id was pending.
     */
    @Override
    public void onRestorePageState(@Nullable Bundle savedInstanceState, @Nullable Bundle outPersistentState) {
        restoreDeepLinkPlace(outPersistentState);
        if (applyDeepLinkPlace()) {
            return;
        }
        if (null != savedInstanceState && savedInstanceState.containsKey("BUNDLE_PAGER_LAST_POST")) {
            placeDetailsViewPager.setCurrentItem(savedInstanceState.getInt("BUNDLE_PAGER_LAST_POST"), false);
        }
    }

    @Override
    public void onPageViewCreated(@NonNull ViewGroup view, ViewGroup container) {
        super.onPageViewCreated(view, container);

        // The data background spans the top cards, the hourly container, its top margin and the
        // activity's top inset; the second row starts 10 dp above the bottom of the top cards, so
        // the two overlap. Example: 200 + 120 + 16 + 24 inset gives a 360 px background.
        final int topCardsHeight = getResources().getDimensionPixelOffset(R.dimen.forecast_current_card_height);
        final int recyclerHeight = getResources().getDimensionPixelOffset(R.dimen.forecast_hourly_port_container_height);
        final int recyclerTopMargin = getResources().getDimensionPixelSize(R.dimen.forecast_hourly_top_margin);

        ((ViewGroup.MarginLayoutParams) dataBackground.getLayoutParams()).height = topCardsHeight + recyclerHeight + recyclerTopMargin + getBaseActivity().getTopInsetHeight();
        ((ViewGroup.MarginLayoutParams) secondRowParent.getLayoutParams()).topMargin = topCardsHeight - Dimens.dpToPx(10);

        // Passes the four menu ids handled by onRightMenuAction to ClickBinder.
        ClickBinder.bindClicks(this,
                              R.id.forecast_menu_item_rotate,
                              R.id.forecast_menu_item_profile,
                              R.id.forecast_menu_item_favorites,
                              R.id.forecast_menu_item_ettings);

        refreshLayout.setColorSchemeColors(getPrimaryColor(), getAccentColor());
        // Places the refresh spinner's start at 60 dp and its end at 80 dp.
        refreshLayout.setProgressViewOffset(true, Dimens.dpToPx(60), Dimens.dpToPx(60) + Dimens.dpToPx(20));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setFocusable(false);

        // While a location lookup is running, setupViews waits for onLocationResolved; otherwise
        // the views are wired now.
        UserLocationManager r = UserLocationManager.INSTANCE;
        if (r.isLocating()) {
            r.addListeners(new LocationResolvedListener[]{this}, Dispatchers.getMain(), null);
        } else {
            setupViews();
        }

        // Cached articles are shown right away through onArticlesLoaded, and a network request is
        // made only when the cache is null or empty and the device is online. If setupViews has
        // not run yet, bottomItemsAdapter is null and onArticlesLoaded drops the cached list.
        ArticlesManager s = ArticlesManager.INSTANCE;
        ArrayList<ArticleResponse> result = s.getCachedArticles(pageType);

        if ((null == result || result.isEmpty()) && Connectivity.isOnline()) {
            s.requestArticles(pageType, 3);
        }

        onArticlesLoaded(RequestResult.LOCAL_RESULT, pageType, result, null);

        // Clears the forecast manager's force-refresh flag once the page is built.
        ForecastManager.INSTANCE.setForceRefresh(false);
    }

    /**
     * Subscribes to request-state events and ad callbacks, and requests the bottom banner only
     * when there is no bottom adapter or the adapter holds no ad yet. Returning to the page
     * therefore does not request a banner over an existing one. The request-state registration
     * lasts until onDestroy, while the ad listener is removed in onStop.
     */
    @Override public void onStart() {
        super.onStart();
        RequestStateBus.getInstance().register(this);
        AdvertisementManager r = AdvertisementManager.INSTANCE;
        r.addListeners(new AdvertisementCallback[]{this}, Dispatchers.getMain(), null);

        if (null == bottomItemsAdapter || !bottomItemsAdapter.hasAdvertisement()) {
            r.requestAdvertisement(kBottomBannerAdSlot, kBottomBannerAdCode);
        }
    }

    /**
     * Slot and code sent with the banner request; onAdvertisementLoaded matches the code to route
     * the banner into the bottom list.
     */
    private static final String kBottomBannerAdSlot = "YOUR_AD_ZONE_ID";
    private static final int kBottomBannerAdCode = 111;

    @Override public void onStop() {
        AdvertisementManager r = AdvertisementManager.INSTANCE;
        r.removeListeners(new AdvertisementCallback[]{this}, Dispatchers.getMain(), null);
        super.onStop();
    }

    /**
     * Builds the initial bottom list in a fixed order: the stored ad if there is one, then a
     * header and the text forecast if the manager has one. Articles are not included here; they
     * arrive later through setArticles.
     */
    @NonNull
    public final ArrayList<BaseAdapterItem<?, ?>> buildBottomItems() {
        ArrayList<BaseAdapterItem<?, ?>> holderItems = new ArrayList<>();
        if (null != lastAdvertisement) {
            holderItems.add(new AdvertisementItem(lastAdvertisement));
        }

        // query hands the manager and the activity's store handle to the callback and returns its
        // result.
        TextForecastBundle t = ForecastManager.INSTANCE.query(getBaseActivity().getRealm(), new Function2<ForecastManager, u, TextForecastBundle>() {
            @Override
            public TextForecastBundle invoke(ForecastManager forecastManager, u realm) {
                return forecastManager.getTextForecast(realm);
            }
        });

        if (null != t) {
            holderItems.add(new HeaderItem(R.string.forecast_header_text_forecast, 2, null, null));
            holderItems.add(new TextForecastItem(t));
        }

        return holderItems;
    }


    /**
     * Every loaded ad is remembered, but only one carrying the bottom banner code is pushed into
     * an existing bottom adapter; without an adapter, the ad reaches the list when
     * buildBottomItems runs.
     */
    @Override
    public void onAdvertisementLoaded(int resId, @NonNull Advertisement advertise) {
        lastAdvertisement = advertise;
        switch (resId) {
            case kBottomBannerAdCode:
                if (null != bottomItemsAdapter) {
                    bottomItemsAdapter.setAdvertisement(advertise);
                }
                break;
        }
    }

    /**
     * Dropping pending handler posts stops a queued PlaceInfoUpdater from touching views after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        RequestStateBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the pagers' child views before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        cardsBgMask.removeAllViews();
        cardsValues.removeAllViews();
        placeDetailsViewPager.removeAllViews();
        super.onDestroyView();
    }

    /*
     *
     * PAGE CONTENT
     *
     */

    public final void setupCardsBgPager() {
        // Two identical background pages; setupViews starts on page 1 and rotateTopCards switches
        // between 0 and 1. Each page is inflated per position and removed from the container when
        // destroyed.
        cardsBgMask.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.view_index_forecast_top_card_bg, container, false);
                container.addView(view);
                return view;
            }
        });
    }

    /**
     * Wires all pagers, adapters and the bottom list once the location state is known. It can run
     * again on the same fragment instance after its view is recreated, which is why the bottom
     * adapter is reused rather than rebuilt.
     */
    public final void setupViews() {
        cardsBgMask.setDurationScroll(getResources().getInteger(R.integer.index_card_rotate_anim_duration));
        cardsBgMask.setPageTransformer(true, new CardFlipTransformer());
        // The background starts on page 1 and cannot be swiped; only rotateTopCards moves it.
        cardsBgMask.setCurrentItem(1, false);
        cardsBgMask.setPagingEnabled(false);

        long t_0 = System.currentTimeMillis();
        Logger.debug(LOG_TAG, "The palces loading into the ui");

        cardsValues.setDurationScroll(getResources().getInteger(R.integer.index_card_rotate_anim_duration));
        // Each time the place ids change, the indicator is reattached to the pager with custom
        // icons following the location setting, and a header refresh is scheduled for the current
        // page.
        placesDetailAdapter = new PlacesForecastPagerAdapter(getChildFragmentManager(), placeDetailsViewPager, this) {
            @Override
            public void updatePlaceIds(List<Integer> placeIds) {
                super.updatePlaceIds(placeIds);
                indicator.setEnabledCustomIcons(Settings.getInstance().isLocationEnabled());
                indicator.setViewPager(placeDetailsViewPager);
                scheduleInfoUpdateDelayed(ForecastParentFragment.this, placeDetailsViewPager.getCurrentItem(), 150);
            }
        };

        placeDetailsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Last scroll state seen, so onPageScrolled mirrors offsets only while a drag or
            // settle is in progress.
            public int state_0 = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
                state_0 = state;
                // When scrolling stops, cardsValues snaps to the exact page, so the integer-scaled
                // offset cannot leave it between pages.
                if (ViewPager.SCROLL_STATE_IDLE == state) {
                    cardsValues.setCurrentItem(placeDetailsViewPager.getCurrentItem(), false);
                }
            }

            // Keeps the value cards in step with the place pager while it is being dragged
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (ViewPager.SCROLL_STATE_IDLE == state_0) return;
                // Scales the offset by the ratio of the two widths: a details width of 1000 px at
                // scrollX 1500 with a card width of 800 px scrolls the cards to 1200, halfway
                // between their pages 1 and 2.
                cardsValues.scrollTo(placeDetailsViewPager.getScrollX() * cardsValues.getWidth() / placeDetailsViewPager.getWidth(), 0);
            }

            // Each selection schedules a header refresh; rapid swipes collapse into a single
            // refresh because scheduleInfoUpdate clears earlier posts.
            @Override public void onPageSelected(int position) {
                scheduleInfoUpdateDelayed(ForecastParentFragment.this, position, 150);
            }
        });

        topCardsMaskAdapter = new ForecastTopCardValueAdapter(getChildFragmentManager(), getLifecycle(), cardsValues);

        placeDetailsViewPager.setPagingEnabled(true);

        indicator.setSelectedIcon(R.drawable.tutorial_indicator_selected);
        indicator.setIndicatorUnselectedBackground(R.drawable.tutorial_indicator_unselected);
        indicator.setViewPager(placeDetailsViewPager);
        indicator.setEnabledCustomIcons(Settings.getInstance().isLocationEnabled());

        scheduleInfoUpdate(placeDetailsViewPager.getCurrentItem(), 50);
        Logger.debug(LOG_TAG, "The palces loaded into the ui at == " + (System.currentTimeMillis() - t_0) + "ms");

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The bottom adapter is created only once per fragment instance, so the ad, text forecast
        // and articles it already holds survive another setupViews call.
        recyclerView.setAdapter(bottomItemsAdapter != null ? bottomItemsAdapter : (bottomItemsAdapter = new ForecastBottomItemsAdapter(buildBottomItems())));
    }

    /**
     * Static accessors that take the fragment as a parameter; the anonymous classes in this
     * fragment call some of them instead of the members directly.
     */
    public static Integer getExternalRequiredPlaceID(ForecastParentFragment forecastParentFragment) {
        return forecastParentFragment.externalRequiredPlaceID;
    }

    public static void selectPageAt(ForecastParentFragment forecastParentFragment, int idx, boolean smoothScroll) {
        forecastParentFragment.setPageSelection(idx, smoothScroll);
    }

    /**
     * Stores the value and returns it.
     */
    public static Integer setExternalRequiredPlaceID(ForecastParentFragment forecastParentFragment, Integer pos_0) {
        forecastParentFragment.externalRequiredPlaceID = pos_0;
        return pos_0;
    }

    public static void scheduleInfoUpdateDelayed(ForecastParentFragment f, int pos_0, int duration) {
        f.scheduleInfoUpdate(pos_0, duration);
    }

    public static ForecastBottomItemsAdapter getBottomItemsAdapter(ForecastParentFragment forecastParentFragment) {
        return forecastParentFragment.bottomItemsAdapter;
    }

    public static PlacesForecastPagerAdapter getPlacesDetailAdapter(ForecastParentFragment forecastParentFragment) {
        return forecastParentFragment.placesDetailAdapter;
    }

    /**
     * Skips negative positions, and does nothing before setupViews creates the places adapter. It
     * removes every pending post before posting, so only the latest request survives. The runnable
     * is posted with a 200 ms delay and a null token, while millis goes to the updater, which
     * passes it on to the place-name animation.
     */
    public final void scheduleInfoUpdate(int pos_0, int millis) {
        if (pos_0 >= 0 && null != placesDetailAdapter) {
            handler.removeCallbacksAndMessages(null);
            HandlerCompat.postDelayed(handler,
                    new PlaceInfoUpdater(pos_0, millis),
                    null,
                    200L
            );
        }
    }

    /**
     * Handles the four bound menu items: rotate flips the top cards, and the others open the
     * profile, place editor and settings pages; any other id does nothing.
     */
    @OnClick
    public void onRightMenuAction(View btn) {
        switch (btn.getId()) {
            case R.id.forecast_menu_item_rotate:
                rotateTopCards();
                break;
            case R.id.forecast_menu_item_profile:
                PageManager.openPage(PageType.PROFILE);
                break;
            case R.id.forecast_menu_item_favorites:
                PageManager.openPage(PageType.PROFILE_PLACE_EDITOR);
                break;
            case R.id.forecast_menu_item_ettings:
                PageManager.openPage(PageType.SETTINGS);
                break;
        }
    }

    /**
     * Runnable that refreshes the header for one pager position; as an inner class it reads the
     * fragment's views and activity at the moment it runs.
     */
    public class PlaceInfoUpdater implements Runnable {
        public PlaceInfoUpdater(int positionId, int delayIn) {
            position = positionId;
            delayMillis = delayIn;
        }

        public final int position;
        public final int delayMillis;

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // The nearby marker shows only on page 0, with location enabled and a known last
            // location.
            boolean isCurrentPlace = position == 0 && Settings.getInstance().isLocationEnabled() && (UserLocationManager.INSTANCE.getLastLocation() != null);
            nearbyPlaceMarker.setVisibility(isCurrentPlace ? View.VISIBLE : View.GONE);

            final Place place = PlacesManager.getPlaceAt(position, getBaseActivity().getRealm());
            // With no place at this position, the marker is still updated, but the name, clock and
            // astronomy texts keep their previous values.
            if (null != place) {
                placeName.animateText(place.getName(), delayMillis);

                FullForecastResponse forecast = ForecastManager.INSTANCE.query(getBaseActivity().getRealm(), new Function2<ForecastManager, u, FullForecastResponse>() {
                    @Override
                    public FullForecastResponse invoke(ForecastManager forecastManager, u realm) {
                        return forecastManager.getFullForecast(realm, place.getId(), false);
                    }
                });

                ForecastTimeZoneBundle timeZone = (null != forecast) ? forecast.getTimeZone() : null;
                ForecastAstronomyBundle astronomy = (null != forecast) ? forecast.getAstronomy() : null;

                // Falls back to the device's default time zone when the forecast or its time zone
                // is missing.
                if (null != timeZone) {
                    clock.setTimeZone(timeZone.getName());
                } else {
                    clock.setTimeZone(TimeZone.getDefault().getID());
                }

                if (null != astronomy) {
                    astronomySunRise.animateText(astronomy.getSunRise());
                    astronomySunSet.animateText(astronomy.getSunSet());
                    // Example: a moon percent of 42 displays as "42%"; without astronomy data, all
                    // three texts show a dash.
                    astronomyMoonPhases.animateText(astronomy.getMoonPercent() + "%");
                } else {
                    astronomySunRise.animateText("-");
                    astronomySunSet.animateText("-");
                    astronomyMoonPhases.animateText("-");
                }
            }
        }

    }

    /**
     * Flips the value cards and the background together. Without the adapter's primary pager, it
     * shows a generic error and reports a NullPointerException instead of rotating.
     */
    public final void rotateTopCards() {
        final BaseViewPager topMaskPager = (null != topCardsMaskAdapter) ? topCardsMaskAdapter.getPrimaryPager() : null;
        if (null == topMaskPager) {
            showErrorMessage(R.string.error_unexpected);
            ErrorReporter.report(new NullPointerException("Missing or null viewpager in top card adapter. TopCards adapter is: " + ((null != topCardsMaskAdapter) ? "notnull" : "null")));
            return;
        }

        final int pos_0 = cardsBgMask.getCurrentItem();
        // When both pagers sit on the same index, the background first jumps to its other page
        // without animation; for example, both on 1 moves the background to 0, and then both
        // pagers are passed to CardFlipTransformer.rotate.
        if (pos_0 == topMaskPager.getCurrentItem()) {
            cardsBgMask.setCurrentItem(pos_0 == 0 ? 1 : 0, false);
        }

        CardFlipTransformer.rotate(topMaskPager);
        CardFlipTransformer.rotate(cardsBgMask);
    }

    @Override
    public void applyStatusBarColor() {
        setStatusBarColor(R.color.colorAppGalleryBlue50);
    }

    /**
     * Returns false when it consumed the back press by undoing one step. The checks run in this
     * order: scroll to the top, go to the first place if the places adapter and pager are not at
     * their start, turn the top cards back, then go to the first place. It returns true only when
     * none of these applies.
     */
    @Override
    public boolean canNavigateBack() {
        if (!isNestedScrollAtTop()) {
            scrollToTop();
            return false;
        }

        // While the places adapter is not at its first page, back returns to the first place.
        if (!placesDetailAdapter.isAtFirstPage() && placeDetailsViewPager.getCurrentItem() != 0) {
            cardsValues.setCurrentItem(0, true);
            placeDetailsViewPager.setCurrentItem(0, true);
            return false;
        }

        if (null != topCardsMaskAdapter && !topCardsMaskAdapter.isAtFirstPage()) {
            rotateTopCards();
            return false;
        }

        if (placeDetailsViewPager.getCurrentItem() != 0) {
            cardsValues.setCurrentItem(0, true);
            placeDetailsViewPager.setCurrentItem(0, true);
            return false;
        }

        return true;
    }




    @Override
    public boolean scrollToTop() {
        return nestedScrollView.scrollToTop();
    }

    /**
     * The location is now known, so the deferred setupViews runs, and the listener is then
     * removed.
     */
    @Override
    public void onLocationResolved(long locationId) {
        setupViews();
        UserLocationManager.INSTANCE.removeListeners(new LocationResolvedListener[]{this}, Dispatchers.getDefault(), null);
    }

    @Override
    public void onAdvertisementFailed(int locationId) {
    }

    /**
     * Only full forecast requests move the spinner: events 1 and 2 show it after 100 ms, and any
     * other event hides it after 500 ms.
     */
    @Override
    public void onRequestStateChanged(@NonNull RequestType statType, int event, @Nullable Object... data) {
        if (RequestType.FULL_FORECAST.equals(statType)) {
            switch (event) {
                case 2:
                case 1:
                    refreshLayout.setRefreshingDelayed(true, 100);
                    break;
                default:
                    refreshLayout.setRefreshingDelayed(false, 500);
                    break;
            }
        }
    }

    public boolean isNestedScrollAtTop() {
        return nestedScrollView.isScrolledToTop();
    }

    /**
     * Pull-to-refresh delegates to the places adapter and always hides the spinner after 3.5 s,
     * even if no request-state event arrives.
     */
    @Override
    public void onRefresh() {
        if (null != placesDetailAdapter) {
            placesDetailAdapter.onRefresh();
        }
        refreshLayout.setRefreshingDelayed(false, 3500);
    }

    /**
     * Ignores other pages' articles, calls made before the bottom adapter exists, and null lists;
     * an empty list is still passed to the adapter after prepareArticles.
     */
    @SuppressWarnings("SameParameterValue")
    @Override
    public void onArticlesLoaded(RequestResult result, ArticlesManager.Page articlePage, @Nullable List<ArticleResponse> response, @Nullable MetaPagination pagination) {
        if (pageType != articlePage || null == bottomItemsAdapter) return;
        if (null == response) return;

        ArticlesManager.prepareArticles(response, false);
        bottomItemsAdapter.setArticles(response);
    }

    @Override
    public void onArticleDetailsLoaded(@NonNull RequestResult result, @Nullable ArticleDetailsResponse response) {

    }

    /**
     * Only UI-mode results that succeeded or came from local storage are used. On the UI thread,
     * the text forecast is reread from the store and a header refresh is scheduled for the current
     * page.
     */
    @Override
    public void onForecastLoaded(@NonNull RequestResult result, @IntRange(from = 0) int placeId, @NonNull ForecastListener.Mode mode, @Nullable FullForecastResponse response) {
        if (ForecastListener.Mode.UI.equals(mode) && (RequestResult.SUCCESS == result || RequestResult.LOCAL_RESULT == result)) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    bottomItemsAdapter.setTextForecast(ForecastManager.INSTANCE.query(getBaseActivity().getRealm(), new Function2<ForecastManager, u, TextForecastBundle>() {
                        @Override
                        public TextForecastBundle invoke(ForecastManager forecastManager, u realm) {
                            return forecastManager.getTextForecast(realm);
                        }
                    }));
                    scheduleInfoUpdateDelayed(ForecastParentFragment.this, placeDetailsViewPager.getCurrentItem(), 25);
                }
            });
        }
    }

    /**
     * A long press shows when the current place's forecast was downloaded, with a vibration;
     * nothing shows when no time is stored. Any exception while formatting is caught and ignored,
     * and the long press is always consumed.
     */
    @OnLongClick
    public boolean showPlaceForecastDownloadTime() {
        final Long t = ForecastManager.INSTANCE.query(getBaseActivity().getRealm(), new Function2<ForecastManager, u, Long>() {
            @Override
            public Long invoke(ForecastManager forecastManager, u realm) {
                return forecastManager.getDownloadTime(realm, placesDetailAdapter.getCurrentPlaceId());
            }
        });

        try {
            if (null != t) {
                Calendar toDate = DateUtils.now();
                toDate.setTimeInMillis(t);

                String dateStr = DateUtils.format(toDate, true, true, false);
                showInfoMessage(getResources().getString(R.string.last_updated) + ": " + dateStr);
                Haptics.vibrate();
            }
        } catch (Exception e) {}

        return true;
    }

    /**
     * Opens the daily forecast screen for the place currently shown by the places adapter.
     */
    @OnClick
    public void openDailyInFullScreen(View view) {
        DailyForecastActivity.launch(view.getContext(), placesDetailAdapter.getCurrentPlaceId());
    }

    /**
     * Serializable so it can travel through argument lists; newInstance finds it by its class.
     */
    public static class PlaceExtra implements Serializable {
        public static final long serialVersionUID = -7881346955253750994L;

        public PlaceExtra(int id) {
            placeID = id;
        }

        public final int placeID;
    }
}
