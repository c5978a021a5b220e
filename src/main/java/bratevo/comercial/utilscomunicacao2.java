/*
 * Runs the B4A activity that synchronises the device database with a remote service in three
 * chained steps. On the Conecta button it uploads pending orders, visits, market surveys, customer
 * requests and new customer records, or order approvals for users whose type is above 1. It then
 * downloads a zipped list of SQL statements that rebuilds the local tables, and finally asks
 * whether a newer app version exists. The Android lifecycle overrides near the top pass callbacks
 * into the shared BA event system, which calls the underscore-prefixed subs by name. Exportar ends
 * by starting _importar, which ends by starting _verificarversao; each pauses at Wait For jobdone
 * while its HTTP job runs, and all three share the static flag _vprogresserro and the row labels
 * built by _carregatela.
 */
package bratevo.comercial;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import b4a.example.dateutils;

import de.amberhome.SimpleActionBar.ActionBar;
import de.amberhome.SimpleActionBar.ActionBarWrapper;
import de.donmanfred.GoogleProgressBarWrapper;

import java.lang.ref.WeakReference;

public class utilscomunicacao2 extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set. The static subs below reach every view through it, so they depend
	 * on it being non-null while they run.
	 */
	public static utilscomunicacao2 mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width. onCreate resets it to
	 * false so the poller runs again for every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; passed to that event
	 * as the first-run argument and cleared right after it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so two copies of this screen are not left alive; being weak, it does not keep the paused
     * activity from being collected.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached result of subExists for activity_keypress. Null means not yet looked up, so the
     * lookup happens once per instance, on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Set by _activity_create from the phone state: true when mobile data reports CONNECTED or the
     * wifi_on system setting reads 1.
     */
    public static boolean _vconectado = false;
/**
 * Base address of the remote service, read from CONFIGURACOES. Every request appends a method name
 * such as Android.ExportarDados, Android.ImportarDados or Android.VerificarVersao directly to it.
 */
public static String _vendacesso = "";
/**
 * Outcome flag shared by the three communication steps: true means the step in progress has had no
 * failure. A step sets it to false on a failed request or parse, shows a green or red mark from
 * it, then sets it back to true before starting the next step.
 */
public static boolean _vprogresserro = false;
/**
 * User code and password from the first CONFIGURACOES row. _conecta_click refuses to start when
 * either is empty, and both are sent with every upload and download request.
 */
public static String _vusuariocodigo = "";
public static String _vusuariosenha = "";

	/**
	 * Returned as the target module when an httpjob is initialised, so the job's completion event
	 * is raised against this module and reaches the waiting resumable sub.
	 */
	public static Class<?> getObject() {
		return utilscomunicacao2.class;
	}
	/**
	 * Creates the process-wide BA only on the first launch in this process, loading the sub table
	 * and storing the display density used for dip conversions. On later launches it instead
	 * finishes an older instance still held in previousOne. The content view is an empty BALayout,
	 * and the real setup waits for WaitForLayout because the layout has no size until Android
	 * measures it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.utilscomunicacao2");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (utilscomunicacao2).");
				p.finish();
			}
		}
        // The process is marked paused until afterFirstLayout raises the resume event, so events
        // are not delivered to an activity whose views do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The old activity BA is detached here; afterFirstLayout attaches the one built for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true the layout poll is posted here after 5 ms; otherwise
        // the helper, which was handed the same WaitForLayout, is left to start it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has a width, then writes the measured
	 * size into its layout params and calls afterFirstLayout exactly once. It stops silently when
	 * the layout step already happened or when no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs only for the current instance. It builds the activity BA bound to the layout, resets
	 * view ids, runs the main module's process globals and then this module's globals, which
	 * create the wrapper objects, before raising activity_create. That order lets _activity_create
	 * initialise wrappers that already exist. Resume is raised directly here because onResume
	 * skipped it while activityBA was still null.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.utilscomunicacao2");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.utilscomunicacao2", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (utilscomunicacao2) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one stops here and
		// neither unpauses the process nor raises activity_resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (utilscomunicacao2) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated by reflection on API 11 and above so that menu items
        // added during activity_create get built.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
            	 e.printStackTrace();
             }
        }
    }
	/**
	 * Collects menu items added from B4A code. The list is created on the first add and read by
	 * onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the platform action bar home button only when an activity_actionbarhomeclick sub
	 * exists. A hook returning true takes over menu creation. Otherwise each collected item
	 * becomes a menu entry whose click raises the item's event name in lower case plus _click;
	 * with no items it returns false and no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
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
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
                    e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The platform home button raises activity_actionbarhomeclick and counts as handled; any other
  * item falls back to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * A hook may adjust the menu before it is shown; the menu is always shown afterwards because true
 * is returned.
 */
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
    /**
     * Window focus changes are raised only when the module defines activity_windowfocuschanged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name for one menu item. The click is raised from the UI thread
	 * with the item title as sender and reported as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * A hook returning true consumes the key. With an activity_keypress sub present, Back on API
     * 18 and above is handled on a later handler turn and always reported as consumed, while other
     * keys are handled at once and reach the default only when the sub returns false. In this
     * module the sub returns true for Back while the action bar is disabled, so Back is ignored
     * during communication.
     */
    @Override
	public boolean onKeyDown(final int keyCode, final android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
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
     * runDirectly hands the key code to activity_keypress. A null or true result consumes the key;
     * a false result for Back finishes the activity, which is how Back closes this screen once the
     * action bar is enabled again; any other key with a false result goes to the default handling.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
   /**
    * Same pattern as onKeyDown for activity_keyup, without the delayed Back path: a null or true
    * result consumes the key, a false one passes it on.
    */
   @Override 
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
        return true;
	if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
	}
	return super.onKeyUp(keyCode, event);
}
/**
 * The new intent replaces the stored one so later getIntent calls see it.
 */
@Override
 public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
	/**
	 * Does nothing before afterFirstLayout has built _activity, or for an instance that is no
	 * longer current. It dismisses any open message box, raises activity_pause with whether the
	 * activity is finishing, and unless dontPause is set marks the process paused and clears
	 * mostCurrent. A paused instance that is not finishing is stored in previousOne so a later
	 * onCreate can finish it.
	 */
	@Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (utilscomunicacao2) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (utilscomunicacao2) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * previousOne is cleared on any destroy, so a later onCreate has no older instance to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. The resume event is posted rather than raised inline so
     * it runs after the lifecycle call returns; during first creation activityBA is still null and
     * afterFirstLayout raises resume instead.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Keeps only a weak reference to the instance it was posted for. When it runs, it does
      * nothing if no instance or a different instance is current by then, so a stale message
      * cannot unpause the process for an activity that has gone.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
            utilscomunicacao2 current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (utilscomunicacao2) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * The result is first given to the BA, which routes it to any pending request, then passed to
     * hooks with the request and result codes.
     */
    @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals below and creates every wrapper this module
	 * uses.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Looks up the package's main class by reflection and runs its process globals. Any failure,
     * including a missing class, is rethrown as a RuntimeException and stops activity creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Raises activity_permissionresult once per requested permission with its name and whether it was
 * granted. For two permissions where only the first is granted, the events carry the first name
 * with true, then the second name with false. grantResults is read at the same index as
 * permissions.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Custom action bar whose enabled state serves as the lock during communication: _conecta_click
 * disables it, VerificarVersao re-enables it at the end, and both the home action and the Back key
 * check it.
 */
public ActionBarWrapper _acb = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _homeicon = null;
public anywheresoftware.b4a.objects.ButtonWrapper _vbtconecta = null;
/**
 * Read by _activity_create for the mobile data state and the wifi_on setting.
 */
public anywheresoftware.b4a.phone.Phone _vfonestatus = null;
/**
 * Unpacks the downloaded carga.zip into the unZiped cache folder in ResumableSub_Importar.
 */
public com.AB.ABZipUnzip.ABZipUnzip _ziparc = null;
/**
 * The five rows pair a text label with a square result label, the fields ending in res, that holds
 * a spinner while its step runs and then a single character from the icon typeface.
 */
public LabelWrapper _vlabelpedido = null;
public LabelWrapper _vlabelpedidores = null;
public LabelWrapper _vlabelvisita = null;
public LabelWrapper _vlabelvisitares = null;
public LabelWrapper _vlabelpesquisa = null;
public LabelWrapper _vlabelpesquisares = null;
public LabelWrapper _vlabelreceber = null;
public LabelWrapper _vlabelreceberres = null;
public LabelWrapper _vlabelversao = null;
public LabelWrapper _vlabelversaores = null;
/**
 * Loaded from a font asset in _globals and applied to the five result labels, which show single
 * character codes.
 */
public TypefaceWrapper _mytypeface = null;
/**
 * One spinner per row. ped, vis and pes are added by ResumableSub_Exportar, rec by
 * ResumableSub_Importar and ver by ResumableSub_VerificarVersao, each placed exactly over its
 * row's result label.
 */
public GoogleProgressBarWrapper _vprogressped = null;
public GoogleProgressBarWrapper _vprogressvis = null;
public GoogleProgressBarWrapper _vprogresspes = null;
public GoogleProgressBarWrapper _vprogressrec = null;
public GoogleProgressBarWrapper _vprogressver = null;
public dateutils _dateutils = null;
/**
 * Module references. The subs here use _starter for the shared database _vsql, user type, app
 * version, colors and the home action id, _utils and _dbutils for helpers, and _utilsconfiguracao
 * and _utilsatualizaversao as activities to open.
 */
public main _main = null;
public starter _starter = null;
public digitacaopedido _digitacaopedido = null;
public digitacaopedidolistagem _digitacaopedidolistagem = null;
public menuclienteselecionado _menuclienteselecionado = null;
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
public utilscomunicacaoservico _utilscomunicacaoservico = null;
public utilsconfiguracao _utilsconfiguracao = null;
public verdados _verdados = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * switchObjectToInt returns 0 only when the id equals the starter's home action id, so only the
 * home action is handled. It finishes the activity only while the action bar is enabled, which it
 * is not between the Conecta click and the end of the version check.
 */
