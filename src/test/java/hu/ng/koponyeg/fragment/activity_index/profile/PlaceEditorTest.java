package hu.ng.koponyeg.fragment.activity_index.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checker.place.FavoritesManager;
import app.model.PageType;
import app.model.place.Town;
import hu.ng.koponyeg.AppStart;
import hu.ng.koponyeg.R;
import hu.ng.koponyeg.dialog.FavoriteConflictDialog;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.view.app.form.SearchAppText;
import io.realm.Realm;
import hu.ng.koponyeg.StandInServerRule;

/** The favourites editor (J27): a place found by its name is stored as a favourite and listed;
 * the favourite conflict dialog (J32). */
@RunWith(RobolectricTestRunner.class)
public class PlaceEditorTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    @SuppressWarnings("unchecked")
    public void aPlaceFoundByNameBecomesAListedFavourite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity index = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        PageManager.showPage(PageType.PROFILE_PLACE_EDITOR);
        AppStart.run(1000);
        assertEquals(PageType.PROFILE_PLACE_EDITOR, AppStart.currentPage(index));
        View page = ((FragmentActivity) index).getSupportFragmentManager().findFragmentById(R.id.base_fragment_container).getView();

        SearchAppText<Town> search = page.findViewById(R.id.plase_editor_add_place);
        EditText field = search.findViewById(R.id.app_edit_text_editable);
        field.requestFocus();
        field.setText("Szeged");
        search.filterNow(); // as a tap on the focused field does
        for (int i = 0; i < 50 && !"Szeged".equals(search.getItemText(0)); i++) {
            AppStart.run(100);
        }
        search.onItemSelected(search.getItemText(0), 0);
        AppStart.run(1000);

        Realm realm = Realm.getDefaultInstance();
        List<Integer> favourites = FavoritesManager.INSTANCE.getPlaceIds(realm);
        assertEquals("Szeged", search.getItem(0).getName());
        assertEquals(search.getItem(0).getId(), (int) favourites.get(favourites.size() - 1));
        realm.close();
        assertTrue(AppStart.visibleTexts(page.findViewById(R.id.base_recyclerview)).contains("Szeged"));
    }

    /** J32: after a login with other favourites on the server, keeping the received ones stores them. */
    @Test
    public void theConflictDialogKeepsTheReceivedFavourites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity index = (FragmentActivity) AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Realm realm = Realm.getDefaultInstance();
        List<Town> towns = realm.where(Town.class).findAll();
        FavoritesManager.INSTANCE.replaceFavorites(realm, List.of(towns.get(0).getId()));
        ArrayList<Integer> received = new ArrayList<>(List.of(towns.get(1).getId(), towns.get(2).getId()));

        FavoriteConflictDialog.newInstance(new Object[] {received}).show(index.getSupportFragmentManager(), "favorite_conflict");
        AppStart.run(1000);
        View dialog = ((FavoriteConflictDialog) index.getSupportFragmentManager().findFragmentByTag("favorite_conflict")).getView();
        assertTrue(AppStart.visibleTexts(dialog).containsAll(List.of(towns.get(0).getName(), towns.get(1).getName(), towns.get(2).getName())));
        dialog.findViewById(R.id.dialog_base_alert_btn_pos).performClick();
        AppStart.run(1000);
        assertEquals(received, FavoritesManager.INSTANCE.getPlaceIds(realm));
        realm.close();
    }
}
