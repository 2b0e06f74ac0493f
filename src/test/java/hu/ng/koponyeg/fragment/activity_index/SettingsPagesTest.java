/*
 * Opens the settings page through AppStart and PageManager and drives three flows on it.
 * openSettings returns the index activity once the current page is SETTINGS. clickHelpRow clicks a
 * setting_items_help row by position and waits a second. The switch test changes the notification
 * state through the NotificationManager shadow and calls onResume by hand. The FAQ test reads the
 * web view's last loaded URL. The error-report test checks that an empty description starts
 * nothing and that a filled one starts a mail chooser.
 */
package hu.ng.koponyeg.fragment.activity_index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.PageType;
import app.room.entity.notification.NotificationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.StandInServerRule;

/** The settings page (J28: the daily switch) and the help pages it lists: the FAQ web page (J29) and the error report (J30). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private static Activity openSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity index = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        PageManager.showPage(PageType.SETTINGS);
        AppStart.run(1000);
        assertEquals(PageType.SETTINGS, AppStart.currentPage(index));
        return index;
    }

    /**
     * Rows are looked up by adapter position: 0 is the FAQ and 1 the error report, so reordering
     * the help rows breaks both tests.
     */
    private static void clickHelpRow(Activity index, int position) throws Exception {
        RecyclerView helps = index.findViewById(R.id.setting_items_help);
        helps.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppStart.run(1000);
    }

    /** From API 26 on the daily switch opens its system channel page; on return it shows and stores the channel's state. */
    @Test
    public void theDailySwitchOpensItsChannelAndTakesItsStateOnReturn() throws Exception {
        Activity index = openSettings();
        CompoundButton daily = index.findViewById(R.id.home_modules_notif_daily_state_toogle);
        assertTrue(daily.isChecked());
        // The click must not flip the switch by itself; it starts the system channel page, and the
        // switch stays checked until the state read on return says otherwise.
        daily.performClick();
        Intent system = shadowOf(index).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(index.getString(R.string.notification_channel_daily_id), system.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertTrue(daily.isChecked());

        // the user turns the notifications off there and comes back
        shadowOf(index.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container).onResume();
        assertFalse(daily.isChecked());
        // The new state must also be stored, so the daily setting read from NotificationInfo must
        // be false as well.
        assertFalse(NotificationInfo.Companion.getOrCreateSettings().isDailyWeather());
    }

    @Test
    public void theFaqRowOpensTheFaqWebPageOfTheServer() throws Exception {
        Activity index = openSettings();
        clickHelpRow(index, 0);
        assertEquals(PageType.SETTINGS_HELP_FAQ, AppStart.currentPage(index));
        WebView web = index.findViewById(R.id.base_webview);
        // Only the path is checked, because the host is whichever server this class's rule
        // started.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/gyik/raw"));
    }

    @Test
    public void theErrorReportNeedsADescriptionAndThenMailsIt() throws Exception {
        Activity index = openSettings();
        clickHelpRow(index, 1);
        assertEquals(PageType.SETTINGS_HELP_ERROR_REPORT, AppStart.currentPage(index));

        index.findViewById(R.id.error_report_send_btn).performClick();
        AppStart.run(500);
        // With an empty description, send must start no activity, so getNextStartedActivity gives
        // null.
        assertNull(shadowOf(index).getNextStartedActivity());

        EditText description = index.findViewById(R.id.error_report_error_message).findViewById(R.id.app_edit_text_editable);
        description.setText("The map stays empty");
        index.findViewById(R.id.error_report_send_btn).performClick();
        AppStart.run(500);
        // The mail is sent through a chooser; the mail intent itself is the chooser's
        // EXTRA_INTENT, addressed to error_report_mail_to and carrying the description in its
        // text.
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(index.getString(R.string.error_report_mail_to), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The map stays empty"));
    }
}
