/*
 * Shows one place's forecast as a horizontal hourly list and a vertical daily list. The place id
 * is read from the arguments or the saved state before the layout is inflated;
 * onContentViewCreated then reads the stored full forecast through ForecastRepository and builds
 * both adapters. Later data arrives through onFullForecastLoaded, which posts a delayed
 * ForecastUpdater on the main-thread handler, and through onPlaceDataChanged, which refreshes the
 * existing adapters. The shared loaded flag records whether data is shown, so a page that becomes
 * visible without data requests a refresh.
 */
package hu.ng.koponyeg.fragment.activity_index.forecast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.shared.core.adapter.forecast.place.DailyForecastAdapter;
import app.shared.core.adapter.forecast.place.HourlyForecastAdapter;
import app.shared.core.debug.log.Logger;
import app.shared.core.fragment.page.base.BasePageFragment;
import app.shared.core.listener.PlaceUpdateListener;
import app.model.PageType;
import app.shared.core.repository.forecast.ForecastRepository;
import app.shared.core.service.forecast.download.DownloadEvent;
import app.shared.core.service.forecast.download.ForecastDownload;
import app.shared.core.service.forecast.download.ForecastDownloadManager;
import app.shared.core.service.forecast.download.listener.full.FullForecastListener;
import app.shared.core.service.place.events.PlaceEventBus;
import app.shared.core.service.sync.request.SyncRequests;
import app.shared.core.util.args.ArgumentUtils;
import app.shared.core.util.display.DisplayUtils;
import app.shared.core.util.network.NetworkUtils;

import butterknife.BindView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.exception.InvalidOrMissingPlaceIDException;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager;

import l.a.g0;
import l.a.j0;
import l.a.s_2;
import l.a.u;
import l.a.z;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

/**
 * A cliens kiválasztott helység időjárás előrejelzését jeleníti meg.
 * <p>
 *
 * @see ForecastParentFragment
 */
