/*
 * An empty Android activity: mostCurrent starts null, getObject returns the class, and
 * _process_globals has no globals to reset.
 */
package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class consultadadoscadastrais extends android.app.Activity {
    public static consultadadoscadastrais mostCurrent;

    public static Class<?> getObject() {
        return consultadadoscadastrais.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
