/*
 * Covers two tutorial paths. As a standalone activity, each click on the next control moves the
 * pager by one page; one more click on the last page starts IndexActivity with
 * FLAG_ACTIVITY_CLEAR_TASK, finishes the tutorial and marks it finished in StartupManager. Shown
 * as the help page inside the index screen, the same click on the last page returns to the
 * forecast page. Each click is followed by 600 ms of pending work so the page change completes.
 */
package hu.ng.koponyeg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.PageType;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.modul.page.PageManager;
import shared.app.core.manager.startup.StartupManager;
import hu.ng.koponyeg.StandInServerRule;

/** The tutorial pages through to its end and then opens the index screen in a new task (J10), and shows inside it (J31). */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void nextStepsThroughThePagesAndFinishOpensTheIndexScreen() throws Exception {
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        AppStart.run(500);
        ViewPager pager = tutorial.findViewById(R.id.base_viewpager);
        // With fewer than two pages the loop would not run, and the first click would already be
        // the finishing one.
        int pages = pager.getAdapter().getCount();
        assertTrue(pages > 1);

        // With pages = 3, for example, the loop clicks twice and checks items 1 and 2; the next
        // click is then made on the last page.
        for (int page = 1; page < pages; page++) {
            tutorial.findViewById(R.id.tutorial_parent_next_container).performClick();
            AppStart.run(600);
            assertEquals(page, pager.getCurrentItem());
        }
        // The tutorial is still open on the last page; only the click after it finishes the
        // tutorial.
        assertFalse(tutorial.isFinishing());
        tutorial.findViewById(R.id.tutorial_parent_next_container).performClick();
        AppStart.run(600);

        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag checks that the flag is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(tutorial.isFinishing());
        assertTrue(StartupManager.isTutorialFinished());
    }

    @Test
    public void theHelpTutorialShowsInsideTheIndexScreenAndItsLastPageLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity index = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        PageManager.showPage(PageType.SETTINGS_HELP_TUTORIAL);
        AppStart.run(1000);
        assertEquals(PageType.SETTINGS_HELP_TUTORIAL, AppStart.currentPage(index));
        // Here the tutorial is the fragment in base_fragment_container, so its views are looked up
        // inside the fragment's view, not inside the activity.
        View page = ((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container).getView();
        ViewPager pager = page.findViewById(R.id.base_viewpager);
        int pages = pager.getAdapter().getCount();
        for (int next = 1; next < pages; next++) {
            page.findViewById(R.id.tutorial_parent_next_container).performClick();
            AppStart.run(600);
        }
        // Unlike the standalone test, only the final position is checked, as pages - 1.
        assertEquals(pages - 1, pager.getCurrentItem());
        page.findViewById(R.id.tutorial_parent_next_container).performClick();
        AppStart.run(1000);
        // Leaving the last page switches the index screen back to the forecast page instead of
        // starting a new activity.
        assertEquals(PageType.FORECAST, AppStart.currentPage(index));
    }
}
