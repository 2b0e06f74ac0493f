// Stand-in for Realm Java's io.realm.ProxyUtils: fills a list field of a generated proxy from a JSON array.
package io.realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProxyUtils {

    private ProxyUtils() {
    }

    /**
     * Replaces the list's elements with those of the JSON array under fieldName; a missing key leaves the list
     * as it is, a JSON null empties it.
     */
    @SuppressWarnings("unchecked")
    public static <E> void setRealmListWithJsonObject(RealmList<E> realmList, JSONObject jsonObject, String fieldName) throws JSONException {
        if (!jsonObject.has(fieldName)) {
            return;
        }
        realmList.clear();
        if (jsonObject.isNull(fieldName)) {
            return;
        }
        JSONArray array = jsonObject.getJSONArray(fieldName);
        for (int i = 0; i < array.length(); i++) {
            realmList.add(array.isNull(i) ? null : (E) array.get(i));
        }
    }
}
