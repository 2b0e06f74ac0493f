package hu.ng.koponyeg.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.types.LegacyApiRequests;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.StandInServerRule;

/** A gallery opened by id loads its images from the server and shows the first one's title and description. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aGalleryShowsItsImages() throws Exception {
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        Application app = RuntimeEnvironment.getApplication();
        GalleryActivity.Companion.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();

        long end = System.currentTimeMillis() + 20_000;
        while (gallery.galleryPager.getAdapter() == null && System.currentTimeMillis() < end) {
            AppStart.run(200);
        }
        assertEquals(3, gallery.galleryPager.getAdapter().getCount());
        assertEquals("Ködös reggel", ((TextView) gallery.findViewById(R.id.gallery_item_title)).getText().toString());
        assertEquals("Köd a Tisza mentén.", ((TextView) gallery.findViewById(R.id.gallery_item_description)).getText().toString());
    }
}
