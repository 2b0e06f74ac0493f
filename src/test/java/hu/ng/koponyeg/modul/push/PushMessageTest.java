/*
 * Feeds hand-built RemoteMessage payloads straight into FirebaseCloudMessageService and inspects
 * what follows through Robolectric's shadows. It checks the notifications posted to the
 * NotificationManager, launches the intent behind a notification's tap, and reads the texts on the
 * shown screen. The token test instead polls PushLocalInfo until the sent token is recorded.
 */
package hu.ng.koponyeg.modul.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


import app.api.types.LegacyApiRequests;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import app.model.place.PushLocalInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.modul.push.service.FirebaseCloudMessageService;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import hu.ng.koponyeg.StandInServerRule;

/** Push: a received message becomes a notification whose tap opens its page (a daily forecast: its town), or an in-app banner; a new token is registered with the server. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aHazardPushShowsANotificationThatOpensTheArticle() throws Exception {
        // The service is created and called directly, so the test sets the whole payload and no
        // Firebase delivery takes part.
        new FirebaseCloudMessageService().onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .setMessageId("m1")
                .addData("type", "hazard").addData("id", "123").addData("title", "Vihar jön")
                .addData("body", "Erős szél várható").addData("date", "2026-12-14 10:00")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Vihar jön", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The tap's PendingIntent keeps the intents it was built from; the last one is the
        // activity to be shown, so launching it shows where a tap leads.
        Intent[] tap = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Activity index = AppStart.launch(tap[tap.length - 1]);
        assertEquals(PageType.ARTICLE, AppStart.currentPage(index));
    }

    @Test
    public void aMinuteByMinutePushWhileTheAppIsShownBecomesAnInAppBanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app is launched first so it is in the foreground when the push arrives; the zero
        // notifications checked below show the message became the banner instead.
        Activity index = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the banner's sound (raw/brekeg), which a device would decode
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName()
                + "/raw/brekeg")), new ShadowMediaPlayer.MediaInfo(500, 0));
        new FirebaseCloudMessageService().onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("type", "minute_by_minute").addData("title", "Percről percre: jégeső")
                .addData("body", "Budapesten jég esik").addData("date", "2026-12-14 10:00")
                .build());
        // The media info registered above gives the sound's resource a 500 ms duration and no
        // preparation delay, without which Robolectric's media player has no data for it; this run
        // gives the banner time to appear.
        AppStart.run(1500);
        assertTrue(AppStart.visibleTexts(index.getWindow().getDecorView()).contains("Percről percre: jégeső"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void aDailyPushShowsItsTownAndOpensItsForecast() throws Exception {
        // Points the shared API client at the selected server before the app starts, as the
        // forecast page opened by the tap loads from it.
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        Application app = RuntimeEnvironment.getApplication();
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        new FirebaseCloudMessageService().onMessageReceived(new RemoteMessage.Builder("app@fcm")
                .addData("type", "daily").addData("title", "Napi előrejelzés").addData("body", "Napos délután")
                .addData("date", "2026-12-14 06:00").addData("forecast", "{\"place_id\": 18, \"items\": [{\"type\": \"now\", "
                        + "\"temperature\": 3.0}, {\"type\": \"noon\", \"temperature\": 7.0}, {\"type\": \"evening\", \"temperature\": 2.0}]}")
                .build());
        // The daily notification is found by id 18, the payload's place_id, so it is posted under
        // the place's id; getNotification here finds only a notification posted without a tag.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(18);
        // contentView is a RemoteViews, so it is inflated to read its text; the payload carries
        // only place_id 18, so the name Sopron comes from the app's place data.
        TextView place = shown.contentView.apply(app, null).findViewById(R.id.notification_daily_place_name);
        assertEquals("Sopron", place.getText().toString());

        // its tap opens the forecast page on that town, with the server's forecast under its name
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        Activity index = AppStart.launch(tap[tap.length - 1]);
        assertEquals(PageType.FORECAST, AppStart.currentPage(index));
        AppStart.await(() -> AppStart.visibleTexts(index.getWindow().getDecorView()).contains("Sopron"));
    }

    @Test
    public void aNewTokenIsRegisteredWithTheServer() throws Exception {
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        new FirebaseCloudMessageService().onNewToken("token-1");
        String sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            AppStart.run(100);
            // PushLocalInfo.Companion.read is a suspend function, so Java calls it inside
            // runBlocking, whose lambda hands it the continuation; each read blocks this thread
            // until it returns, and sent stays null until the token is recorded.
            sent = ((PushLocalInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> PushLocalInfo.Companion.read(continuation))).getSentToken();
        }
        assertEquals("token-1", sent);
    }
}
