package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class digitacaopesquisalistagem extends android.app.Activity {
    public static digitacaopesquisalistagem mostCurrent;

    public static Class<?> getObject() {
        return digitacaopesquisalistagem.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
