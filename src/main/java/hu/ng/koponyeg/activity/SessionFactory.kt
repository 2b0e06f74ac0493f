/*
 * Supplies the activity's Realm from RealmManager as a lazy initializer.
 */
package hu.ng.koponyeg.activity

import app.realm.RealmManager

import io.realm.Realm

object SessionFactory : () -> Realm {

    override fun invoke(): Realm {
        return RealmManager.getRealm()
    }
}
