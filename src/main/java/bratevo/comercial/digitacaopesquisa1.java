package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class digitacaopesquisa1 extends android.app.Activity {
    public static digitacaopesquisa1 mostCurrent;

    public static Class<?> getObject() {
        return digitacaopesquisa1.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