public static String  _acb_itemclicked(int _itemid) throws Exception{
switch (BA.switchObjectToInt(_itemid,mostCurrent._starter._id_action_home)) {
case 0: {
if (mostCurrent._acb.getEnabled()) {
mostCurrent._activity.Finish();
};
 break; }
}
;
 return "";
}
/**
 * Runs on every creation. It decides connectivity, reads the first CONFIGURACOES row into the
 * static user code, password and service address, then builds the action bar and the screen. The
 * address is END_ACESSO when ID_AMBIENTE is exactly N and END_AMBIENTE for any other value,
 * including lower-case n.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorconfiguracao = null;
mostCurrent._activity.setColor(Common.Colors.White);
_vconectado = false;
// Either test alone is enough: a device on wifi with mobile data off still counts as connected.
if ((mostCurrent._vfonestatus.GetDataState()).equals("CONNECTED")) {
_vconectado = true;
};
if ((mostCurrent._vfonestatus.GetSettings("wifi_on")).equals(BA.NumberToString(1))) {
_vconectado = true;
};
// Without a connection the user sees a message and the activity is asked to close.
if (_vconectado==Common.False) {
Common.MsgboxAsync(BA.ObjectToCharSequence("Conexão de dados indisponivel"),BA.ObjectToCharSequence("Atenção"),processBA);
mostCurrent._activity.Finish();
 };
_vcursorconfiguracao = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES"));
// Only the first CONFIGURACOES row is used, so the table must hold at least one row before this
// screen opens.
_vcursorconfiguracao.setPosition(0);
_vusuariocodigo = _vcursorconfiguracao.GetString("CD_USUARIO");
_vusuariosenha = _vcursorconfiguracao.GetString("DS_SENHA");
if ((_vcursorconfiguracao.GetString("ID_AMBIENTE")).equals("N")) {
_vendacesso = _vcursorconfiguracao.GetString("END_ACESSO");
 }else {
_vendacesso = _vcursorconfiguracao.GetString("END_AMBIENTE");
 };
_vcursorconfiguracao.Close();
// The shared database is opened at the starter's _vpathdb as Database.db3 when it is not already
// open.
if (mostCurrent._starter._vsql.IsInitialized()==Common.False) {
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",Common.False);
 };
_carregaactionbar();
_carregatela();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Returns true, consuming the key, only for Back while the action bar is disabled. When the bar is
// enabled it returns false, and HandleKeyDelayed then finishes the activity.
return _keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._acb.getEnabled()==Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reopens the shared database on every resume when it is not open, at the same path used in
 * _activity_create.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._starter._vsql.IsInitialized()==Common.False) {
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",Common.False);
 };
return "";
}
/**
 * Must run after _globals has created _acb and _homeicon. The bar spans 100%x and 60 dip at the
 * top of the activity, which is why the first screen row in _carregatela starts at 80 dip.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(Common.LoadBitmap(Common.File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Conexão de dados"));
mostCurrent._acb.setActionWidth(Common.DipToCurrent(58));
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
// The background comes from the helper in _utils, called with an action bar wrapper around null.
mostCurrent._acb.setBackground(mostCurrent._utils._abcolor(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ActionBarWrapper(), (ActionBar)(Common.Null))).getObject());
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent(60));
return "";
}
/**
 * Builds five rows: orders, visits, surveys, receive data and version check. Each row is a text
 * label at x 20 dip with width 100%x minus 90 dip, plus a 40 by 40 dip result label at 100%x minus
 * 65 dip; rows sit at y 80, 130, 180, 230 and 280 dip, 50 dip apart. On a 360 dip wide screen the
 * text spans 20 to 290 dip and the result box 295 to 335 dip. The first three texts show pending
 * counts from the database.
 */
public static String  _carregatela() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidos = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorvisitas = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpesquisa = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidosaprovacao = null;
_vcursorpedidos = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorvisitas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorpesquisa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorpedidosaprovacao = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vlabelpedido.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelpedido.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelpedido.setGravity(Common.Gravity.CENTER_VERTICAL);
mostCurrent._vlabelpedido.setTextSize((float) (16));
mostCurrent._vlabelpedido.setPadding(new int[]{Common.DipToCurrent(20),Common.DipToCurrent(0),Common.DipToCurrent(10),Common.DipToCurrent(0)});
mostCurrent._vlabelpedidores.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelpedidores.setTypeface(mostCurrent._mytypeface.getObject());
mostCurrent._vlabelpedidores.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelpedidores.setTextSize((float) (25));
mostCurrent._vlabelpedidores.setGravity(Common.Gravity.CENTER);
// Every result label starts with the same character code, shown until its step replaces it with a
// spinner and then a mark.
mostCurrent._vlabelpedidores.setText(BA.ObjectToCharSequence(Common.Chr(0xf28e)));
mostCurrent._vlabelvisita.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelvisita.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelvisita.setGravity(Common.Gravity.CENTER_VERTICAL);
mostCurrent._vlabelvisita.setTextSize((float) (16));
mostCurrent._vlabelvisita.setPadding(new int[]{Common.DipToCurrent(20),Common.DipToCurrent(0),Common.DipToCurrent(10),Common.DipToCurrent(0)});
mostCurrent._vlabelvisitares.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelvisitares.setTypeface(mostCurrent._mytypeface.getObject());
mostCurrent._vlabelvisitares.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelvisitares.setTextSize((float) (25));
mostCurrent._vlabelvisitares.setGravity(Common.Gravity.CENTER);
mostCurrent._vlabelvisitares.setText(BA.ObjectToCharSequence(Common.Chr(0xf28e)));
mostCurrent._vlabelpesquisa.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelpesquisa.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelpesquisa.setGravity(Common.Gravity.CENTER_VERTICAL);
mostCurrent._vlabelpesquisa.setTextSize((float) (16));
mostCurrent._vlabelpesquisa.setPadding(new int[]{Common.DipToCurrent(20),Common.DipToCurrent(0),Common.DipToCurrent(10),Common.DipToCurrent(0)});
mostCurrent._vlabelpesquisares.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelpesquisares.setTypeface(mostCurrent._mytypeface.getObject());
mostCurrent._vlabelpesquisares.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelpesquisares.setTextSize((float) (25));
mostCurrent._vlabelpesquisares.setGravity(Common.Gravity.CENTER);
mostCurrent._vlabelpesquisares.setText(BA.ObjectToCharSequence(Common.Chr(0xf28e)));
mostCurrent._vlabelreceber.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelreceber.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelreceber.setGravity(Common.Gravity.CENTER_VERTICAL);
mostCurrent._vlabelreceber.setTextSize((float) (16));
mostCurrent._vlabelreceber.setPadding(new int[]{Common.DipToCurrent(20),Common.DipToCurrent(0),Common.DipToCurrent(10),Common.DipToCurrent(0)});
mostCurrent._vlabelreceberres.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelreceberres.setTypeface(mostCurrent._mytypeface.getObject());
mostCurrent._vlabelreceberres.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelreceberres.setTextSize((float) (25));
mostCurrent._vlabelreceberres.setGravity(Common.Gravity.CENTER);
mostCurrent._vlabelreceberres.setText(BA.ObjectToCharSequence(Common.Chr(0xf28e)));
mostCurrent._vlabelversao.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelversao.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelversao.setGravity(Common.Gravity.CENTER_VERTICAL);
mostCurrent._vlabelversao.setTextSize((float) (16));
mostCurrent._vlabelversao.setPadding(new int[]{Common.DipToCurrent(20),Common.DipToCurrent(0),Common.DipToCurrent(10),Common.DipToCurrent(0)});
mostCurrent._vlabelversaores.Initialize(mostCurrent.activityBA,"");
mostCurrent._vlabelversaores.setTypeface(mostCurrent._mytypeface.getObject());
mostCurrent._vlabelversaores.setColor(Common.Colors.RGB(241,241,241));
mostCurrent._vlabelversaores.setTextSize((float) (25));
mostCurrent._vlabelversaores.setGravity(Common.Gravity.CENTER);
mostCurrent._vlabelversaores.setText(BA.ObjectToCharSequence(Common.Chr(0xf28e)));
// Only getRowCount is used from each SELECT; the rows themselves are read again in
// ResumableSub_Exportar.
_vcursorpedidos = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM PEDIDO WHERE onAndroid = 1"));
mostCurrent._vlabelpedido.setText(BA.ObjectToCharSequence(BA.NumberToString(_vcursorpedidos.getRowCount())+" Pedido(s) a enviar"));
mostCurrent._vlabelpedido.setTypeface(Common.Typeface.DEFAULT_BOLD);
_vcursorvisitas = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM VISITAS WHERE enviado<>'E'"));
mostCurrent._vlabelvisita.setText(BA.ObjectToCharSequence(BA.NumberToString(_vcursorvisitas.getRowCount())+" Visita(s) a enviar"));
mostCurrent._vlabelvisita.setTypeface(Common.Typeface.DEFAULT_BOLD);
_vcursorpesquisa = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pesquisa_mercado"));
mostCurrent._vlabelpesquisa.setText(BA.ObjectToCharSequence(BA.NumberToString(_vcursorpesquisa.getRowCount())+" Pesquisa(s) a enviar"));
mostCurrent._vlabelpesquisa.setTypeface(Common.Typeface.DEFAULT_BOLD);
// When approval rows with status N or L exist, their count replaces the order count on the first
// row.
_vcursorpedidosaprovacao = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pedido_aprovacao WHERE status = 'N' or status = 'L'"));
if (_vcursorpedidosaprovacao.getRowCount()>0) {
mostCurrent._vlabelpedido.setText(BA.ObjectToCharSequence(BA.NumberToString(_vcursorpedidosaprovacao.getRowCount())+" Pedido(s) a enviar"));
mostCurrent._vlabelpedido.setTypeface(Common.Typeface.DEFAULT_BOLD);
 };
