/*
 * An Android service that turns GPS fixes into shared state. Its create event initializes
 * starter._gps1, each start listens if GPS is switched on, and every fix writes starter's
 * latitude, longitude and _vgpsativado. Lifecycle calls reach the _service_ subs as B4A events
 * through processBA.
 */
package bratevo.comercial;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * The location service, started by main: runs starter's GPS and keeps starter's position up to
 * date, so the screens can tell the distance to each client and store it with a visit.
 */
public class locationservice extends android.app.Service {
    public static BA processBA;

    public static Class<?> getObject() {
        return locationservice.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (processBA == null) {
            processBA = new BA(this, null, null, "bratevo.comercial", "bratevo.comercial.locationservice");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (locationservice) Create ***");
        // Dispatches to _service_create, whose "GPS" event prefix routes location fixes to
        // _gps_locationchanged.
        processBA.raiseEvent(null, "service_create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (locationservice) Start **");
        processBA.raiseEvent(null, "service_start");
        // START_NOT_STICKY: if Android kills the service, it does not restart until something
        // starts it again, such as utils._conectagps.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _service_create() throws Exception {
        starter._gps1.Initialize("GPS");
        return "";
    }

    /** Listens to the GPS while it is switched on; else the position stays unknown. */
    public static String _service_start() throws Exception {
        // With GPS off nothing listens, so _vgpsativado keeps its last value, which is false until
        // a first fix.
        if (starter._gps1.getGPSEnabled()) {
            // A minimum time and distance of zero ask for every fix the provider reports.
            starter._gps1.Start(processBA, 0, 0);
        }
        return "";
    }

    public static String _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception {
        // Set on the first fix and never cleared here; the coordinates stay 0 until then.
        starter._vgpsativado = true;
        starter._vlatitudeatual = _location1.getLatitude();
        starter._vlongitudeatual = _location1.getLongitude();
        return "";
    }
}
