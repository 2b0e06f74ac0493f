package app.checker.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.place.Town;
import io.realm.Realm;
import kotlin.Pair;

/** The towns of res/raw, imported by PlaceManager at its start, found by the start of their name. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    private static List<String> names(List<Town> towns) {
        List<String> names = new ArrayList<>();
        for (Town town : towns) {
            names.add(town.getName());
        }
        return names;
    }

    @Test
    public void importedTownsAreFoundWithoutAccentsOrCase() throws Exception {
        PlaceManager places = PlaceManager.INSTANCE;
        Realm realm = Realm.getDefaultInstance();
        // the import runs in a background transaction that the stand-in shows while it runs
        for (int i = 0; i < 500 && places.getCount(realm) < 45; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(45, places.getCount(realm));

        Pair<List<Town>, List<Town>> found = places.getSearchResultByKeyword(realm, "Sz", true);
        assertEquals(List.of("Szeged", "Székesfehérvár", "Szekszárd", "Szentendre", "Szentes", "Szolnok", "Szombathely"), names(found.getFirst()));
        assertTrue(found.getSecond().isEmpty());

        assertEquals(List.of("Győr"), names(places.getSearchResultByKeyword(realm, " GYŐR ", true).getFirst()));
    }
}
