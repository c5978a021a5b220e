package bratevo.comercial;

/** The order form: not in this part of the program; it opens empty and keeps the chosen segment. */
public class digitacaopedido extends android.app.Activity {
    public static digitacaopedido mostCurrent;
    public static String _vsegmentoselecionado = "";

    public static Class<?> getObject() {
        return digitacaopedido.class;
    }

    public static String _process_globals() throws Exception {
        _vsegmentoselecionado = "";
        return "";
    }
}
