/*
 * Classifies the device by screen size, read from AppCore's resources at each call.
 */
package shared.app.core.util.display

import hu.ng.koponyeg.core.AppCore

object DeviceUtils {

    /**
     * A device whose smaller screen side is at least 600dp counts as a tablet.
     */
    @JvmStatic
    fun isTablet(): Boolean = AppCore.getAppCore().resources.configuration.smallestScreenWidthDp >= 600
}
