/*
 * An empty Android activity whose getObject returns its class and whose _process_globals resets
 * nothing.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class consultameta extends android.app.Activity {
    public static consultameta mostCurrent;

    public static Class<?> getObject() {
        return consultameta.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