_vcursorpedidos.Close();
_vcursorvisitas.Close();
_vcursorpesquisa.Close();
_vcursorpedidosaprovacao.Close();
mostCurrent._vlabelreceber.setText(BA.ObjectToCharSequence("Recebendo dados"));
mostCurrent._vlabelreceber.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._vlabelversao.setText(BA.ObjectToCharSequence("Verificando nova versão"));
mostCurrent._vlabelversao.setTypeface(Common.Typeface.DEFAULT_BOLD);
// The event name Conecta routes clicks to _conecta_click.
mostCurrent._vbtconecta.Initialize(mostCurrent.activityBA,"Conecta");
mostCurrent._vbtconecta.setText(BA.ObjectToCharSequence("Conectar"));
mostCurrent._vbtconecta.setTextSize((float) (16));
mostCurrent._vbtconecta.setTypeface(Common.Typeface.DEFAULT_BOLD);
// The button sits at x 1 dip, y 100%y minus 70 dip, with width 100%x minus 2 dip and height 60
// dip; on a 640 dip tall screen it spans y 570 to 630, leaving 10 dip below it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vbtconecta.getObject()),Common.DipToCurrent(1),Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(70),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(2),Common.DipToCurrent(60));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelpedido.getObject()),Common.DipToCurrent(20),Common.DipToCurrent(80),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(90),Common.DipToCurrent(40));
// Each label and result box gets a border in the starter's _dcolor with width 3 through the _utils
// helper.
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelpedido.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelpedidores.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(80),Common.DipToCurrent(40),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelpedidores.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelvisita.getObject()),Common.DipToCurrent(20),Common.DipToCurrent(130),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(90),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelvisita.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelvisitares.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(130),Common.DipToCurrent(40),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelvisitares.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelpesquisa.getObject()),Common.DipToCurrent(20),Common.DipToCurrent(180),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(90),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelpesquisa.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelpesquisares.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(180),Common.DipToCurrent(40),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelpesquisares.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelreceber.getObject()),Common.DipToCurrent(20),Common.DipToCurrent(230),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(90),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelreceber.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelreceberres.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(230),Common.DipToCurrent(40),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelreceberres.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelversao.getObject()),Common.DipToCurrent(20),Common.DipToCurrent(280),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(90),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelversao.getObject())),mostCurrent._starter._dcolor,3);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vlabelversaores.getObject()),Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(280),Common.DipToCurrent(40),Common.DipToCurrent(40));
mostCurrent._utils._drawborder2(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._vlabelversaores.getObject())),mostCurrent._starter._dcolor,3);
return "";
}
/**
 * Requires both the user code and the password to be non-empty; otherwise it opens the
 * configuration activity and closes this one. When both are present it disables the action bar,
 * which blocks Back and Home until VerificarVersao enables it again, and removes the button so the
 * sequence cannot be started twice.
 */
public static String  _conecta_click() throws Exception{
if (_vusuariocodigo.length()<1 || _vusuariosenha.length()<1) {
Common.MsgboxAsync(BA.ObjectToCharSequence("É necessário efetuar a configuração antes de conectar."),BA.ObjectToCharSequence("Atenção"),processBA);
Common.StartActivity(processBA,(Object)(mostCurrent._utilsconfiguracao.getObject()));
mostCurrent._activity.Finish();
if (true) return "";
 }else {
mostCurrent._acb.setEnabled(Common.False);
mostCurrent._vbtconecta.RemoveView();
_exportar();
 };
return "";
}
/**
 * Starts the resumable sub at state 0. resume runs synchronously up to the first Wait For, then
 * returns to the caller while the HTTP job runs.
 */
