/*
 * Treats HMS as available when the check returns SUCCESS or SERVICE_VERSION_UPDATE_REQUIRED, so an
 * installed but outdated core still counts; every other result gives false.
 */
package app.platform

import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import hu.ng.koponyeg.core.AppCore

object HuaweiServices {

    fun isHuaweiServicesAvailable(): Boolean {
        when(HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(AppCore.getInstance())) {
            ConnectionResult.SUCCESS,
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> return true
            else -> return false
        }
    }

}
