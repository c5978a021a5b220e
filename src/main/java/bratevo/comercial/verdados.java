/*
 * Empty Activity whose getObject returns its class and whose _process_globals hook only returns an
 * empty string.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class verdados extends android.app.Activity {
    public static verdados mostCurrent;

    public static Class<?> getObject() {
        return verdados.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
