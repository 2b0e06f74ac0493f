/*
 * Configures a new small widget while location permission is granted but location is off. The app
 * is launched, the work manager started and widget id 7 bound in the AppWidgetManager shadow; the
 * configure intent then opens AppWidgetConfigActivity. Cancelling the location dialog and saving
 * must finish the screen with RESULT_OK and store place 2 for the widget. A later update broadcast
 * must render the widget with its data, a place name and the daily row.
 */
package hu.ng.koponyeg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.api.types.LegacyApiRequests;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.StandInServerRule;
import hu.ng.koponyeg.modul.koponyeg.widget.ui.AppWidgetSmall;
import hu.ng.koponyeg.modul.room.db.DatabaseManager;

/** A new widget without a known location is saved on the default search place; the server's widget forecast closes the screen with OK and shows on the widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aNewWidgetIsSavedWithTheDefaultPlaceAndShowsItsForecast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission while turning location off leads to the path where no position
        // can be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        AppStart.startWorkManager(app);
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // LegacyApiRequests is a singleton, so it is pointed at this class's server before the
        // widget screen makes its requests.
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, AppWidgetSmall.class);
        // The provider and initial layout let the shadow inflate the widget's view, which
        // getViewFor returns at the end.
        info.initialLayout = R.layout.widget_remoteview_small_normal;
        // The number is arbitrary, but the bound widget, the configure extra and the database
        // lookup must all use the same id.
        int widgetId = 7;
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, info);

        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, AppWidgetConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        AppWidgetConfigActivity config = Robolectric.buildActivity(AppWidgetConfigActivity.class, intent).setup().get();
        AppStart.run(500);
        // location is off: the dialog's cancel builds the form without a location
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.run(500);
        config.saveBtn.performClick();
        // Saving finishes only after the server's widget forecast arrives, so the loop polls up to
        // 100 times with 100 ms each, about 10 s, and stops once the screen is finishing.
        for (int i = 0; i < 100 && !config.isFinishing(); i++) {
            AppStart.run(100);
        }
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        // Without a location the widget is saved on the default search place, which has id 2.
        assertEquals(2, DatabaseManager.getDao().getWidgetConfig(widgetId).getPlaceID());
        // the system's next widget update shows the stored forecast of that place
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, AppWidgetSmall.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        AppStart.run(500);
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_content_data_container).getVisibility());
        assertNotEquals("-", ((TextView) widget.findViewById(R.id.widget_current_place_name)).getText().toString());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_daily_container).getVisibility());
    }
}
