/*
 * Runs one login story under Robolectric's native graphics: the listener records each answer in
 * order, awaitAnswers idles the main looper until exactly the expected count is reached, and the
 * indices follow from that order: 0 registration, 1 and 2 the refused login, 3 and 4 the accepted
 * one.
 */
package app.api.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.api.callback.LoginCallback;
import app.api.callback.RegisterCallback;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.StandInServerRule;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.view.app.form.AppText;

/**
 * A user registers through LegacyApiRequests against the stand-in server; the login page refuses a wrong
 * password with the server's message on screen, and the right one logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginThroughServerTest {

    /**
     * A class rule: one server for the whole class.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private final List<Object> answers = new CopyOnWriteArrayList<>();

    private final class Listener implements LoginCallback, RegisterCallback {
        @Override
        public void onLogin(int code, ResultStatus status, LoginResponse response, PageType page) {
            answers.add(status);
            // The response is kept even when null, so every login adds exactly two entries.
            answers.add(response);
        }

        @Override
        public void onRegister(int code, ResultStatus status, RegisterResponse response) {
            answers.add(status);
        }

        @Override
        public void onError2(ApiEndpoint endpoint, int code, Object... data) {
        }
    }

    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // An exact count: an extra answer fails as well as a missing one.
        assertEquals(count, answers.size());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LegacyApiRequests api = LegacyApiRequests.getInstance();
        // Points the singleton at the selected server before any request.
        api.setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        api.addItem(new Listener());

        NormalRegisterRequest register = new NormalRegisterRequest();
        register.setEmail("anna@example.org");
        register.setName("Anna");
        register.setPassword("secret-1");
        register.setPasswordConfirmation("secret-1");
        api.normalRegister(register).execute();
        awaitAnswers(1);
        // The registration answer is the first entry.
        assertEquals(ResultStatus.SUCCESS, answers.get(0));

        PageManager.dispatchPageInfo(PageType.LOGIN, PageType.PROFILE);
        // Lets the login page come up before its fields are looked up.
        AppStart.run(1000);
        ((AppText) shown.findViewById(R.id.login_email)).setText("anna@example.org");
        ((AppText) shown.findViewById(R.id.login_password)).setText("secret-2");
        // The page sends the typed pair, whose password differs from the registered one.
        shown.findViewById(R.id.login_type_normal).performClick();
        // the server's message, as the login page shows it
        AppStart.await(() -> AppStart.visibleTexts(shown.getWindow().getDecorView()).contains("Hibás e-mail cím vagy jelszó!"));
        // Three entries: the registration status, then the refused login's status and response.
        awaitAnswers(3);
        assertEquals(ResultStatus.ERROR, answers.get(1));
        // A refused login carries no response object.
        assertNull(answers.get(2));

        NormalLoginRequest right = new NormalLoginRequest();
        right.setEmail("anna@example.org");
        right.setPassword("secret-1");
        // Sent directly, not through the page, with the registered password.
        api.normalLogin(right, null).execute();
        // Five entries: the accepted login adds its status and response.
        awaitAnswers(5);
        assertEquals(ResultStatus.SUCCESS, answers.get(3));
        // The accepted response holds an access token.
        assertTrue(((LoginResponse) answers.get(4)).getHasAccessToken());
    }
}
