package app.api.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.callback.LoginCallback;
import app.api.callback.RegisterCallback;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalLoginRequest;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import hu.ng.koponyeg.StandInServerRule;

/** A user registers, then logs in through LegacyApiRequests against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginThroughServerTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    private final List<Object> answers = new CopyOnWriteArrayList<>();

    private final class Listener implements LoginCallback, RegisterCallback {
        @Override
        public void onLogin(int code, ResultStatus status, LoginResponse response, PageType page) {
            answers.add(status);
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
        assertEquals(count, answers.size());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        LegacyApiRequests api = LegacyApiRequests.getInstance();
        api.setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        api.addItem(new Listener());

        NormalRegisterRequest register = new NormalRegisterRequest();
        register.setEmail("anna@example.org");
        register.setName("Anna");
        register.setPassword("secret-1");
        register.setPasswordConfirmation("secret-1");
        api.normalRegister(register).execute();
        awaitAnswers(1);
        assertEquals(ResultStatus.SUCCESS, answers.get(0));

        NormalLoginRequest wrong = new NormalLoginRequest();
        wrong.setEmail("anna@example.org");
        wrong.setPassword("secret-2");
        api.normalLogin(wrong, null).execute();
        awaitAnswers(3);
        assertEquals(ResultStatus.ERROR, answers.get(1));
        assertNull(answers.get(2));

        NormalLoginRequest right = new NormalLoginRequest();
        right.setEmail("anna@example.org");
        right.setPassword("secret-1");
        api.normalLogin(right, null).execute();
        awaitAnswers(5);
        assertEquals(ResultStatus.SUCCESS, answers.get(3));
        assertTrue(((LoginResponse) answers.get(4)).getHasAccessToken());
    }
}
