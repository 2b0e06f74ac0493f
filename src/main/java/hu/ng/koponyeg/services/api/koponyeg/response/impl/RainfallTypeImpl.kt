/*
 * Lets a response expose its rainfall as a non-null Condition value.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl

import app.model.Condition

interface RainfallTypeImpl {
    val rainfallType: Condition
}
