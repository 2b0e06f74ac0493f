/*
 * Lets a response expose wind velocity as a WindVelocity, or null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl

import app.model.WindVelocity

interface WindVelocityImpl {
    val windVelocityMap: WindVelocity?
}
