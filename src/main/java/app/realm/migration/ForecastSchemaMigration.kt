/*
 * Upgrades the forecast Realm schema inside its constructor, so building an instance is the
 * migration itself. It renames one field, drops two fields from forecast, and creates article,
 * human-meteorology and home_page classes. home_page links to the new classes and to two classes
 * that already exist. Classes are created before anything that references them, because each
 * add…Field call needs the target schema object.
 */
package app.realm.migration

import io.realm.FieldAttribute
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

class ForecastSchemaMigration(schema: RealmSchema): Any() {

    init {
        // The rename happens only if forecast_sub_daily_info exists, and stored values stay under
        // the new name rainfallTypeRaw.
        schema.get("forecast_sub_daily_info")?.apply {
            renameField("rainfallType", "rainfallTypeRaw")
        }
        // If forecast is missing, both removals are skipped. If it exists, both fields must be
        // present, or removeField throws.
        val forecastInfoSchema: RealmObjectSchema? = schema.get("forecast")
        forecastInfoSchema?.apply {
            removeField("textForecasts")
        }
        forecastInfoSchema?.apply {
            removeField("minuteByMinute")
        }
        // Created first because article_root links to it. containsVideo is made nullable after
        // being added as a boxed Boolean field.
        val articleAttributes: RealmObjectSchema =
            schema.create("articles_attributes")
                .addField("title", String::class.java)
                .addField("teaser", String::class.java)
                .addField("state", String::class.java)
                .addField("publishAt", String::class.java)
                .addField("createdAt", String::class.java)
                .addField("updatedAt", String::class.java)
                .addField("type", String::class.java)
                .addField("imageUrl", String::class.java)
                .addField("thumbnailUrl", String::class.java)
                .addField("url", String::class.java)
                .addField("column", String::class.java)
                .addField("columnSlug", String::class.java)
                .addRealmListField("tags", String::class.java)
                .addField("galleryID", Int::class.javaObjectType)
                .addField("containsVideo", Boolean::class.java)
                .setNullable("containsVideo", true)

        // Each article row holds its type, a boxed id and one attributes object.
        val articleRootSchema: RealmObjectSchema =
            schema.create("article_root")
                .addField("type", String::class.java)
                .addField("id", Int::class.javaObjectType)
                .addRealmObjectField("attributes", articleAttributes)

        val humanMeteorologyRealmSchema: RealmObjectSchema =
            schema.create("human_meteorology")
                .addField("front", String::class.java)
                .addField("noon", String::class.java)
                .addField("uv", String::class.java)
                .addField("textBase", String::class.java)

        // Both lookups must find an existing class. If either is missing, the !! below throws and
        // the migration fails.
        val textForecastsSchema: RealmObjectSchema? =
            schema.get("text_forecast")
        val forecastObjSchema: RealmObjectSchema? =
            schema.get("forecast_sub_minute_by_minute_info")
        // id is a required primary key. downloadedAt is added as a Long and then made nullable.
        schema.create("home_page")
            .addField("id", Int::class.javaObjectType, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
            .addRealmObjectField("humanMeteorology", humanMeteorologyRealmSchema)
            .addRealmListField("textForecasts", textForecastsSchema!!)
            .addRealmObjectField("minuteByMinute", forecastObjSchema!!)
            .addRealmListField("articles", articleRootSchema)
            .addField("downloadedAt", Long::class.java)
            .setNullable("downloadedAt", true)
    }
}
