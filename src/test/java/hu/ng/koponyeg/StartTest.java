package hu.ng.koponyeg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.PageType;
import hu.ng.koponyeg.activity.IndexActivity;
import server.StandInServer;

/** The app starts from its launcher through the splash to the index screen, and a bottom-bar tab opens its page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theLauncherLeadsToTheForecastAndATabOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(IndexActivity.class, shown.getClass());
        assertEquals(PageType.FORECAST, AppStart.currentPage(shown));

        shown.findViewById(R.id.menu_item_news).performClick();
        AppStart.run(1000);
        assertEquals(PageType.NEWS, AppStart.currentPage(shown));
    }
}