@Deprecated
public class PlaceForecastFragment extends BasePageFragment implements FullForecastListener, SwipeRefreshLayout.OnRefreshListener, PlaceUpdateListener {
    @BindView(R.id.place_forecast_hourly_recycler)
    public BaseRecyclerView hourlyRecycler;
    @BindView(R.id.place_forecast_daily_recycler)
    public BaseRecyclerView dailyRecycler;
    /**
     * Created in loadAdapters; the update and refresh methods dereference them, so they must not
     * run before the content view exists.
     */
    private HourlyForecastAdapter hourlyAdapter;
    private DailyForecastAdapter dailyAdapter;
    /**
     * True once a read returned a forecast or a ForecastUpdater filled both lists; it is reset for
     * each new content view.
     */
    private boolean loaded;
    private Integer placeID;
    private BaseViewPager parentPager;
    /**
     * Bound to the main looper, so posted ForecastUpdater runs touch the adapters on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Keep
    public static PageManager.StartCondition enableToStart() {
        return null;
    }


    /**
     * The Integer that ArgumentUtils.findByType picks from params becomes the place id; without
     * one, readPlaceId later throws unless the saved state supplies an id.
     */
    @Keep
    public static PlaceForecastFragment newInstance(@NonNull Object... params) {
        Bundle args = new Bundle();

        Integer interval = ArgumentUtils.findByType(params, Integer.class);

        if (interval != null) {
            args.putInt("BUNDLE_PLACE_ID", interval);
        }

        PlaceForecastFragment fragment = new PlaceForecastFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDownloadEvent(@NonNull DownloadEvent since, int forWhat, @Nullable Object... args) {

    }

    @Override
    public boolean isPrimaryPage() {
        return false;
    }

    /**
     * Becoming visible with nothing shown asks the repository to refresh this place's data; a page
     * that is already filled does nothing.
     */
    @Override
    public void onPageVisibilityChanged(boolean visible) {
        if (visible && !loaded) {
            ForecastRepository.instance.refreshLatestInfos(placeID);
        }
    }

    /**
     * Returns null unless the report is non-null and non-empty and passes the u and q checks.
     * Otherwise it returns the items in position order, paired with the highest temperature.
     * Example: temperatures 12, 18 and 15 at positions 0, 1 and 2 sort to 18, 15, 12, which gives
     * a max of 18; the items are then re-sorted to positions 0, 1, 2.
     */
    @Nullable
    public final Pair<g0<ForecastHourlyBundle>, Double> sortedHourlyAndTemperature
            (@Nullable z<ForecastHourlyBundle> forecastReport) {

        // TODO remove duplicates here?
        boolean allValidOperation = forecastReport != null &&
                !forecastReport.isEmpty() && forecastReport.u() && forecastReport.q();

        if (!allValidOperation) return null;

        s_2<ForecastHourlyBundle> sortedReport = forecastReport
                .m("temperature", j0.DESCENDING);

        double max = sortedReport.get(0).getTemperature();

        g0<ForecastHourlyBundle> reSortedList = sortedReport
                .e("position", j0.ASCENDING);

        return new Pair<>(reSortedList, max);
    }


    @Override
    public PageType getPageType() {
        return PageType.FORECAST;
    }

    @Override
    public void onFullForecastLoaded(@NonNull ForecastDownload which, @IntRange(from = 0L) int id, @NonNull FullForecastListener.Stage state, @Nullable FullForecastResponse data) {
        // Only the UI stage of a load for this place, with data present, schedules an update;
        // other places and stages are skipped.
        if (FullForecastListener.Stage.UI.equals(state) && placeID.intValue() == id && data != null) {
            scheduleAdapterUpdate(data.getHourlyBundle(), data.getDailyBundle());
        }
    }

    public final void loadAdapters() {
        // Load hourly bundle first, fill the recycler
        long started = System.currentTimeMillis();

        Logger.log("PLACE_DETAILS_FRG", "Start to load " + placeID + " place details. Fill hourly and daily recyclers.");

        // Reads the full forecast synchronously inside executeWithRealm with the activity's
        // database; if the result is null, both adapters are still created, with null data.
        FullForecastResponse response = ForecastRepository.instance.executeWithRealm(getPageActivity().getDatabase(), new Function2<ForecastRepository, u, FullForecastResponse>() {
            @Override
            public FullForecastResponse invoke(ForecastRepository repository, u realm) {
                return repository.getFullForecast(realm, placeID, false);
            }
        });

        // Taken after the repository read, so the hourly log line times only the sorting and
        // adapter setup, not the read itself.
        long hourlyFinished = System.currentTimeMillis();
        @Nullable Pair<g0<ForecastHourlyBundle>, Double> processedHourly;

        processedHourly = sortedHourlyAndTemperature(response != null ? response.getHourlyBundle() : null);


        g0<ForecastHourlyBundle> hourlyReport = processedHourly != null ? processedHourly.first : null;
        Double hourlyMaxTemperature = processedHourly != null ? processedHourly.second : null;

        LinearLayoutManager hourlyManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, /* reverseLayout */ false) {
        };

        hourlyManager.setStackFromEnd(false);

        hourlyRecycler.setHasFixedSize(false);
        hourlyRecycler.setLayoutManager(hourlyManager);
        hourlyRecycler.setNestedScrollingEnabled(false);
        hourlyRecycler.setAdapter(hourlyAdapter = new HourlyForecastAdapter(hourlyReport, hourlyMaxTemperature) {
        });

        Logger.log("PLACE_DETAILS_FRG", "Hourly items loaded at time " + (System.currentTimeMillis() - hourlyFinished) + "ms and place id is == " + placeID);

        long dailyFinished = System.currentTimeMillis();
        z<ForecastDailyBundle> dailyReport = response != null ? response.getDailyBundle() : null;

        LinearLayoutManager dailyManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        dailyRecycler.setHasFixedSize(false);
        dailyRecycler.setLayoutManager(dailyManager);
        dailyRecycler.setNestedScrollingEnabled(false);
        dailyRecycler.setAdapter(dailyAdapter = new DailyForecastAdapter(dailyReport));

        Logger.log("PLACE_DETAILS_FRG", "Daily items loaded at time " + (System.currentTimeMillis() - dailyFinished) + "ms and place id is == " + placeID);

        // Only a non-null response counts as loaded, so an empty database leaves loaded false and
        // the next visibility change requests a refresh.
        loaded = response != null;

        Logger.log("PLACE_DETAILS_FRG", "Adapters created at " + (System.currentTimeMillis() - started) + "ms and place id is == " + placeID);
    }

    /**
     * Returns false without touching the adapter when the report fails the checks in
     * sortedHourlyAndTemperature, so the previous items stay shown.
     */
    public final boolean updateHourlyAdapter(@NonNull z<ForecastHourlyBundle> report) {
        Pair<g0<ForecastHourlyBundle>, Double> processed;

        if ((processed = sortedHourlyAndTemperature(report)) == null) return false;

        hourlyAdapter.setItems(processed.first, processed.second);

        return true;
    }

    public final boolean updateDailyAdapter(@NonNull z<ForecastDailyBundle> report) {
        if (report.isEmpty()) return false;
        dailyAdapter.setItems(report);

        return true;
    }

