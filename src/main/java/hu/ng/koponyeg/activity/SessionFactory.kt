package hu.ng.koponyeg.activity

import hu.ng.koponyeg.data.repository.session.SessionProvider

import l.a.u

/**
 * Each call opens a new session, which the caller must close.
 */
object SessionFactory : () -> u {

    override fun invoke(): u {
        return SessionProvider.open()
    }
}
