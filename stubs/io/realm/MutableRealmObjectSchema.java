// Stand-in for Realm Java's io.realm.MutableRealmObjectSchema: the schema class of a store table, changeable in a
// migration; its fields are kept with the table, so every schema object made for the table sees the same fields.
package io.realm;

import io.realm.internal.Table;

public class MutableRealmObjectSchema extends RealmObjectSchema {

    public MutableRealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table) {
        // The realm and schema arguments are ignored here; Realm's class keeps them.
        super(Table.getClassNameForTable(table.getName()), table.getColumnSchema());
    }
}