    public final void refreshAdapters() {
        hourlyAdapter.refreshItems();
        dailyAdapter.refreshItems();
    }

    public final void scheduleAdapterUpdate(@NonNull z<ForecastHourlyBundle> hourlyReport, @NonNull z<ForecastDailyBundle> dailyReport) {
        // Drops any pending updater posted with the same token before posting the new one, so a
        // burst of loads collapses into one update 200 ms after the last; both calls box 0 to the
        // same cached Integer, so the tokens match.
        handler.removeCallbacksAndMessages(0);
        HandlerCompat.postDelayed(handler, new ForecastUpdater(hourlyReport, dailyReport), 0, 200L);
    }

    /**
     * The arguments take priority. Example: with no argument and a saved 42, the id is 42; with
     * neither source, or a stored -1, it throws InvalidOrMissingPlaceIDException.
     */
    public final void readPlaceId(@Nullable Bundle savedInstanceState) {
        placeID = (Integer) getArgument("BUNDLE_PLACE_ID");

        if (placeID == null && savedInstanceState != null && savedInstanceState.containsKey("BUNDLE_PLACE_ID")) {
            placeID = savedInstanceState.getInt("BUNDLE_PLACE_ID", -1);
        }

        if (placeID == null || placeID == -1) {
            throw new InvalidOrMissingPlaceIDException(placeID, null);
        }
    }

    @Override
    @Nullable
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, @Nullable Bundle persistentState) {
        // Read before inflating because the inflated view is tagged with the id, and a missing id
        // aborts before any view is built.
        readPlaceId(savedInstanceState);

        inflateContent(R.layout.fragment_place_forecast, container).setTag(R.id.place_id, placeID);

        return super.createContentView(inflater, container, savedInstanceState, persistentState);
    }

    @Override
    public void onPlaceDataChanged(int placeID) {
        // Change notifications for other places are ignored.
        if (this.placeID.intValue() == placeID) {
            refreshAdapters();
        }
    }

    @Override
    public void onSaveState(@NonNull Bundle outState, @NonNull Bundle outPersistentState) {
        // Saving the id lets readPlaceId recover it from the saved state when the arguments lack
        // it.
        if (placeID != null) {
            outState.putInt("BUNDLE_PLACE_ID", this.placeID);
        }
    }

    @Override
    public void onContentViewCreated(@NonNull ViewGroup fragmentView, ViewGroup container) {
        super.onContentViewCreated(fragmentView, container);

        loaded = false;

        parentPager = ((ForecastParentFragment) getParentFragment()).placeDetailsViewPager;

        // Fill adapters
        int sides = getResources().getDimensionPixelSize(R.dimen.main_content_sides_padding);

        hourlyRecycler.setPadding(sides - DisplayUtils.dpToPx(2), 0, sides, 0);
        hourlyRecycler.setFocusable(false);
        dailyRecycler.setFocusable(false);
        loadAdapters();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The download listener stays registered from here until onDestroy, so full-forecast
        // results also arrive while the fragment is stopped; place events stop at onStop.
        ForecastDownloadManager.getInstance().addListener(this); // TODO move to Lifecycle with register-unregister
        PlaceEventBus.subscribe(new PlaceUpdateListener[]{this}, Dispatchers.getMain(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        PlaceEventBus.unsubscribe(new PlaceUpdateListener[]{this}, Dispatchers.getMain(), null);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes pending updaters posted with the same token, so none runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(0);
        ForecastDownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The sync is requested before the connectivity check, so it is issued even when offline;
        // only the place refresh is skipped then, and a message is shown.
        SyncRequests.instance.requestSync(false, false, null, null);

        if (!NetworkUtils.isOnline()) {
            showMessage(R.string.no_internet_connection);
            return;
        }

        ForecastRepository.instance.refreshLatestInfos(placeID);
    }

    public class ForecastUpdater implements Runnable {
        public final z<ForecastHourlyBundle> hourlyBundles;
        public final z<ForecastDailyBundle> dailyBundles;

        public ForecastUpdater(z<ForecastHourlyBundle> h, z<ForecastDailyBundle> d) {
            hourlyBundles = h;
            dailyBundles = d;
        }

        @Override
        public void run() {
            // The && short-circuits: if the hourly update fails, the daily list is not touched,
            // and loaded is set only when both updates succeed.
            if(updateHourlyAdapter(hourlyBundles) && updateDailyAdapter(dailyBundles)) {
                loaded = true;
            }
        }
    }
}
