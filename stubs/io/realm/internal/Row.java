// Stand-in for Realm Java's io.realm.internal.Row: one object (row) of a table, read and written by column key.
package io.realm.internal;

import io.realm.RealmFieldType;

/**
 * Realm Java's Row also has members, such as isValid and getColumnKey, that this stub omits.
 */
public interface Row {

    long getObjectKey();

    Table getTable();

    boolean isNull(long columnKey);

    void setNull(long columnKey);

    String getString(long columnKey);

    void setString(long columnKey, String value);

    long getLong(long columnKey);

    void setLong(long columnKey, long value);

    double getDouble(long columnKey);

    void setDouble(long columnKey, double value);

    float getFloat(long columnKey);

    void setFloat(long columnKey, float value);

    boolean getBoolean(long columnKey);

    void setBoolean(long columnKey, boolean value);

    long getLink(long columnKey);

    void setLink(long columnKey, long value);

    boolean isNullLink(long columnKey);

    void nullifyLink(long columnKey);

    OsList getValueList(long columnKey, RealmFieldType fieldType);

    OsList getModelList(long columnKey);

}
