package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class digitacaocadastrocliente extends android.app.Activity {
    public static digitacaocadastrocliente mostCurrent;

    public static Class<?> getObject() {
        return digitacaocadastrocliente.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
