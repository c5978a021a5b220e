/*
 * Empty Activity that gives its class through getObject and has a _process_globals hook that sets
 * nothing and returns an empty string.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class utilsatualizaversao extends android.app.Activity {
    public static utilsatualizaversao mostCurrent;

    public static Class<?> getObject() {
        return utilsatualizaversao.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