public static void  _exportar() throws Exception{
ResumableSub_Exportar rsub = new ResumableSub_Exportar(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: resume loops over the switch, each case sets the next state and breaks, and
 * every loop is split into a condition state such as 175 and an increment state such as 176. A
 * Wait For returns from resume and later re-enters at a state that copies result[0] into _j. The
 * fields keep all locals alive across those returns.
 */
public static class ResumableSub_Exportar extends BA.ResumableSub {
/**
 * _exportar passes null here. Every parent access in resume reaches a static member such as
 * mostCurrent, processBA or _vprogresserro, which Java resolves without dereferencing parent.
 */
public ResumableSub_Exportar(bratevo.comercial.utilscomunicacao2 parent) {
this.parent = parent;
}
bratevo.comercial.utilscomunicacao2 parent;
int _n = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidos = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorvisitas = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpesquisa = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidosaprovacao = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorclientesolicitacao = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacao = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaopesquisa = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaovisita = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaocliente = null;
long _vdatelong = 0L;
String _vdtpedido = "";
anywheresoftware.b4a.objects.collections.Map _mapapedido = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursoritens = null;
anywheresoftware.b4a.objects.collections.List _listaitens = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mapitem = null;
String _vdtent = "";
String _vquantkg = "";
anywheresoftware.b4a.objects.collections.Map _mapavisita = null;
anywheresoftware.b4a.objects.collections.Map _mapaclientesolicitado = null;
anywheresoftware.b4a.objects.collections.Map _mapapesquisa = null;
anywheresoftware.b4a.objects.collections.JSONParser _vjson = null;
anywheresoftware.b4a.objects.collections.Map _vmap1 = null;
anywheresoftware.b4a.objects.collections.Map _vmap2 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
int _y = 0;
String _text = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorvisita = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorpesquisa = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorcliente = null;
httpjob _j = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorcadastro = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaocadastro = null;
anywheresoftware.b4a.objects.collections.Map _mapacadastro = null;
anywheresoftware.b4a.objects.collections.List _updatepedidos = null;
anywheresoftware.b4a.objects.collections.Map _vmapaprovados = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidosaprovacaoitem = null;
anywheresoftware.b4a.objects.collections.List _xlist = null;
anywheresoftware.b4a.objects.collections.Map _xmap = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _vjson1 = null;
/**
 * Start-free loop bounds: each loop keeps its own step and limit, so nested loops such as orders
 * and their items do not disturb each other.
 */
int step2;
int limit2;
int step7;
int limit7;
int step20;
int limit20;
int step32;
int limit32;
int step43;
int limit43;
int step53;
int limit53;
int step68;
int limit68;
int step78;
int limit78;
int step81;
int limit81;
int step84;
int limit84;
 @Override
public void resume(anywheresoftware.b4a.BA _ba, Object[] result) throws Exception{

        while (true) {
        try {
            switch (state) {
            case -1:
return;

case 0:
state = 1;
_vcursorpedidos = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorvisitas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorpesquisa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorpedidosaprovacao = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vcursorclientesolicitacao = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vlistexportacao = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaopesquisa = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaovisita = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaocliente = new anywheresoftware.b4a.objects.collections.List();
_vdatelong = 0L;
_vlistexportacao.Initialize();
_vlistexportacaovisita.Initialize();
_vlistexportacaopesquisa.Initialize();
_vlistexportacaocliente.Initialize();
parent.mostCurrent._vlabelpedidores.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._vlabelvisitares.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._vlabelpesquisares.setText(BA.ObjectToCharSequence(""));
// The spinners cycle through the starter color, green, red and yellow and cover the result labels
// of the first three rows.
parent.mostCurrent._vprogressped.Initialize(parent.processBA,"",3,new int[]{parent.mostCurrent._starter._dcolor,Common.Colors.RGB(56,142,60),Common.Colors.Red,Common.Colors.RGB(255,255,50)});
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._vprogressped.getObject()),Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(80),Common.DipToCurrent(40),Common.DipToCurrent(40));
parent.mostCurrent._vprogressvis.Initialize(parent.processBA,"",3,new int[]{parent.mostCurrent._starter._dcolor,Common.Colors.RGB(56,142,60),Common.Colors.Red,Common.Colors.RGB(255,255,50)});
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._vprogressvis.getObject()),Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(130),Common.DipToCurrent(40),Common.DipToCurrent(40));
parent.mostCurrent._vprogresspes.Initialize(parent.processBA,"",3,new int[]{parent.mostCurrent._starter._dcolor,Common.Colors.RGB(56,142,60),Common.Colors.Red,Common.Colors.RGB(255,255,50)});
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._vprogresspes.getObject()),Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(180),Common.DipToCurrent(40),Common.DipToCurrent(40));
// All five queries run once here; the order query is run again in state 6 before its rows are
// read.
_vcursorvisitas = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM VISITAS WHERE enviado <> 'E'"));
_vcursorpesquisa = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pesquisa_mercado"));
_vcursorpedidos = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM PEDIDO WHERE onAndroid = 1"));
_vcursorclientesolicitacao = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM cliente_semdono WHERE solicitado = 1"));
_vcursorpedidosaprovacao = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pedido_aprovacao WHERE status='L' or status ='N'"));
if (true) break;

case 1:
state = 4;
// Both outcomes of this test lead to state 4, so empty tables do not stop the sequence here; state
// 71 decides whether anything is sent.
if (_vcursorpedidos.getRowCount()==0 && _vcursorvisitas.getRowCount()==0 && _vcursorpesquisa.getRowCount()==0 && _vcursorpedidosaprovacao.getRowCount()==0) { 
state = 3;
}if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 151;
// Branches on the starter's user type: 1 runs the sales upload, values above 1 run the approval
// upload, and any other value skips to state 151 with nothing sent while the import still runs.
if (parent.mostCurrent._starter._vtipousuario==1) { 
state = 6;
}else if(parent.mostCurrent._starter._vtipousuario>1) { 
state = 126;
}if (true) break;

case 6:
state = 7;
_vcursorpedidos = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM PEDIDO WHERE onAndroid = 1"));
if (true) break;

case 7:
state = 28;
if (_vcursorpedidos.getRowCount()>0) { 
state = 9;
}if (true) break;

case 9:
state = 10;
if (true) break;

case 10:
state = 27;
step2 = 1;
// limit is the row count minus one; with 3 orders state 175 lets n run 0, 1 and 2, and state 176
// adds step 1 each pass. With no rows the limit is -1 and the body never runs.
limit2 = _vcursorpedidos.getRowCount()-1;
_n = 0 ;
this.state = 175;
if (true) break;

case 12:
state = 13;
if (true) break;

case 13:
state = 26;
// catchState 25 covers one order at a time. A failure shows a message and asks the activity to
// close, then state 26 clears the catch and the loop carries on with the next n; orders already
// built stay in the list.
this.catchState = 25;
state = 15;
if (true) break;

case 15:
state = 16;
this.catchState = 25;
_vdtpedido = "";
_mapapedido = new anywheresoftware.b4a.objects.collections.Map();
_mapapedido.Initialize();
_vcursorpedidos.setPosition(_n);
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm:ss");
// dataPedidoLocal is split into its first 10 characters, parsed as dd/MM/yyyy, and the trimmed
// remainder, parsed as HH:mm:ss, then reformatted. These DateTime formats apply process-wide and
// are still in force when state 94 builds the archive file name.
_vdatelong = DateTime.DateTimeParse(_vcursorpedidos.GetString("dataPedidoLocal").substring(0,10),_vcursorpedidos.GetString("dataPedidoLocal").substring(10).trim());
_vdtpedido = DateTime.Date(_vdatelong)+" "+DateTime.Time(_vdatelong);
_mapapedido.Put((Object)("cliente"),(Object)(_vcursorpedidos.GetString("cliente").trim()));
_mapapedido.Put((Object)("empresa"),(Object)(_vcursorpedidos.GetString("empresa").trim()));
_mapapedido.Put((Object)("operacaoVenda"),(Object)(_vcursorpedidos.GetString("operacaoVenda").trim()));
_mapapedido.Put((Object)("filial"),(Object)(_vcursorpedidos.GetString("filial").trim()));
_mapapedido.Put((Object)("ies_finalidade"),(Object)(_vcursorpedidos.GetString("ies_finalidade").trim()));
_mapapedido.Put((Object)("vendedor"),(Object)(parent.mostCurrent._vusuariocodigo));
_mapapedido.Put((Object)("dataPedidoLocal"),(Object)(_vdtpedido));
// Formats with at least 1 integer digit, exactly 2 decimals and no grouping: 1234.5 becomes
// 1234.50 and 0.456 becomes 0.46.
_mapapedido.Put((Object)("totalPedido"),(Object)(Common.NumberFormat2(_vcursorpedidos.GetDouble("totalPedido"),1,2,2,Common.False)));
_mapapedido.Put((Object)("observacao"),(Object)(_vcursorpedidos.GetString("observacao").trim().replace("\n"," ").replace("'"," ")));
_mapapedido.Put((Object)("observacao"),(Object)(""));
_mapapedido.Put((Object)("ordemFornecimento"),(Object)(_vcursorpedidos.GetString("ordemFornecimento").trim()));
_mapapedido.Put((Object)("frete"),(Object)(_vcursorpedidos.GetString("frete").trim()));
_mapapedido.Put((Object)("status"),(Object)(_vcursorpedidos.GetString("status").trim()));
_mapapedido.Put((Object)("tabelaPreco"),(Object)(_vcursorpedidos.GetString("tabelaPreco").trim()));
_mapapedido.Put((Object)("condicaoPagto"),(Object)(_vcursorpedidos.GetString("condicaoPagto").trim()));
_mapapedido.Put((Object)("motivoBloqueio"),(Object)(_vcursorpedidos.GetString("motivoBloqueio").trim()));
_mapapedido.Put((Object)("tipo"),(Object)(_vcursorpedidos.GetString("tipoPedido").trim()));
_mapapedido.Put((Object)("idFormaPgto"),(Object)(_vcursorpedidos.GetString("id_formaPg").trim()));
_mapapedido.Put((Object)("prazoEntrega"),(Object)(_vcursorpedidos.GetString("dataEmbarque").trim()));
_mapapedido.Put((Object)("idCondFat"),(Object)(_vcursorpedidos.GetString("idCondFat").trim()));
_mapapedido.Put((Object)("id_pedido"),(Object)(_vcursorpedidos.GetString("pedidoLocal").trim()));
_mapapedido.Put((Object)("chaveDesconto"),(Object)(_vcursorpedidos.GetString("chaveDesconto").trim()));
// Items are fetched per order by its trimmed pedidoLocal, and each becomes a map in _listaitens.
_vcursoritens = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pedido_item WHERE pedidoLocal="+_vcursorpedidos.GetString("pedidoLocal").trim()));
_listaitens = new anywheresoftware.b4a.objects.collections.List();
_listaitens.Initialize();
if (true) break;

case 16:
state = 23;
step7 = 1;
limit7 = _vcursoritens.getRowCount()-1;
_i = 0 ;
this.state = 177;
if (true) break;

case 18:
state = 19;
_mapitem = new anywheresoftware.b4a.objects.collections.Map();
_mapitem.Initialize();
_vdtent = "";
_vcursoritens.setPosition(_i);
_vquantkg = "";
if (true) break;

case 19:
state = 22;
// A null quantidadeKG is sent as an empty string rather than skipped.
if (_vcursoritens.GetString("quantidadeKG")!= null) { 
state = 21;
}if (true) break;

case 21:
state = 22;
_vquantkg = _vcursoritens.GetString("quantidadeKG").trim();
if (true) break;

case 22:
state = 178;
_mapitem.Put((Object)("empresa"),(Object)(_vcursorpedidos.GetString("empresa").trim()));
_mapitem.Put((Object)("sequencia"),(Object)(_vcursoritens.GetString("sequencia").trim()));
_mapitem.Put((Object)("produto"),(Object)(_vcursoritens.GetString("produto").trim()));
_mapitem.Put((Object)("preco"),(Object)(_vcursoritens.GetString("preco").trim()));
_mapitem.Put((Object)("precoBase"),(Object)(_vcursoritens.GetString("precoBase").trim()));
_mapitem.Put((Object)("quantidade"),(Object)(_vcursoritens.GetString("quantidade").trim()));
_mapitem.Put((Object)("quantidadeKG"),(Object)(_vquantkg));
_mapitem.Put((Object)("prazoVencimento"),(Object)(_vdtent));
// situacao is cut before its first hyphen, so AB-xyz becomes AB. Text without a hyphen makes
// indexOf return -1, substring throws, and the whole order goes to catch state 25.
_mapitem.Put((Object)("situacao"),(Object)(_vcursoritens.GetString("situacao").substring(0,_vcursoritens.GetString("situacao").indexOf("-"))));
_mapitem.Put((Object)("idEncarte"),(Object)(_vcursoritens.GetString("congeladoResfriado")));
_mapitem.Put((Object)("observacao"),(Object)(_vcursoritens.GetString("obs").trim().replace("\n"," ").replace("'"," ")));
_mapitem.Put((Object)("observacao"),(Object)(""));
_listaitens.Add(_mapitem.getObject());
if (true) break;

case 23:
state = 26;
// The items list is attached under itens before the order joins the upload list.
_mapapedido.Put((Object)("itens"),(Object)(_listaitens.getObject()));
_vlistexportacao.Add(_mapapedido.getObject());
if (true) break;

case 25:
state = 26;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na geração do arquivo de envio de pedidos..."),BA.ObjectToCharSequence("Atenção"),processBA);
parent.mostCurrent._activity.Finish();
if (true) break;

case 26:
state = 176;
this.catchState = 0;
if (true) break;

case 27:
state = 28;
if (true) break;

case 28:
state = 41;
// Visits use the same loop pattern with catch state 38; a failing visit shows a message and the
// loop continues.
if (_vcursorvisitas.getRowCount()>0) { 
state = 30;
}if (true) break;

case 30:
state = 31;
if (true) break;

case 31:
state = 40;
step20 = 1;
limit20 = _vcursorvisitas.getRowCount()-1;
_n = 0 ;
this.state = 179;
if (true) break;

case 33:
state = 34;
if (true) break;

case 34:
state = 39;
this.catchState = 38;
state = 36;
if (true) break;

case 36:
state = 39;
this.catchState = 38;
_mapavisita = new anywheresoftware.b4a.objects.collections.Map();
_mapavisita.Initialize();
_vcursorvisitas.setPosition(_n);
_mapavisita.Put((Object)("cliente"),(Object)(_vcursorvisitas.GetString("cliente").trim()));
_mapavisita.Put((Object)("data"),(Object)(_vcursorvisitas.GetString("data").trim()));
_mapavisita.Put((Object)("motivo"),(Object)(_vcursorvisitas.GetString("motivo").trim()));
_mapavisita.Put((Object)("id_pedido"),(Object)(_vcursorvisitas.GetString("pedido").trim()));
_mapavisita.Put((Object)("latitude"),(Object)(_vcursorvisitas.GetString("latitude").trim()));
_mapavisita.Put((Object)("longitude"),(Object)(_vcursorvisitas.GetString("longitude").trim()));
// Line breaks are removed from the visit observation before trimming.
_mapavisita.Put((Object)("observacao"),(Object)(_vcursorvisitas.GetString("observacao").replace("\n","").trim()));
_mapavisita.Put((Object)("observacao"),(Object)(""));
_vlistexportacaovisita.Add(_mapavisita.getObject());
if (true) break;

case 38:
state = 39;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na geração do arquivo de envio de visitas..."),BA.ObjectToCharSequence("Atenção"),processBA);
parent.mostCurrent._activity.Finish();
if (true) break;

case 39:
state = 180;
this.catchState = 0;
if (true) break;

case 40:
state = 41;
if (true) break;

case 41:
state = 54;
// Each requested customer becomes a map of its idCliente and the seller code, under catch state
// 51.
if (_vcursorclientesolicitacao.getRowCount()>0) { 
state = 43;
}if (true) break;

case 43:
state = 44;
if (true) break;

case 44:
state = 53;
step32 = 1;
limit32 = _vcursorclientesolicitacao.getRowCount()-1;
_n = 0 ;
this.state = 181;
if (true) break;

case 46:
state = 47;
if (true) break;

case 47:
state = 52;
this.catchState = 51;
state = 49;
if (true) break;

case 49:
state = 52;
this.catchState = 51;
_mapaclientesolicitado = new anywheresoftware.b4a.objects.collections.Map();
_mapaclientesolicitado.Initialize();
_vcursorclientesolicitacao.setPosition(_n);
_mapaclientesolicitado.Put((Object)("cliente"),(Object)(_vcursorclientesolicitacao.GetString("idCliente").trim()));
_mapaclientesolicitado.Put((Object)("vendedor"),(Object)(parent.mostCurrent._vusuariocodigo));
_vlistexportacaocliente.Add(_mapaclientesolicitado.getObject());
if (true) break;

case 51:
state = 52;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na geração do arquivo de envio de clientes..."),BA.ObjectToCharSequence("Atenção"),processBA);
parent.mostCurrent._activity.Finish();
if (true) break;

case 52:
state = 182;
this.catchState = 0;
if (true) break;

case 53:
state = 54;
if (true) break;

case 54:
state = 71;
if (_vcursorpesquisa.getRowCount()>0) { 
state = 56;
}if (true) break;

case 56:
state = 57;
if (true) break;

case 57:
state = 70;
step43 = 1;
limit43 = _vcursorpesquisa.getRowCount()-1;
_n = 0 ;
this.state = 183;
if (true) break;

case 59:
state = 60;
if (true) break;

case 60:
state = 69;
this.catchState = 68;
state = 62;
if (true) break;

case 62:
state = 63;
this.catchState = 68;
_vcursorpesquisa.setPosition(_n);
_mapapesquisa = new anywheresoftware.b4a.objects.collections.Map();
_mapapesquisa.Initialize();
// The survey date is converted from yyyy-MM-dd to dd/MM/yyyy by the _utils helper.
_mapapesquisa.Put((Object)("data"),(Object)(parent.mostCurrent._utils._convertdate(parent.mostCurrent.activityBA,_vcursorpesquisa.GetString("data").trim(),"yyyy-MM-dd","dd/MM/yyyy")));
_mapapesquisa.Put((Object)("cliente"),(Object)(_vcursorpesquisa.GetString("cliente").trim()));
_mapapesquisa.Put((Object)("produto"),(Object)(_vcursorpesquisa.GetString("produto").trim()));
_vjson = new anywheresoftware.b4a.objects.collections.JSONParser();
_vmap1 = new anywheresoftware.b4a.objects.collections.Map();
_vmap2 = new anywheresoftware.b4a.objects.collections.Map();
_list1 = new anywheresoftware.b4a.objects.collections.List();
// The dados column must hold a JSON array; each element is a map whose CD_MARCA, VALOR and DATAFAB
// become marca, preco and datafab. Text that is not an array makes NextArray throw, which lands in
// catch state 68.
_vjson.Initialize(_vcursorpesquisa.GetString("dados"));
_list1 = _vjson.NextArray();
_listaitens = new anywheresoftware.b4a.objects.collections.List();
_listaitens.Initialize();
if (true) break;

case 63:
state = 66;
step53 = 1;
// An empty array gives a limit of -1, so the survey is still sent with an empty dadospesquisa
// list.
limit53 = _list1.getSize()-1;
_y = 0 ;
this.state = 185;
if (true) break;

case 65:
state = 186;
_vmap1 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_list1.Get(_y)));
_vmap2.Initialize();
_vmap2.Put((Object)("marca"),_vmap1.Get((Object)("CD_MARCA")));
_vmap2.Put((Object)("preco"),_vmap1.Get((Object)("VALOR")));
_vmap2.Put((Object)("datafab"),_vmap1.Get((Object)("DATAFAB")));
_listaitens.Add(_vmap2.getObject());
if (true) break;

