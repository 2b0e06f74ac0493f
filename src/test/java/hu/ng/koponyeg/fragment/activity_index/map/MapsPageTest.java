package hu.ng.koponyeg.fragment.activity_index.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.maps.HuaweiMap;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.api.types.LegacyApiRequests;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.fragment.activity_index.map.child.PinMapFragment;
import hu.ng.koponyeg.fragment.activity_index.map.child.RadarMapFragment;
import hu.ng.koponyeg.StandInServerRule;

/**
 * The maps shortcut opens the maps page, whose first map shows the server's map data at once; its spinner switches
 * the child map that runs, and the radar's frame is centred and its play control shows the server's next frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsPageTest {

    /**
     * As a class rule, this single server starts before the test and serves every launch in it.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void theSpinnerSwitchesTheMapThatRuns() throws Exception {
        // the request facade is a singleton: point it at this test's server
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        Application app = RuntimeEnvironment.getApplication();
        // The plain launcher start runs first, so the shortcut then opens into an app that has
        // already started once.
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The page travels as the enum ordinal of PageType.MAPS, not as its name.
        Activity shown = AppStart.launch(new Intent(Intent.ACTION_VIEW)
                .setClassName(app, "hu.ng.koponyeg.activity.ShortcutTransActivity")
                .putExtra("EXTRA_START_PAGE", PageType.MAPS.ordinal()));
        assertEquals(PageType.MAPS, AppStart.currentPage(shown));
        MapParentFragment maps = (MapParentFragment) ((FragmentActivity) shown).getSupportFragmentManager()
                .findFragmentById(R.id.base_fragment_container);
        // Before any spinner change, the first child map is the resumed one.
        assertTrue(maps.getMapFragments().get(0).isResumed());
        // AppStart.map is used to read the child's Huawei map, so its markers and overlays can be
        // counted.
        HuaweiMap temperature = AppStart.map(((PinMapFragment<?>) maps.getMapFragments().get(0)).getMapView().getHuaweiMapView());
        assertEquals(45, temperature.getMarkers().size()); // the towns of the server's map data
        assertEquals("Budapest", temperature.getMarkers().get(0).getTitle());
        assertEquals(1, temperature.getGroundOverlays().size());

        maps.mapSpinner.setSelection(1);
        // Running the main loop for 500 ms lets the spinner selection reach the pager and the
        // fragment lifecycles before the checks below.
        AppStart.run(500);
        assertEquals(1, maps.viewPager.getCurrentItem());
        assertTrue(maps.getMapFragments().get(1) instanceof RadarMapFragment);
        assertTrue(maps.getMapFragments().get(1).isResumed());
        // Switching to the radar pauses the first map, so only one child runs at a time.
        assertFalse(maps.getMapFragments().get(0).isResumed());

        View radar = maps.getMapFragments().get(1).getView();
        ImageView frame = radar.findViewById(R.id.gif_img);
        // The radar is sampled only once the play control's tag holds the play drawable.
        AppStart.await(() -> Integer.valueOf(R.drawable.play).equals(radar.findViewById(R.id.map_gif_palyer_btn_img).getTag()));
        int first = centrePixel(frame);
        radar.findViewById(R.id.map_gif_palyer_btn_container).performClick();
        // A changed centre pixel shows that a new frame bitmap was drawn after the click.
        AppStart.await(() -> centrePixel(frame) != first);
        // the frame, wider than the screen, is centred in its scroll view
        ViewGroup scroll = radar.findViewById(R.id.gif_horizontal_container);
        // The scroll offset is half the overflow: a 1600-pixel child in a 1080-pixel scroll view
        // gives 260.
        assertEquals((scroll.getChildAt(0).getWidth() - scroll.getWidth()) / 2, scroll.getScrollX());
    }

    /**
     * This helper expects a BitmapDrawable and would throw a ClassCastException for any other
     * drawable. For a 400 by 300 bitmap, it reads the pixel at (200, 150).
     */
    private static int centrePixel(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
