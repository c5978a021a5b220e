/*
 * An empty Android activity whose getObject returns its class and whose _process_globals resets
 * nothing.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class consultaflex extends android.app.Activity {
    public static consultaflex mostCurrent;

    public static Class<?> getObject() {
        return consultaflex.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
