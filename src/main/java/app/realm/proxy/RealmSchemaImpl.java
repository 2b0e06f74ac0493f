package app.realm.proxy;

import io.realm.internal.Table;

import java.util.Locale;

public class RealmSchemaImpl extends RealmSchema {

  public RealmSchemaImpl(BaseRealm realm) {
    super(realm, null);
  }

  @Override
  public RealmObjectSchema create(String className) {
    b(className, "Null or empty class names are not allowed");
    String internalTableName = Table.u(className);
    // The limit is checked against the given class name, not the internal table name.
    if (className.length() > Table.e) {
      throw new IllegalArgumentException(String.format(Locale.US,
          "Class name is too long. Limit is %1$d characters: %2$s", Table.e,
          className.length()));
    }
    Table table = e.N().createTable(internalTableName);
    // Each call returns a new wrapper around the table.
    return new MutableRealmObjectSchema(e, this, table);
  }

  @Override
  public RealmObjectSchema get(String className) {
    b(className, "Null or empty class names are not allowed");
    String internalTableName = Table.u(className);
    // An unknown class yields null instead of an exception.
    if (!e.N().hasTable(internalTableName)) {
      return null;
    }
    Table table = e.N().getTable(internalTableName);
    return new MutableRealmObjectSchema(e, this, table);
  }
}
