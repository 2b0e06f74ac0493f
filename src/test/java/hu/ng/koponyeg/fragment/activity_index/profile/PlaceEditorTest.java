/*
 * Drives the favourites editor, the profile page and the login conflict dialog through the
 * launched app. Each result is checked against the favourites kept in Realm through
 * FavoritesManager and, for the dialog, against the server's list. Every test seeds the local list
 * with replaceFavorites first, so its outcome does not rest on earlier tests. The conflict test
 * listens on the shared LegacyApiRequests instance and counts its answers to know when each server
 * call has come back.
 */
package hu.ng.koponyeg.fragment.activity_index.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.callback.CollectionCallback;
import app.api.callback.InitCallback;
import app.api.callback.RegisterCallback;
import app.api.types.ApiEndpoint;
import app.api.types.LegacyApiRequests;
import app.api.types.ResultStatus;
import app.checker.place.FavoritesManager;
import app.checker.place.UserManager;
import app.model.PageType;
import app.model.place.ApplicationInfo;
import app.model.place.Town;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.services.api.koponyeg.request.StoreFavoritesRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse;
import hu.ng.koponyeg.view.app.form.AppText;
import hu.ng.koponyeg.view.app.form.SearchAppText;
import io.realm.Realm;
import hu.ng.koponyeg.StandInServerRule;

/** The favourites editor (J27): a place found by its name is stored as a favourite and listed;
 * the profile page's favourites; the favourite conflict dialog at login (J32). */
@RunWith(RobolectricTestRunner.class)
public class PlaceEditorTest {

    /**
     * A class rule, so JUnit applies it once around all tests of this class, not around each test.
     */
    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    @SuppressWarnings("unchecked")
    public void aPlaceFoundByNameBecomesAListedFavourite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity index = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Realm realm = Realm.getDefaultInstance();
        // One favourite, id 2, is stored first so the added one has a known position: the check
        // below expects the new town at the end.
        FavoritesManager.INSTANCE.replaceFavorites(realm, List.of(2));
        PageManager.showPage(PageType.PROFILE_PLACE_EDITOR);
        AppStart.run(1000);
        assertEquals(PageType.PROFILE_PLACE_EDITOR, AppStart.currentPage(index));
        View page = ((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container).getView();

        SearchAppText<Town> search = page.findViewById(R.id.plase_editor_add_place);
        EditText field = search.findViewById(R.id.app_edit_text_editable);
        field.requestFocus();
        field.setText("Szeged");
        search.filterNow(); // as a tap on the focused field does
        // Polls up to 50 times 100 ms until the first suggestion reads Szeged; if it never does,
        // the loop just ends and the name check below fails.
        for (int i = 0; i < 50 && !"Szeged".equals(search.getItemText(0)); i++) {
            AppStart.run(100);
        }
        // Choosing the first suggestion is what adds it as a favourite; the run after it lets the
        // store and the list refresh finish.
        search.onItemSelected(search.getItemText(0), 0);
        AppStart.run(1000);

        List<Integer> favourites = FavoritesManager.INSTANCE.getPlaceIds(realm);
        assertEquals("Szeged", search.getItem(0).getName());
        // The chosen town's id must be the last stored id, so a new favourite is appended after id
        // 2 rather than put first.
        assertEquals(search.getItem(0).getId(), (int) favourites.get(favourites.size() - 1));
        realm.close();
        assertTrue(AppStart.visibleTexts(page.findViewById(R.id.base_recyclerview)).contains("Szeged"));
    }

