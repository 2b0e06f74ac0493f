/*
 * Drives a crash from end to end under Robolectric. The index screen opens settings, and a long
 * press on the company row brings up the developer rows. Clicking row 2 makes AppStart.run throw
 * AppTestException. The test hands that exception to the default uncaught-exception handler
 * itself. It then builds CrashActivity from the intent that handler started, checks that a long
 * press on the title pages to the exception log, and checks that reboot starts IndexActivity and
 * finishes the crash screen.
 */
package hu.ng.koponyeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.model.PageType;
import hu.ng.koponyeg.activity.CrashActivity;
import hu.ng.koponyeg.activity.IndexActivity;
import hu.ng.koponyeg.exception.AppTestException;
import hu.ng.koponyeg.modul.page.PageManager;

/**
 * The developer list's crash-test row crashes the app; the crash library starts the crash screen, where a long
 * press on the title shows the report and reboot opens the index screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashScreenTest.ShadowCrashLibrary.class)
public class CrashScreenTest {

    /**
     * A class rule, so the server runs once around the test method and is stopped after it.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /** The crash library ends the process after starting the crash screen; the test goes on in it. */
    @Implements(className = "cat.ereza.customactivityoncrash.CustomActivityOnCrash", isInAndroidSdk = false)
    public static class ShadowCrashLibrary {
        @Implementation
        protected static void killCurrentProcess() {
        }
    }

    @Test
    public void theCrashTestRowOpensTheCrashScreenWithItsReportAndRebootOpensTheIndexScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system creates the manifest's providers when the app starts, Robolectric only when one is asked for
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".customactivityoncrashinitprovider");
        Activity index = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        PageManager.showPage(PageType.SETTINGS);
        AppStart.run(1000);
        // The long press on the company row is what brings up setting_items_developer; the 100 ms
        // run lets its rows be bound before position 2 is looked up.
        index.findViewById(R.id.setting_items_company_parent).performLongClick();
        AppStart.run(100);
        RecyclerView developers = index.findViewById(R.id.setting_items_developer);
        developers.findViewHolderForAdapterPosition(2).itemView.performClick(); // "Teszt összeomlás"
        // The exception comes out of AppStart.run rather than out of performClick, and
        // assertThrows returns it so it can be passed to the handler below.
        AppTestException thrown = assertThrows(AppTestException.class, () -> AppStart.run(100));
        // the main thread ends with it, and the VM hands it to the default handler
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thrown);
        // The handler has finished the index screen and started the activity whose intent is read
        // next.
        assertTrue(index.isFinishing());

        // getNextStartedActivity takes the intent the handler started, and building CrashActivity
        // from it gives the screen what that intent carries, including the report checked below.
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = crash.viewPager;
        // The pager opens on item 0; the long press on the title must move it to item 1, which
        // holds crash_exception_log.
        assertEquals(0, pager.getCurrentItem());
        crash.findViewById(R.id.crash_title).performLongClick();
        AppStart.run(500);
        assertEquals(1, pager.getCurrentItem());
        String log = ((TextView) crash.findViewById(R.id.crash_exception_log)).getText().toString();
        // The whole log is the assertion message, so a failure prints what was shown.
        assertTrue(log, log.contains("AppTestException: This is test exception"));

        // Reboot is checked on the crash activity's own shadow, because that activity starts
        // IndexActivity and then finishes itself.
        crash.findViewById(R.id.crash_reboot).performClick();
        assertEquals(IndexActivity.class.getName(),
                shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crash.isFinishing());
    }
}
