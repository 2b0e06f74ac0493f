/*
 * Runs as a queued background job that reads every town whose countryID is "hu" from the local
 * Realm store. It pushes each one to the Firebase app index as a simple entry made of the town's
 * name and a web URL built from its normalised name. enqueue schedules the work; onHandleWork
 * opens Realm, runs the query, updates the index and closes Realm.
 */
package hu.ng.koponyeg.services.appindex.place;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.AppJobIntentService;
import androidx.core.app.JobIntentService;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;

import app.model.place.Town;
import app.realm.RealmManager;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the Hungarian places to the app index
 */
@Deprecated
public class PlaceIndexService extends AppJobIntentService {

    /**
     * Static method to enqueue the JobIntentService
     *
     * @param context calling class's context
     */
    public static void enqueue(final Context context) {
        JobIntentService.enqueueWork(context, PlaceIndexService.class, 42, new Intent());
    }

    @Override
    public void onHandleWork(@NonNull final Intent intent) {
        List<Indexable> builders = new ArrayList<>();

        Realm realm = RealmManager.INSTANCE.getRealm();

        RealmQuery<Town> cityQuery = realm.where(Town.class);
        cityQuery.equalTo("countryID", "hu");

        for (Town place : cityQuery.findAll()) {
            builders.add(Indexables.newSimple(place.getName(), "https://weather-portal.example/" + place.getNormalisedName()));
        }

        // With no matching towns, the index update is skipped entirely.
        if (builders.size() > 0) {
            Indexable[] shortcuts = new Indexable[builders.size()];
            shortcuts = builders.toArray(shortcuts);
            FirebaseAppIndex.getInstance().update(shortcuts);
        }

        // The Realm instance is opened and closed within this one job run.
        realm.close();
    }
}
