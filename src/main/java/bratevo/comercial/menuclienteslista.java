/*
 * Shows sales clients from the local SQLite database as a scrollable list, and lets the user
 * switch between the full list, a route list, a city or name search, and clients with overdue
 * bills. The Android callbacks create a process-wide BA and wait for the first layout through
 * WaitForLayout. Only then are the globals, activity_create and activity_resume events raised, and
 * those build the buttons and the grids. _carregaclientes runs one query into the shared _vcursor;
 * each grid method then walks that cursor, adds 65dip row panels to its own ScrollViewWrapper and
 * updates title counters. Static handlers reach the views through mostCurrent, so they need an
 * instance to be current.
 */
package bratevo.comercial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class menuclienteslista extends Activity implements B4AActivity {
    /**
     * City picked in the city list. _carregaclientes(2) compares it to the client's city after
     * trimming and upper-casing both, and doubles any single quote first so the SQL literal stays
     * closed.
     */
    public static String _vcidade = "";
    /**
     * Five row colors. _globals allocates the array and _activity_create fills it, so the globals
     * event must run before create. Index 0 marks positive clients, 1 and 2 the second and third
     * icons, and 3 and 4 the route icon; the route badge also uses 0, 2 and 3.
     */
    public static long[] _vcores;
    /**
     * Search text from the name dialog, already upper-cased. _carregaclientes(3) matches it as a
     * substring of nome, nomeFantasia or idCliente.
     */
    public static String _vnome = "";
    /**
     * Scroll offset of the route list. _vpanel_click saves it before leaving, and _activity_resume
     * restores it after rebuilding the route grid.
     */
    public static int _vposscroll;
    /**
     * Row and positive-client counts, one pair per list: main, rota, nome (shared by the city and
     * name lists) and titulo. Each grid method resets and refills its own pair, and the click
     * handlers put a pair into the title.
     */
    public static int _vquantclientes;
    public static int _vquantclientesnome;
    public static int _vquantclientesrota;
    public static int _vquantclientestitulo;
    public static int _vquantpositivados;
    public static int _vquantpositivadosnome;
    public static int _vquantpositivadosrota;
    public static int _vquantpositivadostitulo;
    /**
     * Tag of the last clicked row split on commas: the A, B, C and D flags, then the client id at
     * index 4.
     */
    public static String[] _xstatuscliente;
    /**
     * Set by the first WaitForLayout run that sees a non-zero width; any later posted run then
     * returns at once.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * True until the first activity_create of the process, whose handler receives it as firsttime.
     */
    static boolean isFirst = true;
    /**
     * Instance that all static handlers act on. Set in onCreate and onResume; cleared in onPause
     * unless dontPause is set.
     */
    public static menuclienteslista mostCurrent;
    /**
     * An instance that paused without finishing. The next onCreate finishes it, so only one copy
     * stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA created by the first onCreate and reused by every later instance.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached results of subExists, looked up on the first key event and reused afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ButtonWrapper _vbotaofiltro = null;
    public ButtonWrapper _vbotaovermapa = null;
    public ButtonWrapper _vbotaopesquisarota = null;
    public ButtonWrapper _vbotaopesquisaalfa = null;
    public ButtonWrapper _vbotaopesquisacidade = null;
    public ButtonWrapper _vbotaopesquisatitulo = null;
    /**
     * Upper-cased client name mapped to its row top in _sv. _vbotaoalfa1_click scrolls to the
     * first key that contains the typed text.
     */
    public Map _vmapcliente = null;
    /**
     * Upper-cased client name mapped to its row top in the route list. It is rebuilt on each
     * _carregagridrota call.
     */
    public Map _vmapclienterota = null;
    /**
     * Upper-cased city mapped to the top of a row in _sv. Its keys, one per distinct city, feed
     * the city picker.
     */
    public Map _vmapcidades = null;
    public Map _vmapnome = null;
    /**
     * Full list, route list, city or overdue list (both reuse _svcidade), and name list. The click
     * handlers show one at a time.
     */
    public ScrollViewWrapper _sv = null;
    public ScrollViewWrapper _svrota = null;
    public ScrollViewWrapper _svcidade = null;
    public ScrollViewWrapper _svnome = null;
    /**
     * Shared query cursor. Each _carregaclientes call closes and replaces it, so a grid must
     * finish reading its rows before another query runs.
     */
    public SQL.CursorWrapper _vcursor = null;
    /**
     * Client id mapped to "lat,lng,top", used by the nearest-client search to find a row's scroll
     * offset.
     */
    public Map _vmapdistance = null;
    /**
     * Field 8 of the row string mapped to its coordinates, in route order, used to build the route
     * map.
     */
    public Map _vmapverrota = null;
    public WebViewWrapper _wv = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public digitacaopedido _digitacaopedido = null;
    public digitacaopedidolistagem _digitacaopedidolistagem = null;
    public menuclienteselecionado _menuclienteselecionado = null;
    public charts _charts = null;
    public consultaacompanhamentometa _consultaacompanhamentometa = null;
    public consultaaprovacao _consultaaprovacao = null;
    public consultabonus _consultabonus = null;
    public consultadadoscadastrais _consultadadoscadastrais = null;
    public consultadashboard _consultadashboard = null;
    public consultaestoque _consultaestoque = null;
    public consultaestoqueold _consultaestoqueold = null;
    public consultaflex _consultaflex = null;
    public consultamensagem _consultamensagem = null;
    public consultameta _consultameta = null;
    public consultamix _consultamix = null;
    public consultanotasfiscais _consultanotasfiscais = null;
    public consultapedidos _consultapedidos = null;
    public consultapedidositem _consultapedidositem = null;
    public consultaresumo _consultaresumo = null;
    public consultaresumopedidos _consultaresumopedidos = null;
    public consultarotamapa _consultarotamapa = null;
    public consultatitulosaberto _consultatitulosaberto = null;
    public consultaultimascompras _consultaultimascompras = null;
    public dateutils1 _dateutils1 = null;
    public dbutils _dbutils = null;
    public digitacaocadastrocliente _digitacaocadastrocliente = null;
    public digitacaoclientesolicitacao _digitacaoclientesolicitacao = null;
    public digitacaopesquisa _digitacaopesquisa = null;
    public digitacaopesquisa1 _digitacaopesquisa1 = null;
    public digitacaopesquisalistagem _digitacaopesquisalistagem = null;
    public digitacaovisitanegativa _digitacaovisitanegativa = null;
    public locationservice _locationservice = null;
    public menuconsultas _menuconsultas = null;
    public notificationservice _notificationservice = null;
    public notify _notify = null;
    public utils _utils = null;
    public utilsatualizaversao _utilsatualizaversao = null;
    public utilscomunicacao2 _utilscomunicacao2 = null;
    public utilscomunicacaoservico _utilscomunicacaoservico = null;
    public utilsconfiguracao _utilsconfiguracao = null;
    public verdados _verdados = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates processBA for the first instance in the process; otherwise it finishes an older
     * instance that paused without finishing. The real setup waits until the layout has a size, so
     * WaitForLayout polls and afterFirstLayout does the work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "bratevo.comercial",
                    "bratevo.comercial.menuclienteslista");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (menuclienteslista).");
                previous.finish();
            }
        }
        // The process stays marked paused until afterFirstLayout, or a later ResumeMessage, clears
        // the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Dropped here and set again in afterFirstLayout, once this instance's activityBA exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // A true result posts the first layout check after 5 ms; waitForLayout is also handed to
        // startFromActivity itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per instance after the first layout. It builds activityBA, raises globals, then
     * activity_create, then activity_resume. If a newer instance has become mostCurrent in the
     * meantime, it returns without doing anything.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.menuclienteslista");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events go out first, and the activity wrapper is
        // rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.menuclienteslista", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because _globals and _activity_create depend on state that
        // lives across instances. They are set up through main by reflection.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (menuclienteslista) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If the activity was paused during the create handler, onPause has already cleared
        // mostCurrent. Resume is then skipped and left to onResume.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menuclienteslista) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is rebuilt after create, so any items added by the create handler
        // appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects menu items added before the options menu exists; onCreateOptionsMenu turns each one
     * into an Android item.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Builds the menu from menuItems unless the oncreateoptionsmenu hook returns true. With no
     * items it returns false, so no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled by reflection, and only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        // Items flagged addToBar go in the action bar when there is room; the
                        // others stay in the overflow menu.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A click raises the item's event name in lower case plus "_click", with the item
            // title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick; any other item falls through to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Class reference that StartActivity and CallSubDelayed use to target this activity.
     */
    public static Class<?> getObject() {
        return menuclienteslista.class;
    }

    /**
     * A hook gets the first chance at the key. Otherwise activity_keypress decides, and a key it
     * does not consume goes to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From JELLY_BEAN_MR2 on, Back is handled on a later loop pass through the handler and
            // reported as consumed at once, so any finish happens outside this key callback.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null or true result from activity_keyup counts as consumed; false passes the key to the
     * default handler.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launching
        // intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Ignores pauses that come before afterFirstLayout (no _activity yet) or that belong to a
     * stale instance. It then raises activity_pause with isFinishing as UserClosed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (menuclienteslista) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (menuclienteslista) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // posted work such as ResumeMessage or WaitForLayout stops.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so no later onCreate tries to finish this destroyed instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        // Becomes current again. On a resume after the first create, activity_resume is posted
        // rather than raised directly.
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA first, then to the onactivityresult hook, which gets only the
        // request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals to reset this activity's fields.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads permissions and grantResults at the same index, so the two arrays are taken to be
        // the same length.
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission, in the order given.
            Object[] params = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, params);
        }
    }

    /**
     * Calls main.initializeProcessGlobals by reflection, using the app's package name. Any failure
     * is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the database if needed and sets the colors. It places the six buttons, builds the full
     * and route grids, and scrolls to the nearest client when GPS is on.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // The shared connection to Database.db3 under starter's path is opened only once; later
        // calls reuse it.
        if (!starter._vsql.IsInitialized()) {
            starter._vsql.Initialize(starter._vpathdb, "Database.db3", false);
        }
        // Fills all five color slots that the grid methods read by index 0 to 4.
        _vcores[0] = Colors.RGB(53, 151, 118);
        _vcores[1] = Colors.RGB(188, 146, 66);
        _vcores[2] = Colors.RGB(239, 83, 80);
        _vcores[3] = Colors.RGB(55, 71, 103);
        _vcores[4] = Colors.RGB(255, 176, 0);
        // Each button is a 60dip square of transparent color with an asset icon. Its event prefix
        // links clicks to the matching _click method below.
        mostCurrent._vbotaopesquisaalfa.Initialize(mostCurrent.activityBA, "vBotaoAlfa");
        mostCurrent._vbotaopesquisaalfa.setColor(Colors.Transparent);
        mostCurrent._vbotaopesquisaalfa.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "abc-48.png").getObject());
        mostCurrent._vbotaopesquisaalfa.setVisible(false);
        // Offsets from the bottom-right corner, in 70dip steps: on a 400x700dip screen this button
        // sits at x 330, y 560, just above the filter button.
        mostCurrent._activity.AddView(mostCurrent._vbotaopesquisaalfa.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(70),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(140),
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        mostCurrent._vbotaopesquisaalfa.BringToFront();
        mostCurrent._vbotaopesquisarota.Initialize(mostCurrent.activityBA, "vBotaoRota");
        mostCurrent._vbotaopesquisarota.setColor(Colors.Transparent);
        mostCurrent._vbotaopesquisarota.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "marker-48.png").getObject());
        mostCurrent._vbotaopesquisarota.setVisible(false);
        mostCurrent._activity.AddView(mostCurrent._vbotaopesquisarota.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(140),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(140),
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        mostCurrent._vbotaopesquisarota.BringToFront();
        mostCurrent._vbotaopesquisacidade.Initialize(mostCurrent.activityBA, "vBotaoCidade");
        mostCurrent._vbotaopesquisacidade.setColor(Colors.Transparent);
        mostCurrent._vbotaopesquisacidade.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "map-48.png").getObject());
        mostCurrent._vbotaopesquisacidade.setVisible(false);
        mostCurrent._activity.AddView(mostCurrent._vbotaopesquisacidade.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(140),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(70),
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        mostCurrent._vbotaopesquisacidade.BringToFront();
        mostCurrent._vbotaofiltro.Initialize(mostCurrent.activityBA, "vBotaoFiltro");
        mostCurrent._vbotaofiltro.setColor(Colors.Transparent);
        mostCurrent._vbotaofiltro.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "filter-48.png").getObject());
        // The filter button is the only one left visible; it shows or hides the four search
        // buttons.
        mostCurrent._activity.AddView(mostCurrent._vbotaofiltro.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(70),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(70),
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        mostCurrent._vbotaofiltro.BringToFront();
        mostCurrent._vbotaovermapa.Initialize(mostCurrent.activityBA, "VerRotaMapa");
        mostCurrent._vbotaovermapa.setColor(Colors.Transparent);
        mostCurrent._vbotaovermapa.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "gps-48.png").getObject());
        mostCurrent._vbotaovermapa.setVisible(false);
        // The map button takes the same spot as the city button. The handlers hide it whenever the
        // search buttons are shown, and show it only with the route list.
        mostCurrent._activity.AddView(mostCurrent._vbotaovermapa.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(140),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(70),
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        mostCurrent._vbotaopesquisatitulo.Initialize(mostCurrent.activityBA, "vBotaoTitulo");
        mostCurrent._vbotaopesquisatitulo.setColor(Colors.Transparent);
        mostCurrent._vbotaopesquisatitulo.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(), "money-48.png").getObject());
        mostCurrent._vbotaopesquisatitulo.setVisible(false);
        mostCurrent._activity.AddView(mostCurrent._vbotaopesquisatitulo.getObject(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(210),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(70),
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        mostCurrent._vbotaofiltro.BringToFront();
        // The full query runs first because _carregagrid reads its rows. _carregagrid then calls
        // _carregagridrota, which replaces the cursor with the route query.
        _carregaclientes(0);
        _carregagrid();
        if (starter._vgpsativado) {
            // Needs the _vmapdistance entries that _carregagrid just built.
            _calculadistanciaproximocliente();
        }
        return "";
    }

    /**
     * No pause handling is needed; all state lives in the activity's fields.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Reopens the database if needed. When the route list was showing, it is rebuilt and scrolled
     * back to the offset saved before the last client was opened.
     */
    public static String _activity_resume() throws Exception {
        if (!starter._vsql.IsInitialized()) {
            starter._vsql.Initialize(starter._vpathdb, "Database.db3", false);
        }
        if (mostCurrent._svrota.getVisible()) {
            _carregagridrota();
            mostCurrent._svrota.setScrollPosition(_vposscroll);
            // Needed because _carregagridrota always leaves the route list hidden.
            mostCurrent._svrota.setVisible(true);
        }
        return "";
    }

    /**
     * Starts the nearest-client search and returns. The scroll happens only after the search's
     * one-step Sleep has elapsed.
     */
    public static void _calculadistanciaproximocliente() throws Exception {
        new ResumableSub_CalculaDistanciaProximoCliente(null).resume(processBA, null);
    }

    /**
     * Runs one query into _vcursor. Column 0 is "A_B_C_D_idCliente_nome_cidade_estado_nomeFantasia
     * _", followed by ordem, Coordenadas and endereco. The inner union gives one flag row per fact
     * and the sum adds them up: A is 1 for an order this month, B for liberadoVenda=0, C for an
     * overdue title, and D for a roteiro entry. A visit today adds 2 to D through UNION ALL, so a
     * route client visited today has D=3. Results are capped at 800 rows.
     */
    public static String _carregaclientes(int _tipo) throws Exception {
        // tipo: 0 = all, 1 = route, 2 = city, 3 = name, 4 = overdue bills
        String _sql = new StringBuilder()
                .append("Select   A ||'_'||  B ||'_'||  C ||'_'|| D ||'_'|| idCliente ||'_'|| nome ||'_'|| cidade ||'_'|| estado  ||'_'|| nomeFantasia ||' _' ,  ordem, Coordenadas, endereco from  (Select   sum(A) A,  sum(B) B,  sum(C) C,  sum(D) D, b.idCliente idCliente, upper(b.nome) nome,  trim(upper(b.cidade)) cidade, b.estado estado, upper(b.nomeFantasia) nomeFantasia ,  ifnull((Select z.ordem from roteiro z where b.idCliente = z.cliente ),0) 'ordem', b.latitude || ',' || b.longitude 'Coordenadas', nomeLogradouro ||' - '|| bairro 'endereco' from (   Select   a.idCliente, 1 as 'A', 0 as 'B', 0 as 'C', 0 as 'D'  from     cliente a  where    exists (Select 1 from historicopedido x                   where a.idCliente = x.cliente   And x.dataPedido >= (Select date('now','start of month')) ) union   Select   a.idCliente, 0 as 'A', 1 as 'B', 0 as 'C', 0 as 'D'  from     cliente a  where    exists (Select 1 from cliente x                   where a.idCliente = x.idCliente                   And   x.liberadoVenda=0)  union   Select   a.idCliente, 0 as 'A', 0 as 'B', 1 as 'C', 0 as 'D'  from     cliente a   where    exists (Select 1 from titulos x                   where a.idCliente = x.cliente                   And   x.atraso > 0 ) union  Select   a.idCliente, 0 as 'A', 0 as 'B', 0 as 'C', 1 as 'D'  from     cliente a  where    exists (Select 1 from roteiro x                       where a.idCliente = x.cliente)   union  all Select   a.idCliente, 0 As 'A', 0 as 'B', 0 as 'C', 2 as 'D'     from    cliente a where      exists (Select 1 from visitas x   where   a.idCliente = x.cliente  And  strftime('%d/%m/%Y','now') = substr(x.data,1,10) )   UNION Select a.idCliente, 0 As 'A', 0 As 'B', 0 As 'C', 0 As 'D' FROM cliente a  ) As a1, cliente b  where  a1.idCliente = b.idCliente  ")
                .append(utils._se(mostCurrent.activityBA, _tipo == 2,
                        " AND TRIM(UPPER(b.cidade))='" + _vcidade.toUpperCase().trim().replace("'", "''") + "' ", ""))
                .append(utils._se(mostCurrent.activityBA, _tipo == 3,
                        " AND (UPPER(b.nome) LIKE '%" + _vnome.toUpperCase().trim().replace("'", "''")
                        + "%' OR UPPER(b.nomeFantasia) LIKE '%" + _vnome.toUpperCase().trim().replace("'", "''")
                        + "%' OR b.idCliente LIKE '%" + _vnome.toUpperCase().trim().replace("'", "''") + "%') ", ""))
                .append("group by b.idCliente, b.nome, b.cidade, b.estado order by ")
                .append(utils._se(mostCurrent.activityBA, _tipo == 1, " ordem ", "b.nome "))
                .append(") As a2 ")
                .append(utils._se(mostCurrent.activityBA, _tipo == 1, " where ( a2.D > 0 ) ", ""))
                .append(utils._se(mostCurrent.activityBA, _tipo == 4, " where ( a2.C > 0 ) ", ""))
                .append(" LIMIT 800").toString();
        // The previous cursor is closed before it is replaced, so only one cursor is open at a
        // time.
        if (mostCurrent._vcursor.IsInitialized()) {
            mostCurrent._vcursor.Close();
        }
        mostCurrent._vcursor = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                starter._vsql.ExecQuery(_sql));
        // Logs the full SQL text so the query can be checked in the log.
        Common.LogImpl("532178213", _sql, 0);
        return "";
    }

    /**
     * Builds the full list in _sv from the current cursor. It fills the name, city and distance
     * maps and counts positive clients, then rebuilds the route list and sets the title to the
     * full-list counts.
     */
    public static String _carregagrid() throws Exception {
        LabelWrapper _l = null;
        int _top = 0;
        PanelWrapper _p = null;
        LabelWrapper _l1 = null;
        LabelWrapper _l2 = null;
        LabelWrapper _l3 = null;
        LabelWrapper _l4 = null;
        LabelWrapper _l5 = null;
        LabelWrapper _l6 = null;
        LabelWrapper _l7 = null;
        String[] _xstr = null;
        TypefaceWrapper _font = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
        // _svcidade and _svnome are set up empty and hidden here; the search handlers fill them
        // later.
        mostCurrent._sv.Initialize(mostCurrent.activityBA, 0);
        mostCurrent._svcidade.Initialize(mostCurrent.activityBA, 0);
        mostCurrent._svcidade.setVisible(false);
        mostCurrent._svnome.Initialize(mostCurrent.activityBA, 0);
        mostCurrent._svnome.setVisible(false);
        // A progress dialog that cannot be cancelled stays up while the rows are built, and is
        // hidden at the end.
        Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Carregando Clientes"), false);
        mostCurrent._activity.AddView(mostCurrent._sv.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(2),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _top = Common.DipToCurrent(0);
        mostCurrent._vmapcliente.Initialize();
        mostCurrent._vmapclienterota.Initialize();
        mostCurrent._vmapcidades.Initialize();
        mostCurrent._vmapdistance.Initialize();
        mostCurrent._vmapnome.Initialize();
        _vquantclientes = 0;
        _vquantpositivados = 0;
        // With no rows the limit is -1, so the loop is skipped and the list stays empty.
        final int limit = mostCurrent._vcursor.getRowCount() - 1;
        for (int _y = 0; _y <= limit; _y++) {
            // Lets queued UI events run between rows so the progress dialog keeps drawing.
            Common.DoEvents();
            mostCurrent._vcursor.setPosition(_y);
            // Splits column 0 on "_": 0 to 3 are the A, B, C and D sums, 4 is the id, 5 the name,
            // 6 the city and 7 the state.
            _xstr = Regex.Split("_", mostCurrent._vcursor.GetString2(0));
            _vquantclientes++;
            _p = new PanelWrapper();
            _p.Initialize(mostCurrent.activityBA, "vPanel");
            _l1 = new LabelWrapper();
            _l1.Initialize(mostCurrent.activityBA, "");
            // A of "0" means no order this month, so the icon is gray. Anything else marks the
            // client positive and adds to _vquantpositivados.
            if (_xstr[0].equals("0")) {
                _l1.setColor(Colors.LightGray);
                _l1.setTextColor(Colors.White);
            } else {
                _vquantpositivados++;
                _l1.setColor((int) _vcores[0]);
                _l1.setTextColor(Colors.White);
            }
            _l1.setTypeface(_font.getObject());
            _l1.setText(BA.ObjectToCharSequence(Common.Chr(0xF218)));
            _l1.setTextSize(14.0F);
            _l1.setGravity(Gravity.CENTER);
            _p.AddView(_l1.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l2 = new LabelWrapper();
            _l2.Initialize(mostCurrent.activityBA, "");
            if (_xstr[1].equals("0")) {
                _l2.setColor(Colors.LightGray);
                _l2.setTextColor(Colors.White);
            } else {
                _l2.setColor((int) _vcores[1]);
                _l2.setTextColor(Colors.White);
            }
            _l2.setTypeface(_font.getObject());
            _l2.setText(BA.ObjectToCharSequence(Common.Chr(0xF155)));
            _l2.setTextSize(14.0F);
            _l2.setGravity(Gravity.CENTER);
            _p.AddView(_l2.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l3 = new LabelWrapper();
            _l3.Initialize(mostCurrent.activityBA, "");
            if (_xstr[2].equals("0")) {
                _l3.setColor(Colors.LightGray);
                _l3.setTextColor(Colors.White);
            } else {
                _l3.setColor((int) _vcores[2]);
                _l3.setTextColor(Colors.White);
            }
            _l3.setTypeface(_font.getObject());
            _l3.setText(BA.ObjectToCharSequence(Common.Chr(0xF0D6)));
            _l3.setTextSize(14.0F);
            _l3.setGravity(Gravity.CENTER);
            _p.AddView(_l3.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l4 = new LabelWrapper();
            _l4.Initialize(mostCurrent.activityBA, "");
            // D of 1 or 3 means the client is on the route. Such a client gets color 3 if positive
            // and color 4 if not; D of 0 or 2 stays gray.
            if (_xstr[3].equals("1") || _xstr[3].equals("3")) {
                if (_xstr[0].equals("0")) {
                    _l4.setColor((int) _vcores[4]);
                    _l4.setTextColor(Colors.White);
                } else {
                    _l4.setColor((int) _vcores[3]);
                    _l4.setTextColor(Colors.White);
                }
            } else {
                _l4.setColor(Colors.LightGray);
                _l4.setTextColor(Colors.White);
            }
            _l4.setTypeface(_font.getObject());
            _l4.setText(BA.ObjectToCharSequence(Common.Chr(0xF276)));
            _l4.setTextSize(14.0F);
            _l4.setGravity(Gravity.CENTER);
            _p.AddView(_l4.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l5 = new LabelWrapper();
            _l5.Initialize(mostCurrent.activityBA, "");
            _l5.setColor(Colors.Transparent);
            _l5.setTextColor(Colors.Black);
            _l5.setText(BA.ObjectToCharSequence(_xstr[5]));
            _l5.setTextSize(14.0F);
            _l5.setGravity(Gravity.LEFT);
            _l5.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
            _p.AddView(_l5.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(5),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(20));
            _l6 = new LabelWrapper();
            _l6.Initialize(mostCurrent.activityBA, "");
            _l6.setColor(Colors.Transparent);
            _l6.setTextColor(Colors.Black);
            _l6.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("endereco")));
            _l6.setTextSize(12.0F);
            _l6.setGravity(Gravity.LEFT);
            _p.AddView(_l6.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(25),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            _l7 = new LabelWrapper();
            _l7.Initialize(mostCurrent.activityBA, "");
            _l7.setColor(Colors.Transparent);
            _l7.setTextColor(Colors.Black);
            // Third line reads "id - city/state", for example "1234 - SANTOS/SP".
            _l7.setText(BA.ObjectToCharSequence(_xstr[4] + " - " + _xstr[6] + "/" + _xstr[7]));
            _l7.setTextSize(12.0F);
            _l7.setGravity(Gravity.LEFT);
            _p.AddView(_l7.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(42),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            if (starter._vgpsativado) {
                // appends the distance from the current position to the client
                LocationWrapper _xlocation = new LocationWrapper();
                LocationWrapper _xlocationto = new LocationWrapper();
                try {
                    // A missing or malformed coordinate makes the split or parse throw. The catch
                    // below then only logs, and the row shows no distance.
                    String[] _coord = Regex.Split(",", mostCurrent._vcursor.GetString("Coordenadas"));
                    _xlocation.Initialize2(BA.NumberToString(starter._vlatitudeatual),
                            BA.NumberToString(starter._vlongitudeatual));
                    _xlocationto.Initialize2(BA.NumberToString(Double.parseDouble(_coord[0])),
                            BA.NumberToString(Double.parseDouble(_coord[1])));
                    float _metros = _xlocation.DistanceTo(_xlocationto.getObject());
                    double _km = _metros / 1000.0;
                    // Metres become kilometres and are rounded to two decimals, with any commas
                    // removed before parsing. For example, 12345.6 m gives 12.3456 km, shown as "[
                    // 12.35 KM ]".
                    double _formatted = Double.parseDouble(Common.NumberFormat2(
                            Double.parseDouble(BA.NumberToString(_km).replace(",", "")), 1, 2, 2, false));
                    _l7.setText(BA.ObjectToCharSequence(_l7.getText() + " - [ " + BA.NumberToString(_formatted) + " KM ]"));
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.LogImpl("532243864", "Cliente " + _xstr[5] + " sem coordenadas...", 0);
                }
            }
            _l = new LabelWrapper();
            _l.Initialize(mostCurrent.activityBA, "");
            // A 1dip line at the bottom of the 65dip row, in starter's divider color.
            _l.setColor(starter._dcolor);
            _p.AddView(_l.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(63),
                    Common.PerXToCurrent(98.0F, mostCurrent.activityBA), Common.DipToCurrent(1));
            // The tag holds "A,B,C,D,id" so that _vpanel_click can pass the row's status and id on
            // without another query.
            _p.setTag(_xstr[0] + "," + _xstr[1] + "," + _xstr[2] + "," + _xstr[3] + "," + _xstr[4]);
            _p.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
            _p.setColor(Colors.White);
            // Each map stores the row top under its key. A repeated name or city keeps one entry
            // holding the latest row's top.
            mostCurrent._vmapcliente.Put(_xstr[5].toUpperCase(), _top);
            mostCurrent._vmapcidades.Put(_xstr[6].toUpperCase(), _top);
            mostCurrent._vmapnome.Put(_xstr[5].toUpperCase(), _top);
            // The value is "lat,lng,top"; for example, a row at top 130 stores "-23.5,-46.6,130".
            // When both coordinates are empty strings, the value starts with ",,", and the
            // distance search skips it.
            mostCurrent._vmapdistance.Put(_xstr[4],
                    mostCurrent._vcursor.GetString("Coordenadas") + "," + BA.NumberToString(_top));
            // Rows are stacked at _top, which grows by 65dip each time: with three clients the
            // tops are 0, 65 and 130.
            mostCurrent._sv.getPanel().AddView(_p.getObject(), Common.DipToCurrent(0), _top,
                    Common.PerXToCurrent(99.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
            _top += Common.DipToCurrent(65);
        }
        // An extra 100dip at the bottom keeps the last row above the floating buttons.
        mostCurrent._sv.getPanel().setHeight(_top + Common.DipToCurrent(100));
        // This replaces _vcursor with the route query, so it must come after the loop above has
        // read every row.
        _carregagridrota();
        // Set after the route rebuild, which writes its own counts to the title; this line
        // restores the full-list counts.
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                + BA.NumberToString(_vquantclientes) + " / Positiv.:" + BA.NumberToString(_vquantpositivados)));
        Common.ProgressDialogHide();
        return "";
    }

    /**
     * Builds the city list (tipo 1, which uses _vcidade) or the name list (any other tipo, which
     * uses _vnome). Both share the nome counters and do not touch the jump maps, which still point
     * into _sv.
     */
    public static String _carregagridcidadenome(int _tipo) throws Exception {
        LabelWrapper _l = null;
        int _top = 0;
        PanelWrapper _p = null;
        LabelWrapper _l1 = null;
        LabelWrapper _l2 = null;
        LabelWrapper _l3 = null;
        LabelWrapper _l4 = null;
        LabelWrapper _l5 = null;
        LabelWrapper _l6 = null;
        LabelWrapper _l7 = null;
        String[] _xstr = null;
        TypefaceWrapper _font = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
        _vquantclientesnome = 0;
        _vquantpositivadosnome = 0;
        // Both search views are removed first, so a new search replaces the old rows instead of
        // stacking on top of them.
        if (mostCurrent._svcidade.IsInitialized()) {
            mostCurrent._svcidade.RemoveView();
        }
        if (mostCurrent._svnome.IsInitialized()) {
            mostCurrent._svnome.RemoveView();
        }
        if (_tipo == 1) {
            _carregaclientes(2);
            mostCurrent._svcidade.Initialize(mostCurrent.activityBA, 0);
            mostCurrent._activity.AddView(mostCurrent._svcidade.getObject(), Common.DipToCurrent(1),
                    Common.DipToCurrent(2), Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        } else {
            _carregaclientes(3);
            mostCurrent._svnome.Initialize(mostCurrent.activityBA, 0);
            mostCurrent._activity.AddView(mostCurrent._svnome.getObject(), Common.DipToCurrent(1),
                    Common.DipToCurrent(2), Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                    Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        }
        _top = Common.DipToCurrent(0);
        final int limit = mostCurrent._vcursor.getRowCount() - 1;
        for (int _y = 0; _y <= limit; _y++) {
            Common.DoEvents();
            // Counted before the positive check, so the title reads as total rows versus positive
            // rows, as in the other lists.
            _vquantclientesnome++;
            mostCurrent._vcursor.setPosition(_y);
            _xstr = Regex.Split("_", mostCurrent._vcursor.GetString2(0));
            _p = new PanelWrapper();
            _p.Initialize(mostCurrent.activityBA, "vPanel");
            _l1 = new LabelWrapper();
            _l1.Initialize(mostCurrent.activityBA, "");
            if (_xstr[0].equals("0")) {
                _l1.setColor(Colors.LightGray);
                _l1.setTextColor(Colors.White);
            } else {
                _vquantpositivadosnome++;
                _l1.setColor((int) _vcores[0]);
                _l1.setTextColor(Colors.White);
            }
            _l1.setTypeface(_font.getObject());
            _l1.setText(BA.ObjectToCharSequence(Common.Chr(0xF218)));
            _l1.setTextSize(14.0F);
            _l1.setGravity(Gravity.CENTER);
            _p.AddView(_l1.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l2 = new LabelWrapper();
            _l2.Initialize(mostCurrent.activityBA, "");
            if (_xstr[1].equals("0")) {
                _l2.setColor(Colors.LightGray);
                _l2.setTextColor(Colors.White);
            } else {
                _l2.setColor((int) _vcores[1]);
                _l2.setTextColor(Colors.White);
            }
            _l2.setTypeface(_font.getObject());
            _l2.setText(BA.ObjectToCharSequence(Common.Chr(0xF155)));
            _l2.setTextSize(14.0F);
            _l2.setGravity(Gravity.CENTER);
            _p.AddView(_l2.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l3 = new LabelWrapper();
            _l3.Initialize(mostCurrent.activityBA, "");
            if (_xstr[2].equals("0")) {
                _l3.setColor(Colors.LightGray);
                _l3.setTextColor(Colors.White);
            } else {
                _l3.setColor((int) _vcores[2]);
                _l3.setTextColor(Colors.White);
            }
            _l3.setTypeface(_font.getObject());
            _l3.setText(BA.ObjectToCharSequence(Common.Chr(0xF0D6)));
            _l3.setTextSize(14.0F);
            _l3.setGravity(Gravity.CENTER);
            _p.AddView(_l3.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l4 = new LabelWrapper();
            _l4.Initialize(mostCurrent.activityBA, "");
            if (_xstr[3].equals("1") || _xstr[3].equals("3")) {
                if (_xstr[0].equals("0")) {
                    _l4.setColor((int) _vcores[4]);
                    _l4.setTextColor(Colors.White);
                } else {
                    _l4.setColor((int) _vcores[3]);
                    _l4.setTextColor(Colors.White);
                }
            } else {
                _l4.setColor(Colors.LightGray);
                _l4.setTextColor(Colors.White);
            }
            _l4.setTypeface(_font.getObject());
            _l4.setText(BA.ObjectToCharSequence(Common.Chr(0xF276)));
            _l4.setTextSize(14.0F);
            _l4.setGravity(Gravity.CENTER);
            _p.AddView(_l4.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l5 = new LabelWrapper();
            _l5.Initialize(mostCurrent.activityBA, "");
            _l5.setColor(Colors.Transparent);
            _l5.setTextColor(Colors.Black);
            _l5.setText(BA.ObjectToCharSequence(_xstr[5]));
            _l5.setTextSize(14.0F);
            _l5.setGravity(Gravity.LEFT);
            _l5.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
            _p.AddView(_l5.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(5),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(20));
            _l6 = new LabelWrapper();
            _l6.Initialize(mostCurrent.activityBA, "");
            _l6.setColor(Colors.Transparent);
            _l6.setTextColor(Colors.Black);
            _l6.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("endereco")));
            _l6.setTextSize(12.0F);
            _l6.setGravity(Gravity.LEFT);
            _p.AddView(_l6.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(25),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            _l7 = new LabelWrapper();
            _l7.Initialize(mostCurrent.activityBA, "");
            _l7.setColor(Colors.Transparent);
            _l7.setTextColor(Colors.Black);
            _l7.setText(BA.ObjectToCharSequence(_xstr[4] + " - " + _xstr[6] + "/" + _xstr[7]));
            _l7.setTextSize(12.0F);
            _l7.setGravity(Gravity.LEFT);
            _p.AddView(_l7.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(42),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            _l = new LabelWrapper();
            _l.Initialize(mostCurrent.activityBA, "");
            _l.setColor(starter._dcolor);
            _p.AddView(_l.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(63),
                    Common.PerXToCurrent(98.0F, mostCurrent.activityBA), Common.DipToCurrent(1));
            _p.setTag(_xstr[0] + "," + _xstr[1] + "," + _xstr[2] + "," + _xstr[3] + "," + _xstr[4]);
            _p.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
            _p.setColor(Colors.White);
            // The row goes into the scroll view chosen at the top of the method, by the same tipo
            // test.
            if (_tipo == 1) {
                mostCurrent._svcidade.getPanel().AddView(_p.getObject(), Common.DipToCurrent(0), _top,
                        Common.PerXToCurrent(99.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
            } else {
                mostCurrent._svnome.getPanel().AddView(_p.getObject(), Common.DipToCurrent(0), _top,
                        Common.PerXToCurrent(99.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
            }
            _top += Common.DipToCurrent(65);
        }
        // The title shows this search's counts; the callers set the same title again after
        // returning.
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                + BA.NumberToString(_vquantclientesnome) + " / Positiv.:" + BA.NumberToString(_vquantpositivadosnome)));
        if (_tipo == 1) {
            mostCurrent._svcidade.getPanel().setHeight(_top + Common.DipToCurrent(100));
        } else {
            mostCurrent._svnome.getPanel().setHeight(_top + Common.DipToCurrent(100));
        }
        return "";
    }

    /**
     * Rebuilds the route list from a fresh route query, which contains only D>0 clients in roteiro
     * order. Each row gets a round status badge. The route map data is refilled, the list is left
     * hidden, and the buttons are raised above it.
     */
    public static String _carregagridrota() throws Exception {
        LabelWrapper _l = null;
        int _top = 0;
        PanelWrapper _p = null;
        LabelWrapper _l1 = null;
        LabelWrapper _l2 = null;
        LabelWrapper _l3 = null;
        LabelWrapper _l4 = null;
        LabelWrapper _l5 = null;
        LabelWrapper _l6 = null;
        LabelWrapper _l7 = null;
        String[] _xstr = null;
        String _xstatus = "";
        int[] _vcor = null;
        GradientDrawable _vgd = null;
        TypefaceWrapper _font = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
        // The query runs before the old view is removed, so _vcursor holds route rows for the rest
        // of this method.
        _carregaclientes(1);
        // The old route view is removed before a new one is added, so repeated calls do not stack
        // scroll views.
        if (mostCurrent._svrota.IsInitialized()) {
            mostCurrent._svrota.RemoveView();
        }
        mostCurrent._svrota.Initialize(mostCurrent.activityBA, 0);
        mostCurrent._activity.AddView(mostCurrent._svrota.getObject(), Common.DipToCurrent(1), Common.DipToCurrent(2),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _top = Common.DipToCurrent(0);
        mostCurrent._vmapclienterota.Initialize();
        mostCurrent._vmapverrota.Initialize();
        _vquantclientesrota = 0;
        _vquantpositivadosrota = 0;
        final int limit = mostCurrent._vcursor.getRowCount() - 1;
        for (int _y = 0; _y <= limit; _y++) {
            Common.DoEvents();
            mostCurrent._vcursor.setPosition(_y);
            _xstr = Regex.Split("_", mostCurrent._vcursor.GetString2(0));
            _vquantclientesrota++;
            // The badge text starts as column 1, the roteiro ordem, and is changed to "F" for
            // clients that were visited today but are not on the route.
            _xstatus = mostCurrent._vcursor.GetString2(1);
            _p = new PanelWrapper();
            _p.Initialize(mostCurrent.activityBA, "vPanel");
            _l1 = new LabelWrapper();
            _l1.Initialize(mostCurrent.activityBA, "");
            if (_xstr[0].equals("0")) {
                _l1.setColor(Colors.LightGray);
                _l1.setTextColor(Colors.White);
            } else {
                _l1.setColor((int) _vcores[0]);
                _l1.setTextColor(Colors.White);
                _vquantpositivadosrota++;
            }
            _l1.setTypeface(_font.getObject());
            _l1.setText(BA.ObjectToCharSequence(Common.Chr(0xF218)));
            _l1.setTextSize(14.0F);
            _l1.setGravity(Gravity.CENTER);
            _p.AddView(_l1.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l2 = new LabelWrapper();
            _l2.Initialize(mostCurrent.activityBA, "");
            if (_xstr[1].equals("0")) {
                _l2.setColor(Colors.LightGray);
                _l2.setTextColor(Colors.White);
            } else {
                _l2.setColor((int) _vcores[1]);
                _l2.setTextColor(Colors.White);
            }
            _l2.setTypeface(_font.getObject());
            _l2.setText(BA.ObjectToCharSequence(Common.Chr(0xF155)));
            _l2.setTextSize(14.0F);
            _l2.setGravity(Gravity.CENTER);
            _p.AddView(_l2.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l3 = new LabelWrapper();
            _l3.Initialize(mostCurrent.activityBA, "");
            if (_xstr[2].equals("0")) {
                _l3.setColor(Colors.LightGray);
                _l3.setTextColor(Colors.White);
            } else {
                _l3.setColor((int) _vcores[2]);
                _l3.setTextColor(Colors.White);
            }
            _l3.setTypeface(_font.getObject());
            _l3.setText(BA.ObjectToCharSequence(Common.Chr(0xF0D6)));
            _l3.setTextSize(14.0F);
            _l3.setGravity(Gravity.CENTER);
            _p.AddView(_l3.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l4 = new LabelWrapper();
            _l4.Initialize(mostCurrent.activityBA, "");
            if (_xstr[3].equals("1") || _xstr[3].equals("3")) {
                if (_xstr[0].equals("0")) {
                    _l4.setColor((int) _vcores[4]);
                    _l4.setTextColor(Colors.White);
                } else {
                    _l4.setColor((int) _vcores[3]);
                    _l4.setTextColor(Colors.White);
                }
            } else {
                _l4.setColor(Colors.LightGray);
                _l4.setTextColor(Colors.White);
            }
            _l4.setTypeface(_font.getObject());
            _l4.setText(BA.ObjectToCharSequence(Common.Chr(0xF276)));
            _l4.setTextSize(14.0F);
            _l4.setGravity(Gravity.CENTER);
            _p.AddView(_l4.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l5 = new LabelWrapper();
            _l5.Initialize(mostCurrent.activityBA, "");
            _l5.setColor(Colors.Transparent);
            _l5.setTextColor(Colors.Black);
            _l5.setText(BA.ObjectToCharSequence(_xstr[5]));
            _l5.setTextSize(14.0F);
            _l5.setGravity(Gravity.LEFT);
            _l5.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
            _p.AddView(_l5.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(5),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(20));
            _l6 = new LabelWrapper();
            _l6.Initialize(mostCurrent.activityBA, "");
            _l6.setColor(Colors.Transparent);
            _l6.setTextColor(Colors.Black);
            _l6.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("endereco")));
            _l6.setTextSize(12.0F);
            _l6.setGravity(Gravity.LEFT);
            _p.AddView(_l6.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(25),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            _l7 = new LabelWrapper();
            _l7.Initialize(mostCurrent.activityBA, "");
            _l7.setColor(Colors.Transparent);
            _l7.setTextColor(Colors.Black);
            _l7.setText(BA.ObjectToCharSequence(_xstr[4] + " - " + _xstr[6] + "/" + _xstr[7]));
            _l7.setTextSize(12.0F);
            _l7.setGravity(Gravity.LEFT);
            _p.AddView(_l7.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(42),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            _vgd = new GradientDrawable();
            // Badge color by D: 1 (on the route, not visited) uses color 3, 3 (on the route and
            // visited today) uses color 0, 2 uses color 2, and any other value uses a fixed olive
            // color.
            if (_xstr[3].equals("1")) {
                _vcor = new int[]{(int) _vcores[3], (int) _vcores[3]};
            } else if (_xstr[3].equals("3")) {
                _vcor = new int[]{(int) _vcores[0], (int) _vcores[0]};
            } else if (_xstr[3].equals("2")) {
                _vcor = new int[]{(int) _vcores[2], (int) _vcores[2]};
                _xstatus = "F";
            } else {
                _vcor = new int[]{Colors.RGB(153, 153, 0), Colors.RGB(153, 153, 0)};
            }
            _vgd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                    "TOP_BOTTOM"), _vcor);
            // A 50px radius on a 40dip square rounds the badge into a circle or pill, depending on
            // screen density.
            _vgd.setCornerRadius(50.0F);
            _l = new LabelWrapper();
            _l.Initialize(mostCurrent.activityBA, "");
            _l.setBackground(_vgd.getObject());
            _l.setText(BA.ObjectToCharSequence(_xstatus));
            _l.setTextSize(16.0F);
            _l.setTextColor(Colors.White);
            _l.setGravity(Gravity.CENTER);
            _l.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
            // The badge sits 45dip in from the right edge of the 99%x row, vertically centred in
            // the 65dip row.
            _p.AddView(_l.getObject(), Common.PerXToCurrent(99.0F, mostCurrent.activityBA) - Common.DipToCurrent(45),
                    Common.DipToCurrent(12), Common.DipToCurrent(40), Common.DipToCurrent(40));
            _l = new LabelWrapper();
            _l.Initialize(mostCurrent.activityBA, "");
            _l.setColor(starter._dcolor);
            _p.AddView(_l.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(63),
                    Common.PerXToCurrent(98.0F, mostCurrent.activityBA), Common.DipToCurrent(1));
            _p.setTag(_xstr[0] + "," + _xstr[1] + "," + _xstr[2] + "," + _xstr[3] + "," + _xstr[4]);
            _p.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
            _p.setColor(Colors.White);
            mostCurrent._vmapclienterota.Put(_xstr[5].toUpperCase(), _top);
            // Keyed by field 8 of the row string; rows with the same value share one map entry,
            // and the later row's coordinates win.
            mostCurrent._vmapverrota.Put(_xstr[8], mostCurrent._vcursor.GetString("Coordenadas"));
            mostCurrent._svrota.getPanel().AddView(_p.getObject(), Common.DipToCurrent(0), _top,
                    Common.PerXToCurrent(99.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
            _top += Common.DipToCurrent(65);
        }
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                + BA.NumberToString(_vquantclientesrota) + " / Positiv.:" + BA.NumberToString(_vquantpositivadosrota)));
        mostCurrent._svrota.getPanel().setHeight(_top + Common.DipToCurrent(100));
        // Always left hidden; _vbotaorota_click and _activity_resume show it when it is needed.
        mostCurrent._svrota.setVisible(false);
        // The new scroll view was added on top of the buttons, so they are brought back to the
        // front.
        _seta_botao();
        return "";
    }

    /**
     * Builds the list of clients with overdue titles (query tipo 4, C>0) in _svcidade. It replaces
     * any city or name list shown there and uses the titulo counters.
     */
    public static String _carregagridtitulo() throws Exception {
        LabelWrapper _l = null;
        int _top = 0;
        PanelWrapper _p = null;
        LabelWrapper _l1 = null;
        LabelWrapper _l2 = null;
        LabelWrapper _l3 = null;
        LabelWrapper _l4 = null;
        LabelWrapper _l5 = null;
        LabelWrapper _l6 = null;
        LabelWrapper _l7 = null;
        String[] _xstr = null;
        TypefaceWrapper _font = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));
        _vquantclientestitulo = 0;
        _vquantpositivadostitulo = 0;
        if (mostCurrent._svcidade.IsInitialized()) {
            mostCurrent._svcidade.RemoveView();
        }
        if (mostCurrent._svnome.IsInitialized()) {
            mostCurrent._svnome.RemoveView();
        }
        // This reuses _svcidade, so afterwards the city toggle and the titulo toggle both treat
        // this list as the visible search.
        _carregaclientes(4);
        mostCurrent._svcidade.Initialize(mostCurrent.activityBA, 0);
        mostCurrent._activity.AddView(mostCurrent._svcidade.getObject(), Common.DipToCurrent(1),
                Common.DipToCurrent(2), Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _top = Common.DipToCurrent(0);
        final int limit = mostCurrent._vcursor.getRowCount() - 1;
        for (int _y = 0; _y <= limit; _y++) {
            Common.DoEvents();
            mostCurrent._vcursor.setPosition(_y);
            _xstr = Regex.Split("_", mostCurrent._vcursor.GetString2(0));
            _vquantclientestitulo++;
            _p = new PanelWrapper();
            _p.Initialize(mostCurrent.activityBA, "vPanel");
            _l1 = new LabelWrapper();
            _l1.Initialize(mostCurrent.activityBA, "");
            if (_xstr[0].equals("0")) {
                _l1.setColor(Colors.LightGray);
                _l1.setTextColor(Colors.White);
            } else {
                _vquantpositivadostitulo++;
                _l1.setColor((int) _vcores[0]);
                _l1.setTextColor(Colors.White);
            }
            _l1.setTypeface(_font.getObject());
            _l1.setText(BA.ObjectToCharSequence(Common.Chr(0xF218)));
            _l1.setTextSize(14.0F);
            _l1.setGravity(Gravity.CENTER);
            _p.AddView(_l1.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l2 = new LabelWrapper();
            _l2.Initialize(mostCurrent.activityBA, "");
            if (_xstr[1].equals("0")) {
                _l2.setColor(Colors.LightGray);
                _l2.setTextColor(Colors.White);
            } else {
                _l2.setColor((int) _vcores[1]);
                _l2.setTextColor(Colors.White);
            }
            _l2.setTypeface(_font.getObject());
            _l2.setText(BA.ObjectToCharSequence(Common.Chr(0xF155)));
            _l2.setTextSize(14.0F);
            _l2.setGravity(Gravity.CENTER);
            _p.AddView(_l2.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(5),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l3 = new LabelWrapper();
            _l3.Initialize(mostCurrent.activityBA, "");
            if (_xstr[2].equals("0")) {
                _l3.setColor(Colors.LightGray);
                _l3.setTextColor(Colors.White);
            } else {
                _l3.setColor((int) _vcores[2]);
                _l3.setTextColor(Colors.White);
            }
            _l3.setTypeface(_font.getObject());
            _l3.setText(BA.ObjectToCharSequence(Common.Chr(0xF0D6)));
            _l3.setTextSize(14.0F);
            _l3.setGravity(Gravity.CENTER);
            _p.AddView(_l3.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l4 = new LabelWrapper();
            _l4.Initialize(mostCurrent.activityBA, "");
            if (_xstr[3].equals("1") || _xstr[3].equals("3")) {
                if (_xstr[0].equals("0")) {
                    _l4.setColor((int) _vcores[4]);
                    _l4.setTextColor(Colors.White);
                } else {
                    _l4.setColor((int) _vcores[3]);
                    _l4.setTextColor(Colors.White);
                }
            } else {
                _l4.setColor(Colors.LightGray);
                _l4.setTextColor(Colors.White);
            }
            _l4.setTypeface(_font.getObject());
            _l4.setText(BA.ObjectToCharSequence(Common.Chr(0xF276)));
            _l4.setTextSize(14.0F);
            _l4.setGravity(Gravity.CENTER);
            _p.AddView(_l4.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(34),
                    Common.DipToCurrent(25), Common.DipToCurrent(25));
            _l5 = new LabelWrapper();
            _l5.Initialize(mostCurrent.activityBA, "");
            _l5.setColor(Colors.Transparent);
            _l5.setTextColor(Colors.Black);
            _l5.setText(BA.ObjectToCharSequence(_xstr[5]));
            _l5.setTextSize(14.0F);
            _l5.setGravity(Gravity.LEFT);
            _l5.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
            _p.AddView(_l5.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(5),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(20));
            _l6 = new LabelWrapper();
            _l6.Initialize(mostCurrent.activityBA, "");
            _l6.setColor(Colors.Transparent);
            _l6.setTextColor(Colors.Black);
            _l6.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("endereco")));
            _l6.setTextSize(12.0F);
            _l6.setGravity(Gravity.LEFT);
            _p.AddView(_l6.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(25),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            _l7 = new LabelWrapper();
            _l7.Initialize(mostCurrent.activityBA, "");
            _l7.setColor(Colors.Transparent);
            _l7.setTextColor(Colors.Black);
            _l7.setText(BA.ObjectToCharSequence(_xstr[4] + " - " + _xstr[6] + "/" + _xstr[7]));
            _l7.setTextSize(12.0F);
            _l7.setGravity(Gravity.LEFT);
            _p.AddView(_l7.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(42),
                    Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));
            _l = new LabelWrapper();
            _l.Initialize(mostCurrent.activityBA, "");
            _l.setColor(starter._dcolor);
            _p.AddView(_l.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(63),
                    Common.PerXToCurrent(98.0F, mostCurrent.activityBA), Common.DipToCurrent(1));
            _p.setTag(_xstr[0] + "," + _xstr[1] + "," + _xstr[2] + "," + _xstr[3] + "," + _xstr[4]);
            _p.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
            _p.setColor(Colors.White);
            mostCurrent._svcidade.getPanel().AddView(_p.getObject(), Common.DipToCurrent(0), _top,
                    Common.PerXToCurrent(99.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
            _top += Common.DipToCurrent(65);
        }
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                + BA.NumberToString(_vquantclientestitulo) + " / Positiv.:"
                + BA.NumberToString(_vquantpositivadostitulo)));
        mostCurrent._svcidade.getPanel().setHeight(_top + Common.DipToCurrent(100));
        return "";
    }

    /**
     * Resets every view wrapper, map, cursor, search string and counter for a new instance, and
     * allocates the five-slot color array. It runs from the globals event before activity_create.
     */
    public static String _globals() throws Exception {
        mostCurrent._vbotaofiltro = new ButtonWrapper();
        mostCurrent._vbotaovermapa = new ButtonWrapper();
        mostCurrent._vbotaopesquisarota = new ButtonWrapper();
        mostCurrent._vbotaopesquisaalfa = new ButtonWrapper();
        mostCurrent._vbotaopesquisacidade = new ButtonWrapper();
        mostCurrent._vbotaopesquisatitulo = new ButtonWrapper();
        mostCurrent._vmapcliente = new Map();
        mostCurrent._vmapclienterota = new Map();
        mostCurrent._vmapcidades = new Map();
        mostCurrent._vmapnome = new Map();
        mostCurrent._sv = new ScrollViewWrapper();
        mostCurrent._svrota = new ScrollViewWrapper();
        mostCurrent._svcidade = new ScrollViewWrapper();
        mostCurrent._svnome = new ScrollViewWrapper();
        _vposscroll = 0;
        mostCurrent._vcursor = new SQL.CursorWrapper();
        _vcidade = "";
        _vnome = "";
        mostCurrent._vmapdistance = new Map();
        mostCurrent._vmapverrota = new Map();
        mostCurrent._wv = new WebViewWrapper();
        _vquantclientes = 0;
        _vquantpositivados = 0;
        _vquantclientesrota = 0;
        _vquantpositivadosrota = 0;
        _vquantclientestitulo = 0;
        _vquantpositivadostitulo = 0;
        _vquantclientesnome = 0;
        _vquantpositivadosnome = 0;
        _vcores = new long[5];
        return "";
    }

    /**
     * Starts the clicked-row status as an empty array until the first row click fills it.
     */
    public static String _process_globals() throws Exception {
        _xstatuscliente = new String[0];
        Arrays.fill(_xstatuscliente, "");
        return "";
    }

    /**
     * Restores the z-order after a scroll view is added over the buttons. The map button is left
     * out; _vbotaorota_click raises it itself.
     */
    public static String _seta_botao() throws Exception {
        mostCurrent._vbotaopesquisaalfa.BringToFront();
        mostCurrent._vbotaopesquisacidade.BringToFront();
        mostCurrent._vbotaofiltro.BringToFront();
        mostCurrent._vbotaopesquisarota.BringToFront();
        mostCurrent._vbotaopesquisatitulo.BringToFront();
        return "";
    }

    /**
     * Toggles the name search. If the name list is showing, it goes back to the full list;
     * otherwise it asks for part of a name and builds the name list.
     */
    public static String _vbotaoalfa_click() throws Exception {
        InputDialog _i = null;
        mostCurrent._vbotaopesquisaalfa.setVisible(false);
        mostCurrent._vbotaopesquisarota.setVisible(false);
        mostCurrent._vbotaopesquisacidade.setVisible(false);
        mostCurrent._vbotaopesquisatitulo.setVisible(false);
        mostCurrent._vbotaovermapa.setVisible(false);
        if (mostCurrent._svnome.getVisible()) {
            mostCurrent._svrota.setVisible(false);
            mostCurrent._svcidade.setVisible(false);
            mostCurrent._svnome.setVisible(false);
            mostCurrent._sv.setVisible(true);
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientes) + " / Positiv.:" + BA.NumberToString(_vquantpositivados)));
        } else {
            mostCurrent._svrota.setVisible(false);
            mostCurrent._svcidade.setVisible(false);
            mostCurrent._sv.setVisible(false);
            mostCurrent._svnome.setVisible(true);
            _i = new InputDialog();
            _i.setInputType(InputType.TYPE_CLASS_TEXT);
            // The dialog waits for the user, then getResponse reports which button was pressed.
            _i.Show("Digite parte do nome", "Pesquisa", "OK", "Cancela", "", mostCurrent.activityBA,
                    (Bitmap) Common.Null);
            if (_i.getResponse() == DialogResponse.POSITIVE) {
                mostCurrent._sv.setVisible(false);
                mostCurrent._svrota.setVisible(false);
                _vnome = _i.getInput().toUpperCase();
                _carregagridcidadenome(3);
                mostCurrent._svnome.setVisible(true);
            }
            // The title is set even after a cancel, so it shows the counts from the last name or
            // city search.
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientesnome) + " / Positiv.:"
                    + BA.NumberToString(_vquantpositivadosnome)));
        }
        _seta_botao();
        return "";
    }

    /**
     * Jumps within the full list instead of filtering it. It scrolls _sv to the first key of
     * _vmapcliente that contains the typed text; for example, "SIL" matches "MARIA SILVA" and
     * scrolls to that row's top.
     */
    public static String _vbotaoalfa1_click() throws Exception {
        InputDialog _i = null;
        mostCurrent._vbotaopesquisaalfa.setVisible(false);
        mostCurrent._vbotaopesquisarota.setVisible(false);
        mostCurrent._vbotaopesquisacidade.setVisible(false);
        mostCurrent._vbotaopesquisatitulo.setVisible(false);
        _i = new InputDialog();
        _i.setInputType(InputType.TYPE_CLASS_TEXT);
        _i.Show("Digite parte do nome", "Pesquisa", "OK", "Cancela", "", mostCurrent.activityBA,
                (Bitmap) Common.Null);
        if (_i.getResponse() == DialogResponse.POSITIVE) {
            final int limit = mostCurrent._vmapcliente.getSize() - 1;
            for (int _y = 0; _y <= limit; _y++) {
                if (BA.ObjectToString(mostCurrent._vmapcliente.GetKeyAt(_y)).contains(_i.getInput().toUpperCase())) {
                    mostCurrent._sv.setScrollPosition((int) BA.ObjectToNumber(mostCurrent._vmapcliente.GetValueAt(_y)));
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Toggles the city search. It offers the sorted cities from _vmapcidades, then builds the city
     * list for the chosen one.
     */
    public static String _vbotaocidade_click() throws Exception {
        List _xlist = null;
        int _response = 0;
        mostCurrent._vbotaopesquisaalfa.setVisible(false);
        mostCurrent._vbotaopesquisarota.setVisible(false);
        mostCurrent._vbotaopesquisacidade.setVisible(false);
        mostCurrent._vbotaopesquisatitulo.setVisible(false);
        mostCurrent._vbotaovermapa.setVisible(false);
        if (mostCurrent._svcidade.getVisible()) {
            mostCurrent._svrota.setVisible(false);
            mostCurrent._svcidade.setVisible(false);
            mostCurrent._svnome.setVisible(false);
            mostCurrent._sv.setVisible(true);
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientes) + " / Positiv.:" + BA.NumberToString(_vquantpositivados)));
        } else {
            mostCurrent._svrota.setVisible(false);
            mostCurrent._sv.setVisible(false);
            mostCurrent._svnome.setVisible(false);
            mostCurrent._svcidade.setVisible(true);
            _xlist = new List();
            _xlist.Initialize();
            final int limit = mostCurrent._vmapcidades.getSize() - 1;
            for (int _y = 0; _y <= limit; _y++) {
                _xlist.Add(mostCurrent._vmapcidades.GetKeyAt(_y));
            }
            _xlist.Sort(true);
            // InputList returns the index of the chosen city in the sorted list, or CANCEL.
            _response = Common.InputList(_xlist, BA.ObjectToCharSequence("Selecione a cidade"), -1, mostCurrent.activityBA);
            if (_response != DialogResponse.CANCEL) {
                mostCurrent._sv.setVisible(false);
                mostCurrent._svrota.setVisible(false);
                _vcidade = BA.ObjectToString(_xlist.Get(_response));
                _carregagridcidadenome(1);
                mostCurrent._svcidade.setVisible(true);
            }
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientesnome) + " / Positiv.:"
                    + BA.NumberToString(_vquantpositivadosnome)));
        }
        _seta_botao();
        return "";
    }

    /**
     * The alfa button's visibility stands for all four search buttons, so one press shows them all
     * and the next press hides them all.
     */
    public static String _vbotaofiltro_click() throws Exception {
        mostCurrent._vbotaovermapa.setVisible(false);
        if (mostCurrent._vbotaopesquisaalfa.getVisible()) {
            mostCurrent._vbotaopesquisaalfa.setVisible(false);
            mostCurrent._vbotaopesquisarota.setVisible(false);
            mostCurrent._vbotaopesquisacidade.setVisible(false);
            mostCurrent._vbotaopesquisatitulo.setVisible(false);
        } else {
            mostCurrent._vbotaopesquisaalfa.setVisible(true);
            mostCurrent._vbotaopesquisarota.setVisible(true);
            mostCurrent._vbotaopesquisacidade.setVisible(true);
            mostCurrent._vbotaopesquisatitulo.setVisible(true);
        }
        return "";
    }

    /**
     * Toggles the route list. Showing it rebuilds the rows from the database each time, then shows
     * the map button.
     */
    public static String _vbotaorota_click() throws Exception {
        mostCurrent._vbotaopesquisaalfa.setVisible(false);
        mostCurrent._vbotaopesquisarota.setVisible(false);
        mostCurrent._vbotaopesquisacidade.setVisible(false);
        mostCurrent._vbotaopesquisatitulo.setVisible(false);
        mostCurrent._vbotaovermapa.setVisible(false);
        if (mostCurrent._svrota.getVisible()) {
            mostCurrent._svrota.setVisible(false);
            mostCurrent._svcidade.setVisible(false);
            mostCurrent._svnome.setVisible(false);
            mostCurrent._sv.setVisible(true);
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientes) + " / Positiv.:" + BA.NumberToString(_vquantpositivados)));
        } else {
            mostCurrent._sv.setVisible(false);
            mostCurrent._svcidade.setVisible(false);
            mostCurrent._svnome.setVisible(false);
            _carregagridrota();
            mostCurrent._svrota.setVisible(true);
            mostCurrent._vbotaovermapa.setVisible(true);
            // Raised here because _seta_botao does not include the map button.
            mostCurrent._vbotaovermapa.BringToFront();
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientesrota) + " / Positiv.:"
                    + BA.NumberToString(_vquantpositivadosrota)));
        }
        return "";
    }

    /**
     * Toggles the overdue list. The check looks at _svcidade, which the city search also uses, so
     * pressing this while a city list is showing returns to the full list.
     */
    public static String _vbotaotitulo_click() throws Exception {
        mostCurrent._vbotaopesquisaalfa.setVisible(false);
        mostCurrent._vbotaopesquisarota.setVisible(false);
        mostCurrent._vbotaopesquisacidade.setVisible(false);
        mostCurrent._vbotaopesquisatitulo.setVisible(false);
        mostCurrent._vbotaovermapa.setVisible(false);
        if (mostCurrent._svcidade.getVisible()) {
            mostCurrent._svrota.setVisible(false);
            mostCurrent._svcidade.setVisible(false);
            mostCurrent._svnome.setVisible(false);
            mostCurrent._sv.setVisible(true);
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientes) + " / Positiv.:" + BA.NumberToString(_vquantpositivados)));
        } else {
            mostCurrent._sv.setVisible(false);
            mostCurrent._svcidade.setVisible(false);
            mostCurrent._svnome.setVisible(false);
            _carregagridtitulo();
            mostCurrent._svcidade.setVisible(true);
            mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Empresa Modelo - Clientes: "
                    + BA.NumberToString(_vquantclientestitulo) + " / Positiv.:"
                    + BA.NumberToString(_vquantpositivadostitulo)));
        }
        _seta_botao();
        return "";
    }

    /**
     * Fills the Mapa.html asset with the route coordinates and shows it in a full-screen dialog.
     * The first _vmapverrota entry is the origin, the last is the destination, and the entries
     * between them are stopover waypoints.
     */
    public static String _verrotamapa_click() throws Exception {
        InputDialog.CustomDialog _cd = null;
        String _html = "";
        String[] _xstr = null;
        String _waypoints = "";
        // With no route clients there is nothing to draw, so only a toast is shown.
        if (mostCurrent._vmapverrota.getSize() == 0) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhuma rota encontrada..."), false);
            return "";
        }
        mostCurrent._wv.Initialize(mostCurrent.activityBA, "wv");
        _html = File.GetText(File.getDirAssets(), "Mapa.html");
        _xstr = Regex.Split(",", BA.ObjectToString(mostCurrent._vmapverrota.GetValueAt(0)));
        _html = _html.replace("VAR_ORIGIN", " { lat: " + _xstr[0] + ", lng: " + _xstr[1] + "}");
        _waypoints = "[";
        // The middle entries run from 1 to size-2. With four entries, 1 and 2 become waypoints;
        // with one or two entries the loop is skipped and the waypoints become "[]".
        final int limit = mostCurrent._vmapverrota.getSize() - 2;
        for (int _y = 1; _y <= limit; _y++) {
            _xstr = Regex.Split(",", BA.ObjectToString(mostCurrent._vmapverrota.GetValueAt(_y)));
            _waypoints = _waypoints + "{location: new google.maps.LatLng(" + _xstr[0] + ", " + _xstr[1] + ") ,\tstopover: true } ,";
        }
        // drop the trailing comma, if any
        _waypoints = (_waypoints.endsWith(",") ? _waypoints.substring(0, _waypoints.length() - 1) : _waypoints) + "]";
        _html = _html.replace("VAR_WAYPOINTS", _waypoints);
        // The last entry is the destination. With a single entry, the origin and the destination
        // are the same point.
        _xstr = Regex.Split(",", BA.ObjectToString(mostCurrent._vmapverrota.GetValueAt(mostCurrent._vmapverrota.getSize() - 1)));
        _html = _html.replace("VAR_DESTIN", " { lat: " + _xstr[0] + ", lng: " + _xstr[1] + "}");
        Common.LogImpl("533095708", _waypoints, 0);
        mostCurrent._wv.LoadHtml(_html);
        _cd = new InputDialog.CustomDialog();
        _cd.AddView(mostCurrent._wv.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        _cd.Show("Mapa da Rota", "", "", "", mostCurrent.activityBA, (Bitmap) Common.Null);
        return "";
    }

    /**
     * Opens the tapped client. It stores the client id and the "A,B,C,D,id" tag as parameters and
     * saves the route scroll offset, then opens menuclienteselecionado if the connection check
     * passes. Otherwise it asks main to run Valida_Horario and closes this screen.
     */
    public static String _vpanel_click() throws Exception {
        PanelWrapper _p = null;
        String[] _xstr = null;
        _p = new PanelWrapper();
        _p.setObject((ViewGroup) Common.Sender(mostCurrent.activityBA));
        // Sender is the tapped row panel; the tag was set when its grid was built.
        _xstr = _xstatuscliente = Regex.Split(",", BA.ObjectToString(_p.getTag()));
        utils._set_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE", _xstr[4]);
        utils._set_parametro(mostCurrent.activityBA, "STATUS_CLIENTE", BA.ObjectToString(_p.getTag()));
        // The offset is saved only for the route list, since that is the only list
        // _activity_resume restores.
        if (mostCurrent._svrota.getVisible()) {
            _vposscroll = mostCurrent._svrota.getScrollPosition();
        }
        if (utils._valida_conexao(mostCurrent.activityBA)) {
            Common.StartActivity(processBA, menuclienteselecionado.getObject());
        } else {
            Common.CallSubDelayed(processBA, main.getObject(), "Valida_Horario");
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Nothing needs to happen when the route map page finishes loading.
     */
    public static String _wv_pagefinished(String _url) throws Exception {
        return "";
    }

    /**
     * Polls every 5 ms until the layout has a width. It then pins the layout's size and calls
     * afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is copied into the layout params so later size math uses fixed
            // values.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Turns an Android menu click into the BA event named by the item.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Delivers a key press to activity_keypress, either posted through the handler (Back) or at
     * once (other keys).
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result means the handler consumed the key. A false result on Back
         * finishes the activity; any other key is passed on.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Posted by onResume. It raises activity_resume only if the instance that posted it is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            menuclienteslista current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (menuclienteslista) Resume **");
            // Checked again because the log call sits between the first check and the event.
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    // scrolls the main list to the client closest to the current position
    public static class ResumableSub_CalculaDistanciaProximoCliente extends BA.ResumableSub {
        /**
         * Loop state kept across the Sleep: bounds, step and index over _vmapdistance, the running
         * minimum and the top of the row it belongs to.
         */
        int _limit;
        int _step;
        LocationWrapper _xlocation = null;
        LocationWrapper _xlocationto = null;
        double _vmenordistancia = 0;
        double _vdistancia = 0.0;
        int _xposicaopainel = 0;
        int _y = 0;
        String[] _vstr = null;
        menuclienteslista parent;

        public ResumableSub_CalculaDistanciaProximoCliente(menuclienteslista parent) {
            this.parent = parent;
        }

        /**
         * Each case sets the next state and breaks to loop again. Returning at -1 ends the run,
         * and returning at Sleep pauses until BA calls resume again.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _xlocation = new LocationWrapper();
                        _xlocationto = new LocationWrapper();
                        // The minimum starts at this large value, so the first computed distance
                        // below it becomes the minimum.
                        _vmenordistancia = 1569325055;
                        _vdistancia = 0.0;
                        _xposicaopainel = 0;
                        _xlocation.Initialize2(BA.NumberToString(starter._vlatitudeatual),
                                BA.NumberToString(starter._vlongitudeatual));
                        break;
                    case 1:
                        state = 12;
                        _step = 1;
                        // One index per client in _vmapdistance; with an empty map the limit is -1
                        // and the loop ends at once.
                        _limit = mostCurrent._vmapdistance.getSize() - 1;
                        _y = 0;
                        state = 13;
                        break;
                    case 3:
                        state = 4;
                        _xlocationto = new LocationWrapper();
                        break;
                    case 4:
                        state = 11;
                        // An entry starting with ",," has empty coordinates and goes straight to
                        // the next index.
                        if (!utils._mid(mostCurrent.activityBA,
                                BA.ObjectToString(mostCurrent._vmapdistance.GetValueAt(_y)), 0, 2).equals(",,")) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        _vstr = Regex.Split(",", BA.ObjectToString(mostCurrent._vmapdistance.GetValueAt(_y)));
                        _xlocationto.Initialize2(BA.NumberToString(Double.parseDouble(_vstr[0])),
                                BA.NumberToString(Double.parseDouble(_vstr[1])));
                        // DistanceTo gives metres; the division turns the result into kilometres
                        // before the comparison.
                        _vdistancia = _xlocation.DistanceTo(_xlocationto.getObject());
                        _vdistancia = _vdistancia / 1000.0;
                        break;
                    case 7:
                        state = 10;
                        // A strict comparison means that on a tie the earlier row is kept. For
                        // example, distances of 3.2, 1.5 and 1.5 km keep the second row.
                        if (_vdistancia < _vmenordistancia) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        _vmenordistancia = _vdistancia;
                        // Field 2 of the entry is the row top in _sv stored by _carregagrid, used
                        // here as the scroll target.
                        _xposicaopainel = (int) Double.parseDouble(_vstr[2]);
                        break;
                    case 10:
                        state = 11;
                        break;
                    case 11:
                        state = 14;
                        break;
                    case 12:
                        state = -1;
                        // Yields for 1 ms before scrolling. If no client had coordinates, the
                        // scroll target stays 0, the top of the list.
                        Common.Sleep(mostCurrent.activityBA, this, 1);
                        state = 15;
                        return;
                    case 13:
                        state = 12;
                        if (_step > 0 && _y <= _limit || _step < 0 && _y >= _limit) {
                            state = 3;
                        }
                        break;
                    case 14:
                        state = 13;
                        // Moves to the next index and goes back to the bound check in state 13.
                        _y = _y + 0 + _step;
                        break;
                    case 15:
                        state = -1;
                        // Scrolls the full list so the nearest client's row is at the top.
                        mostCurrent._sv.setScrollPosition(_xposicaopainel);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
