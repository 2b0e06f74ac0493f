/*
 * Resolves class names to tables in the shared realm: create adds a table and get looks one up.
 * Both derive the table name with Table.getTableNameForClass and wrap the table in a new
 * MutableRealmObjectSchema bound to this schema.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.MutableRealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.RealmObjectSchema;

import io.realm.internal.Table;

import java.util.Locale;

public class RealmSchemaImpl extends RealmSchema {

  public RealmSchemaImpl(BaseRealm realm) {
    super(realm, null);
  }

  @Override
  public RealmObjectSchema create(String className) {
    checkNotEmpty(className, "Null or empty class names are not allowed");
    String internalTableName = Table.getTableNameForClass(className);
    // The length check comes before createTable, so a rejected name leaves the realm unchanged.
    if (className.length() > Table.CLASS_NAME_MAX_LENGTH) {
      throw new IllegalArgumentException(String.format(Locale.US,
          "Class name is too long. Limit is %1$d characters: %2$s", Table.CLASS_NAME_MAX_LENGTH,
          className.length()));
    }
    Table table = realm.sharedRealm.createTable(internalTableName);
    return new MutableRealmObjectSchema(realm, this, table);
  }

  @Override
  public RealmObjectSchema get(String className) {
    checkNotEmpty(className, "Null or empty class names are not allowed");
    String internalTableName = Table.getTableNameForClass(className);
    // An unknown class yields null and never creates a table.
    if (!realm.sharedRealm.hasTable(internalTableName)) {
      return null;
    }
    Table table = realm.sharedRealm.getTable(internalTableName);
    return new MutableRealmObjectSchema(realm, this, table);
  }
}
