/*
 * Lets a response expose its column slug as a NewsColumn, or null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl

import app.model.NewsColumn

interface ColumnSlugImpl {
    val columnSlugEnum: NewsColumn?
}
