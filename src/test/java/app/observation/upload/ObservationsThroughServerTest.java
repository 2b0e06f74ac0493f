/*
 * Drives the observation flow end to end against the server that SERVER runs. logIn registers and
 * logs in a user while a Listener records every register, send and own-observation answer in the
 * answers list, so each test waits on that list's size and reads its entries by position. The
 * first test uploads a small JPEG with an observation and reads the user's own observations back.
 * The second uploads one without a photo, opens the observations page on its list child and waits
 * until the list text and a map marker show it.
 */
package app.observation.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.api.callback.ObservationCallback;
import app.api.callback.RegisterCallback;
import app.api.callback.SendObservationCallback;
import app.api.types.ApiEndpoint;
import app.api.types.LegacyApiRequests;
import app.api.types.ResultStatus;
import app.checker.place.UserManager;
import app.model.PageType;
import app.model.SkyIcon;
import app.model.WindVelocity;
import app.model.place.ApplicationInfo;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.fragment.activity_index.observation.ObservationParentFragment;
import hu.ng.koponyeg.fragment.activity_index.observation.child.ObservationMapFragment;
import hu.ng.koponyeg.fragment.activity_index.observation.child.ObservationsListFragment;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.services.api.koponyeg.request.SendObservationRequest;
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination;
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl;
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.OwnObservationResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.SendObservationResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import kotlin.jvm.JvmClassMappingKt;
import hu.ng.koponyeg.StandInServerRule;

/**
 * A logged-in user's observations go to the server through the upload queue; the observations list and map show the
 * server's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObservationsThroughServerTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    /**
     * Filled from request callbacks that may run off the test thread, hence a copy-on-write list.
     * JUnit makes a new test instance for each test, so each test starts with an empty list, and
     * listeners added in earlier tests write only to those tests' own lists.
     */
    private final List<Object> answers = new CopyOnWriteArrayList<>();

    /**
     * One listener serves all three callback kinds, so entries appear in answers in the order the
     * answers arrive: the registration status at index 0, the upload status at 1 and the
     * own-observation list at 2.
     */
    private final class Listener implements RegisterCallback, SendObservationCallback, ObservationCallback {
        @Override
        public void onRegister(int code, ResultStatus status, RegisterResponse response) {
            answers.add(status);
        }

        @Override
        public void onSendObservation(ResultStatus status, SendObservationResponse response) {
            answers.add(status);
        }

        @Override
        public <T extends ObservationResponseImpl<?>> void onObservations(ResultStatus status, List<? extends T> data,
                ObservationScope scope, MetaPagination meta) {
            // Answers of any other scope add nothing, so other observation requests cannot shift
            // the positions the tests read.
            if (scope == ObservationScope.OWN) {
                answers.add(data);
            }
        }

        /**
         * Errors record nothing, so a failed request shows up only as an AppStart.await timeout
         * whose assertion then fails.
         */
        @Override
        public void onError2(ApiEndpoint endpoint, int code, Object... data) {
        }
    }

    /** Registers and logs in a user as the login page does, and waits for the user data the app keeps. */
    private int logIn(String email, String name) throws InterruptedException {
        // The listener is added before registerAndLogIn so that the registration answer becomes
        // the first entry of answers. The server URL is set first because LegacyApiRequests is a
        // single shared instance.
        LegacyApiRequests api = LegacyApiRequests.getInstance();
        api.setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        api.addItem(new Listener());
        UserManager.INSTANCE.dispatch(this);
        return AppStart.registerAndLogIn(email, name);
    }

    /**
     * Builds the observation both tests send: the given user and city, sky icon BORULT,
     * temperature 12 and the WindVelocity.GYENGE API value. Only the city differs between the
     * tests.
     */
    private SendObservationRequest observation(int userID, int cityID) {
        SendObservationRequest request = new SendObservationRequest();
        request.setUserID(userID);
        request.setCityID(cityID);
        request.setSkyIcon(SkyIcon.BORULT);
        request.setTemperature(12);
        request.setWindVelocity(WindVelocity.GYENGE.getApiValue());
        return request;
    }

    @Test
    public void aLoggedInUsersObservationWithAPhotoIsAmongTheirOwnOnTheServer() throws Exception {
        int userID = logIn("photo@example.org", "Fotós");
        // The photo is a 40x30 solid blue bitmap written as a JPEG at quality 90 into the app's
        // cache directory, which gives the upload queue a real image file to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "observation.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // submitObservation returns true when the queue accepts the job, but the upload finishes
        // later. The test therefore waits for the second answer, the send status that follows the
        // registration status at index 0.
        assertTrue(ObservationUploadQueue.INSTANCE.submitObservation(photo.getPath(), observation(userID, 2)));
        AppStart.await(() -> answers.size() == 2);
        assertEquals(ResultStatus.SUCCESS, answers.get(1));

        // The answer arrives through Listener.onObservations with the OWN scope and becomes the
        // third entry of answers.
        LegacyApiRequests.getInstance().getOwnObservations2(userID, null).execute();
        AppStart.await(() -> answers.size() == 3);
        List<?> own = (List<?>) answers.get(2);
        // Exactly one item is expected because the user is new, so the upload is their only
        // observation. Place id 2 matches the city id sent, and getHasImageUrl shows that the
        // photo reached the server with it.
        assertEquals(1, own.size());
        OwnObservationResponse sent = (OwnObservationResponse) own.get(0);
        assertEquals(Integer.valueOf(2), sent.getPlaceID());
        assertTrue(sent.getHasImageUrl());
    }

    @Test
    public void theObservationsListAndMapShowTheServersLastObservations() throws Exception {
        int userID = logIn("list@example.org", "Észlelő");
        // A null photo path sends the observation without an image. Waiting for two answers means
        // registration and upload have finished before the page opens, so the list loads with the
        // observation already on the server.
        assertTrue(ObservationUploadQueue.INSTANCE.submitObservation(null, observation(userID, 3)));
        AppStart.await(() -> answers.size() == 2);

        Application app = RuntimeEnvironment.getApplication();
        Activity shown = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Opens the observations page with its list child first; StartWith takes the child as a
        // Kotlin class, hence the conversion.
        PageManager.dispatchPageInfo(PageType.OBSERVATIONS,
                new ObservationParentFragment.StartWith(JvmClassMappingKt.getKotlinClass(ObservationsListFragment.class)));
        AppStart.await(() -> AppStart.currentPage(shown) == PageType.OBSERVATIONS);
        Fragment page = ((FragmentActivity) shown).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
        ObservationsListFragment list = null;
        ObservationMapFragment mapPage = null;
        // Both children are looked up by type among the parent page's child fragments; the map
        // child is expected there alongside the list.
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child instanceof ObservationsListFragment) {
                list = (ObservationsListFragment) child;
            } else if (child instanceof ObservationMapFragment) {
                mapPage = (ObservationMapFragment) child;
            }
        }
        assertNotNull(list);
        ObservationsListFragment shownList = list;
        // Waits until a shown text in the list reads "Szeged", the place name the test expects for
        // city id 3.
        AppStart.await(() -> AppStart.visibleTexts(shownList.requireView()).contains("Szeged"));
        // AppStart.map hands over the map object of the map child's view. The marker check
        // compares exact positions, so these coordinates must equal the ones the app puts on the
        // marker for that place.
        HuaweiMap map = AppStart.map(mapPage.getMapView().getHuaweiMapView());
        LatLng szeged = new LatLng(46.2530, 20.1414);
        AppStart.await(() -> map.getMarkers().stream().anyMatch(marker -> szeged.equals(marker.getPosition())));
    }
}
