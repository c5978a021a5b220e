package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class menuconsultas extends android.app.Activity {
    public static menuconsultas mostCurrent;

    public static Class<?> getObject() {
        return menuconsultas.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
