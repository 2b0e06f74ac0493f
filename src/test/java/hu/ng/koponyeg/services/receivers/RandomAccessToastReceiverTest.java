/*
 * Sends the app's toast broadcast twice after launch: first with EXTRA_TYPE OTHER, which must show
 * no toast, then with NONE, whose message must be the latest toast.
 */
package hu.ng.koponyeg.services.receivers;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.StandInServerRule;

/** A toast broadcast shows its message; one of an unknown type shows nothing. */
@RunWith(RobolectricTestRunner.class)
public class RandomAccessToastReceiverTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aToastBroadcastShowsItsMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent("RANDOM_ACCESS_TOAST_MESSAGE").setPackage(app.getPackageName())
                .putExtra("EXTRA_TYPE", "OTHER").putExtra("EXTRA_MESSAGE", "ignored"));
        AppStart.run(100);
        // The count is checked before the second broadcast, so zero proves that the unknown type
        // showed nothing.
        assertEquals(0, ShadowToast.shownToastCount());
        app.sendBroadcast(new Intent("RANDOM_ACCESS_TOAST_MESSAGE").setPackage(app.getPackageName())
                .putExtra("EXTRA_TYPE", "NONE").putExtra("EXTRA_MESSAGE", "Hello").putExtra("EXTRA_VIBRATE", true));
        AppStart.run(100);
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }
}
