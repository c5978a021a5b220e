package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class digitacaoclientesolicitacao extends android.app.Activity {
    public static digitacaoclientesolicitacao mostCurrent;

    public static Class<?> getObject() {
        return digitacaoclientesolicitacao.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
