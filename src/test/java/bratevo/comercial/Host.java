/*
 * Keeps the app's activities as a list of controllers with the top last, and creates one service
 * instance per class. run() alternates idling the main looper with duties() until a pass does
 * nothing, then advances the clock by 10 ms. That lets start intents, permission answers and
 * finishing screens settle between steps. The constructor first resets static fields left by the
 * previous test. Static helpers give tests the app database, a temporary server-data copy, a local
 * HTTP server reached through the JVM proxy properties, and taps on dialogs.
 */
package bratevo.comercial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Does Android's part for the tests and the launcher: creates the activities and services that the
 * app starts, pauses the one below, resumes it when the top one finishes, answers the permission
 * requests as a user granting them, and runs the main thread's clock.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ordered bottom to top: index 0 is the first activity started, and the last entry is on
     * screen.
     */
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Created on the first start intent for each class and reused for every later start of that
     * class.
     */
    public final HashMap<Class<?>, Service> services = new HashMap<>();
    /** The screens of other apps that this app asked for, such as the location settings. */
    public final ArrayList<Intent> outside = new ArrayList<>();
    /**
     * Identity set of the permission requests already answered. getLastRequestedPermission keeps
     * returning the same request, so without this set duties() would report work on every pass and
     * run() would never end.
     */
    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    public Host() {
        freshProcess();
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next, where Android would
     * start a new process: this clears the runtime's and the modules' process state.
     */
    static void freshProcess() {
        try {
            // The path is relative to the working directory. Only top-level classes are handled,
            // because names containing $ are skipped.
            java.io.File[] classes = new java.io.File("target/classes/bratevo/comercial").listFiles();
            for (java.io.File f : classes) {
                String n = f.getName();
                if (!n.endsWith(".class") || n.contains("$"))
                    continue;
                // Removes the six characters of ".class" to get the class name.
                Class<?> c = Class.forName("bratevo.comercial." + n.substring(0, n.length() - 6));
                boolean component = Activity.class.isAssignableFrom(c) || Service.class.isAssignableFrom(c);
                for (java.lang.reflect.Field fd : c.getDeclaredFields()) {
                    // processBA is cleared on every class, but mostCurrent only on activities and
                    // services. Final fields are never touched.
                    if (java.lang.reflect.Modifier.isStatic(fd.getModifiers()) && !java.lang.reflect.Modifier.isFinal(fd.getModifiers())
                            && (fd.getName().equals("processBA") || component && fd.getName().equals("mostCurrent"))) {
                        fd.setAccessible(true);
                        fd.set(null, null);
                    }
                }
            }
            set(main.class, "isFirst", true);
            set(main.class, "processGlobalsRun", false);
            set(main.class, "afterFirstLayout", false);
            set(anywheresoftware.b4a.BA.class, "applicationContext", null);
            ((java.util.Map<?, ?>) get(anywheresoftware.b4a.BA.class, "processBAs")).clear();
            set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterReady", false);
            set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterRequested", false);
            ((java.util.List<?>) get(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "waiting")).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object get(Class<?> c, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(Class<?> c, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the launcher activity as Android does and runs until its menu shows. */
    public static Host startMain() {
        Host h = new Host();
        h.start(new Intent(h.app, main.class));
        // Three seconds lets the starter service and main's first layout finish.
        h.run(3000);
        return h;
    }

    public void start(Intent intent) {
        // The screen below is paused and stopped, as Android does when another activity covers it.
        if (!stack.isEmpty())
            stack.get(stack.size() - 1).pause().stop();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume before it is pushed.
            stack.add(Robolectric.buildActivity(c, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> c) {
        Activity a = top();
        // Fails with the name of the activity actually on screen, so a wrong navigation shows up
        // clearly.
        if (!c.isInstance(a))
            throw new AssertionError("on screen: " + (a == null ? "nothing" : a.getClass().getSimpleName()) + ", not " + c.getSimpleName());
        return (T) a;
    }

    /** Does one round of the host's duties; true when it did anything. */
    private boolean duties() {
        boolean did = false;
        Intent i;
        // Services are handled first. Each start intent calls onStartCommand on the one instance
        // of its class, with flags and startId 0.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            did = true;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                Service s = services.get(c);
                if (s == null)
                    services.put(c, s = Robolectric.buildService(c, i).create().get());
                s.onStartCommand(i, 0, 0);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // Robolectric hands the newest start first; Android puts it on top, so they start oldest first.
        ArrayList<Intent> started = new ArrayList<>();
        while ((i = shadowOf(app).getNextStartedActivity()) != null)
            started.add(0, i);
        for (Intent s : started) {
            did = true;
            // An intent with no component is another app's screen, so it is only recorded and
            // never started.
            if (s.getComponent() == null)
                outside.add(s);
            else
                start(s);
        }
        // Every activity on the stack is checked, not only the top one.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r != null && answered.add(r)) {
                did = true;
                String[] asked = r.requestedPermissions;
                int code = r.requestCode;
                // Permissions are granted at app level so that later permission checks pass. The
                // activity then gets a result in which every permission is granted.
                shadowOf(app).grantPermissions(asked);
                int[] granted = new int[asked.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                a.onRequestPermissionsResult(code, asked, granted);
            }
        }
        // Pops finishing tops one after another, restarting and resuming each newly exposed
        // activity, so a chain of finishing screens unwinds in one pass.
        while (!stack.isEmpty() && top().isFinishing()) {
            did = true;
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty())
                stack.get(stack.size() - 1).restart().resume();
        }
        return did;
    }

    /** Runs the main thread's clock for the given time, in small steps, doing the host's duties. */
    public void run(long millis) {
        // Runs in 10 ms steps; for example, 100 ms gives 10 steps and then one last settle with no
        // clock advance.
        for (long t = 0; t < millis; t += 10) {
            do {
                shadowOf(Looper.getMainLooper()).idle();
            } while (duties());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (duties());
    }

    /** Runs until the condition holds, with real time for background work such as HTTP; fails after 20 s. */
    public void until(BooleanSupplier condition) {
        // Each round advances the looper by 50 ms and then sleeps 20 ms of real time so that
        // background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            run(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs a statement on the app's database with bound values. */
    public static void sql(String statement, Object... args) {
        // The values are bound as statement parameters, in order, to the "?" placeholders.
        starter._vsql.ExecNonQuery2(statement, anywheresoftware.b4a.keywords.Common.ArrayToList(args));
    }

    /** The first column of the query's first row. */
    public static String one(String query) {
        return starter._vsql.ExecQuerySingleResult(query);
    }

    /** Server settings whose sync hours take in every moment, so that a test does not depend on the time of day. */
    public static final String ALL_DAY = "sincronizacao_inicio=00:00\nsincronizacao_fim=23:59:59.999999999\n";

    /** A copy of server-data in a temporary folder, with the given server settings (null keeps the sample's). */
    public static java.nio.file.Path serverData(String settings) throws java.io.IOException {
        // Files are copied with their relative paths, creating parent folders as needed. Empty
        // folders are not copied.
        java.nio.file.Path from = java.nio.file.Path.of("server-data"), to = java.nio.file.Files.createTempDirectory("server");
        try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) all::iterator)
                if (!java.nio.file.Files.isDirectory(p))
                    java.nio.file.Files.copy(p, java.nio.file.Files.createDirectories(to.resolve(from.relativize(p)).getParent()).resolve(p.getFileName().toString()));
        }
        if (settings != null)
            java.nio.file.Files.writeString(to.resolve("servidor.properties"), settings);
        return to;
    }

    /** Starts the stand-in company server on the data folder; the JVM's HTTP reaches it through the proxy settings. */
    public static com.sun.net.httpserver.HttpServer server(java.nio.file.Path data) throws java.io.IOException {
        // Port 0 lets the system pick a free port, which the proxy port below then reads back.
        com.sun.net.httpserver.HttpServer s = server.CompanyServer.start(0, data);
        // The proxy properties send the JVM's plain-HTTP requests to this server whatever host
        // name the app uses. HTTPS uses separate properties and is not redirected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
        return s;
    }

    public static void stop(com.sun.net.httpserver.HttpServer s) {
        // Stops with no grace period.
        s.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Posts a tap on the given button of the dialog that will be showing; for modal dialogs. */
    public static void answerNextDialog(final int which) {
        // Posting to the main looper delays the tap until the dialog opened by the next step is
        // showing.
        new android.os.Handler(Looper.getMainLooper()).post(() -> clickDialog(which));
    }

    public static void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Anything other than an AlertDialog, including no dialog at all, fails the test.
        if (d instanceof android.app.AlertDialog)
            ((android.app.AlertDialog) d).getButton(which).performClick();
        else
            throw new AssertionError("no dialog showing");
    }
}
