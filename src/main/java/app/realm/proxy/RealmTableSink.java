package app.realm.proxy;

/**
 * Receives the rows that a RowCallback is told about; nothing in the project reads from it.
 */
public interface RealmTableSink {
}
