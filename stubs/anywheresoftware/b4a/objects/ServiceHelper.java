// Stand-in for B4A's ServiceHelper: the service side of the runtime and the StarterHelper, which
// makes sure that the Starter service is created and started before any other module runs.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public static class StarterHelper {
        private static boolean starterReady;
        private static boolean starterRequested;
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

        private static boolean ensureStarter(Context context) {
            if (starterReady)
                return true;
            if (!starterRequested) {
                starterRequested = true;
                try {
                    context.startService(new Intent(context, Class.forName(context.getPackageName() + ".starter")));
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
            return false;
        }

        /** True when the starter is ready; else the layout waiter runs once it is. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean dontResume) {
            if (ensureStarter(activity.getApplicationContext()))
                return true;
            addWaitForLayout(waitForLayout);
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            return ensureStarter(BA.applicationContext);
        }

        /** Runs handleStart now when the starter is ready; else the caller queues it. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterReady)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            synchronized (waiting) {
                waiting.add(r);
            }
        }

        public static void removeWaitForLayout() {
        }

        /** Called by the starter once its Service_Create and Service_Start have run. */
        public static void starterIsReady() {
            starterReady = true;
            ArrayList<Runnable> l;
            synchronized (waiting) {
                l = new ArrayList<Runnable>(waiting);
                waiting.clear();
            }
            for (Runnable r : l)
                BA.handler.post(r);
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> ba) {
            context.startService(intent);
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner != null ? inner : intent);
            return w;
        }
    }
}
