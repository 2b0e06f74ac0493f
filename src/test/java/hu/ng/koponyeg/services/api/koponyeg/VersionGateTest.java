/*
 * Registers against two servers that the test starts itself and checks the status of each answer
 * and the update state ApplicationInfo keeps from it. The first server's app.json sets
 * minimum_code to 150, while the second uses the default data. The register helper collects
 * statuses through a RegisterCallback added to the shared LegacyApiRequests and drives the main
 * looper by hand while it waits. Each server is stopped in a finally block so a failed assertion
 * does not leave it running.
 */
package hu.ng.koponyeg.services.api.koponyeg;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.callback.RegisterCallback;
import app.api.types.ApiEndpoint;
import app.api.types.LegacyApiRequests;
import app.api.types.ResultStatus;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.activity.IndexActivity;
import hu.ng.koponyeg.dialog.AppUpdateDialog;
import hu.ng.koponyeg.enums.AppUpdateState;
import hu.ng.koponyeg.services.api.koponyeg.request.NormalRegisterRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import server.StandInServer;

/** The app_version_status header of every answer: an unsupported version stops the answer, is stored and shown. */
@RunWith(RobolectricTestRunner.class)
public class VersionGateTest {

    private final List<ResultStatus> answers = new CopyOnWriteArrayList<>();

    /**
     * Returns this call's status: the list size is noted before the request and the entry at that
     * index is read after; if nothing arrives within 500 rounds, get throws.
     */
    private ResultStatus register(String email) throws Exception {
        LegacyApiRequests api = LegacyApiRequests.getInstance();
        api.setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        NormalRegisterRequest request = new NormalRegisterRequest();
        request.setEmail(email);
        request.setName("Bea");
        request.setPassword("secret-1");
        request.setPasswordConfirmation("secret-1");
        int before = answers.size();
        api.normalRegister(request).execute();
        for (int i = 0; i < 500 && answers.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the update state is applied after the notifier's delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return answers.get(before);
    }

    @Test
    public void anUnsupportedVersionStopsTheAnswerAndAnAllowedOneClearsIt() throws Exception {
        LegacyApiRequests.getInstance().addItem(new RegisterCallback() {
            @Override
            public void onRegister(int code, ResultStatus status, RegisterResponse response) {
                answers.add(status);
            }

            @Override
            public void onError2(ApiEndpoint endpoint, int code, Object... data) {
            }
        });

        Path source = Paths.get("stubs/server/data");
        Path data = Files.createTempDirectory("server-data");
        try (Stream<Path> files = Files.walk(source)) {
            // Files.walk lists each directory before its contents, so copying a directory, which
            // makes only an empty one, creates it before its files are copied in; the root maps to
            // the temp directory itself, replaced while still empty.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(source.relativize(file).toString()), REPLACE_EXISTING);
            }
        }
        // latest_code 200, minimum_code 150: the test expects the app's own version to fall below
        // 150 and so be unsupported.
        Files.write(data.resolve("app.json"), "{\"latest_code\": 200, \"minimum_code\": 150}".getBytes());
        System.setProperty(StandInServer.DATA_PROPERTY, data.toString());
        StandInServer newer = StandInServer.start(0);
        // The property is set only while this server starts, so the second server uses the default
        // data.
        System.clearProperty(StandInServer.DATA_PROPERTY);
        try {
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            assertEquals(ResultStatus.ERROR, register("bea@example.org"));
            assertEquals(AppUpdateState.UNSUPPORTED_VERSION, ApplicationInfo.getInstance().getUpdateState());
            // the index screen shows the verdict
            for (int i = 0; i < 100 && index.getSupportFragmentManager().findFragmentByTag("app_update") == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            assertTrue(index.getSupportFragmentManager().findFragmentByTag("app_update") instanceof AppUpdateDialog);
        } finally {
            newer.stop();
        }

        StandInServer current = StandInServer.start(0);
        try {
            assertEquals(ResultStatus.SUCCESS, register("bea@example.org"));
            // With the default data the same registration succeeds and the stored state returns to
            // ALLOWED, so each answer overwrites the earlier verdict.
            assertEquals(AppUpdateState.ALLOWED, ApplicationInfo.getInstance().getUpdateState());
        } finally {
            current.stop();
        }
    }
}
