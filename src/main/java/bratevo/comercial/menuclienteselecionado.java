/*
 * Runs the client summary screen for the client whose code is stored in the CODIGO_CLIENTE
 * parameter, reading it from the local SQLite database held by starter._vsql. onCreate installs a
 * BALayout, and WaitForLayout polls until the layout has a width. afterFirstLayout then builds
 * activityBA and raises globals, activity_create and activity_resume. Both create and resume call
 * _carregacliente, which opens four cursors and two counts, and then _carregagrid, which draws a
 * header and a two-column grid of tappable panels and closes those cursors. The panel click
 * handlers set shared parameters and start other activities. The order-entry panel first awaits a
 * server price check run as a resumable state machine.
 */
package bratevo.comercial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields carry almost all state, so every static helper reaches the live screen only
 * through mostCurrent and its activityBA.
 */
public class menuclienteselecionado extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static
     * helpers dereference it without a check, so they must only run while an instance is current.
     */
    public static menuclienteselecionado mostCurrent;
    /**
     * Reset to false in each onCreate and set to true by WaitForLayout just before it calls
     * afterFirstLayout. A WaitForLayout that was posted twice therefore runs the setup only once
     * per creation.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised, then false for every
     * later instance. It is passed on as _firsttime.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun;
    BALayout layout;
    /**
     * Created once per process on the first onCreate and kept across activity instances. Events,
     * hooks and the paused flag all go through it.
     */
    public static BA processBA;
    /**
     * Built per instance in afterFirstLayout and null before then. onResume uses that null to tell
     * a first creation apart from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into Android menu entries in onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Holds the instance that paused without finishing. A later onCreate finishes it if it is
     * still alive, and onDestroy drops it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    public Common __c = null;
    /**
     * Client row, loaded by _carregacliente and read for the header by _carregagrid, which closes
     * it afterwards.
     */
    public SQL.CursorWrapper _vcursorcli = null;
    /**
     * Single aggregate row over the client's titles, in columns 0 to 4: total balance, count,
     * overdue balance, overdue percent and largest delay.
     */
    public SQL.CursorWrapper _vcursortit = null;
    /**
     * Credit row with limit, available balance and percent. It has no aggregate, so it can be
     * empty when the client has no credit_cliente entry.
     */
    public SQL.CursorWrapper _vcursorcre = null;
    /**
     * One aggregate row. Columns 0 and 2 hold the invoiced and cancelled order counts that the
     * grid shows.
     */
    public SQL.CursorWrapper _vcursorped = null;
    /**
     * Count of this client's PEDIDO rows with onAndroid = 1, kept as the string that SQLite
     * returned and shown on the order-list panel.
     */
    public static String _vquantpeddig = "";
    /**
     * Count of this client's VISITAS rows, as a string, shown on the visit-list panel.
     */
    public static String _vquantvisdig = "";
    /**
     * STATUS_CLIENTE split on commas. Entries 0 to 3 colour the four header badges, and "0" turns
     * a badge grey. For example, "1,0,0,1" colours the first and fourth badges and greys the
     * middle two.
     */
    public static String[] _xstatusclientesel;
    /**
     * Set to "A" or "X" just before consultatitulosaberto is opened from the title panels, and
     * reset to "" by _process_globals.
     */
    public static String _vtipotitulo = "";

    /**
     * Starts the price-check state machine at once. It runs synchronously up to its first WaitFor,
     * and the caller gets a wrapper it can WaitFor to receive True or False.
     */
    public static Common.ResumableSubWrapper _verifica_preco_novo() throws Exception {
        ResumableSub_Verifica_Preco_Novo rsub = new ResumableSub_Verifica_Preco_Novo(null);
        rsub.resume(processBA, null);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    // Asks the server whether the price table changed; returns True when a new connection is required.
    public static class ResumableSub_Verifica_Preco_Novo extends BA.ResumableSub {
        /**
         * Built with a null parent, so the states use the static mostCurrent and processBA instead
         * of the parent field.
         */
        public ResumableSub_Verifica_Preco_Novo(menuclienteselecionado parent) {
            this.parent = parent;
        }

        /**
         * The fields keep the locals alive between suspensions, because resume returns at every
         * WaitFor and re-enters later with the new state.
         */
        menuclienteselecionado parent;
        String _vrequest = "";
        httpjob _j = null;
        JSONParser _jsonparser = null;
        Map _vmap = null;
        int _xres = 0;
        int _result = 0;

        /**
         * Each case sets the next state and then either breaks to loop again or returns to
         * suspend. result holds the awaited value: the finished httpjob in state 11 and the
         * message box answer in state 12. Path: 0, 11, 1, then on success 3 and 4, ending in 6 and
         * 12 or in 8. A failed request goes from 1 straight to 10.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        // The POST body is the text "vendedor= " followed by the stored
                        // USUARIO_ACESSO value.
                        _vrequest = "vendedor= " + utils._get_parametro(mostCurrent.activityBA, "USUARIO_ACESSO");
                        Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("Validando Preços...."), false);
                        _j = new httpjob();
                        _j._initialize(processBA, "", menuclienteselecionado.getObject());
                        // 150000 ms, so the request waits up to 150 seconds while the
                        // non-cancellable progress dialog is shown.
                        _j._getrequest().setTimeout(150000);
                        // The URL is ENDERECO_ACESSO with "Android.AtualizarPrecos" appended
                        // directly, so the stored address must already end where the method name
                        // can follow.
                        _j._poststring(utils._get_parametro(mostCurrent.activityBA, "ENDERECO_ACESSO") + "Android.AtualizarPrecos", _vrequest);
                        // Suspends until the jobdone event of this particular job and resumes in
                        // state 11 with the job in result[0].
                        Common.WaitFor("jobdone", processBA, this, _j);
                        this.state = 11;
                        return;
                    case 11:
                        this.state = 1;
                        _j = (httpjob) result[0];
                        break;
                    // Only a successful job goes on to parsing. A failed one jumps to state 10,
                    // which hides the dialog and returns False, the same answer as "no new
                    // prices".
                    case 1:
                        this.state = 10;
                        if (_j._success) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        _jsonparser = new JSONParser();
                        // The body is read into the parser before _release, because the response
                        // cannot be read once the job is released.
                        _jsonparser.Initialize(_j._getstring());
                        _vmap = _jsonparser.NextObject();
                        _j._release();
                        // A missing atualizarPreco key falls back to 0, so a reply without it is
                        // treated as no price change.
                        _xres = (int) BA.ObjectToNumber(_vmap.GetDefault("atualizarPreco", 0));
                        break;
                    case 4:
                        this.state = 9;
                        // Only the exact value 1 asks for a reconnection. Any other number, such
                        // as 0 or 2, takes state 8 and returns False.
                        if (_xres == 1) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        // The progress dialog is hidden before the message box so that the two do
                        // not overlap. The single OK button's answer is stored in _result and
                        // never read.
                        Common.ProgressDialogHide();
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Existem novos preços na tabela, é necessario efetuar uma conexão para prosseguir."),
                                BA.ObjectToCharSequence("Atenção"), "OK", "", "",
                                AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 12;
                        return;
                    case 12:
                        this.state = 9;
                        _result = (Integer) result[0];
                        // Opens utilscomunicacao2 and finishes this screen before returning True.
                        // The order-entry sub reads True and stops, so order entry never opens
                        // over the communication screen.
                        Common.StartActivity(processBA, utilscomunicacao2.getObject());
                        mostCurrent._activity.Finish();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    // No new prices: hides the dialog and returns False so that the caller
                    // continues.
                    case 8:
                        this.state = 9;
                        Common.ProgressDialogHide();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 9:
                        this.state = 10;
                        break;
                    // Reached from state 1 when the job failed. It ends the machine with False
                    // after hiding the dialog.
                    case 10:
                        this.state = -1;
                        Common.ProgressDialogHide();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * References to the program's other modules, all left null. The code here calls their static
     * members directly, for example utils._get_parametro and starter._vsql.
     */
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public digitacaopedido _digitacaopedido = null;
    public digitacaopedidolistagem _digitacaopedidolistagem = null;
    public menuclienteslista _menuclienteslista = null;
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
     * Looks up main by the package name at run time and invokes its initializeProcessGlobals by
     * reflection. Any failure is rethrown as a RuntimeException, which stops the activity's setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Raises the globals event so that _globals runs, resetting the cursors, the counts and the
     * status array before activity_create uses them.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            // One activity_permissionresult event is raised per permission, in request order.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // The event's arguments are the permission name and a granted flag. grantResults is
            // indexed in step with permissions.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on the first item, so onCreateOptionsMenu treats null as meaning no
        // items were added.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection and only when an
            // activity_actionbarhomeclick sub exists. Any reflection failure is just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely, and the items below are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false with no items tells Android not to show a menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction is called by reflection on Honeycomb and later. Items flagged
            // addToBar show in the action bar when there is room.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with BA.cul, so clicking raises "<name>_click" in
            // lower case, the form that sub names are looked up by.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button is routed to activity_actionbarhomeclick and consumed. Every
        // other item goes to the default handling.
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
        // The event is raised only when the sub exists, with the new focus state as its argument.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * One listener per menu item. A click raises the stored event name plus "_click", with the
     * item title as the sender, and always consumes the click.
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

    public static Class<?> getObject() {
        return menuclienteselecionado.class;
    }

    /**
     * Start as null and are filled on the first key event with whether the sub exists, so each
     * lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later, Back is consumed at once and activity_keypress runs later from
            // the handler, after onKeyDown has returned.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys run the event inline. A key that is not consumed falls through to the
                // default handling.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            // A null or True result consumes the key. False on Back finishes the activity
            // explicitly, because the posted path has already told the system the key was
            // consumed.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // Same rule as key presses: a null or True result from activity_keyup consumes the
            // key, and False passes it on.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one and not the one that
        // first created the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is handled only by the initialized instance that is current. An older instance
        // pausing after a new one took over is ignored.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Any open message box is dismissed so that it does not outlive the paused screen.
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (menuclienteselecionado) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (menuclienteselecionado) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Clearing mostCurrent makes ResumeMessage and the static helpers ignore this instance
        // until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that pauses without finishing is remembered, so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ResumeMessage is posted only once activityBA exists. On a first creation
        // afterFirstLayout raises activity_resume itself, so the event fires exactly once in
        // either case.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            // Nothing is raised if the activity paused or another instance became current between
            // the post and the run.
            menuclienteselecionado current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (menuclienteselecionado) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA first, then the onactivityresult hook sees the request and
        // result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private void afterFirstLayout() {
        // A WaitForLayout that fires after another instance has become current does nothing.
        if (this != mostCurrent)
            return;
        // A BA is built for this instance's layout and registered weakly in sharedProcessBA, so
        // the process BA can reach the current screen without keeping it alive.
        activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.menuclienteselecionado");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the shared view id counter before this instance creates its views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events are raised, SHELL only on the first creation,
        // and the activity wrapper is initialized again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.menuclienteselecionado", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must run before this activity's globals, and both before
        // activity_create, because _activity_create needs the SQL object and an initialized status
        // array.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (menuclienteselecionado) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the event, so activity_create sees True only on the first creation in the
        // process.
        isFirst = false;
        // If mostCurrent changed while activity_create ran, resume and the menu refresh are
        // skipped for this instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menuclienteselecionado) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so that menu items added during
        // activity_create appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process BA is created once, its event subs are loaded from this class, and the
        // device density is recorded for dip conversions.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.menuclienteselecionado");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (menuclienteselecionado).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout clears it, so no resume-type work runs before the
        // layout has a size.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The previous screen's BA is dropped from sharedProcessBA until afterFirstLayout
        // registers the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. Only when the helper returns true is it also posted
        // here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the current instance's layout has a width. It then pins the layout
     * params to the measured size and calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;

            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Freezes the layout at its measured pixel size before any views are added.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Opens the database if needed, sets LISTA_CLIENTES to "N", splits STATUS_CLIENTE, then loads
     * and draws. _carregagrid needs both the cursors and the status array, so the order matters.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        if (!starter._vsql.IsInitialized()) {
            starter._vsql.Initialize(starter._vpathdb, "Database.db3", false);
        }
        utils._set_parametro(mostCurrent.activityBA, "LISTA_CLIENTES", "N");
        // Regex.Split splits on the comma, so "1,0,1,1" gives four entries. _carregagrid reads
        // indexes 0 to 3.
        _xstatusclientesel = Regex.Split(",", utils._get_parametro(mostCurrent.activityBA, "STATUS_CLIENTE"));
        _carregacliente();
        _carregagrid();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Runs right after create on the first start as well. It sets FORM_PEDIDO_CARREGADO to "N",
     * then removes every view and rebuilds, so the counts are current whenever the user comes back
     * from another screen.
     */
    public static String _activity_resume() throws Exception {
        if (!starter._vsql.IsInitialized()) {
            starter._vsql.Initialize(starter._vpathdb, "Database.db3", false);
        }
        utils._set_parametro(mostCurrent.activityBA, "FORM_PEDIDO_CARREGADO", "N");
        // Without RemoveAllViews, each resume would stack a second copy of the grid over the
        // first.
        mostCurrent._activity.RemoveAllViews();
        _carregacliente();
        _carregagrid();
        return "";
    }

    /**
     * Runs six queries, all bound to the same CODIGO_CLIENTE value. Each cursor is moved to row 0
     * so that _carregagrid can read it straight away, and _carregagrid closes them.
     */
    public static String _carregacliente() throws Exception {
        mostCurrent._vcursorcli = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("Select  idCliente as xCodigo, nome as xNome, cidade as xCidade, estado as xEstado, nomeLogradouro ||'-'|| bairro as xFantasia, cnpj, tipologia from cliente where idCliente=?",
                new String[] {utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")}));
        mostCurrent._vcursorcli.setPosition(0);
        // Titles aggregate. With balances 100.0 (atraso 0) and 300.0 (atraso 5), it gives xSaldo
        // 400, count 2, xAtrasado 300, xPerc round(300/400*100) = 75 and max atraso 5. When the
        // client has no titles, the one aggregate row holds NULLs, and xPerc becomes 0 through
        // ifnull.
        mostCurrent._vcursortit = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("Select sum(saldo) As xSaldo, count(*), sum(Case when atraso > 0 Then saldo Else 0 End ) As xAtrasado,  ifnull(Round(sum(Case when atraso > 0 Then saldo Else 0 End ) / sum(saldo) * 100),0) xPerc,  max(atraso)  from   (Select   a.cliente, b.nome, a.filial, a.numeroTitulo,  a.dataVencimento, a.saldo, a.atraso   from      titulos a, cliente b   where     a.cliente = b.idCliente   And       a.cliente = ?)",
                new String[] {utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")}));
        mostCurrent._vcursortit.setPosition(0);
        // Credit row. xPerc is saldoLimite over the limit, as a percent. For example, 1250 of 5000
        // gives 25. A zero limit makes SQLite return NULL for the division, which ifnull turns
        // into 0.
        mostCurrent._vcursorcre = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("select valorCreditoConcedido xLimite,  saldoLimite xSaldo, ifnull(round((saldoLimite) / valorCreditoConcedido * 100),0) xPerc    from   (Select   a.cliente, a.valorCreditoConcedido, a.saldoLimite, a.dataUltimaFatura, a.diasAtraso, a.valorDebitoVencido, a.valorDebitoVencer, a.valorJurosNaoPago   from     credito_cliente a    where    a.cliente = ?)",
                new String[] {utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")}));
        mostCurrent._vcursorcre.setPosition(0);
        // Three UNION branches tagged a, b and c: status 6 counts as invoiced, status 7 as
        // cancelled, and status 5 as pending grouped by c.logix. For 6 and 7, the dataAlteracao
        // cutoff goes back 3 days on a Monday (%w = 1), 2 on a Sunday (%w = 0) and 1 otherwise.
        // The outer sums give columns 0 to 5: invoiced, cancelled and pending counts and values.
        mostCurrent._vcursorped = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("select   sum(ifnull(case when a = 1 then nr_ped else 0 end,0)) nr_ped_fat ,            sum(ifnull(Case when a = 1 Then valor Else 0 End,0)) valor_fat ,            sum(ifnull(Case when b = 1 Then nr_ped Else 0 End,0)) nr_ped_canc,             sum(ifnull(Case when b = 1 Then valor Else 0 End,0)) valor_canc,             sum(ifnull(Case when c = 1 Then nr_ped Else 0 End,0)) nr_ped_pendente,            sum(ifnull(Case when c = 1 Then valor Else 0 End,0)) valor_pendente    from    (   Select   1 a, 0 b, 0 c, Null d, count(distinct(a.pedido)) nr_ped, sum(b.quantidade) qtd, sum(b.total) valor   from     historicopedido a, historicopedidoitem b    where    a.empresa = b.empresa    And      a.pedido = b.pedido   And      a.cliente = ?  And      a.statusPedido  = 6   And      a.dataAlteracao >= Case when strftime('%w','now') = '1' then date('now','-3 day')                                     when strftime('%w','now') = '0' then date('now','-2 day')                                    Else date('now','-1 day') end     union    Select   0 a, 1 b, 0 c, Null d, count(distinct(a.pedido)) nr_ped, sum(b.quantidade) qtd, sum(b.total) valor   from     historicopedido a, historicopedidoitem b    where    a.empresa = b.empresa    And      a.pedido = b.pedido   And      a.cliente = ?  And      a.statusPedido  = 7   And      a.dataAlteracao >= Case when strftime('%w','now') = '1' then date('now','-3 day')                                     when strftime('%w','now') = '0' then date('now','-2 day')                                    Else date('now','-1 day') end     union    Select   0 a, 0 b, 1 c, c.logix, count(distinct(a.pedido)) nr_ped , sum(b.quantidade) qtd, sum(b.total) valor   from     historicopedido a, historicopedidoitem b, statuspedido c   where    a.empresa = b.empresa    And      a.pedido = b.pedido   And      b.statusPedido = c.idStatusPedido   And      a.cliente = ? And      a.statusPedido  = 5   group by c.logix)",
                new String[] {utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE"), utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE"), utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")}));
        mostCurrent._vcursorped.setPosition(0);
        // ExecQuerySingleResult2 returns the count as a string, which is shown as is on the panel.
        _vquantpeddig = starter._vsql.ExecQuerySingleResult2("Select IFNULL(COUNT(*),0) FROM PEDIDO WHERE pedido.cliente=? AND pedido.onAndroid = 1",
                new String[] {utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")});
        _vquantvisdig = starter._vsql.ExecQuerySingleResult2("Select IFNULL(COUNT(*),0)  FROM VISITAS vis WHERE CLIENTE=?",
                new String[] {utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")});
        return "";
    }

    /**
     * Draws a 65 dip header at the top, then six rows spaced 70 dip apart, each panel 65 dip tall
     * at y + 5. Rows start at 75, 145, 215, 285, 355 and 425 dip. The left panel sits at x 5 dip
     * and the right one at 50% + 5 dip, both 47% wide.
     */
    public static String _carregagrid() throws Exception {
        TypefaceWrapper _vfontawesome = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));

        // Badge colours for the four header status entries, in the same order as
        // _xstatusclientesel.
        long[] _xcor = new long[4];
        _xcor[0] = Colors.RGB(53, 151, 118);
        _xcor[1] = Colors.RGB(188, 146, 66);
        _xcor[2] = Colors.RGB(239, 83, 80);
        _xcor[3] = Colors.RGB(55, 71, 103);

        // Colours for the left squares of the grid panels. Entry 3 is also the border colour drawn
        // around every panel.
        long[] _xcor1 = new long[4];
        _xcor1[0] = Colors.RGB(11, 67, 81);
        _xcor1[1] = Colors.RGB(16, 95, 115);
        _xcor1[2] = Colors.RGB(21, 123, 149);
        _xcor1[3] = Colors.RGB(24, 137, 166);

        int _xymenu = Common.DipToCurrent(0);

        // The event name makes a tap on the header raise _vpanellegenda_click, which shows the
        // legend dialog.
        PanelWrapper _vpanellegenda = new PanelWrapper();
        _vpanellegenda.Initialize(mostCurrent.activityBA, "vPanelLegenda");
        _vpanellegenda.setColor(Colors.White);

        LabelWrapper _vlegendapositivado = new LabelWrapper();
        _vlegendapositivado.Initialize(mostCurrent.activityBA, "");
        // Each badge is light grey when its status entry is "0" and takes its _xcor colour
        // otherwise. Its icon is a character from the icon font loaded above.
        if (_xstatusclientesel[0].equals("0")) {
            _vlegendapositivado.setColor(Colors.LightGray);
            _vlegendapositivado.setTextColor(Colors.White);
        } else {
            _vlegendapositivado.setColor((int) _xcor[0]);
            _vlegendapositivado.setTextColor(Colors.White);
        }
        _vlegendapositivado.setTypeface(_vfontawesome.getObject());
        _vlegendapositivado.setText(BA.ObjectToCharSequence(Common.Chr(61976)));
        _vlegendapositivado.setTextSize(14.0F);
        _vlegendapositivado.setGravity(Gravity.CENTER);
        _vpanellegenda.AddView((View) _vlegendapositivado.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5), Common.DipToCurrent(25), Common.DipToCurrent(25));

        LabelWrapper _vlegendacredito = new LabelWrapper();
        _vlegendacredito.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[1].equals("0")) {
            _vlegendacredito.setColor(Colors.LightGray);
            _vlegendacredito.setTextColor(Colors.White);
        } else {
            _vlegendacredito.setColor((int) _xcor[1]);
            _vlegendacredito.setTextColor(Colors.White);
        }
        _vlegendacredito.setTypeface(_vfontawesome.getObject());
        _vlegendacredito.setText(BA.ObjectToCharSequence(Common.Chr(61781)));
        _vlegendacredito.setTextSize(14.0F);
        _vlegendacredito.setGravity(Gravity.CENTER);
        _vpanellegenda.AddView((View) _vlegendacredito.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(5), Common.DipToCurrent(25), Common.DipToCurrent(25));

        LabelWrapper _vlegendavencido = new LabelWrapper();
        _vlegendavencido.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[2].equals("0")) {
            _vlegendavencido.setColor(Colors.LightGray);
            _vlegendavencido.setTextColor(Colors.White);
        } else {
            _vlegendavencido.setColor((int) _xcor[2]);
            _vlegendavencido.setTextColor(Colors.White);
        }
        _vlegendavencido.setTypeface(_vfontawesome.getObject());
        _vlegendavencido.setText(BA.ObjectToCharSequence(Common.Chr(61654)));
        _vlegendavencido.setTextSize(14.0F);
        _vlegendavencido.setGravity(Gravity.CENTER);
        _vpanellegenda.AddView((View) _vlegendavencido.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(34), Common.DipToCurrent(25), Common.DipToCurrent(25));

        LabelWrapper _vlegendavisitado = new LabelWrapper();
        _vlegendavisitado.Initialize(mostCurrent.activityBA, "");
        if (_xstatusclientesel[3].equals("0")) {
            _vlegendavisitado.setColor(Colors.LightGray);
            _vlegendavisitado.setTextColor(Colors.White);
        } else {
            _vlegendavisitado.setColor((int) _xcor[3]);
            _vlegendavisitado.setTextColor(Colors.White);
        }
        _vlegendavisitado.setTypeface(_vfontawesome.getObject());
        _vlegendavisitado.setText(BA.ObjectToCharSequence(Common.Chr(62070)));
        _vlegendavisitado.setTextSize(14.0F);
        _vlegendavisitado.setGravity(Gravity.CENTER);
        _vpanellegenda.AddView((View) _vlegendavisitado.getObject(), Common.DipToCurrent(35), Common.DipToCurrent(34), Common.DipToCurrent(25), Common.DipToCurrent(25));

        // Name, address line and code line sit at x 65 dip, to the right of the 2x2 badge block,
        // at y 5, 25 and 42 dip.
        LabelWrapper _vnome = _crialabel(Colors.Transparent, Colors.White, mostCurrent._vcursorcli.GetString("xNome").trim().toUpperCase(), 14, Gravity.LEFT);
        _vnome.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _vpanellegenda.AddView((View) _vnome.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(5), Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(20));

        LabelWrapper _vfantasia = _crialabel(Colors.Transparent, Colors.White, mostCurrent._vcursorcli.GetString("xFantasia").trim().toUpperCase(), 12, Gravity.LEFT);
        _vfantasia.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _vpanellegenda.AddView((View) _vfantasia.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(25), Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));

        // CNPJ for companies ("J"), CPF for persons ("F")
        String _chave = mostCurrent._vcursorcli.GetString("cnpj");
        if (mostCurrent._vcursorcli.GetString("tipologia").equals("J")) {
            // Fourteen digits are regrouped, so "12345678000195" becomes "12.345.678/0001-95". Any
            // tipologia other than "J" or "F" leaves the value as stored.
            _chave = Regex.Replace("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", _chave, "$1.$2.$3/$4-$5");
        } else if (mostCurrent._vcursorcli.GetString("tipologia").equals("F")) {
            // Eleven digits are regrouped, so "12345678901" becomes "123.456.789-01".
            _chave = Regex.Replace("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", _chave, "$1.$2.$3-$4");
        }

        // Gives "CODE - CITY/UF : document". Only the state part is not upper-cased.
        String _vconteudo = mostCurrent._vcursorcli.GetString("xCodigo").trim().toUpperCase() + " - " + mostCurrent._vcursorcli.GetString("xCidade").trim().toUpperCase() + "/" + mostCurrent._vcursorcli.GetString("xEstado").trim() + " : " + _chave;
        LabelWrapper _vendereco = _crialabel(Colors.Transparent, Colors.White, _vconteudo, 12, Gravity.LEFT);
        _vpanellegenda.AddView((View) _vendereco.getObject(), Common.DipToCurrent(65), Common.DipToCurrent(42), Common.PerXToCurrent(90.0F, mostCurrent.activityBA), Common.DipToCurrent(15));

        utils._setautosizebasedontext(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _vendereco.getObject()));

        // The header colour from starter._dcolor replaces the white set when the panel was
        // created.
        _vpanellegenda.setColor(starter._dcolor);
        mostCurrent._activity.AddView((View) _vpanellegenda.getObject(), Common.DipToCurrent(0), _xymenu, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        // Each step is 70 dip: a 65 dip panel plus a 5 dip gap.
        _xymenu = _xymenu + Common.DipToCurrent(70);

        // Panels with an event name, such as vPanelPedidoDig, send taps to the matching lower-case
        // _click sub below.
        PanelWrapper _paneldpedido = new PanelWrapper();
        _paneldpedido.Initialize(mostCurrent.activityBA, "vPanelPedidoDig");
        _paneldpedido.setColor(Colors.White);

        LabelWrapper _vlpedido = _crialabel((int) _xcor1[0], Colors.White, BA.ObjectToString(Common.Chr(61975)), 22, Gravity.CENTER);
        _vlpedido.setTypeface(_vfontawesome.getObject());
        _paneldpedido.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        LabelWrapper _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Digitar Pedido", 14, Gravity.CENTER_VERTICAL);
        _paneldpedido.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _paneldpedido.getObject(), Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        // The pressed-state background from utils comes after AddView and replaces the white
        // colour. Panels without this call stay plain white.
        _paneldpedido.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _paneldpedido.getObject()), (int) _xcor1[3], 3);

        PanelWrapper _panellpedido = new PanelWrapper();
        _panellpedido.Initialize(mostCurrent.activityBA, "vPanelPedidoLis");
        _panellpedido.setColor(Colors.White);

        // The left square shows the locally entered order count instead of an icon.
        _vlpedido = _crialabel((int) _xcor1[0], Colors.White, _vquantpeddig, 14, Gravity.CENTER);
        _panellpedido.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Listar Pedidos", 14, Gravity.CENTER_VERTICAL);
        _panellpedido.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _panellpedido.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        _panellpedido.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panellpedido.getObject()), (int) _xcor1[3], 3);

        _xymenu = _xymenu + Common.DipToCurrent(70);

        PanelWrapper _panelpconfat = new PanelWrapper();
        _panelpconfat.Initialize(mostCurrent.activityBA, "vPanelPedidoConFat");
        _panelpconfat.setColor(Colors.White);

        // Column 0 of the orders cursor is the invoiced count from the last one to three days.
        _vlpedido = _crialabel((int) _xcor1[0], Colors.White, BA.NumberToString(mostCurrent._vcursorped.GetInt2(0)), 12, Gravity.CENTER);
        _panelpconfat.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Pedidos Faturados", 14, Gravity.CENTER_VERTICAL);
        _panelpconfat.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _panelpconfat.getObject(), Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelpconfat.getObject()), (int) _xcor1[3], 3);

        PanelWrapper _panelpcomcan = new PanelWrapper();
        _panelpcomcan.Initialize(mostCurrent.activityBA, "vPanelPedidoConCan");
        _panelpcomcan.setColor(Colors.White);

        // Column 2 is the cancelled count over the same window.
        _vlpedido = _crialabel((int) _xcor1[0], Colors.White, BA.NumberToString(mostCurrent._vcursorped.GetInt2(2)), 12, Gravity.CENTER);
        _panelpcomcan.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Pedidos Cancelados", 14, Gravity.CENTER_VERTICAL);
        _panelpcomcan.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _panelpcomcan.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelpcomcan.getObject()), (int) _xcor1[3], 3);

        _xymenu = _xymenu + Common.DipToCurrent(70);

        PanelWrapper _panelvpdig = new PanelWrapper();
        _panelvpdig.Initialize(mostCurrent.activityBA, "vPanelVisitaDig");
        _panelvpdig.setColor(Colors.White);

        _vlpedido = _crialabel((int) _xcor1[1], Colors.White, BA.ObjectToString(Common.Chr(62133)), 20, Gravity.CENTER);
        _vlpedido.setTypeface(_vfontawesome.getObject());
        _panelvpdig.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Digitar Visita", 14, Gravity.CENTER_VERTICAL);
        _panelvpdig.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _panelvpdig.getObject(), Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        _panelvpdig.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelvpdig.getObject()), (int) _xcor1[3], 3);

        PanelWrapper _panelvplis = new PanelWrapper();
        _panelvplis.Initialize(mostCurrent.activityBA, "vPanelVisitaLis");
        _panelvplis.setColor(Colors.White);

        // Shows the client's visit count as returned by the count query.
        _vlpedido = _crialabel((int) _xcor1[1], Colors.White, _vquantvisdig, 14, Gravity.CENTER);
        _panelvplis.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Listar Visitas", 14, Gravity.CENTER_VERTICAL);
        _panelvplis.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _panelvplis.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        _panelvplis.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelvplis.getObject()), (int) _xcor1[3], 3);

        _xymenu = _xymenu + Common.DipToCurrent(70);

        double _valvenc;
        int _quantvenc;
        double _valatraso;
        int _diasatraso;
        // The else branch shows zeros when there is no titles row.
        if (mostCurrent._vcursortit.getRowCount() > 0) {
            _valvenc = mostCurrent._vcursortit.GetDouble2(0);
            _quantvenc = mostCurrent._vcursortit.GetInt2(1);
            _valatraso = mostCurrent._vcursortit.GetDouble2(2);
            _diasatraso = mostCurrent._vcursortit.GetInt2(4);
        } else {
            _valvenc = 0.0;
            _valatraso = 0.0;
            _quantvenc = 0;
            _diasatraso = 0;
        }

        PanelWrapper _panelvenc = new PanelWrapper();
        _panelvenc.Initialize(mostCurrent.activityBA, "vPanelTitulos");
        _panelvenc.setColor(Colors.White);

        // The left square holds the number of open titles. On the overdue panel next to it, the
        // square holds the largest delay in days instead.
        _vlpedido = _crialabel((int) _xcor1[2], Colors.White, BA.NumberToString(_quantvenc), 12, Gravity.CENTER);
        _panelvenc.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        // NumberFormat2 with two fixed decimals and no grouping shows 1234.5 as "1234.50".
        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Titulos em Aberto\nR$ " + Common.NumberFormat2(_valvenc, 0, 2, 2, false), 14, Gravity.CENTER_VERTICAL);
        _panelvenc.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        _panelvenc.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());

        mostCurrent._activity.AddView((View) _panelvenc.getObject(), Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelvenc.getObject()), (int) _xcor1[3], 3);

        PanelWrapper _panelatraso = new PanelWrapper();
        _panelatraso.Initialize(mostCurrent.activityBA, "vPanelTitulosAtraso");
        _panelatraso.setColor(Colors.White);

        _vlpedido = _crialabel((int) _xcor1[2], Colors.White, BA.NumberToString(_diasatraso), 12, Gravity.CENTER);
        _panelatraso.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Titulos em Atraso\nR$ " + Common.NumberFormat2(_valatraso, 0, 2, 2, false), 14, Gravity.CENTER_VERTICAL);
        _panelatraso.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _panelatraso.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelatraso.getObject()), (int) _xcor1[3], 3);

        _xymenu = _xymenu + Common.DipToCurrent(70);

        double _limite;
        double _dlimite = 0.0;
        int _plimite;
        // With no credit row, the limit, available amount and percent are all 0, and _dlimite
        // keeps its initial 0.0.
        if (mostCurrent._vcursorcre.getRowCount() > 0) {
            _limite = mostCurrent._vcursorcre.GetDouble2(0);
            _dlimite = mostCurrent._vcursorcre.GetDouble2(1);
            _plimite = mostCurrent._vcursorcre.GetInt2(2);
        } else {
            _limite = 0.0;
            _plimite = 0;
        }

        PanelWrapper _panellimite = new PanelWrapper();
        // An empty event name, so the two credit panels raise no click events.
        _panellimite.Initialize(mostCurrent.activityBA, "");
        _panellimite.setColor(Colors.White);

        _vlpedido = _crialabel((int) _xcor1[2], Colors.White, "$", 12, Gravity.CENTER);
        _panellimite.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Limite Crédito\nR$ " + Common.NumberFormat2(_limite, 0, 2, 2, false), 14, Gravity.CENTER_VERTICAL);
        _panellimite.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        mostCurrent._activity.AddView((View) _panellimite.getObject(), Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panellimite.getObject()), (int) _xcor1[3], 3);

        PanelWrapper _panellidisp = new PanelWrapper();
        _panellidisp.Initialize(mostCurrent.activityBA, "");
        _panellidisp.setColor(Colors.White);

        // Shows the available percent, for example "25%" for 1250 of 5000.
        _vlpedido = _crialabel((int) _xcor1[2], Colors.White, BA.NumberToString(_plimite) + "%", 12, Gravity.CENTER);
        _panellidisp.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Limite Disponivel\nR$ " + Common.NumberFormat2(_dlimite, 0, 2, 2, false), 14, Gravity.CENTER_VERTICAL);
        _panellidisp.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        _panellidisp.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());

        mostCurrent._activity.AddView((View) _panellidisp.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));
        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panellidisp.getObject()), (int) _xcor1[3], 3);

        _xymenu = _xymenu + Common.DipToCurrent(70);

        // Registration panel, handled by _vpanelcadastro_click, which opens
        // consultadadoscadastrais.
        PanelWrapper _panelcadclie = new PanelWrapper();
        _panelcadclie.Initialize(mostCurrent.activityBA, "vPanelCadastro");
        _panelcadclie.setColor(Colors.White);

        _vlpedido = _crialabel((int) _xcor1[3], Colors.White, BA.ObjectToString(Common.Chr(62138)), 20, Gravity.CENTER);
        _vlpedido.setTypeface(_vfontawesome.getObject());
        _panelcadclie.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Cadastro Cliente", 14, Gravity.CENTER_VERTICAL);
        _panelcadclie.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        mostCurrent._activity.AddView((View) _panelcadclie.getObject(), Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelcadclie.getObject()), (int) _xcor1[3], 3);

        PanelWrapper _panelpesquisa = new PanelWrapper();
        _panelpesquisa.Initialize(mostCurrent.activityBA, "vPanelPesquisa");
        _panelpesquisa.setColor(Colors.White);

        _vlpedido = _crialabel((int) _xcor1[3], Colors.White, BA.ObjectToString(Common.Chr(61643)), 20, Gravity.CENTER);
        _vlpedido.setTypeface(_vfontawesome.getObject());
        _panelpesquisa.AddView((View) _vlpedido.getObject(), 0, 0, Common.DipToCurrent(35), Common.DipToCurrent(65));

        _vtproped = _crialabel(Colors.Transparent, Colors.DarkGray, "Pesquisa Mercado", 14, Gravity.CENTER_VERTICAL);
        _panelpesquisa.AddView((View) _vtproped.getObject(), Common.DipToCurrent(40), 0, Common.PerXToCurrent(40.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        _panelpesquisa.setBackground(utils._objetoprecionado(mostCurrent.activityBA).getObject());

        mostCurrent._activity.AddView((View) _panelpesquisa.getObject(), Common.PerXToCurrent(50.0F, mostCurrent.activityBA) + Common.DipToCurrent(5), _xymenu + Common.DipToCurrent(5), Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(65));

        utils._drawborder(mostCurrent.activityBA, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panelpesquisa.getObject()), (int) _xcor1[3], 3);
        // The figures are on the screen, so the cursors that _carregacliente opened are closed.
        mostCurrent._vcursorcli.Close();
        mostCurrent._vcursortit.Close();
        mostCurrent._vcursorcre.Close();
        mostCurrent._vcursorped.Close();
        return "";
    }

    public static void _complete(boolean _success) throws Exception {
    }

    /**
     * Builds a label with no event name that always uses the bold default typeface. Callers that
     * need the icon font set it after the call.
     */
    public static LabelWrapper _crialabel(int _vcolor, int _corfonte, String _conteudo, int _tmfonte, int _alinhamento) throws Exception {
        LabelWrapper _vlabel = new LabelWrapper();
        _vlabel.Initialize(mostCurrent.activityBA, "");
        _vlabel.setColor(_vcolor);
        _vlabel.setTextColor(_corfonte);
        _vlabel.setText(BA.ObjectToCharSequence(_conteudo));
        _vlabel.setTextSize((float) _tmfonte);
        _vlabel.setGravity(_alinhamento);
        _vlabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        return _vlabel;
    }

    /**
     * Builds a fresh label with the given colours, typeface, text and gravity. It does not force
     * bold, so the legend text can use the regular typeface.
     */
    public static LabelWrapper _crialegenda(LabelWrapper _vlegenda, int _vcolor, int _corfont, int _tmfonte, TypefaceWrapper _vfont, String _conteudo, int _alinhamento) throws Exception {
        LabelWrapper _vlabel = new LabelWrapper();
        _vlabel.Initialize(mostCurrent.activityBA, "");
        _vlabel.setColor(_vcolor);
        _vlabel.setTextColor(_corfont);
        _vlabel.setTypeface(_vfont.getObject());
        _vlabel.setText(BA.ObjectToCharSequence(_conteudo));
        _vlabel.setTextSize((float) _tmfonte);
        _vlabel.setGravity(_alinhamento);
        return _vlabel;
    }

    public static String _fechaactivity() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Runs through the globals event before each activity_create. It leaves empty cursors, empty
     * counts and an empty status array until _activity_create fills them.
     */
    public static String _globals() throws Exception {
        mostCurrent._vcursorcli = new SQL.CursorWrapper();
        mostCurrent._vcursortit = new SQL.CursorWrapper();
        mostCurrent._vcursorcre = new SQL.CursorWrapper();
        mostCurrent._vcursorped = new SQL.CursorWrapper();
        _vquantpeddig = "";
        _vquantvisdig = "";
        _xstatusclientesel = new String[0];
        return "";
    }

    public static void _jobdone(httpjob _j) throws Exception {
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Resets the title type that the title panels set before opening consultatitulosaberto.
     */
    public static String _process_globals() throws Exception {
        _vtipotitulo = "";
        return "";
    }

    public static String _vpanelcadastro_click() throws Exception {
        Common.StartActivity(processBA, consultadadoscadastrais.getObject());
        return "";
    }

    /**
     * Shows the meaning of the four header badges. Each row has a 24 dip icon at x 2 and a text
     * label at x 30, with rows 40 dip apart. All badges use their full colour here, whatever the
     * client's status.
     */
    public static String _vpanellegenda_click() throws Exception {
        TypefaceWrapper _vfontawesome = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("B4X_FontAwesome.otf"));

        PanelWrapper _vpnl = new PanelWrapper();

        long[] _xcor = new long[4];
        _xcor[0] = Colors.RGB(53, 151, 118);
        _xcor[1] = Colors.RGB(188, 146, 66);
        _xcor[2] = Colors.RGB(239, 83, 80);
        _xcor[3] = Colors.RGB(55, 71, 103);

        _vpnl.Initialize(mostCurrent.activityBA, "");
        _vpnl.setColor(Colors.White);

        // The icon characters and colours match the header badges, so the legend explains what the
        // header shows.
        LabelWrapper _vlabel = _crialegenda(new LabelWrapper(), (int) _xcor[0], Colors.White, 14, _vfontawesome, BA.ObjectToString(Common.Chr(61976)), Gravity.CENTER);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(7), Common.DipToCurrent(24), Common.DipToCurrent(24));

        TypefaceWrapper _vfont = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT);
        _vlabel = _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, _vfont, "Clientes positivados no mês", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(0), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        _vlabel = _crialegenda(new LabelWrapper(), (int) _xcor[1], Colors.White, 14, _vfontawesome, BA.ObjectToString(Common.Chr(61781)), Gravity.CENTER);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(47), Common.DipToCurrent(24), Common.DipToCurrent(24));

        _vfont = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT);
        _vlabel = _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, _vfont, "Cliente com problemas de crédito", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(40), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        _vlabel = _crialegenda(new LabelWrapper(), (int) _xcor[2], Colors.White, 14, _vfontawesome, BA.ObjectToString(Common.Chr(61654)), Gravity.CENTER);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(87), Common.DipToCurrent(24), Common.DipToCurrent(24));

        _vfont = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT);
        _vlabel = _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, _vfont, "Cliente com titulos vencidos", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(80), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        _vlabel = _crialegenda(new LabelWrapper(), (int) _xcor[3], Colors.White, 14, _vfontawesome, BA.ObjectToString(Common.Chr(62070)), Gravity.CENTER);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(2), Common.DipToCurrent(127), Common.DipToCurrent(24), Common.DipToCurrent(24));

        _vfont = AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.DEFAULT);
        _vlabel = _crialegenda(new LabelWrapper(), Colors.White, Colors.Black, 14, _vfont, "Cliente visitado no mês", Gravity.LEFT | Gravity.CENTER_VERTICAL);
        _vpnl.AddView((View) _vlabel.getObject(), Common.DipToCurrent(30), Common.DipToCurrent(120), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(90), Common.DipToCurrent(40));

        // Placed in a dialog titled "Legenda" with all three button captions empty.
        InputDialog.CustomDialog _wait = new InputDialog.CustomDialog();
        _wait.AddView((View) _vpnl.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5), Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(20), Common.DipToCurrent(300));
        _wait.Show("Legenda", "", "", "", mostCurrent.activityBA, (Bitmap) Common.Null);
        return "";
    }

    /**
     * "7" is the cancelled status counted in the orders query, so the list opens filtered to match
     * the count on this panel.
     */
    public static String _vpanelpedidoconcan_click() throws Exception {
        utils._set_parametro(mostCurrent.activityBA, "HISTORICO_TOTAL", "N");
        utils._set_parametro(mostCurrent.activityBA, "FILTRA_STATUS_PED", "7");
        Common.StartActivity(processBA, consultapedidos.getObject());
        return "";
    }

    /**
     * "6" is the invoiced status, matching the count shown on this panel.
     */
    public static String _vpanelpedidoconfat_click() throws Exception {
        utils._set_parametro(mostCurrent.activityBA, "HISTORICO_TOTAL", "N");
        utils._set_parametro(mostCurrent.activityBA, "FILTRA_STATUS_PED", "6");
        Common.StartActivity(processBA, consultapedidos.getObject());
        return "";
    }

    /**
     * Starts the order-entry state machine. Nothing is returned, so the click handler finishes
     * when the machine first suspends on the price check.
     */
    public static void _vpanelpedidodig_click() throws Exception {
        ResumableSub_vPanelPedidoDig_Click rsub = new ResumableSub_vPanelPedidoDig_Click(null);
        rsub.resume(processBA, null);
    }

    // Waits for the price check, clears the cached order list and opens order entry when the client is authorized.
    public static class ResumableSub_vPanelPedidoDig_Click extends BA.ResumableSub {
        public ResumableSub_vPanelPedidoDig_Click(menuclienteselecionado parent) {
            this.parent = parent;
        }

        menuclienteselecionado parent;
        boolean _xres = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    // Awaits the price-check wrapper and resumes in state 11 with its Boolean
                    // result.
                    case 0:
                        this.state = 1;
                        Common.WaitFor("complete", processBA, this, menuclienteselecionado._verifica_preco_novo());
                        this.state = 11;
                        return;
                    case 11:
                        this.state = 1;
                        _xres = (Boolean) result[0];
                        // New prices: the check has opened the communication screen and closes
                        // this one, so order entry does not open.
                        if (_xres) {
                            this.state = -1;
                            break;
                        }
                        // No new prices: flags order entry with a visit recorded and
                        // OPERACAO_PEDIDO "N" before the cache is cleared and authorization is
                        // checked.
                        utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "S");
                        utils._set_parametro(mostCurrent.activityBA, "OPERACAO_PEDIDO", "N");
                        utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "S");
                        break;
                    case 1:
                        this.state = 6;
                        // A cached listdigitados file is deleted, so the order screens start
                        // without a stale list.
                        if (File.Exists(File.getDirInternalCache(), "listdigitados")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        File.Delete(File.getDirInternalCache(), "listdigitados");
                        break;
                    case 6:
                        this.state = 7;
                        break;
                    case 7:
                        this.state = 10;
                        // CODIGO_CLIENTE is parsed as a double and cast to int, so "123" and
                        // "123.0" both give 123. Order entry opens only when utils authorizes a
                        // sale to this client.
                        if (utils._verificaautorizadovenda(mostCurrent.activityBA, (int) Double.parseDouble(utils._get_parametro(mostCurrent.activityBA, "CODIGO_CLIENTE")))) {
                            this.state = 9;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        Common.StartActivity(processBA, digitacaopedido.getObject());
                        break;
                    case 10:
                        this.state = -1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens the order list with CHAMA_DIGITACAO and GRAVA_VISITA set to "N", after dropping the
     * cached list.
     */
    public static String _vpanelpedidolis_click() throws Exception {
        utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "N");
        utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "N");
        if (File.Exists(File.getDirInternalCache(), "listdigitados")) {
            File.Delete(File.getDirInternalCache(), "listdigitados");
        }
        Common.StartActivity(processBA, digitacaopedidolistagem.getObject());
        return "";
    }

    public static String _vpanelpesquisa_click() throws Exception {
        Common.StartActivity(processBA, digitacaopesquisalistagem.getObject());
        return "";
    }

    /**
     * "A" asks consultatitulosaberto for open titles. The overdue panel below uses "X".
     */
    public static String _vpaneltitulos_click() throws Exception {
        _vtipotitulo = "A";
        Common.StartActivity(processBA, consultatitulosaberto.getObject());
        return "";
    }

    public static String _vpaneltitulosatraso_click() throws Exception {
        _vtipotitulo = "X";
        Common.StartActivity(processBA, consultatitulosaberto.getObject());
        return "";
    }

    /**
     * Visit entry and the visit list open the same activity and differ only in CHAMA_DIGITACAO,
     * "S" here and "N" below.
     */
    public static String _vpanelvisitadig_click() throws Exception {
        utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "S");
        utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "N");
        Common.StartActivity(processBA, digitacaovisitanegativa.getObject());
        return "";
    }

    public static String _vpanelvisitalis_click() throws Exception {
        utils._set_parametro(mostCurrent.activityBA, "CHAMA_DIGITACAO", "N");
        utils._set_parametro(mostCurrent.activityBA, "GRAVA_VISITA", "N");
        Common.StartActivity(processBA, digitacaovisitanegativa.getObject());
        return "";
    }
}
