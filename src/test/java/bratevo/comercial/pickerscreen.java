/*
 * A test activity that hosts the product picker (xpesquisaproduto) as a B4A module would. onCreate
 * builds a process BA, indexes this class's underscore methods as subs, and builds the activity BA
 * and wrapper. After the first layout it raises activity_create, which shows the picker with this
 * class as owner and "Produto" as event prefix. The picker's click ends in _produto_click, which
 * keeps the code in the static _codigo.
 */
package bratevo.comercial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/** The README's example: a screen that creates the product picker and, as its owner, gets the pick. */
public class pickerscreen extends android.app.Activity {
    public static pickerscreen mostCurrent;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public xpesquisaproduto _xpesquisa;
    public static String _codigo = "";

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        BALayout layout = new BALayout(this);
        setContentView(layout);
        processBA = new BA(getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.pickerscreen");
        processBA.loadHtSubs(getClass());
        activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.pickerscreen");
        _activity = new ActivityWrapper(activityBA, "activity");
        // After the first layout, as B4A runs Activity_Create: the picker sizes itself to the screen.
        layout.post(() -> processBA.raiseEvent2(null, true, "activity_create", false, true));
    }

    /**
     * Static, because the process BA invokes subs with a null target. The event is raised with
     * allowDuringPause true: the shared paused flag starts true and nothing here clears it, so it
     * would otherwise be dropped.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._xpesquisa = new xpesquisaproduto();
        mostCurrent._xpesquisa._initialize(mostCurrent.activityBA, mostCurrent._activity, pickerscreen.class, "Produto", "", "1", "1", digitacaopedido._vsegmentoselecionado);
        mostCurrent._xpesquisa._show();
        return "";
    }

    /** Raised by the picker with the code of the product that the user tapped. */
    public static String _produto_click(String _idproduto) throws Exception {
        _codigo = _idproduto;
        return "";
    }
}
