package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device's location service is switched on (by GPS or by network).
 */
public class LocationServiceUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