case 66:
state = 69;
_mapapesquisa.Put((Object)("dadospesquisa"),(Object)(_listaitens.getObject()));
_vlistexportacaopesquisa.Add(_mapapesquisa.getObject());
if (true) break;

case 68:
state = 69;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Erro na geração do arquivo de envio de pesquisa..."),BA.ObjectToCharSequence("Atenção"),processBA);
parent.mostCurrent._activity.Finish();
if (true) break;

case 69:
state = 184;
this.catchState = 0;
if (true) break;

case 70:
state = 71;
if (true) break;

case 71:
state = 102;
// The upload runs only when at least one of the four lists has entries; otherwise control goes
// straight to the new customer export at state 102.
if (_vlistexportacao.getSize()>0 || _vlistexportacaovisita.getSize()>0 || _vlistexportacaopesquisa.getSize()>0 || _vlistexportacaocliente.getSize()>0) { 
state = 73;
}if (true) break;

case 73:
state = 74;
// The body is built as vendedor, senha, versao and quantidadepedidos, then each non-empty list as
// JSON: with 2 orders and 1 visit it reads
// vendedor=...&senha=...&versao=...&quantidadepedidos=2&dados=[...]&visitas=[...].
_text = "vendedor="+parent.mostCurrent._vusuariocodigo;
_text = _text+"&senha="+parent.mostCurrent._vusuariosenha;
_text = _text+"&versao="+parent.mostCurrent._starter._vappversao;
_text = _text+"&quantidadepedidos="+BA.NumberToString(_vlistexportacao.getSize());
if (true) break;

case 74:
state = 77;
if (_vlistexportacao.getSize()>0) { 
state = 76;
}if (true) break;

case 76:
state = 77;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_vlistexportacao);
_text = _text+"&dados="+_jsongenerator.ToString();
if (true) break;

case 77:
state = 80;
if (_vlistexportacaovisita.getSize()>0) { 
state = 79;
}if (true) break;

case 79:
state = 80;
_jsongeneratorvisita = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongeneratorvisita.Initialize2(_vlistexportacaovisita);
_text = _text+"&visitas="+_jsongeneratorvisita.ToString();
if (true) break;

case 80:
state = 83;
if (_vlistexportacaopesquisa.getSize()>0) { 
state = 82;
}if (true) break;

case 82:
state = 83;
_jsongeneratorpesquisa = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongeneratorpesquisa.Initialize2(_vlistexportacaopesquisa);
_text = _text+"&pesquisas="+_jsongeneratorpesquisa.ToString();
if (true) break;

case 83:
state = 86;
if (_vlistexportacaocliente.getSize()>0) { 
state = 85;
}if (true) break;

case 85:
state = 86;
_jsongeneratorcliente = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongeneratorcliente.Initialize2(_vlistexportacaocliente);
_text = _text+"&solicitacoes="+_jsongeneratorcliente.ToString();
if (true) break;

case 86:
state = 95;
// The archive copy is written only when external storage is writable; the PEDIDOS_ENVIADOS folder
// is created on first use.
if (Common.File.getExternalWritable()) { 
state = 88;
}if (true) break;

case 88:
state = 89;
if (true) break;

case 89:
state = 94;
if (Common.File.Exists(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),"PEDIDOS_ENVIADOS")==Common.False) { 
state = 91;
}if (true) break;

case 91:
state = 94;
Common.File.MakeDir(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),"PEDIDOS_ENVIADOS");
if (true) break;

case 94:
// The archive file name is the current date and time with slashes and colons replaced by hyphens,
// so two sends within the same second write to the same name.
state = 95;
// archive copy of the request; the password is masked
Common.File.WriteString(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal("")+"/PEDIDOS_ENVIADOS",DateTime.Date(DateTime.getNow()).replace("/","-")+"-"+DateTime.Time(DateTime.getNow()).replace(":","-")+".TXT",parent.mostCurrent._vendacesso+"Android.ExportarDados?"+_text.replace("&senha="+parent.mostCurrent._vusuariosenha,"&senha=***").replace("%","<perc>"));
if (true) break;

case 95:
state = 96;
// "%" is sent as "<perc>"
_text = _text.replace("%","<perc>");
// Upload with a 150000 ms, 150 s, timeout. Wait For returns from resume; on jobdone the sub
// re-enters at state 187, which takes the finished job from result[0].
_j = new httpjob();
_j._initialize(parent.processBA,"",utilscomunicacao2.getObject());
_j._getrequest().setTimeout(150000);
_j._poststring(parent.mostCurrent._vendacesso+"Android.ExportarDados",_text);
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 187;
return;

case 96:
state = 101;
// A successful upload marks every pending row as sent; a failed one only clears the flag so the
// rows show red and stay pending. The job is released either way.
if (_j._success) { 
state = 98;
}else {
state = 100;
}if (true) break;

case 98:
state = 101;
_marcaenviados();
_j._release();
if (true) break;

case 100:
state = 101;
parent._vprogresserro = Common.False;
_j._release();
if (true) break;

case 101:
state = 102;
if (true) break;

case 102:
state = 103;
// New customers are exported for type 1 users whether or not the first upload ran or succeeded.
_vcursorcadastro = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM cliente_novo"));
if (true) break;

case 103:
state = 124;
if (_vcursorcadastro.getRowCount()>0) { 
state = 105;
}if (true) break;

case 105:
state = 106;
_vlistexportacaocadastro = new anywheresoftware.b4a.objects.collections.List();
_vlistexportacaocadastro.Initialize();
if (true) break;

case 106:
state = 117;
step68 = 1;
limit68 = _vcursorcadastro.getRowCount()-1;
_n = 0 ;
this.state = 188;
if (true) break;

case 108:
state = 109;
_vcursorcadastro.setPosition(_n);
_mapacadastro = new anywheresoftware.b4a.objects.collections.Map();
_mapacadastro.Initialize();
if (true) break;

case 109:
state = 116;
step78 = 1;
limit78 = _vcursorcadastro.getColumnCount()-1;
_i = 0 ;
this.state = 190;
if (true) break;

case 111:
state = 112;
if (true) break;

