/*
 * An order-entry activity that keeps two static selections, the segment and the product, which
 * other modules can read or set, for example through _xlistprodutos_click, even while the screen
 * is not showing. onCreate builds the BA once per process. onResume and onPause keep mostCurrent
 * and the paused flag in step with whether the screen is in front.
 */
package bratevo.comercial;

import anywheresoftware.b4a.BA;

/** The order form: not in this part of the program; it opens empty and keeps the chosen segment and product. */
public class digitacaopedido extends android.app.Activity {
    public static digitacaopedido mostCurrent;
    public static BA processBA;
    public static String _vsegmentoselecionado = "";
    public static String _vprodutoselecionado = "";

    public static Class<?> getObject() {
        return digitacaopedido.class;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // processBA is static, so a recreated screen reuses the first one.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.digitacaopedido");
            processBA.loadHtSubs(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        processBA.setActivityPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so other modules see null while the form is not in front.
        mostCurrent = null;
        processBA.setActivityPaused(true);
    }

    public static String _process_globals() throws Exception {
        _vsegmentoselecionado = "";
        _vprodutoselecionado = "";
        return "";
    }

    /** A product picked from a list (product search, stock query): the one the form enters next. */
    public static String _xlistprodutos_click(String _codigo) throws Exception {
        _vprodutoselecionado = _codigo;
        return "";
    }
}
