/*
 * Drives account calls end to end under Robolectric: a Listener collects callbacks into answers,
 * await idles the main looper until a condition holds, register waits for its marker and clears
 * answers, and login only sends. The second test keeps a fixed order: register, log in, edit,
 * change password, log out, log in anew, delete, then fail to log in.
 */
package app.api.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.callback.ExceptionCallback;
import app.api.callback.LoginCallback;
import app.api.callback.MessageCallback;
import app.api.callback.RegisterCallback;
import app.api.callback.UserInfoCallback;
import app.checker.place.UserManager;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import app.model2.UserInfo;
import hu.ng.koponyeg.services.api.koponyeg.request.ChangePasswordRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.UserModifyRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.StandInServerRule;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.view.app.form.AppText;

/**
 * The forgot-password page, and the account requests of the profile pages (change password, profile edit, logout,
 * delete account) through LegacyApiRequests and UserManager, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountThroughServerTest {

    /**
     * A class rule, so one server serves every test of the class; each test registers its own
     * address, so no registration repeats on it.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /** What the pages' listeners receive: statuses and payloads in arrival order. */
    private final List<Object> answers = new CopyOnWriteArrayList<>();

    /**
     * Implements every callback kind the account requests can answer with, so a single instance
     * added with addItem hears them all.
     */
    private final class Listener implements MessageCallback, UserInfoCallback, ExceptionCallback, LoginCallback, RegisterCallback {
        @Override
        public void onRegister(int code, ResultStatus status, RegisterResponse response) {
            // Success becomes the marker string register waits for; any other status is kept as
            // is.
            answers.add(status == ResultStatus.SUCCESS ? "registered" : status);
        }

        @Override
        public void onMessage(ResultStatus status, String message) {
            // A message answer adds two entries, which counted waits must allow for.
            answers.add(status);
            answers.add(message);
        }

        @Override
        public <A extends UserInfoAttributes> void onUserInfo(ResultStatus status, int code, A data, int offset, int limit, PageType page) {
            // Other user-info codes are not recorded, so they don't change the counts the tests
            // wait for.
            if (code == 3) {
                answers.add(status);
            }
        }

        @Override
        public void onException(int code, ResultStatus status, Object[] data) {
            // Code 3 with SUCCESS gives the entry 3 SUCCESS that the delete step waits for.
            answers.add(code + " " + status);
        }

        @Override
        public void onLogin(int code, ResultStatus status, LoginResponse response, PageType page) {
            // Only the status is kept, so the refused login at the end adds exactly one entry.
            answers.add(status);
        }

        @Override
        public void onError2(ApiEndpoint endpoint, int code, Object... data) {
        }
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of running what waits on the main looper and sleeping 20 ms, about
        // ten seconds, before the assertion reports the answers.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("answers: " + answers, condition.getAsBoolean());
    }

    private LegacyApiRequests api() {
        LegacyApiRequests api = LegacyApiRequests.getInstance();
        // The singleton is pointed at the selected server before every request.
        api.setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        return api;
    }

    private void register(String email, String password) throws InterruptedException {
        NormalRegisterRequest register = new NormalRegisterRequest();
        register.setEmail(email);
        register.setName("Béla");
        register.setPassword(password);
        register.setPasswordConfirmation(password);
        api().normalRegister(register).execute();
        await(() -> answers.contains("registered"));
        answers.clear();
    }

    /** Logs in as the login page does; UserManager stores the token and then the user-me data. */
    private void login(String email, String password) throws InterruptedException {
        NormalLoginRequest login = new NormalLoginRequest();
        login.setEmail(email);
        login.setPassword(password);
        // Sends without waiting; each caller waits for what that login should produce.
        api().normalLogin(login, null).execute();
    }

    private static UserInfo user() {
        // Read anew each time, because login, profile edit and logout each change the stored user.
        return UserManager.INSTANCE.getCurrentUser();
    }

    /** The forgot-password page sends the reminder for the typed address and says where it went. */
    @Test
    public void theForgotPasswordPageSendsTheReminderToTheTypedAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the app's launcher activity, so the page under test belongs to a running app.
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        api().addItem(new Listener());
        register("cecil@example.org", "secret-1");
        PageManager.showPage(PageType.PROFILE_FORGOT_PASSWORD);
        AppStart.run(1000);
        ((AppText) shown.findViewById(R.id.password_remidner_email)).setText("cecil@example.org");
        shown.findViewById(R.id.password_reminder_save).performClick();
        // The result block appearing is the sign that the reminder answer has come.
        await(() -> shown.findViewById(R.id.forgot_password_result_content).getVisibility() == View.VISIBLE);
        String message = ((TextView) shown.findViewById(R.id.forgot_password_result_message)).getText().toString();
        assertTrue(message, message.contains("cecil@example.org"));
    }

    @Test
    public void theUserEditsTheProfileChangesThePasswordLogsOutAndDeletesTheAccount() throws Exception {
        UserManager.INSTANCE.dispatch(this);
        api().addItem(new Listener());
        register("dora@example.org", "secret-1");
        login("dora@example.org", "secret-1");
        // login does not wait, so this waits for the stored user to carry the address.
        await(() -> user() != null && "dora@example.org".equals(user().getEmail()));

        // profile editor: the saved name comes back into the stored user
        UserModifyRequest modify = new UserModifyRequest();
        modify.setUserName("Dóra");
        modify.setGender(2);
        modify.setYearOfBirth(1990);
        api().modifyUser(modify, 1).execute();
        // The edit counts only once UserManager's stored user carries the new name.
        await(() -> user() != null && "Dóra".equals(user().getUsername()));
        assertEquals(Integer.valueOf(1990), user().getYearOfBirth());

        // change password: a wrong current password is refused, the right one changes it
        answers.clear();
        ChangePasswordRequest change = new ChangePasswordRequest();
        change.setCurrentPassword("wrong-one");
        change.setNewPassword("secret-2");
        change.setNewPasswordConfirmation("secret-2");
        api().changePassword2(change).execute();
        // Answers were cleared before the first change, so size 1 is the refusal and size 2 the
        // success.
        await(() -> answers.size() == 1);
        change.setCurrentPassword("secret-1");
        api().changePassword2(change).execute();
        await(() -> answers.size() == 2);
        // The order shows the wrong password was refused before the right one changed it.
        assertEquals(List.of(ResultStatus.ERROR, ResultStatus.SUCCESS), answers);

        // logout as the profile editor sends it: the stored user goes
        api().logout2(user().getUserID()).execute();
        // Logout is done when UserManager no longer holds a user.
        await(() -> user() == null);

        // the new password logs in, then the account is deleted and no longer logs in
        answers.clear();
        login("dora@example.org", "secret-2");
        // The name set before logout comes back after logging in again, so the edit was kept by
        // the server.
        await(() -> user() != null && "Dóra".equals(user().getUsername()));
        api().deleteUser2().execute();
        await(() -> answers.contains("3 SUCCESS") && user() == null);
        answers.clear();
        login("dora@example.org", "secret-2");
        await(() -> answers.size() == 1);
        // The deleted account's login is refused: one entry, ERROR.
        assertEquals(ResultStatus.ERROR, answers.get(0));
    }
}