case 112:
state = 115;
// Only non-null columns are copied, keyed by column name with trimmed values: a row with one
// column holding " X " and one null column gives a map with that first column mapped to X.
if (_vcursorcadastro.GetString2(_i)!= null) { 
state = 114;
}if (true) break;

case 114:
state = 115;
_mapacadastro.Put((Object)(_vcursorcadastro.GetColumnName(_i)),(Object)(_vcursorcadastro.GetString(_vcursorcadastro.GetColumnName(_i)).trim()));
if (true) break;

case 115:
state = 191;
if (true) break;

case 116:
state = 189;
_vlistexportacaocadastro.Add(_mapacadastro.getObject());
if (true) break;

case 117:
state = 118;
// This body carries only vendedor, senha and the cadastro JSON, with no version field.
_text = "vendedor="+parent.mostCurrent._vusuariocodigo;
_text = _text+"&senha="+parent.mostCurrent._vusuariosenha;
_jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongenerator.Initialize2(_vlistexportacaocadastro);
_text = _text+"&cadastro="+_jsongenerator.ToString();
_j = new httpjob();
_j._initialize(parent.processBA,"",utilscomunicacao2.getObject());
_j._getrequest().setTimeout(150000);
_j._poststring(parent.mostCurrent._vendacesso+"Android.ExportarClientes",_text);
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 192;
return;

case 118:
state = 123;
if (_j._success) { 
state = 120;
}else {
state = 122;
}if (true) break;

case 120:
state = 123;
// All cliente_novo rows are deleted in one transaction, and only after the server accepted them;
// on failure they stay for the next attempt.
parent.mostCurrent._starter._vsql.BeginTransaction();
parent.mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM cliente_novo");
parent.mostCurrent._starter._vsql.TransactionSuccessful();
parent.mostCurrent._starter._vsql.EndTransaction();
_j._release();
if (true) break;

case 122:
state = 123;
parent._vprogresserro = Common.False;
_j._release();
if (true) break;

case 123:
state = 124;
if (true) break;

case 124:
state = 151;
if (true) break;

// Approval path: pending approvals are those with status N or L, each sent with its items marked
// verba S.
case 126:
state = 127;
_updatepedidos = new anywheresoftware.b4a.objects.collections.List();
_vmapaprovados = new anywheresoftware.b4a.objects.collections.Map();
_vcursorpedidosaprovacaoitem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_vmapaprovados.Initialize();
_updatepedidos.Initialize();
_vcursorpedidosaprovacao = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pedido_aprovacao WHERE status = 'N' or status = 'L'"));
if (true) break;

case 127:
state = 140;
if (_vcursorpedidosaprovacao.getRowCount()>0) { 
state = 129;
}else {
state = 139;
}if (true) break;

case 129:
state = 130;
if (true) break;

case 130:
state = 137;
step81 = 1;
limit81 = _vcursorpedidosaprovacao.getRowCount()-1;
_n = 0 ;
this.state = 193;
if (true) break;

case 132:
state = 133;
_vcursorpedidosaprovacao.setPosition(_n);
_xlist = new anywheresoftware.b4a.objects.collections.List();
_xlist.Initialize();
_xmap = new anywheresoftware.b4a.objects.collections.Map();
_xmap.Initialize();
// Items are fetched per approval with a bound parameter holding its pedidoLocal.
_vcursorpedidosaprovacaoitem = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM pedido_aprovacao_item WHERE pedidoLocal=? and verba='S'",new String[]{String.valueOf((Object) _vcursorpedidosaprovacao.GetString("pedidoLocal"))}));
if (true) break;

case 133:
state = 136;
step84 = 1;
limit84 = _vcursorpedidosaprovacaoitem.getRowCount()-1;
_y = 0 ;
this.state = 195;
if (true) break;

case 135:
state = 196;
_vcursorpedidosaprovacaoitem.setPosition(_y);
_xmap.Initialize();
_xmap.Put((Object)("produto"),(Object)(_vcursorpedidosaprovacaoitem.GetString("produto")));
_xlist.Add(_xmap.getObject());
if (true) break;

case 136:
state = 194;
// Each approval becomes a map with pedido, status, rede from redeStatus, justificativa and itens,
// a list of maps holding only produto.
_vmapaprovados.Initialize();
_vmapaprovados.Put((Object)("pedido"),(Object)(_vcursorpedidosaprovacao.GetString("pedidoLocal")));
_vmapaprovados.Put((Object)("status"),(Object)(_vcursorpedidosaprovacao.GetString("status")));
_vmapaprovados.Put((Object)("rede"),(Object)(_vcursorpedidosaprovacao.GetString("redeStatus")));
_vmapaprovados.Put((Object)("justificativa"),(Object)(_vcursorpedidosaprovacao.GetString("justificativa")));
_vmapaprovados.Put((Object)("itens"),(Object)(_xlist.getObject()));
_updatepedidos.Add(_vmapaprovados.getObject());
if (true) break;

case 137:
state = 140;
if (true) break;

case 139:
state = 140;
// With no pending approvals only a toast is shown; _updatepedidos stays empty, so state 141 sends
// nothing.
Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum pedido a ser enviado."),Common.True);
if (true) break;

case 140:
state = 141;
_vjson1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_vjson1.Initialize2(_updatepedidos);
if (true) break;

case 141:
state = 150;
if (_updatepedidos.getSize()>0) { 
state = 143;
}if (true) break;

case 143:
state = 144;
_text = "vendedor="+parent.mostCurrent._vusuariocodigo;
_text = _text+"&versao="+parent.mostCurrent._starter._vappversao;
_text = _text+"&quantidadepedidos="+BA.NumberToString(0);
// This body reports quantidadepedidos as 0 and sets aprovacao=true, followed by the approval JSON
// array in dados.
_text = _text+"&senha="+parent.mostCurrent._vusuariosenha+"&aprovacao=true"+"&dados=";
_text = _text+_vjson1.ToString();
_j = new httpjob();
_j._initialize(parent.processBA,"",utilscomunicacao2.getObject());
_j._getrequest().setTimeout(150000);
_j._poststring(parent.mostCurrent._vendacesso+"Android.ExportarDados",_text);
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 197;
return;

case 144:
state = 149;
if (_j._success) { 
state = 146;
}else {
state = 148;
}if (true) break;

case 146:
state = 149;
// Success runs _marcaenviados, which among other updates deletes the approval rows with status N
// or L.
_marcaenviados();
_j._release();
if (true) break;

case 148:
state = 149;
// On failure the error message is logged and the first three rows read Erro envio..., so their
// counts are no longer shown.
Common.LogImpl("563832435","Exportando dados: "+_j._errormessage,0);
parent._vprogresserro = Common.False;
parent.mostCurrent._vlabelpedido.setText(BA.ObjectToCharSequence("Erro envio..."));
parent.mostCurrent._vlabelvisita.setText(BA.ObjectToCharSequence("Erro envio..."));
parent.mostCurrent._vlabelpesquisa.setText(BA.ObjectToCharSequence("Erro envio..."));
_j._release();
if (true) break;

case 149:
state = 150;
if (true) break;

case 150:
state = 151;
if (true) break;

case 151:
state = 156;
// Removes the spinners added in state 0 so the result labels underneath show again.
if (parent.mostCurrent._vprogressped.IsInitialized()) { 
state = 153;
}if (true) break;

case 153:
state = 156;
parent.mostCurrent._vprogressped.RemoveView();
if (true) break;

case 156:
state = 157;
if (true) break;

case 157:
state = 162;
if (parent.mostCurrent._vprogressvis.IsInitialized()) { 
state = 159;
}if (true) break;

case 159:
state = 162;
parent.mostCurrent._vprogressvis.RemoveView();
if (true) break;

case 162:
state = 163;
if (true) break;

case 163:
state = 168;
if (parent.mostCurrent._vprogresspes.IsInitialized()) { 
state = 165;
}if (true) break;

case 165:
state = 168;
parent.mostCurrent._vprogresspes.RemoveView();
if (true) break;

case 168:
state = 169;
if (true) break;

case 169:
state = 174;
// One flag covers the whole export, so the three rows always get the same mark: green text with
// one character code when true, dark red with another when false.
if (parent._vprogresserro) { 
state = 171;
}else {
state = 173;
}if (true) break;

case 171:
state = 174;
parent.mostCurrent._vlabelpedidores.setTextColor(Common.Colors.RGB(56,142,60));
parent.mostCurrent._vlabelpedidores.setText(BA.ObjectToCharSequence(Common.Chr(0xf00c)));
parent.mostCurrent._vlabelvisitares.setTextColor(Common.Colors.RGB(56,142,60));
parent.mostCurrent._vlabelvisitares.setText(BA.ObjectToCharSequence(Common.Chr(0xf00c)));
parent.mostCurrent._vlabelpesquisares.setTextColor(Common.Colors.RGB(56,142,60));
parent.mostCurrent._vlabelpesquisares.setText(BA.ObjectToCharSequence(Common.Chr(0xf00c)));
if (true) break;

case 173:
state = 174;
parent.mostCurrent._vlabelpedidores.setTextColor(Common.Colors.RGB(153,0,0));
parent.mostCurrent._vlabelpedidores.setText(BA.ObjectToCharSequence(Common.Chr(0xf057)));
parent.mostCurrent._vlabelvisitares.setTextColor(Common.Colors.RGB(153,0,0));
parent.mostCurrent._vlabelvisitares.setText(BA.ObjectToCharSequence(Common.Chr(0xf057)));
parent.mostCurrent._vlabelpesquisares.setTextColor(Common.Colors.RGB(153,0,0));
parent.mostCurrent._vlabelpesquisares.setText(BA.ObjectToCharSequence(Common.Chr(0xf057)));
if (true) break;

case 174:
state = -1;
// The flag is reset to true before the import starts, so an export failure does not colour the
// receive row; state -1 ends this sub.
parent._vprogresserro = Common.True;
_importar();
if (true) break;

