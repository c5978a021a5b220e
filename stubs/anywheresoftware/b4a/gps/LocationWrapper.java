// Stand-in for B4A's GPS library LocationWrapper, on android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

public class LocationWrapper extends AbsObjectWrapper<Location> {
    public void Initialize() {
        setObject(new Location("gps"));
    }

    /** A location from a latitude and a longitude given as text. */
    public void Initialize2(String latitude, String longitude) {
        // Only decimal degrees parse here, while B4A also takes the DDD:MM and DDD:MM:SS forms.
        Initialize();
        getObject().setLatitude(Double.parseDouble(latitude));
        getObject().setLongitude(Double.parseDouble(longitude));
    }

    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    /** The distance in metres. */
    public float DistanceTo(Location target) {
        return getObject().distanceTo(target);
    }
}
