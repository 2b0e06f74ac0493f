/*
 * Reads the place id from a bundle, returning null when the bundle or key is missing, so a stored
 * 0 stays distinct.
 */
package hu.ng.koponyeg.activity

import android.os.Bundle

object PlaceIdExtractor : (Bundle?) -> Int? {
    const val EXTRA_FIRST_SHOW_PLACE_ID = "EXTRA_FIRST_SHOW_PLACE_ID"

    override fun invoke(bundle: Bundle?): Int? {
        return if (bundle == null || bundle.containsKey(EXTRA_FIRST_SHOW_PLACE_ID).not()) {
            null
        } else {
            bundle.getInt(EXTRA_FIRST_SHOW_PLACE_ID)
        }
    }
}
