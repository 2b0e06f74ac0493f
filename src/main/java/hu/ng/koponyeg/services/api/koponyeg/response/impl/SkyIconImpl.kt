/*
 * Lets a response expose its sky icon as a SkyIcon, or null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl

import app.model.SkyIcon

interface SkyIconImpl {

    val skyIconEnum: SkyIcon?
}
