package app.storage.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.model.place.ApplicationInfo;
import app.model.place.WidgetConfigInfo;
import app.room.entity.notification.NotificationDailyWeatherInfo;
import hu.ng.koponyeg.enums.AppUpdateState;
import hu.ng.koponyeg.modul.room.db.DatabaseManager;

/** The Room database of the app: a widget configuration and the settings rows stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigStoreTest {

    @Test
    public void widgetConfigurationIsStoredAndReadBackThroughRoom() {
        WidgetConfigDao dao = DatabaseManager.getDao();
        WidgetConfigInfo config = WidgetConfigInfo.Companion.create();
        assertEquals(1, config.getKey());
        config.setWidgetSystemID(42);
        config.setPlaceID(7);
        config.setLocationTypeID(1);
        config.setProviderID(2);
        dao.insertWidgetConfig(config);

        WidgetConfigInfo stored = dao.getWidgetConfig(42);
        assertEquals(7, stored.getPlaceID());
        assertTrue(stored.isCurrentLocation());
        assertEquals(1, dao.getWidgetConfigsWithPlaceId(7).size());
        assertEquals(2, WidgetConfigInfo.Companion.create().getKey());
        dao.deleteWidgetConfig(42);
        assertNull(dao.getWidgetConfig(42));

        ApplicationInfo info = ApplicationInfo.getInstance();
        assertTrue(info.firstRun());
        assertEquals(AppUpdateState.ALLOWED, info.getUpdateState());

        NotificationDailyWeatherInfo daily = new NotificationDailyWeatherInfo();
        daily.setRepeatIds(Arrays.asList(1, 3, 7));
        dao.insertNotificationDailyWeather(daily);
        assertEquals(Arrays.asList(1, 3, 7), dao.getNotificationDailyWeather().getRepeatIds());
    }
}