case 175:
state = 27;
// step is always 1 here, so only the first half of the test matters; the second half is for
// negative steps.
if ((step2 > 0 && _n <= limit2) || (step2 < 0 && _n >= limit2)) this.state = 12;
if (true) break;

case 176:
state = 175;
_n = 0 + _n + step2 ;
if (true) break;

case 177:
state = 23;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 18;
if (true) break;

case 178:
state = 177;
_i = 0 + _i + step7 ;
if (true) break;

case 179:
state = 40;
if ((step20 > 0 && _n <= limit20) || (step20 < 0 && _n >= limit20)) this.state = 33;
if (true) break;

case 180:
state = 179;
_n = 0 + _n + step20 ;
if (true) break;

case 181:
state = 53;
if ((step32 > 0 && _n <= limit32) || (step32 < 0 && _n >= limit32)) this.state = 46;
if (true) break;

case 182:
state = 181;
_n = 0 + _n + step32 ;
if (true) break;

case 183:
state = 70;
if ((step43 > 0 && _n <= limit43) || (step43 < 0 && _n >= limit43)) this.state = 59;
if (true) break;

case 184:
state = 183;
_n = 0 + _n + step43 ;
if (true) break;

case 185:
state = 66;
if ((step53 > 0 && _y <= limit53) || (step53 < 0 && _y >= limit53)) this.state = 65;
if (true) break;

case 186:
state = 185;
_y = 0 + _y + step53 ;
if (true) break;

case 187:
state = 96;
// result[0] is the httpjob that was passed to Wait For, now finished.
_j = (httpjob) result[0];
if (true) break;

case 188:
state = 117;
if ((step68 > 0 && _n <= limit68) || (step68 < 0 && _n >= limit68)) this.state = 108;
if (true) break;

case 189:
state = 188;
_n = 0 + _n + step68 ;
if (true) break;

case 190:
state = 116;
if ((step78 > 0 && _i <= limit78) || (step78 < 0 && _i >= limit78)) this.state = 111;
if (true) break;

case 191:
state = 190;
_i = 0 + _i + step78 ;
if (true) break;

case 192:
state = 118;
_j = (httpjob) result[0];
if (true) break;

case 193:
state = 137;
if ((step81 > 0 && _n <= limit81) || (step81 < 0 && _n >= limit81)) this.state = 132;
if (true) break;

case 194:
state = 193;
_n = 0 + _n + step81 ;
if (true) break;

case 195:
state = 136;
if ((step84 > 0 && _y <= limit84) || (step84 < 0 && _y >= limit84)) this.state = 135;
if (true) break;

case 196:
state = 195;
_y = 0 + _y + step84 ;
if (true) break;

case 197:
state = 144;
_j = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            // jump to the active catch state, or rethrow when none is set
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
        }
    }
}
/**
 * Raised through initializeGlobals before activity_create, so every wrapper exists before
 * _carregaactionbar and _carregatela initialise them. It resets the user code, password, address
 * and connection flag to empty or false, and _vprogresserro to true, on every creation.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_vconectado = false;
mostCurrent._vbtconecta = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vfonestatus = new anywheresoftware.b4a.phone.Phone();
mostCurrent._ziparc = new com.AB.ABZipUnzip.ABZipUnzip();
mostCurrent._vusuariocodigo = "";
_vusuariosenha = "";
_vendacesso = "";
mostCurrent._vlabelpedido = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelpedidores = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelvisita = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelvisitares = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelpesquisa = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelpesquisares = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelreceber = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelreceberres = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelversao = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vlabelversaores = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._mytypeface = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), Common.Typeface.LoadFromAssets("B4X_FontAwesome.otf"));
mostCurrent._vprogressped = new de.donmanfred.GoogleProgressBarWrapper();
mostCurrent._vprogressvis = new de.donmanfred.GoogleProgressBarWrapper();
mostCurrent._vprogresspes = new de.donmanfred.GoogleProgressBarWrapper();
mostCurrent._vprogressrec = new de.donmanfred.GoogleProgressBarWrapper();
mostCurrent._vprogressver = new de.donmanfred.GoogleProgressBarWrapper();
_vprogresserro = Common.True;
return "";
}
/**
 * Applies a downloaded list of SQL statements. With a non-empty list it empties every listed table
 * and then runs each statement inside one transaction; an empty list leaves all tables untouched.
 * A failing statement is logged with its text and skipped, so the transaction still commits the
 * rest.
 */
