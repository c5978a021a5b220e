/*
 * An Android activity with no code of its own: getObject returns its class and _process_globals
 * resets nothing.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class consultadashboard extends android.app.Activity {
    public static consultadashboard mostCurrent;

    public static Class<?> getObject() {
        return consultadashboard.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
