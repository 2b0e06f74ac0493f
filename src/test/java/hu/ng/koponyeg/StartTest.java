/*
 * Checks the cold start. Launching the package's launcher intent through AppStart must end on
 * IndexActivity showing the forecast page. Clicking menu_item_news and running a second of pending
 * work must then switch the current page to news.
 */
package hu.ng.koponyeg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.PageType;
import hu.ng.koponyeg.activity.IndexActivity;

/** The app starts from its launcher through the splash to the index screen, and a bottom-bar tab opens its page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void theLauncherLeadsToTheForecastAndATabOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AppStart.launch returns the activity that is finally shown, so the checks below run on
        // the index screen and not on the splash.
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(IndexActivity.class, shown.getClass());
        assertEquals(PageType.FORECAST, AppStart.currentPage(shown));

        shown.findViewById(R.id.menu_item_news).performClick();
        AppStart.run(1000);
        assertEquals(PageType.NEWS, AppStart.currentPage(shown));
    }
}
