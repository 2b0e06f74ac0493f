/*
 * Wraps a possibly null widget forecast in a Realm transaction that passes it to
 * RealmUtil.deleteCascade when executed.
 */
package app.model.place

import hu.ng.koponyeg.modul.koponyeg.realm.RealmUtil
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import io.realm.Realm

class ForecastDeleteTransaction(private val response: ForecastWidgetResponse?) : Realm.Transaction {

    override fun execute(realm: Realm) {
        RealmUtil.deleteCascade(response)
    }

}
