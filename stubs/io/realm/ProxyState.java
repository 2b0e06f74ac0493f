// Stand-in for Realm Java's io.realm.ProxyState: the Realm and row behind a generated proxy object.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E extends RealmModel> {

    private BaseRealm realm;
    private Row row;
    private boolean underConstruction = true;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;

    /**
     * The model argument is ignored here, while Realm's ProxyState keeps it.
     */
    public ProxyState(E model) {
    }

    public BaseRealm getRealm() {
        return realm;
    }

    public void setRealm(BaseRealm realm) {
        this.realm = realm;
    }

    public Row getRow() {
        return row;
    }

    public void setRow(Row row) {
        this.row = row;
    }

    public boolean getAcceptDefaultValue() {
        return acceptDefaultValue;
    }

    public void setAcceptDefaultValue(boolean acceptDefaultValue) {
        this.acceptDefaultValue = acceptDefaultValue;
    }

    public List<String> getExcludeFields() {
        return excludeFields;
    }

    public void setExcludeFields(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }

    /** A linked object must be a managed proxy of a Realm of the same file as this one. */
    public void checkValidObject(RealmModel value) {
        if (!(value instanceof RealmObjectProxy) || ((RealmObjectProxy) value).realmGet$proxyState().getRealm() == null) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (!((RealmObjectProxy) value).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }

    public boolean isUnderConstruction() {
        return underConstruction;
    }

    public void setConstructionFinished() {
        underConstruction = false;
        excludeFields = null;
    }
}
