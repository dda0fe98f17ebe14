/* Stand-in for the location SDK (not part of the module): the device's last known location, or null. */
package qunar.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lantalio.core.basectx.application.QApplication;

public final class LocationFacade {

    private LocationFacade() {
    }

    public static Location getNewestCacheLocation() {
        LocationManager lm = (LocationManager) QApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
