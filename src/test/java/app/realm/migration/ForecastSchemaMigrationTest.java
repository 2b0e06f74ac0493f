/*
 * Checks ForecastSchemaMigration against a hand-built version 0 schema. migrate creates the old
 * classes inside a Realm migration callback, runs the migration on that schema and hands the
 * schema out through migrated. The tests then probe the result by trying changes that succeed only
 * on the old form or only on the new one. An IllegalArgumentException from a rename, remove or add
 * shows which fields and classes exist.
 */
package app.realm.migration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForecastSchemaMigrationTest {

    /**
     * A one-slot array, because the migration lambda cannot assign a local variable; it carries
     * the schema out of the callback to migrate's caller.
     */
    private final RealmSchema[] migrated = new RealmSchema[1];

    @Before
    public void setUp() {
        // Realm needs a context before any configuration is built, and Robolectric's application
        // serves as that context.
        Realm.init(RuntimeEnvironment.getApplication());
    }

    /** Opens a version 0 store, lets {@code oldSchema} fill it, then reopens it at version 1 with the migration. */
    private RealmSchema migrate(String name, boolean withDailyAndForecast) {
        // The first open creates the file at version 0. The second open, with a higher version,
        // makes Realm run the migration callback with oldVersion 0 and newVersion 1.
        Realm.getInstance(new RealmConfiguration.Builder().name(name).schemaVersion(0).build()).close();
        Realm.getInstance(new RealmConfiguration.Builder().name(name).schemaVersion(1)
                .migration((realm, oldVersion, newVersion) -> {
                    RealmSchema schema = realm.getSchema();
                    // text_forecast and forecast_sub_minute_by_minute_info are always created
                    // because forecast links to them. With withDailyAndForecast false, neither
                    // forecast nor forecast_sub_daily_info exists, which is the case the partial
                    // test covers.
                    RealmObjectSchema textForecast = schema.create("text_forecast").addField("text", String.class);
                    RealmObjectSchema minutes = schema.create("forecast_sub_minute_by_minute_info").addField("title", String.class);
                    if (withDailyAndForecast) {
                        schema.create("forecast_sub_daily_info").addField("rainfallType", String.class);
                        schema.create("forecast").addField("placeID", int.class)
                                .addRealmListField("textForecasts", textForecast)
                                .addRealmObjectField("minuteByMinute", minutes);
                    }
                    // Constructing the migration is enough to apply its changes to the schema it
                    // is given; the object itself is not kept.
                    new ForecastSchemaMigration(schema);
                    migrated[0] = schema;
                }).build()).close();
        return migrated[0];
    }

    /**
     * Passes only if change throws IllegalArgumentException. A change that succeeds fails the
     * test, and any other exception propagates.
     */
    private static void assertRefused(Runnable change) {
        try {
            change.run();
            fail("the schema accepted a change that the migration should have made impossible");
        } catch (IllegalArgumentException expected) {
            // the field or class is already in its migrated form
        }
    }

    @Test
    public void versionZeroSchemaGetsTheRenamedFieldTheDroppedLinksAndTheHomePageClasses() {
        RealmSchema schema = migrate("migration-full.realm", true);

        RealmObjectSchema daily = schema.get("forecast_sub_daily_info");
        // Renaming rainfallType must fail because that name is gone, and renaming rainfallTypeRaw
        // must succeed, which proves the new name exists.
        assertRefused(() -> daily.renameField("rainfallType", "other"));
        daily.renameField("rainfallTypeRaw", "checked");

        RealmObjectSchema forecast = schema.get("forecast");
        // Both link fields must already be gone, while the plain placeID field is untouched and
        // can still be removed.
        assertRefused(() -> forecast.removeField("textForecasts"));
        assertRefused(() -> forecast.removeField("minuteByMinute"));
        forecast.removeField("placeID");

        assertNotNull(schema.get("articles_attributes"));
        assertNotNull(schema.get("article_root"));
        assertNotNull(schema.get("human_meteorology"));
        RealmObjectSchema homePage = schema.get("home_page");
        // Adding a field fails when the class already has one by that name, so both refusals show
        // that home_page was created with articles and downloadedAt.
        assertRefused(() -> homePage.addField("articles", String.class));
        assertRefused(() -> homePage.addField("downloadedAt", Long.class));
    }

    @Test
    public void classesMissingFromTheOldSchemaAreSkipped() {
        RealmSchema schema = migrate("migration-partial.realm", false);

        // The migration leaves classes that are absent absent, neither creating them nor failing
        // on them, yet it still creates home_page.
        assertNull(schema.get("forecast_sub_daily_info"));
        assertNull(schema.get("forecast"));
        assertNotNull(schema.get("home_page"));
    }
}
