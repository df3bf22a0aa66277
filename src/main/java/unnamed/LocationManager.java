package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one source of the user's position. The map vendor's location SDK is not in this
 * build, so a request takes the system's last known fix instead; it reports to every listener an
 * AMapLocation with error code 0 and the position, or with the reason it has none (no location
 * permission, or no fix yet), together with the tag of the request.
 */
public class LocationManager {

    /**
     * Error code of a request that found no fix.
     */
    public static final int ERROR_CODE_NO_FIX = 4;

    private static final LocationManager INSTANCE = new LocationManager();

    private final List<LocationListener> listeners = new ArrayList<>();

    /**
     * Hears the result of every request, whoever made it; tag tells whose it is.
     */
    public interface LocationListener {
        default void onLocationResult(AMapLocation location, String tag) {
            onAMapLocationResult(location, tag);
        }

        /** GetLocationDescActivity's name for onLocationResult. */
        default void onAMapLocationResult(AMapLocation location, String tag) {
        }
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(LocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks for the position once. With saveForLists the position found becomes the one that the
     * user lists send (MiChatApplication.latitude and longitude); withAddress asks for the place's
     * address too, which only the vendor's SDK could give, so it changes nothing here.
     */
    public void startLocation(boolean saveForLists, boolean withAddress, String tag) {
        Context context = MiChatApplication.getContext();
        AMapLocation result = new AMapLocation("system");
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            result.setLocationDetail("no location permission");
        } else {
            Location fix = lastKnownFix(context);
            if (fix == null) {
                result.setErrorCode(ERROR_CODE_NO_FIX);
                result.setLocationDetail("no location fix yet");
            } else {
                result.set(fix);
                if (saveForLists) {
                    MiChatApplication.latitude = String.valueOf(fix.getLatitude());
                    MiChatApplication.longitude = String.valueOf(fix.getLongitude());
                }
            }
        }
        List<LocationListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (LocationListener listener : current) {
            listener.onLocationResult(result, tag);
        }
    }

    @SuppressWarnings("MissingPermission")
    private static Location lastKnownFix(Context context) {
        android.location.LocationManager system = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (system == null) return null;
        Location best = null;
        for (String provider : system.getProviders(true)) {
            Location fix = system.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
        }
        return best;
    }
}
