/*
 * Each check first starts the app through its launcher intent with AppStart.launch. One test reads
 * the dynamic shortcuts ShortcutManager holds after start and follows the maps shortcut through
 * AppStart.launch to the index screen. The other delivers a boot broadcast to StartupBootReceiver
 * directly and looks up the unique work it enqueues.
 */
package app.system.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.PageType;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.activity.ShortcutTransActivity;
import hu.ng.koponyeg.services.receivers.StartupBootReceiver;
import hu.ng.koponyeg.StandInServerRule;

/** The started app installs its launcher shortcuts, which open their pages; a boot schedules the widget work. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsAndBootTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Both tests need the app running; AppStart.launch returns only after the index screen has had
     * its settling time.
     */
    private static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return app;
    }

    @Test
    public void theMapsShortcutOpensTheMapsPage() throws Exception {
        Application app = start();
        List<String> ids = new ArrayList<>();
        Intent maps = null;
        for (ShortcutInfo shortcut : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(shortcut.getId());
            // maps stays null when no shortcut has that id. In that case the containsAll assertion
            // below fails first and prints the ids that were found.
            if (shortcut.getId().equals("maps")) {
                maps = shortcut.getIntent();
            }
        }
        // sendObservation joins them while a user is logged in
        assertTrue(ids.toString(), ids.containsAll(Arrays.asList("forecasts", "maps", "observations", "news")));
        assertEquals(ShortcutTransActivity.class.getName(), maps.getComponent().getClassName());

        // launch follows the intent that ShortcutTransActivity forwards to the index screen, so
        // currentPage reads the page that screen opened.
        Activity index = AppStart.launch(maps);
        assertEquals(PageType.MAPS, AppStart.currentPage(index));
    }

    @Test
    public void aBootSchedulesThePeriodicLocationWork() throws Exception {
        Application app = start();
        // WorkManager must be initialised before the receiver enqueues work. startWorkManager
        // checks isInitialized, so calling it again in the same process does nothing.
        AppStart.startWorkManager(app);
        new StartupBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Unique work is looked up by the name work_id_location_change; ENQUEUED on the first
        // entry means the work is scheduled but has not run yet.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("work_id_location_change").get();
        assertFalse(work.isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }
}