    /** The profile page lists the stored favourites. */
    @Test
    public void theProfilePageListsTheStoredFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity index = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Realm realm = Realm.getDefaultInstance();
        // The ids 2, 5, 3 must show as Debrecen, Pécs, Szeged in that order; Szeged is id 3, so a
        // list sorted by id would put it before Pécs, and the page keeps the stored order.
        FavoritesManager.INSTANCE.replaceFavorites(realm, List.of(2, 5, 3));
        realm.close();
        PageManager.showPage(PageType.PROFILE);
        AppStart.run(1000);
        assertEquals(List.of("Debrecen", "Pécs", "Szeged"), AppStart.visibleTexts(index.findViewById(R.id.forecast_place_editor_favorites)));
    }

    /** Logs in on the login page that the send-observation button opens for a logged-out user; gives the conflict dialog's view. */
    private static View logInThroughTheSendObservationButton(FragmentActivity index) throws InterruptedException {
        // Login only opens from the button for a logged-out user, so any user is dropped locally
        // first and the wait holds until the current user is null.
        UserManager.INSTANCE.dispatchNormalLogoutAtLocalOnly();
        AppStart.await(() -> UserManager.INSTANCE.getCurrentUser() == null);
        PageManager.showPage(PageType.FORECAST);
        AppStart.run(1000);
        index.findViewById(R.id.base_floating_action_button).performClick();
        AppStart.run(1000);
        ((AppText) index.findViewById(R.id.login_email)).setText("kedvencek@example.org");
        ((AppText) index.findViewById(R.id.login_password)).setText("secret-1");
        index.findViewById(R.id.login_type_normal).performClick();
        // The login is expected to open the dialog tagged favorite_conflict because the two lists
        // differ; the short run after it lets the dialog's view be laid out before its texts are
        // read.
        AppStart.await(() -> index.getSupportFragmentManager().findFragmentByTag("favorite_conflict") != null);
        AppStart.run(500);
        assertEquals(PageType.SEND_OBSERVATION, AppStart.currentPage(index));
        return index.getSupportFragmentManager().findFragmentByTag("favorite_conflict").getView();
    }

    /** J32: a login with other favourites on the server asks which list to keep: the received one
     * becomes the local list; the local one is stored on the server. */
    @Test
    public void theConflictDialogAtLoginKeepsTheChosenFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity index = (FragmentActivity) AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LegacyApiRequests api = LegacyApiRequests.getInstance();
        api.setServerUrl(ApplicationInfo.getInstance().getSelectedServer());
        List<Object> answers = new CopyOnWriteArrayList<>(); // REGISTER and STORE_FAVORITES results, OWN_FAVORITES place ids
        // Only successful answers are collected: onError2 adds nothing, so an error leaves the
        // count short and the size-based waits below are never met.
        class Listener implements RegisterCallback, CollectionCallback, InitCallback {
            @Override
            public void onRegister(int code, ResultStatus status, RegisterResponse response) {
                answers.add(status);
            }

            @Override
            public void onCollection(ResultStatus status, List<? extends Town> towns) {
                answers.add(towns.stream().map(Town::getId).collect(Collectors.toList()));
            }

            @Override
            public void onInit(ResultStatus status) {
                answers.add(status);
            }

            @Override
            public void onError2(ApiEndpoint endpoint, int code, Object... data) {
            }
        }
        api.addItem(new Listener());
        int userID = AppStart.registerAndLogIn("kedvencek@example.org", "Kedvenc");
        StoreFavoritesRequest stored = new StoreFavoritesRequest();
        stored.setPlaceIDs(List.of(3, 2, 5));
        api.storeFavorites(userID, stored).execute();
        // Two answers: the register status from registerAndLogIn and the status of this store
        // call, after which the server holds 3, 2, 5.
        AppStart.await(() -> answers.size() == 2);
        Realm realm = Realm.getDefaultInstance();
        // The local list 3, 2, 5, 6 differs from the server's only by id 6, which is enough for
        // the next login to ask.
        FavoritesManager.INSTANCE.replaceFavorites(realm, List.of(3, 2, 5, 6));

        View dialog = logInThroughTheSendObservationButton(index);
        assertTrue(AppStart.visibleTexts(dialog).containsAll(List.of("Szerveren tárolt kedvencek", "Ezen az eszközön tárolt kedvencek", "Pécs")));
        dialog.findViewById(R.id.dialog_base_alert_btn_pos).performClick();
        // The positive button keeps the server's list, so the local one must become 3, 2, 5 and
        // lose id 6.
        AppStart.await(() -> List.of(3, 2, 5).equals(FavoritesManager.INSTANCE.getPlaceIds(realm)));

        FavoritesManager.INSTANCE.replaceFavorites(realm, List.of(4, 1));
        // A new local list 4, 1 differs again; the negative button sends it to the server, and the
        // third answer is that store's status.
        logInThroughTheSendObservationButton(index).findViewById(R.id.dialog_base_alert_btn_neg).performClick();
        AppStart.await(() -> answers.size() == 3);
        // Reading the server's list back adds the fourth answer, its ids, which must be 4, 1 in
        // that order.
        api.getOwnFavorites(userID).execute();
        AppStart.await(() -> answers.size() == 4);
        assertEquals(List.of(ResultStatus.SUCCESS, ResultStatus.SUCCESS, ResultStatus.SUCCESS, List.of(4, 1)), answers);
        realm.close();
        UserManager.INSTANCE.dispatchNormalLogoutAtLocalOnly(); // leaves no user to the next tests
        AppStart.await(() -> UserManager.INSTANCE.getCurrentUser() == null);
    }
}
