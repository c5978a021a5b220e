package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class digitacaopesquisa extends android.app.Activity {
    public static digitacaopesquisa mostCurrent;

    public static Class<?> getObject() {
        return digitacaopesquisa.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
