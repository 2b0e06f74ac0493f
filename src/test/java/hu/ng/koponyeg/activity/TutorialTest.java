package hu.ng.koponyeg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.PageType;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import shared.app.core.manager.startup.StartupManager;

/** The tutorial pages through to its end and then opens the index screen in a new task (J10), and shows inside it (J31). */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void nextStepsThroughThePagesAndFinishOpensTheIndexScreen() throws Exception {
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        AppStart.run(500);
        ViewPager pager = tutorial.findViewById(R.id.base_viewpager);
        int pages = pager.getAdapter().getCount();
        assertTrue(pages > 1);

        for (int page = 1; page < pages; page++) {
            tutorial.findViewById(R.id.tutorial_parent_next_container).performClick();
            AppStart.run(600);
            assertEquals(page, pager.getCurrentItem());
        }
        assertFalse(tutorial.isFinishing());
        tutorial.findViewById(R.id.tutorial_parent_next_container).performClick();

        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(tutorial.isFinishing());
        assertTrue(StartupManager.isTutorialFinished());
    }
}
