/*
 * Checks the weather pages against the data StandInServer serves. launchApp points
 * LegacyApiRequests at the server and then launches the app. storedForecast waits until
 * ForecastCache holds a place's forecast in Realm. Each test then compares the window's visible
 * texts with that stored forecast. The tests cover the default forecast page, the place search
 * with no match and with a match, the daily screen paging over two favourites with its
 * temperature-bar weights, and the minute-by-minute posts.
 */
package hu.ng.koponyeg.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.types.LegacyApiRequests;
import app.checker.place.ActualPlaceManager;
import app.checker.place.FavoritesManager;
import app.checker.place.ForecastCache;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity.DailyForecastActivity;
import hu.ng.koponyeg.fragment.activity_daily.DailyForecastFragment;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse;
import io.realm.Realm;
import net.cachapa.expandablelayout.ExpandableLayout;
import hu.ng.koponyeg.StandInServerRule;

/** The forecast page and its place search, the daily forecast screen and the minute-by-minute page with the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPagesTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Every test starts here, so the server URL is set before any launched screen sends a request.
     */
    private static Activity launchApp() throws Exception {
        // the request facade is a singleton: point it at this test's server
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        Application app = RuntimeEnvironment.getApplication();
        return AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The stored forecast of a place, waited for while the app's request runs. */
    private static FullForecastResponse storedForecast(int placeId) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        FullForecastResponse forecast = null;
        // The loop polls up to 100 times with 100 ms of pending work between tries, about 10 s; if
        // nothing is stored by then it returns null, and the caller's getNowBundle call fails.
        for (int i = 0; i < 100 && (forecast = ForecastCache.INSTANCE.findForecast(realm, placeId, true)) == null; i++) {
            AppStart.run(100);
        }
        return forecast;
    }

    private static List<String> texts(Activity activity) {
        // Reads texts from the decor view down, so the page content and the bars around it are
        // searched together.
        return AppStart.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void theDefaultPageShowsTheSelectedPlacesForecast() throws Exception {
        Activity index = launchApp();
        assertEquals(PageType.FORECAST, AppStart.currentPage(index));

        // Kisvárda, past the server's own forecast entries, picked as the place search does
        ActualPlaceManager.INSTANCE.setPlace(45, true);
        // The expected temperature is taken from the stored forecast, so the same data drives page
        // and check; a temperature of 12 must appear as "12°C".
        FullForecastResponse forecast = storedForecast(45);
        AppStart.run(500);
        List<String> shown = texts(index);
        assertTrue(shown.toString(), shown.contains("Kisvárda"));
        assertTrue(shown.toString(), shown.contains(forecast.getNowBundle().getTemperatureAsInt() + "°C"));
    }

    /** Types the query into the forecast page's search field and runs it with the keyboard's search key. */
    private static List<String> search(Activity index, String query) throws Exception {
        TextView field = index.findViewById(R.id.forecast_place_editor_search).findViewById(R.id.app_edit_text_editable);
        // The field gets focus before its text is set and the editor action is sent.
        field.requestFocus();
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.run(500);
        PopupWindow results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A missing or hidden popup counts as no results and gives an empty list, never null.
        return results != null && results.isShowing() ? AppStart.visibleTexts(results.getContentView()) : List.of();
    }

    @Test
    public void theSearchOpensTheForecastOfTheFoundPlace() throws Exception {
        Activity index = launchApp();
        // the page's view is made again when the user comes back from the favourites editor
        PageManager.dispatchPageNoArgs(PageType.PROFILE_PLACE_EDITOR);
        AppStart.run(1000);
        PageManager.dispatchPageNoArgs(PageType.FORECAST);
        AppStart.run(1000);
        ExpandableLayout panel = index.findViewById(R.id.forecast_place_editor_search_expandable);
        // The search panel may already be expanded; a click on the toggle then would collapse it,
        // so the toggle is clicked only while the panel is collapsed.
        if (panel.isCollapsed()) {
            index.findViewById(R.id.forecast_menu_item_search).performClick();
            AppStart.run(500);
        }

        // A query with no match must leave no popup rows and show the no_result_v2 text on the
        // page.
        List<String> found = search(index, "xyzq");
        assertTrue(found.toString(), found.isEmpty());
        assertTrue(texts(index).toString(), texts(index).contains(index.getString(R.string.no_result_v2)));

        found = search(index, "szeg");
        assertTrue(found.toString(), found.contains("Szeged"));
        PopupWindow results = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View szeged = results.getContentView().findViewById(android.R.id.text1);
        // Starting from the first text1 view, the loop walks its parent's children by index until
        // one reads Szeged. It has no bound of its own; the contains check above ensures such a
        // row exists.
        for (int i = 0; !"Szeged".contentEquals(((TextView) szeged).getText()); i++) {
            szeged = ((ViewGroup) szeged.getParent()).getChildAt(i).findViewById(android.R.id.text1);
        }
        szeged.performClick();
        // The clicked Szeged row belongs to place id 3, so its forecast is awaited under that id.
        FullForecastResponse forecast = storedForecast(3);
        AppStart.run(500);
        List<String> shown = texts(index);
        assertTrue(shown.toString(), shown.contains("Szeged"));
        assertTrue(shown.toString(), shown.contains(forecast.getNowBundle().getTemperatureAsInt() + "°C"));
    }

    @Test
    public void theDailyScreenPagesThroughTheSavedPlaces() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        Activity index = launchApp();
        // Two favourites give the daily screen a second page to move to; place 2 is the one it
        // opens on, and its forecast is awaited first.
        FavoritesManager.INSTANCE.addFavorite(realm, 2);
        FavoritesManager.INSTANCE.addFavorite(realm, 1);
        FullForecastResponse debrecen = storedForecast(2);

        Application app = RuntimeEnvironment.getApplication();
        // launch only starts an intent from the index screen; the test takes that intent and
        // builds the activity itself.
        DailyForecastActivity.launch(index, 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity daily = Robolectric.buildActivity(DailyForecastActivity.class, intent).setup().get();
        AppStart.run(1500);
        List<String> shown = texts(daily);
        assertTrue(shown.toString(), shown.contains("Debrecen"));
        // The daily header shows the temperature with the degree sign only, without C.
        assertTrue(shown.toString(), shown.contains(debrecen.getNowBundle().getTemperatureAsInt() + "°"));
        assertTrue(shown.toString(), shown.containsAll(List.of("8°C", "17°C"))); // its first day
        // of the week's days only one that starts a new week names it
        assertTrue(shown.toString(), shown.stream().filter(text -> text.endsWith(". hét")).count() <= 1);
        // that day's bar, 8 to 17 °C, on the scale of all its days, 6 to 22 °C: 5 parts above, 9 of the bar, 2 below
        ViewPager pager = daily.findViewById(R.id.base_viewpager);
        DailyForecastFragment page = (DailyForecastFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ViewGroup range = page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.daily_weather_range);
        float[] parts = new float[3];
        for (int i = 0; i < 3; i++) {
            // The three children of daily_weather_range hold the space above, the bar and the
            // space below, and their layout weights are compared exactly.
            parts[i] = ((LinearLayout.LayoutParams) range.getChildAt(i).getLayoutParams()).weight;
        }
        // On the 6 to 22 scale: 22 − 17 = 5 above, 17 − 8 = 9 for the bar, 8 − 6 = 2 below, which
        // sums to the 16-degree span.
        assertArrayEquals(new float[] {5, 9, 2}, parts, 0f);

        daily.findViewById(R.id.daily_forecast_navigate_right).performClick();
        // the pager scrolls as it is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Thirty rounds of 100 ms, each with a draw, give the scroll to the next page time to
        // complete.
        for (int i = 0; i < 30; i++) {
            AppStart.run(100);
            daily.getWindow().getDecorView().draw(canvas);
        }
        shown = texts(daily);
        // The second page is favourite 1, Budapest, whose first day runs from 9 to 22 °C.
        assertTrue(shown.toString(), shown.containsAll(List.of("Budapest", "9°C", "22°C")));
    }

    @Test
    public void theMinuteByMinutePageListsThePosts() throws Exception {
        Activity index = launchApp();
        PageManager.dispatchPageNoArgs(PageType.MINUTE_BY_MINUTE);
        AppStart.run(1000);
        assertEquals(PageType.MINUTE_BY_MINUTE, AppStart.currentPage(index));

        List<String> shown = texts(index);
        // the posts of the server's minute-by-minute, each with its place, sky and temperature
        List<String> posts = List.of("Győr", "Zivatar", "14°C", "Sopron", "Borult", "12°C", "Debrecen", "Derült", "19°C");
        // Posts arrive after the page opens, so the texts are read again up to 50 times, 100 ms
        // apart, until all nine are present.
        for (int i = 0; i < 50 && !shown.containsAll(posts); i++) {
            AppStart.run(100);
            shown = texts(index);
        }
        // The title of the minute-by-minute entry is checked on its own, apart from the posts.
        assertTrue(shown.toString(), shown.contains("Percről percre: hidegfront"));
        assertTrue(shown.toString(), shown.containsAll(posts));
    }
}
