package hu.ng.koponyeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hu.ng.koponyeg.activity.CrashActivity;
import hu.ng.koponyeg.activity.IndexActivity;

/** The crash screen as the crash library starts it: a long press on the title shows the report, reboot opens the index screen. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    @Test
    public void theTitleRevealsTheReportAndRebootOpensTheIndexScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        ViewPager pager = crash.viewPager;
        assertEquals(0, pager.getCurrentItem());

        crash.findViewById(R.id.crash_title).performLongClick();
        AppStart.run(500);
        assertEquals(1, pager.getCurrentItem());
        String log = ((TextView) crash.findViewById(R.id.crash_exception_log)).getText().toString();
        assertTrue(log, log.contains("IllegalStateException: boom"));

        crash.findViewById(R.id.crash_reboot).performClick();
        assertEquals(IndexActivity.class.getName(),
                shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crash.isFinishing());
    }
}
