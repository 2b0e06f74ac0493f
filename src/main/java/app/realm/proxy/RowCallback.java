/*
 * Declares one callback that receives a table sink, a row index and column info.
 */
package app.realm.proxy;

public interface RowCallback {
    void insertRow(RealmTableSink tableSink, long rowIndex, long columnInfo);
}
