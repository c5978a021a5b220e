/*
 * An empty Android activity: mostCurrent starts null, getObject returns the class, and
 * _process_globals has no globals to reset.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class consultaresumopedidos extends android.app.Activity {
    public static consultaresumopedidos mostCurrent;

    public static Class<?> getObject() {
        return consultaresumopedidos.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
