/*
 * An empty Android activity: mostCurrent starts null, getObject returns the class, and
 * _process_globals has no globals to reset.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class consultaacompanhamentometa extends android.app.Activity {
    public static consultaacompanhamentometa mostCurrent;

    public static Class<?> getObject() {
        return consultaacompanhamentometa.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
