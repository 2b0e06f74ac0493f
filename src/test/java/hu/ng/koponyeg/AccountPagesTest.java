/*
 * Exercises the account forms through the running app. openPage launches the app, points the
 * request singleton at the server and shows a page, after which the tests type into AppText fields
 * and click the forms' buttons. The first test registers, logs in with the login page's request
 * and checks the profile greeting, then logs out locally. The second moves from the login page to
 * registration and back, and checks that the login fields keep their text and their error state.
 */
package hu.ng.koponyeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.types.LegacyApiRequests;
import app.checker.place.UserManager;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest;
import hu.ng.koponyeg.view.app.form.AppText;

/**
 * The registration page registers a user at the stand-in server; once logged in, the profile page greets them.
 * A form opened again shows each field's own text.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Asserts that the requested page became current, so a test fails here rather than later on a
     * missing view.
     */
    private static Activity openPage(PageType page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the request facade is a singleton: point it at this test's server
        LegacyApiRequests.getInstance().setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        PageManager.showPage(page);
        // One second of looper time lets the page transaction finish before currentPage reads the
        // container.
        AppStart.run(1000);
        assertEquals(page, AppStart.currentPage(shown));
        return shown;
    }

    @Test
    public void theRegistrationPageRegistersAndTheProfilePageGreetsTheLoggedInUser() throws Exception {
        Activity shown = openPage(PageType.REGISTRATION);
        ((AppText) shown.findViewById(R.id.register_email)).setText("emese@example.org");
        ((AppText) shown.findViewById(R.id.register_username)).setText("Emese");
        ((AppText) shown.findViewById(R.id.register_password)).setText("secret-1");
        AppText passwordAgain = shown.findViewById(R.id.register_password_again);
        passwordAgain.setText("secret-1");
        // Done on the keyboard registers no one while the terms are not accepted
        passwordAgain.getEditableView().onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.run(2000);
        // The success container still being GONE after two seconds shows that no registration took
        // place.
        assertEquals(View.GONE, shown.findViewById(R.id.register_container_success).getVisibility());
        shown.findViewById(R.id.register_accept_terms_container).performClick();
        AppStart.run(500); // the click debouncer lets the next click through after a frame
        // The normal register button sends the request. The loop below polls up to 300 times, with
        // 100 ms of looper time plus 20 ms of real sleep each, so the server's answer has time to
        // arrive.
        shown.findViewById(R.id.register_type_normal).performClick();
        View success = shown.findViewById(R.id.register_container_success);
        for (int i = 0; i < 300 && success.getVisibility() != View.VISIBLE; i++) {
            AppStart.run(100);
            Thread.sleep(20);
        }
        // The assertion message lists the visible texts, so a failure shows what the page
        // displayed instead.
        assertEquals(AppStart.visibleTexts(shown.getWindow().getDecorView()).toString(), View.VISIBLE, success.getVisibility());
        // The welcome message must include the email that was registered.
        assertTrue(((TextView) shown.findViewById(R.id.registration_success_welcome_message)).getText()
                .toString().contains("emese@example.org"));

        // the login page's request; UserManager stores the user, and the profile page shows the name
        NormalLoginRequest login = new NormalLoginRequest();
        login.setEmail("emese@example.org");
        login.setPassword("secret-1");
        LegacyApiRequests.getInstance().normalLogin(login, null).execute();
        // Waits until UserManager holds a user whose username is Emese, the name given at
        // registration. After 300 rounds the loop ends silently, and the profile assertions then
        // fail.
        for (int i = 0; i < 300 && (UserManager.INSTANCE.getCurrentUser() == null
                || !"Emese".equals(UserManager.INSTANCE.getCurrentUser().getUsername())); i++) {
            AppStart.run(100);
            Thread.sleep(20);
        }
        PageManager.showPage(PageType.PROFILE);
        AppStart.run(1000);
        assertEquals(PageType.PROFILE, AppStart.currentPage(shown));
        // The greeting is expected to carry the stored username.
        assertTrue(AppStart.visibleTexts(shown.getWindow().getDecorView()).contains("Szia, Emese!"));

        UserManager.INSTANCE.dispatchNormalLogoutAtLocalOnly(); // leaves no user to the next tests
        // Polls without real sleep until no current user remains.
        for (int i = 0; i < 300 && UserManager.INSTANCE.getCurrentUser() != null; i++) {
            AppStart.run(100);
        }
    }

    @Test
    public void theLoginFormOpenedAgainShowsEachFieldsOwnText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Opens the login page directly through dispatchPageInfo instead of openPage, since this
        // test sends no request to the server.
        PageManager.dispatchPageInfo(PageType.LOGIN, PageType.PROFILE);
        AppStart.run(1000);
        AppText email = shown.findViewById(R.id.login_email);
        email.setText("emese@");
        // Pressing the normal login button with an incomplete address must set hasError on the
        // email field.
        shown.findViewById(R.id.login_type_normal).performClick();
        assertTrue(email.hasError);
        email.setText("emese@example.org"); // mends the mistake
        ((AppText) shown.findViewById(R.id.login_password)).setText("secret-1");
        // After the address is corrected and a second of looper time passes, the error flag must
        // be cleared; the test reads hasError directly.
        AppStart.run(1000);
        assertFalse(email.hasError);
        // A trip to the registration page and back must leave each login field with its own text
        // and keep the email error cleared.
        PageManager.dispatchPageInfo(PageType.REGISTRATION);
        AppStart.run(1000);
        PageManager.dispatchPageInfo(PageType.LOGIN, PageType.PROFILE);
        AppStart.run(1000);
        assertEquals(PageType.LOGIN, AppStart.currentPage(shown));
        // The fields are looked up afresh from the activity after the round trip rather than
        // reusing the earlier references.
        assertEquals("emese@example.org", ((AppText) shown.findViewById(R.id.login_email)).getText());
        assertEquals("secret-1", ((AppText) shown.findViewById(R.id.login_password)).getText());
        assertFalse(((AppText) shown.findViewById(R.id.login_email)).hasError);
    }
}
