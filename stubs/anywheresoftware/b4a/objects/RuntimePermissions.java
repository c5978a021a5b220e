// Stand-in for B4A's RuntimePermissions: asks for a dangerous permission and raises one
// activity_permissionresult(permission, granted) for each request, also when already granted.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public void CheckAndRequest(BA ba, String permission) {
        BA t = ba.target();
        BA activityBA = t.sharedProcessBA.activityBA == null ? null : t.sharedProcessBA.activityBA.get();
        Activity a = activityBA == null ? null : activityBA.activity;
        if (a == null || a.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            t.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[] {permission, BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED});
        else
            a.requestPermissions(new String[] {permission}, 1);
    }

    /** The app's own folder on the external storage, created when missing. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File f = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
        f.mkdirs();
        return f.getPath();
    }
}