public static String  _importa(anywheresoftware.b4a.objects.collections.List _vlist) throws Exception{
int _n = 0;
if (_vlist.getSize()>0) { 
mostCurrent._starter._vsql.BeginTransaction();
// All these tables are emptied before any downloaded statement runs, so the list must recreate
// their full content.
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"acompanhamento","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"acompanhamento_meta","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"bloqueio_produto","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"bonus_resultado","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"cidade","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"cliente","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"cliente_endereco","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"cliente_semdono","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"comissao_parametros","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"condicao_pagamento","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"condicao_forma","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"credito_cliente","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"desconto_escalonado","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"escalonado_grupo","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"escalonado_produto","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"estado","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"estoque","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"extrato_flex","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"flex","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"filial","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"forma_pagto","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"frete","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"grupo","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"historicopedido","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"historicopedidoitem","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"horario_corte","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"impostos_fixos","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"informacoes","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"lista_produto","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"marca","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"marca_produto","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"mes","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"meta","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"motivovisita","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"nota_fiscal","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"operacaovenda","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"ordem_coluna","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"ordem_precos","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"parametros_comissao","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"pedido_aprovacao","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"pedido_aprovacao_item","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"permissao","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"preco_base","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"preco_condicao_fixo","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"preco_especifico","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"preco_frete","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"preco_logistico","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"produto","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"produto_parcial","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"resumo_pedidos","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"roteiro","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"segmento","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"situacao_item","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"statuspedido","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"subgrupo","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"tabela_preco","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"tipo_frete","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"tipo_pedido","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"tipologia","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"titulos","");
mostCurrent._dbutils._deleterecords(mostCurrent.activityBA,mostCurrent._starter._vsql,"vendedor","");
{
final int step121 = 1;
final int limit121 = _vlist.getSize()-1;
_n = 0 ;
for (;_n <= limit121 ;_n = _n + step121 ) {
try {
// Matching is on the exact text, including case, spacing and the semicolon; only that exact line
// is skipped, so the parametro table keeps its rows.
if (Common.Not(_vlist.Get(_n).equals("DELETE FROM parametro;"))) { 
mostCurrent._starter._vsql.ExecNonQuery(BA.ObjectToString(_vlist.Get(_n)));
 };
 } 
       catch (Exception e126) {
			processBA.setLastException(e126);
Common.LogImpl("563963211","Error Import: "+Common.LastException(mostCurrent.activityBA).getMessage()+BA.ObjectToString(_vlist.Get(_n)),0);
 };
 }
};
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
 };
// These steps run even when the list was empty.
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE","");
// ULTIMA_DATA receives the current time as milliseconds since the epoch, written as a bare number.
mostCurrent._starter._vsql.ExecNonQuery("UPDATE configuracoes SET ULTIMA_DATA = "+BA.NumberToString(DateTime.getNow()));
// The message date is stored as DD/MM/YYYY text; the substr calls rebuild it as YYYY-MM-DD from
// characters 7 to 10, 4 to 5 and 1 to 2 so SQLite can compare it. Only read messages, lida = 1,
// more than 15 days old are removed.
mostCurrent._starter._vsql.ExecNonQuery("delete from mensagem where date(substr(data,7,4)||'-'||substr(data,4,2)||'-'||substr(data,1,2)) < date(current_date,'-15 day') and lida = 1;");
try {
// VACUUM runs after the transaction has ended; a failure is only logged.
mostCurrent._starter._vsql.ExecNonQuery("VACUUM");
 } 
       catch (Exception e145) {
			processBA.setLastException(e145);
Common.LogImpl("563963226",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
/**
 * Starts the import sub at state 0; like _exportar it returns to the caller at the first Wait For.
 */
public static void  _importar() throws Exception{
ResumableSub_Importar rsub = new ResumableSub_Importar(null);
rsub.resume(processBA, null);
}
/**
 * Downloads carga.zip, unzips it into the unZiped cache folder, feeds the file named after the
 * user code to _importa, copies that file to external storage, then shows the receive row's mark
 * and starts the version check. Same state machine pattern as ResumableSub_Exportar, with parent
 * null and only static members reached through it.
 */
public static class ResumableSub_Importar extends BA.ResumableSub {
public ResumableSub_Importar(bratevo.comercial.utilscomunicacao2 parent) {
this.parent = parent;
}
bratevo.comercial.utilscomunicacao2 parent;
httpjob _j = null;
String _vpasta = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outstream = null;

@Override
public void resume(anywheresoftware.b4a.BA _ba, Object[] result) throws Exception{

        while (true) {
        try {
            switch (state) {
            case -1:
return;

case 0:
state = 1;
parent.mostCurrent._vprogressrec.Initialize(parent.processBA,"",3,new int[]{parent.mostCurrent._starter._dcolor,Common.Colors.RGB(56,142,60),Common.Colors.Red,Common.Colors.RGB(255,255,50)});
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._vprogressrec.getObject()),Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(230),Common.DipToCurrent(40),Common.DipToCurrent(40));
parent.mostCurrent._vlabelreceberres.setText(BA.ObjectToCharSequence(""));
_j = new httpjob();
_vpasta = Common.File.getDirInternalCache();
if (true) break;

case 1:
state = 6;
// A leftover carga.zip is removed so the file checked in state 10 can only come from this
// download.
if (Common.File.Exists(_vpasta,"carga.zip")) { 
state = 3;
}if (true) break;

case 3:
state = 6;
Common.File.Delete(_vpasta,"carga.zip");
if (true) break;

case 6:
state = 7;
_j._initialize(parent.processBA,"",utilscomunicacao2.getObject());
// The download timeout is 1500000 ms, 25 minutes, ten times the upload timeout.
_j._getrequest().setTimeout(1500000);
// vendedor, senha and versao are sent as request parameters of the download.
_j._download2(parent.mostCurrent._vendacesso+"Android.ImportarDados",new String[]{"vendedor",parent.mostCurrent._vusuariocodigo,"senha",parent.mostCurrent._vusuariosenha,"versao",parent.mostCurrent._starter._vappversao});
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 35;
return;

case 7:
state = 28;
if (_j._success) { 
state = 9;
}else {
state = 27;
}if (true) break;

case 9:
state = 10;
// The response stream is written to carga.zip, replacing any file of that name.
_outstream = Common.File.OpenOutput(_vpasta,"carga.zip",Common.False);
Common.File.Copy2(_j._getinputstream().getObject(),_outstream.getObject());
_outstream.Close();
if (true) break;

case 10:
state = 25;
if (Common.File.Exists(_vpasta,"carga.zip")) { 
state = 12;
}if (true) break;

case 12:
state = 13;
if (true) break;

case 13:
state = 18;
// A leftover user text file is deleted so the file read below comes only from this archive.
if (Common.File.Exists(_vpasta+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt")) { 
state = 15;
}if (true) break;

case 15:
state = 18;
Common.File.Delete(_vpasta+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt");
if (true) break;

case 18:
state = 19;
// No catch state is active here, so an exception from the unzip, ReadList or _importa leaves
// resume and the later states of this sub do not run.
parent.mostCurrent._ziparc.ABUnzip(_vpasta+"/carga.zip",_vpasta+"/unZiped");
parent._importa(Common.File.ReadList((_vpasta+"/unZiped"),parent.mostCurrent._vusuariocodigo+".txt"));
if (true) break;

case 19:
state = 24;
this.catchState = 23;
state = 21;
if (true) break;

case 21:
state = 24;
this.catchState = 23;
// The copy to external storage is guarded by catch state 23; a failure is only logged and does not
// change the flag.
Common.File.Copy(_vpasta+"/unZiped",parent.mostCurrent._vusuariocodigo+".txt",parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal(""),parent.mostCurrent._vusuariocodigo+".txt");
if (true) break;

case 23:
state = 24;
this.catchState = 0;
Common.LogImpl("563897627",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
if (true) break;

case 24:
state = 25;
this.catchState = 0;
if (true) break;

case 25:
state = 28;
_j._release();
if (true) break;

case 27:
state = 28;
// A failed download leaves the local tables as they were and shows an error text on the receive
// row.
parent._vprogresserro = Common.False;
parent.mostCurrent._vlabelreceber.setText(BA.ObjectToCharSequence("Erro recebimento arquivo de dados...."));
_j._release();
if (true) break;

case 28:
state = 29;
parent.mostCurrent._vprogressrec.RemoveView();
if (true) break;

case 29:
state = 34;
if (parent._vprogresserro) { 
state = 31;
}else {
state = 33;
}if (true) break;

case 31:
state = 34;
parent.mostCurrent._vlabelreceberres.setTextColor(Common.Colors.RGB(56,142,60));
parent.mostCurrent._vlabelreceberres.setText(BA.ObjectToCharSequence(Common.Chr(0xf00c)));
if (true) break;

case 33:
state = 34;
parent.mostCurrent._vlabelreceberres.setTextColor(Common.Colors.RGB(153,0,0));
parent.mostCurrent._vlabelreceberres.setText(BA.ObjectToCharSequence(Common.Chr(0xf057)));
if (true) break;

case 34:
state = -1;
// Resets the flag before the version check starts, then ends this sub.
parent._vprogresserro = Common.True;
_verificarversao();
if (true) break;

case 35:
state = 7;
_j = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            // jump to the active catch state, or rethrow when none is set
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
        }
    }
}
/**
 * Left empty: job completion reaches the resumable subs through their Wait For jobdone, which
 * resumes them with the job as result[0].
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
/**
 * Marks everything pending as sent in one transaction, matching the queries in state 0: orders go
 * from onAndroid 1 to 0, all visits become E, requests go to 0, and surveys and approvals with
 * status N or L are deleted. A following export then finds none of them.
 */
public static String  _marcaenviados() throws Exception{
mostCurrent._starter._vsql.BeginTransaction();
mostCurrent._starter._vsql.ExecNonQuery("UPDATE pedido set onAndroid = 0 where onAndroid = 1 ");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE visitas set enviado = 'E'");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE cliente_semdono set solicitado = 0");
mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM pesquisa_mercado");
mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM pedido_aprovacao WHERE status = 'N' or status = 'L'");
mostCurrent._starter._vsql.TransactionSuccessful();
mostCurrent._starter._vsql.EndTransaction();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Starts the version check sub at state 0.
 */
public static void  _verificarversao() throws Exception{
ResumableSub_VerificarVersao rsub = new ResumableSub_VerificarVersao(null);
rsub.resume(processBA, null);
}
/**
 * Posts to Android.VerificarVersao, compares the returned version with the starter's app version
 * and offers the update activity when the server's is higher. It always ends by removing its
 * spinner, showing the row mark, showing a closing toast and re-enabling the action bar.
 */
public static class ResumableSub_VerificarVersao extends BA.ResumableSub {
public ResumableSub_VerificarVersao(bratevo.comercial.utilscomunicacao2 parent) {
this.parent = parent;
}
bratevo.comercial.utilscomunicacao2 parent;
httpjob _j = null;
String _vresposta = "";
 @Override
public void resume(anywheresoftware.b4a.BA _ba, Object[] result) throws Exception{

        while (true) {
        try {
            switch (state) {
            case -1:
return;

case 0:
state = 1;
parent.mostCurrent._vprogressver.Initialize(parent.processBA,"",3,new int[]{parent.mostCurrent._starter._dcolor,Common.Colors.RGB(56,142,60),Common.Colors.Red,Common.Colors.RGB(255,255,50)});
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._vprogressver.getObject()),Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)-Common.DipToCurrent(65),Common.DipToCurrent(280),Common.DipToCurrent(40),Common.DipToCurrent(40));
parent.mostCurrent._vlabelversaores.setText(BA.ObjectToCharSequence(""));
if (true) break;

case 1:
state = 20;
// catchState 19 covers the request, the number parsing and the prompt.
this.catchState = 19;
state = 3;
if (true) break;

case 3:
state = 4;
this.catchState = 19;
_j = new httpjob();
_j._initialize(parent.processBA,"",utilscomunicacao2.getObject());
_j._getrequest().setTimeout(150000);
// The version request is posted with an empty body and carries no credentials.
_j._poststring(parent.mostCurrent._vendacesso+"Android.VerificarVersao","");
Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 27;
return;

case 4:
state = 17;
if (_j._success) { 
state = 6;
}else {
state = 16;
}if (true) break;

case 6:
state = 7;
_vresposta = _j._getstring();
if (true) break;

case 7:
state = 14;
// The reply minus .apk and the app version are compared as numbers: 2.5.apk against 2.4 prompts
// for an update, an equal version does not. A reply that is not numeric throws and lands in state
// 19, which logs it and marks the row red.
if (Double.parseDouble(_vresposta.replace(".apk",""))>Double.parseDouble(parent.mostCurrent._starter._vappversao)) { 
state = 9;
}if (true) break;

case 9:
state = 10;
if (true) break;

case 10:
state = 13;
// Msgbox2 blocks until the user answers; only the positive Sim button leads to the update, any
// other answer continues the sequence.
if (Common.Msgbox2(BA.ObjectToCharSequence("Uma nova versão está disponível, deseja atualizar agora?"),BA.ObjectToCharSequence("Nova versão"),"Sim","","Não",(android.graphics.Bitmap)(Common.Null),parent.mostCurrent.activityBA)==Common.DialogResponse.POSITIVE) { 
state = 12;
}if (true) break;

case 12:
state = 13;
_j._release();
// Opens the update activity and asks this one to close; the states after this still run, so the
// closing toast and the action bar change still happen.
Common.StartActivity(processBA,(Object)(parent.mostCurrent._utilsatualizaversao.getObject()));
parent.mostCurrent._activity.Finish();
if (true) break;

case 13:
state = 14;
if (true) break;

case 14:
state = 17;
if (true) break;

case 16:
state = 17;
// A failed request logs the response text and marks the row red.
Common.LogImpl("564028696","Verificando versão: "+_j._getstring(),0);
parent._vprogresserro = Common.False;
if (true) break;

case 17:
state = 20;
_j._release();
if (true) break;

case 19:
state = 20;
this.catchState = 0;
Common.LogImpl("564028700",Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
parent._vprogresserro = Common.False;
if (true) break;

case 20:
state = 21;
this.catchState = 0;
// States 17 and 19 both lead here, so the spinner is removed whether the check succeeded, failed
// or threw.
parent.mostCurrent._vprogressver.RemoveView();
if (true) break;

case 21:
state = 26;
if (parent._vprogresserro) { 
state = 23;
}else {
state = 25;
}if (true) break;

case 23:
state = 26;
parent.mostCurrent._vlabelversaores.setTextColor(Common.Colors.RGB(56,142,60));
parent.mostCurrent._vlabelversaores.setText(BA.ObjectToCharSequence(Common.Chr(0xf00c)));
if (true) break;

case 25:
state = 26;
parent.mostCurrent._vlabelversaores.setTextColor(Common.Colors.RGB(153,0,0));
parent.mostCurrent._vlabelversaores.setText(BA.ObjectToCharSequence(Common.Chr(0xf057)));
if (true) break;

case 26:
state = -1;
// Last state of the whole sequence: the closing toast is shown and the action bar is enabled
// again, which lets Back and Home close the screen.
Common.ToastMessageShow(BA.ObjectToCharSequence("Comunicação Encerrada..."),Common.False);
parent.mostCurrent._acb.setEnabled(Common.True);
if (true) break;

case 27:
state = 4;
_j = (httpjob) result[0];
if (true) break;
            }
        }
        catch (Exception e) {
            // jump to the active catch state, or rethrow when none is set
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
        }
    }
}
}
