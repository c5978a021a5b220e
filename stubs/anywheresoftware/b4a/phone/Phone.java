// Stand-in for B4A's Phone library: the wake locks, the data state and the system settings.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
    public static String GetDataState() {
        // This stub gives only CONNECTED or DISCONNECTED, from the mobile network's NetworkInfo;
        // B4A's Phone reads TelephonyManager's data state, which can also give CONNECTING or
        // SUSPENDED.
        NetworkInfo n = ((ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return n != null && n.isConnected() ? "CONNECTED" : "DISCONNECTED";
    }

    public static String GetSettings(String name) {
        String v = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
        return v == null ? "" : v;
    }

    /** The screen and the partial wake locks. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock keepAlive, partial;

        public static void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            keepAlive = power().newWakeLock((brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK)
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "B4A:KeepAlive");
            keepAlive.acquire();
        }

        public static void PartialLock(BA ba) {
            ReleasePartialLock();
            partial = power().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:Partial");
            partial.acquire();
        }

        public static void ReleaseKeepAlive() {
            if (keepAlive != null && keepAlive.isHeld())
                keepAlive.release();
            keepAlive = null;
        }

        public static void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
            partial = null;
        }

        private static PowerManager power() {
            return (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
        }
    }
}
