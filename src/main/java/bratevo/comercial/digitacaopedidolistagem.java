package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class digitacaopedidolistagem extends android.app.Activity {
    public static digitacaopedidolistagem mostCurrent;

    public static Class<?> getObject() {
        return digitacaopedidolistagem.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
