/*
 * Lists orders awaiting approval from the local SQLite database, shows the items of a tapped
 * order, and lets the user approve or deny it. The Activity lifecycle methods host the BA runtime:
 * after the first layout pass they raise globals, activity_create and activity_resume, and both of
 * the last two rebuild the order list through _carregagrid. Tapping an order card sets the shared
 * _vpedidoatual and _vvendedoratual, then _mostra_item lays a detail panel over the list, refills
 * _vcursoritem and _vmapitens, and adds the two action buttons. The approve and deny handlers run
 * as resumable state machines that wait for dialogs and, once confirmed, write the new status and
 * rebuild the list. The static mostCurrent instance carries all view and cursor state between
 * these calls.
 */
package bratevo.comercial;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class consultaaprovacao extends Activity implements B4AActivity{
	/**
	 * The instance whose views the static sub methods use. It is set in onCreate and onResume, and
	 * cleared in onPause unless dontPause is set.
	 */
	public static consultaaprovacao mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout. Each onCreate resets it, so a
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, then false. It is
	 * passed to activity_create as its argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by every instance. onCreate creates it only while it is null.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the instance is not finishing, so the next onCreate can finish that
     * older instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;

    /**
     * Cached result of the activity_keypress lookup. It stays null until the first key-down.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public de.amberhome.SimpleActionBar.ActionBarWrapper _acb = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _homeicon = null;
	public anywheresoftware.b4a.objects.drawable.BitmapDrawable _consultaicon = null;
	/**
	 * Cursor over the pending orders, refilled by every _carregagrid. Its row count feeds the
	 * action bar title.
	 */
	public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursor = null;
	/**
	 * Item cursor. _mostra_item leaves it on the open order's items in the column order that the
	 * approve sub reads by index, while _carregagrid overwrites it once per listed order.
	 */
	public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursoritem = null;
	public flm.b4a.scrollview2d.ScrollView2DWrapper _sv = null;
	public anywheresoftware.b4a.objects.ScrollViewWrapper _vpanelmostra = null;
	/**
	 * Key of the order opened by the last tap. It is static, so the approve and deny subs can read
	 * it without an instance.
	 */
	public static String _vpedidoatual = "";
	public static String _vvendedoratual = "";
	public static String _vredeatual = "";
	public anywheresoftware.b4a.objects.collections.Map _vmapflex = null;
	/**
	 * Keys are item ids from _utils._getid of the product text, one for each shown item. Values
	 * are "S" or "" as set by the checkbox handler.
	 */
	public anywheresoftware.b4a.objects.collections.Map _vmapitens = null;
	/**
	 * Bound by LoadLayout of DialogJustificativa in the deny handler, and holds the justification
	 * text.
	 */
	public anywheresoftware.b4a.objects.EditTextWrapper _veditjustific = null;
	public b4a.example.dateutils _dateutils = null;
	public bratevo.comercial.main _main = null;
	public bratevo.comercial.starter _starter = null;
	public bratevo.comercial.digitacaopedido _digitacaopedido = null;
	public bratevo.comercial.digitacaopedidolistagem _digitacaopedidolistagem = null;
	public bratevo.comercial.menuclienteselecionado _menuclienteselecionado = null;
	public bratevo.comercial.menuclienteslista _menuclienteslista = null;
	public bratevo.comercial.charts _charts = null;
	public bratevo.comercial.consultaacompanhamentometa _consultaacompanhamentometa = null;
	public bratevo.comercial.consultabonus _consultabonus = null;
	public bratevo.comercial.consultadadoscadastrais _consultadadoscadastrais = null;
	public bratevo.comercial.consultadashboard _consultadashboard = null;
	public bratevo.comercial.consultaestoque _consultaestoque = null;
	public bratevo.comercial.consultaestoqueold _consultaestoqueold = null;
	public bratevo.comercial.consultaflex _consultaflex = null;
	public bratevo.comercial.consultamensagem _consultamensagem = null;
	public bratevo.comercial.consultameta _consultameta = null;
	public bratevo.comercial.consultamix _consultamix = null;
	public bratevo.comercial.consultanotasfiscais _consultanotasfiscais = null;
	public bratevo.comercial.consultapedidos _consultapedidos = null;
	public bratevo.comercial.consultapedidositem _consultapedidositem = null;
	public bratevo.comercial.consultaresumo _consultaresumo = null;
	public bratevo.comercial.consultaresumopedidos _consultaresumopedidos = null;
	public bratevo.comercial.consultarotamapa _consultarotamapa = null;
	public bratevo.comercial.consultatitulosaberto _consultatitulosaberto = null;
	public bratevo.comercial.consultaultimascompras _consultaultimascompras = null;
	public bratevo.comercial.dateutils1 _dateutils1 = null;
	public bratevo.comercial.dbutils _dbutils = null;
	public bratevo.comercial.digitacaocadastrocliente _digitacaocadastrocliente = null;
	public bratevo.comercial.digitacaoclientesolicitacao _digitacaoclientesolicitacao = null;
	public bratevo.comercial.digitacaopesquisa _digitacaopesquisa = null;
	public bratevo.comercial.digitacaopesquisa1 _digitacaopesquisa1 = null;
	public bratevo.comercial.digitacaopesquisalistagem _digitacaopesquisalistagem = null;
	public bratevo.comercial.digitacaovisitanegativa _digitacaovisitanegativa = null;
	public bratevo.comercial.locationservice _locationservice = null;
	public bratevo.comercial.menuconsultas _menuconsultas = null;
	public bratevo.comercial.notificationservice _notificationservice = null;
	public bratevo.comercial.notify _notify = null;
	public bratevo.comercial.utils _utils = null;
	public bratevo.comercial.utilsatualizaversao _utilsatualizaversao = null;
	public bratevo.comercial.utilscomunicacao2 _utilscomunicacao2 = null;
	public bratevo.comercial.utilscomunicacaoservico _utilscomunicacaoservico = null;
	public bratevo.comercial.utilsconfiguracao _utilsconfiguracao = null;
	public bratevo.comercial.verdados _verdados = null;
	public bratevo.comercial.httputils2service _httputils2service = null;
	public bratevo.comercial.xuiviewsutils _xuiviewsutils = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first instance in the process creates processBA and loads its sub table. The
		// device density set here scales every later dip conversion.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.consultaaprovacao");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (consultaaprovacao).");
				p.finish();
			}
		}
		// The activity counts as paused until afterFirstLayout raises the create and resume
		// events.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Drops the old activity BA reference; afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// WaitForLayout is posted with a 5 ms delay only when startFromActivity returns true.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then fixes that size in the
	 * layout params and runs afterFirstLayout once.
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
	private void afterFirstLayout() {
        // An instance that was replaced before its layout finished does nothing.
        if (this != mostCurrent)
			return;
		// Each instance gets a fresh activity BA, while the process BA is shared.
		activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.consultaaprovacao");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told of the create, with all its objects, before the normal
        // events are raised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.consultaaprovacao", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must be reset before activity_create, because create uses _acb and the other
        // wrappers that _globals assigns.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (consultaaprovacao) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// After the first create this becomes false, so any later instance receives false.
		isFirst = false;
		// If activity_create moved the screen to another instance, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultaaprovacao) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection lets the menu refresh be called on API levels where the method exists, and
        // any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when activity_actionbarhomeclick exists. Reflection
            // is used for the ActionBar calls, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that handles the menu stops the default menu build.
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
			// Clicks raise the lowercased event name plus _click; for example, an item whose event
			// name is Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
        return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick, and every other item goes to the
    // platform default.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return consultaaprovacao.class;
	}
	/**
	 * Order of handling: hooks first, then activity_keypress if that sub exists, then the platform
	 * default in onKeyDown.
	 */
	private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From Jelly Bean MR2 on, BACK is handled on a later message and reported as consumed
			// at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled at once, and a false result falls through to the
				// platform.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true answer consumes the key, and a false answer on BACK finishes the
			// activity. _activity_keypress returns true for every key, so this screen never
			// finishes through this path.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeyDownHandler(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Same pattern for key-up, without the BACK special case. The sub lookup is cached after the
	 * first key-up.
	 */
	private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout, or that belongs to an instance that is no
        // longer current, raises nothing.
        if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (consultaaprovacao) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (consultaaprovacao) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the process stays marked as running and mostCurrent keeps this
        // instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered, so its replacement's onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        // Resuming claims mostCurrent before the resume message runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted rather than raised directly, so activity_resume runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            consultaaprovacao mc = mostCurrent;
			// Skips a stale message when another instance has become current or this one has been
			// collected.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (consultaaprovacao) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA receives the full result first; the hooks then get only the two codes, without
		// the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals sub, _globals, which replaces the view, cursor and map wrappers of
		// mostCurrent with new ones.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // grantResults is read at the same index as permissions, so it must be at least as long.
        // The granted flag is true only for PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            // Each permission raises its own event.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

	public static void initializeProcessGlobals() {
		try {
			// Process globals are reached by reflection on the main class of the application
			// package. Any failure is rethrown unchecked, which stops the activity's creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

/**
 * Handles clicks on ACB actions. Index 0 means the id matched _id_action_home, and the activity
 * finishes; the consulta action and any other id do nothing.
 */
public static String  _acb_itemclicked(int _itemid) throws Exception{
switch (BA.switchObjectToInt(_itemid,mostCurrent._starter._id_action_home)) {
case 0: {
mostCurrent._activity.Finish();
 break; }
}
;
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The shared starter database is reopened from _vpathdb and Database.db3 if it is closed, before
// any query runs here.
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
// FORM_PEDIDO_CARREGADO is set to S while this screen lives, and _activity_pause sets it back to N
// only when the user closes it.
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","S");
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The action bar must exist first, because _carregagrid sets its title and places the list below
// its height.
_carregaactionbar();
_carregagrid();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// BACK with a detail panel open closes the panel and restores the list title from _vcursor, which
// still holds the list query; for example, 4 pending rows give "4 Pedidos".
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._vpanelmostra.IsInitialized()) { 
mostCurrent._vpanelmostra.RemoveView();
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_consulta,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._vcursor.getRowCount())+" Pedidos"));
mostCurrent._acb.setSubTitle(BA.ObjectToCharSequence(""));
 };
// Returns true for every key, so BACK never closes this screen; the home action closes it.
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","N");
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Resume also reopens the database and rebuilds the list. On the first launch the list is built by
// create and then built again here.
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
_carregagrid();
return "";
}
public static void  _bntaprova_click() throws Exception{
// The resumable sub gets a null parent. Every field it reaches through parent is static, so Java
// resolves those accesses without dereferencing the null.
ResumableSub_bntAprova_click rsub = new ResumableSub_bntAprova_click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for approval. Each state sets the next one and breaks, and a return after WaitFor
 * suspends the sub until the dialog result calls resume again. Order of steps: read the alçada,
 * read rede and motive, ask about flex, ask about rede, check every item not yet approved against
 * the alçada, then write in one transaction. Any abort before the transaction leaves the database
 * unchanged.
 */
public static class ResumableSub_bntAprova_click extends BA.ResumableSub {
public ResumableSub_bntAprova_click(bratevo.comercial.consultaaprovacao parent) {
this.parent = parent;
}
consultaaprovacao parent;
/**
 * True when the items are to be flagged as verba. It stays false unless a type C approver answers
 * Não.
 */
boolean _vnaoconsiderar = false;
/**
 * True only when the rede question was answered Sim.
 */
boolean _visrede = false;
String _valcadatemp = "";
String _vmotivostatus = "";
int _result = 0;
double _valcada = 0;
int _n = 0;
double _precobase = 0;
double _precodig = 0;
int _y = 0;
/**
 * Step and last index of the item-check loop and the item-update loop. They are fields because
 * each loop spans several states.
 */
int step35;
int limit35;
int step53;
int limit53;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_vnaoconsiderar = false;
_visrede = false;
// The alçada is the largest discount percentage this approver may release, read as text from
// CONFIGURACOES.
_valcadatemp = parent.mostCurrent._starter._vsql.ExecQuerySingleResult("SELECT ALCADA FROM CONFIGURACOES");
if (true) break;

case 1:
this.state = 4;
// An empty alçada stops the approval with a message and makes no change.
if (_valcadatemp.length()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Você não tem alçada para liberação!"),anywheresoftware.b4a.keywords.Common.True);
return;

case 4:
this.state = 5;
_vmotivostatus = "";
// Both values come from the row of the current order; the rede value is stored in the static
// _vredeatual.
parent.mostCurrent._vredeatual = parent.mostCurrent._starter._vsql.ExecQuerySingleResult2("SELECT rede FROM pedido_aprovacao WHERE  pedidoLocal = ?",new String[] {parent._vpedidoatual});
_vmotivostatus = parent.mostCurrent._starter._vsql.ExecQuerySingleResult2("SELECT motivoStatus FROM pedido_aprovacao WHERE  pedidoLocal = ?",new String[] {parent._vpedidoatual});
anywheresoftware.b4a.keywords.Common.LogImpl("535979277","Rede = "+parent.mostCurrent._vredeatual,0);
 if (true) break;

case 5:
this.state = 16;
// Only approvers of type "C" are asked about the flex difference. For any other type _vnaoconsiderar
// stays false and no item is flagged as verba.
if (parent.mostCurrent._utils._get_parametro(parent.mostCurrent.activityBA,"TIPO_APROVADOR").equals("C")) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// Sim is the positive button, Cancelar the cancel button and Não the negative one.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Considerar diferença no flex?"),BA.ObjectToCharSequence("Atenção"),"Sim","Cancelar","Não",anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),consultaaprovacao.processBA,anywheresoftware.b4a.keywords.Common.False);
// WaitFor ties this sub to the next msgbox_result event. resume then enters state 61 with the
// button code in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", consultaaprovacao.processBA, this, null);
this.state = 61;
return;
case 61:
this.state = 8;
_result = (int) result[0];
;
if (true) break;

case 8:
// Sim keeps the difference in the flex balance, Não flags the items as verba, Cancelar aborts
this.state = 15;
// switchObjectToInt returns the index of the matching response: 0 for positive, 1 for negative, 2
// for cancel.
switch (BA.switchObjectToInt(_result,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) {
case 0: {
this.state = 10;
 break; }
case 1: {
this.state = 12;
 break; }
case 2: {
this.state = 14;
 break; }
}
if (true) break;

case 10:
this.state = 15;
_vnaoconsiderar = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 12:
this.state = 15;
_vnaoconsiderar = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 14:
this.state = 15;
// Cancelar ends the approval before anything is written.
return;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = 27;
// The rede question is asked only when the order has a rede and its motive text contains "Rede";
// otherwise _visrede stays false.
if (parent.mostCurrent._vredeatual.equals("") == false && _vmotivostatus.contains("Rede")) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
// Sim marks the order as rede, Não leaves it unmarked, and Cancelar ends the approval.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Esse cliente pertence a uma rede ("+parent.mostCurrent._vredeatual+"), deseja marcar pedido como rede?"),BA.ObjectToCharSequence("Atenção"),"Sim","Cancelar","Não",anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),consultaaprovacao.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", consultaaprovacao.processBA, this, null);
this.state = 62;
return;
case 62:
this.state = 19;
_result = (int) result[0];
;
if (true) break;

case 19:
this.state = 26;
switch (BA.switchObjectToInt(_result,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) {
case 0: {
this.state = 21;
 break; }
case 1: {
this.state = 23;
 break; }
case 2: {
this.state = 25;
 break; }
}
if (true) break;

case 21:
this.state = 26;
_visrede = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 23:
this.state = 26;
_visrede = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 25:
this.state = 26;
return;

case 26:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 28;
;
// The alçada is parsed only here, after both dialogs. A non-numeric value throws
// NumberFormatException and ends the sub.
_valcada = Double.parseDouble(_valcadatemp);
 if (true) break;

case 28:
this.state = 43;
step35 = 1;
// The last index is fixed before the loop starts. An order with no items gives -1, so the check is
// skipped and the order is approved.
limit35 = parent.mostCurrent._vcursoritem.getRowCount()-1;
_n = 0 ;
this.state = 63;
if (true) break;

case 30:
this.state = 31;
// Reads the cursor left by _mostra_item, so columns 2 and 3 are the typed price and the base price
// from that query.
parent.mostCurrent._vcursoritem.setPosition(_n);
if (true) break;

case 31:
this.state = 42;
// Items with status A are already approved and are not checked.
if (parent.mostCurrent._vcursoritem.GetString("status").equals("A") == false) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_precobase = parent.mostCurrent._vcursoritem.GetDouble2(3);
_precodig = parent.mostCurrent._vcursoritem.GetDouble2(2);
 if (true) break;

case 34:
this.state = 41;
// Only a typed price below the base price counts as a discount to check; equal or higher prices
// pass.
if (_precodig<_precobase) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
// the discount percentage may not exceed the approver's alçada
this.state = 40;
// For base 10.00 and typed 9.20 the discount is 100*0.80/10.00 = 8. With an alçada of 5 the
// approval stops here, and with 10 it goes on. The first item over the limit ends the sub before
// anything is written.
if (100*(_precobase-_precodig)/_precobase>_valcada) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Você não tem alçada suficiente para liberação!"),anywheresoftware.b4a.keywords.Common.True);
return;

case 40:
this.state = 41;
;
 if (true) break;

case 41:
this.state = 42;
;
 if (true) break;

case 42:
this.state = 64;
;
 if (true) break;

case 43:
this.state = 44;
;
// All writes share one transaction: status L for the order, redeStatus S when that was chosen, and
// verba S for the items.
parent.mostCurrent._starter._vsql.BeginTransaction();
parent.mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido_aprovacao SET status = 'L' WHERE pedidoLocal = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {parent._vpedidoatual}));
 if (true) break;

case 44:
this.state = 47;
if (_visrede) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
parent.mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido_aprovacao SET redeStatus = 'S' WHERE pedidoLocal = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {parent._vpedidoatual}));
 if (true) break;

case 47:
this.state = 54;
step53 = 1;
// Loops over every key of _vmapitens, which _mostra_item filled for this order.
limit53 = parent.mostCurrent._vmapitens.getSize()-1;
_y = 0 ;
this.state = 65;
if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 53;
// Every key is flagged when _vnaoconsiderar is true, whatever value the checkbox handler stored
// for it.
if (_vnaoconsiderar) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
// Matches rows by pedidoLocal and produto, with the map key used as produto.
parent.mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido_aprovacao_item SET verba='S' where pedidoLocal = ? AND produto=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {parent._vpedidoatual,BA.ObjectToString(parent.mostCurrent._vmapitens.GetKeyAt(_y))}));
 if (true) break;

case 53:
this.state = 66;
;
 if (true) break;

case 54:
this.state = 55;
;
// The transaction is marked successful before EndTransaction, so the writes are committed.
parent.mostCurrent._starter._vsql.TransactionSuccessful();
parent.mostCurrent._starter._vsql.EndTransaction();
 if (true) break;

case 55:
this.state = 60;
// The detail panel is removed and the list rebuilt. The order now has status L, so it drops out of
// the list query.
if (parent.mostCurrent._vpanelmostra.IsInitialized()) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 60;
parent.mostCurrent._vpanelmostra.RemoveView();
 if (true) break;

case 60:
this.state = -1;
;
_carregagrid();
 if (true) break;

case 63:
this.state = 43;
if ((step35 > 0 && _n <= limit35) || (step35 < 0 && _n >= limit35)) this.state = 30;
if (true) break;

case 64:
this.state = 63;
_n = 0 + _n + step35 ;
if (true) break;

case 65:
this.state = 54;
if ((step53 > 0 && _y <= limit53) || (step53 < 0 && _y >= limit53)) this.state = 49;
if (true) break;

case 66:
this.state = 65;
_y = 0 + _y + step53 ;
if (true) break;
}
        }
    }
}
public static void  _bntnega_click() throws Exception{
// As in the approve sub, the null parent is used only to reach static fields.
ResumableSub_bntNega_click rsub = new ResumableSub_bntNega_click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for denial. It shows a justification dialog and, on OK, writes status N with the
 * trimmed text. An error from the update is logged and the screen is still refreshed; any other
 * answer ends the sub with no change.
 */
public static class ResumableSub_bntNega_click extends BA.ResumableSub {
public ResumableSub_bntNega_click(bratevo.comercial.consultaaprovacao parent) {
this.parent = parent;
}
consultaaprovacao parent;
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
bratevo.comercial.b4xdialog _dialog = null;
anywheresoftware.b4a.objects.IME _ime = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dialog = new bratevo.comercial.b4xdialog();
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("");
// The dialog is attached to the activity's root view, and its title bar and buttons use the
// starter's _dcolor.
_dialog._initialize(parent.mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.View)(parent.mostCurrent._activity.getObject())));
_dialog._title = "Justificativa";
_dialog._blurbackground = anywheresoftware.b4a.keywords.Common.True;
_dialog._titlebarcolor = parent.mostCurrent._starter._dcolor;
_dialog._titlebartextcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_dialog._putattop = anywheresoftware.b4a.keywords.Common.True;
_dialog._backgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_dialog._buttonscolor = parent.mostCurrent._starter._dcolor;
_dialog._buttonstextcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
// A 350 by 350 dip panel holds the layout. Loading it must set _veditjustific, because the next
// lines use that field.
_p = _xui.CreatePanel(consultaaprovacao.processBA,"");
_p.SetLayoutAnimated(0,0,0,anywheresoftware.b4a.keywords.Common.DipToCurrent(350),anywheresoftware.b4a.keywords.Common.DipToCurrent(350));
_p.LoadLayout("DialogJustificativa",parent.mostCurrent.activityBA);
// Text starts at the top left, and the keyboard opens for the field at once.
parent.mostCurrent._veditjustific.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.TOP);
parent.mostCurrent._veditjustific.RequestFocus();
_ime.ShowKeyboard((android.view.View)(parent.mostCurrent._veditjustific.getObject()));
// The sub suspends until the complete event for the value returned by _showcustom arrives, then
// resumes in state 16 with the response in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", consultaaprovacao.processBA, this, (Object)(_dialog._showcustom(_p,BA.ObjectToString("OK"),BA.ObjectToString(""),BA.ObjectToString("Cancelar"))));
this.state = 16;
return;
case 16:
this.state = 1;
_result = (int) result[0];
;
if (true) break;

case 1:
this.state = 15;
// Only the positive response denies the order; any other response goes to the end with no change.
if (_result==_xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
 if (true) break;

case 4:
this.state = 9;
// catchState 8 sends any exception from the update to state 8, which logs it.
this.catchState = 8;
this.state = 6;
 if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
// An empty justification is stored as an empty string; nothing here requires text.
parent.mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido_aprovacao SET status = 'N', justificativa = ? where pedidoLocal = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {parent.mostCurrent._veditjustific.getText().trim(),parent._vpedidoatual}));
 if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("536044830",anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 9:
this.state = 14;
this.catchState = 0;
;
// Reached after the update or after its logged failure, so in both cases the panel closes and the
// list reloads.
if (parent.mostCurrent._vpanelmostra.IsInitialized()) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
parent.mostCurrent._vpanelmostra.RemoveView();
 if (true) break;

case 14:
this.state = 15;
;
_carregagrid();
 if (true) break;

case 15:
this.state = -1;
;
if (true) break;
        }
        } 
       catch (Exception e) {
            // With no catch state set, the exception leaves the sub. Otherwise the sub jumps to
            // the catch state, with the exception recorded for LastException.
            if (this.catchState == 0) throw e;
            this.state = this.catchState;
            processBA.setLastException(e);}
    }

}
}
/**
 * Builds the action bar: home and consulta icons from the assets, consulta hidden until an order
 * is opened, and the bar placed at the top, full width and 60 dip high. Its event prefix ACB
 * routes clicks to _acb_itemclicked.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._consultaicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"consulta_48.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
// The screen title goes to the activity while the bar title starts empty; _carregagrid then fills
// it with the order count.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Pedidos p/ aprovação"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(58));
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_consulta,(android.graphics.drawable.Drawable)(mostCurrent._consultaicon.getObject()));
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_consulta,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._acb.setBackground((android.graphics.drawable.Drawable)(mostCurrent._utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
return "";
}
/**
 * Rebuilds the whole order list. The old scroll view is removed first, so repeated calls from
 * create, resume, approve and deny never stack lists. A progress dialog covers the loop.
 */
public static String  _carregagrid() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _svpanel = null;
anywheresoftware.b4a.objects.PanelWrapper _svpanelitem = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
int _pitch = 0;
int _y = 0;
double _difvalor = 0;
double _valortot = 0;
double _valbase = 0;
int _n = 0;
int _alturatotal = 0;

if (mostCurrent._sv.IsInitialized()) { 
mostCurrent._sv.RemoveView();
 };
mostCurrent._sv.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA),"SV");
_svpanel = new anywheresoftware.b4a.objects.PanelWrapper();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
// Only orders whose status is NULL or empty are listed, so approved (L) and denied (N) orders drop
// out. Columns are read by index, so they depend on the column order of pedido_aprovacao.
mostCurrent._vcursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT *, strftime('%d/%m/%Y',dataPedidoLocal) as dataemissao, ifnull(status,'') st FROM pedido_aprovacao WHERE st=''"));
_pitch = anywheresoftware.b4a.keywords.Common.DipToCurrent(2);
_svpanel.Initialize(mostCurrent.activityBA,"svPanel");
_svpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._sv.getPanel().AddView((android.view.View)(_svpanel.getObject()),1,1,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(80));
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._vcursor.getRowCount())+" Pedidos"));
final int limit = mostCurrent._vcursor.getRowCount()-1;
for (_n = 0; _n <= limit; _n++) {
mostCurrent._vcursor.setPosition(_n);
_svpanelitem = new anywheresoftware.b4a.objects.PanelWrapper();
_svpanelitem.Initialize(mostCurrent.activityBA,"svPanelItem");
// The card's tag is the order key, which _svpanelitem_click reads to know which order was tapped.
_svpanelitem.setTag((Object)(mostCurrent._vcursor.GetString2(0)));
_svpanelitem.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Pedido: "+mostCurrent._vcursor.GetString2(0)));
// Only the Pedido and Cliente labels get tags, and _mostra_item copies exactly the tagged labels
// into the detail view.
_label1.setTag((Object)("Pedido: "+mostCurrent._vcursor.GetString2(0)));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),0,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
// Each Initialize makes a new label, so one wrapper can add several views; the new label has no
// tag.
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Emissão: "+mostCurrent._vcursor.GetString("dataemissao")));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (55),mostCurrent.activityBA),0,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
// Rows below the first are 25 dip apart, so y steps 25, 50 and so on up to 225 dip for the order
// value line.
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Cliente: "+mostCurrent._vcursor.GetString2(3)));
_label1.setTag((Object)("Cliente: "+mostCurrent._vcursor.GetString2(3)));
_label1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Cidade: "+mostCurrent._vcursor.GetString2(5)));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Rede: "+mostCurrent._vcursor.GetString("rede")));
// A non-empty rede is shown in the same color used for negative differences.
if (mostCurrent._vcursor.GetString("rede").equals("") == false) { 
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 };
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Vendedor: "+mostCurrent._vcursor.GetString2(8)));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Condição Pagto: "+mostCurrent._vcursor.GetString2(9)+"-"+mostCurrent._vcursor.GetString2(10)));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Forma de Pagto: "+mostCurrent._vcursor.GetString("forma")));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Data da Entrega: "+mostCurrent._vcursor.GetString("prazoEntrega")));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Motivo: "+mostCurrent._vcursor.GetString("motivoStatus")));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
// Each listed order overwrites _vcursoritem with its items, so after the loop it holds the last
// order's items.
mostCurrent._vcursoritem = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM pedido_aprovacao_item WHERE pedidoLocal = ?",new String[] {mostCurrent._vcursor.GetString2(0)}));
// Column 11 is the order total and column 12 the base value; their difference is the amount below
// or above base.
_difvalor = mostCurrent._vcursor.GetDouble2(11)-mostCurrent._vcursor.GetDouble2(12);
_valbase = mostCurrent._vcursor.GetDouble2(12);
_valortot = mostCurrent._vcursor.GetDouble2(11);
_label1.Initialize(mostCurrent.activityBA,"");
// The formatted number has its separators swapped: 1234.5 formats as 1,234.50 and becomes
// 1.234,50.
_label1.setText(BA.ObjectToCharSequence("Vlr Pedido: R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_valortot,1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(",","|").replace(".",",").replace("|",".")));
_label1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
// With ST above zero, an extra line adds ST to the total and pushes the rest down by 25 dip.
if (anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._vcursor.GetDouble("vl_st"),2)>0) { 
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Vlr Pedido com ST: R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_valortot+anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._vcursor.GetDouble("vl_st"),2),1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(",","|").replace(".",",").replace("|",".")));
_label1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
 };
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
// For total 900 and base 1000 the text is -100.00 (10.00%) in the warning color; for total 1100 it
// is 100.00 (-10.00%). A zero base makes the double division infinite or NaN rather than throwing.
if (_difvalor<0) { 
_label1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_difvalor,1,2,2,anywheresoftware.b4a.keywords.Common.False)+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(100-(_valortot*100/_valbase),1,2,2,anywheresoftware.b4a.keywords.Common.False)+"%)"));
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 } else {
_label1.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_difvalor,1,2,2,anywheresoftware.b4a.keywords.Common.False)+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat2(100-(_valortot*100/_valbase),1,2,2,anywheresoftware.b4a.keywords.Common.False)+"%)"));
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
_svpanelitem.AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (65),mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(30);
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,78,128));
_svpanelitem.AddView((android.view.View)(_label1.getObject()),0,_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
// An item panel with the ST line is taller, so each item starts where the ones above it end
_pitch = anywheresoftware.b4a.keywords.Common.DipToCurrent(10)+_y;
// Without ST the separator line sits at 255 dip, so pitch is 265 dip and the item starts 2 dip
// below the pitches above it, with a height of 263 dip. With ST the pitch is 290 dip.
_svpanel.AddView((android.view.View)(_svpanelitem.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),_alturatotal+anywheresoftware.b4a.keywords.Common.DipToCurrent(2),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(10),_pitch-anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
_alturatotal = _alturatotal+_pitch;
 }
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The height covers one pitch beyond the rows. For example, 3 rows at 265 dip give 1060 dip, plus
// 200 dip below. With no rows the pitch keeps its initial 2 dip.
_alturatotal = _alturatotal+_pitch;
// The inner panel and the scroll panel both get the running total plus 200 dip.
_svpanel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(200)+_alturatotal);
mostCurrent._sv.getPanel().setHeight(_alturatotal+anywheresoftware.b4a.keywords.Common.DipToCurrent(200));
// The list sits under the action bar, and its height is the screen height minus the bar height
// plus 2 dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._sv.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),mostCurrent._acb.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._acb.getHeight())+anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
return "";
}
/**
 * Runs for the CBFlex checkboxes of _mostra_item. The checkbox tag is the product text, and _getid
 * of it gives the same key _mostra_item used, so this overwrites that entry with S when checked or
 * an empty string when unchecked.
 */
public static String  _cbflex_checkedchange(boolean _value) throws Exception{
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _flex = null;
_flex = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_flex.setObject((android.widget.CheckBox)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (_value) { 
mostCurrent._vmapitens.Put((Object)(mostCurrent._utils._getid(mostCurrent.activityBA,BA.ObjectToString(_flex.getTag()))),(Object)("S"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Item marcado não consumira saldo do flex."),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._vmapitens.Put((Object)(mostCurrent._utils._getid(mostCurrent.activityBA,BA.ObjectToString(_flex.getTag()))),(Object)(""));
 };
return "";
}
/**
 * Assigns new wrappers to the view, cursor and map fields and clears the three static strings. It
 * is raised before activity_create for each instance.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._consultaicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._vcursoritem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._sv = new flm.b4a.scrollview2d.ScrollView2DWrapper();
mostCurrent._vpanelmostra = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._vpedidoatual = "";
mostCurrent._vvendedoratual = "";
mostCurrent._vredeatual = "";
mostCurrent._vmapflex = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._vmapitens = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._veditjustific = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Builds the detail view of one order over the list: copies of its tagged list labels, one block
 * per item, the vendor's flex balance, and the NEGAR and APROVAR buttons. Any earlier detail panel
 * is removed first. It also refills _vcursoritem and _vmapitens, which the approve sub reads, so
 * it must run before approval.
 */
public static String  _mostra_item(String _pedido) throws Exception{
int _y = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.PanelWrapper _i = null;
anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
anywheresoftware.b4a.objects.LabelWrapper _labelcopia = null;
int _n = 0;
int _nx = 0;
int _n1 = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
double _saldo = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cbflex = null;
anywheresoftware.b4a.objects.ButtonWrapper _bntaprova = null;
anywheresoftware.b4a.objects.ButtonWrapper _bntnega = null;
if (mostCurrent._vpanelmostra.IsInitialized()) { 
mostCurrent._vpanelmostra.RemoveView();
 };
// 1000 dip is only the starting height; the inner panel is resized at the end.
mostCurrent._vpanelmostra.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent(1000));
_y = anywheresoftware.b4a.keywords.Common.DipToCurrent(3);
// copies the tagged labels (pedido and cliente) of the selected item panel
anywheresoftware.b4a.objects.PanelWrapper _painel = mostCurrent._sv.getPanel();
// The scroll panel holds the single list panel, whose children are the order cards compared here
// by tag with the order key.
final int limit6 = _painel.getSize();
for (_n = 0; _n < limit6; _n++) {
_p = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_painel.Get(_n)));
final int limit9 = _p.getSize();
for (_nx = 0; _nx < limit9; _nx++) {
_i = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.Get(_nx)));
if ((_pedido).equals(BA.ObjectToString(_i.getTag()))) { 
final int limit12 = _i.getSize();
for (_n1 = 0; _n1 < limit12; _n1++) {
_label1 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_i.Get(_n1)));
if (_label1.getTag()!= null) { 
_labelcopia = new anywheresoftware.b4a.objects.LabelWrapper();
_labelcopia.Initialize(mostCurrent.activityBA,"");
_labelcopia.setText(BA.ObjectToCharSequence(_label1.getTag()));
_labelcopia.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_labelcopia.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
 };
 }
 };
 }
 }
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(55,78,128));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),0,_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
// The aliases fix the column order: 0 is produto and nome joined by a dash, 1 kg, 2 typed price, 3
// base price, 4 difference, 5 due date, 6 status, 7 observation, 8 boxes.
mostCurrent._vcursoritem = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("SELECT trim(produto) || '-' || trim(nome) 'Produto',  quantidadeKG 'Quantidade', preco 'Preço Dig.', precoBase 'Preço Base', desconto 'Diferença', ifnull(strftime('%d/%m/%Y',prazoVencimento),'') 'Vencimento', status, IFNULL(observacao,'') observacao, quantidade FROM pedido_aprovacao_item i WHERE pedidoLocal = ?",new String[] {_pedido}));
// The map is emptied for this order, then gets one key per item with an empty value.
mostCurrent._vmapitens.Initialize();
final int limit42 = mostCurrent._vcursoritem.getRowCount()-1;
for (_n = 0; _n <= limit42; _n++) {
mostCurrent._vcursoritem.setPosition(_n);
mostCurrent._vmapitens.Put((Object)(mostCurrent._utils._getid(mostCurrent.activityBA,mostCurrent._vcursoritem.GetString2(0))),(Object)(""));
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Produto: "+mostCurrent._vcursoritem.GetString2(0)));
_label1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Quantidade: "+BA.NumberToString(mostCurrent._vcursoritem.GetInt("quantidade"))+" Caixas  ("+mostCurrent._vcursoritem.GetString2(1)+" kg)"));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(25);
_label1.Initialize(mostCurrent.activityBA,"");
// Prices are parsed from text and shown with swapped separators, so 12.5 becomes 12,50. The base
// price does not advance y, so the typed price shares its row at half width.
_label1.setText(BA.ObjectToCharSequence("Preço Base: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursoritem.GetString2(3)),1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(",","|").replace(".",",").replace("|",".")));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Preço Dig.: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(mostCurrent._vcursoritem.GetString2(2)),1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(",","|").replace(".",",").replace("|",".")));
// The typed price is shown in the warning color only when it is below base on an item whose status
// is not A; otherwise it uses the positive color.
if ((Double.parseDouble(mostCurrent._vcursoritem.GetString2(2))<Double.parseDouble(mostCurrent._vcursoritem.GetString2(3)))==anywheresoftware.b4a.keywords.Common.True && mostCurrent._vcursoritem.GetString("status").equals("A")==anywheresoftware.b4a.keywords.Common.False) { 
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 }else {
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_label1.Initialize(mostCurrent.activityBA,"");
// Column 4 is shown rounded to two places with a percent sign, in the warning color when it is
// negative on an item not yet approved.
_label1.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(mostCurrent._vcursoritem.GetDouble2(4),2))+"%"));
if (mostCurrent._vcursoritem.GetDouble2(4)<0 && mostCurrent._vcursoritem.GetString("status").equals("A")==anywheresoftware.b4a.keywords.Common.False) { 
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
 }else {
_label1.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
 };
_label1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (85),mostCurrent.activityBA),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (45),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(25));
_cbflex = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cbflex.Initialize(mostCurrent.activityBA,"CBFlex");
// The checkbox is added hidden. Its tag is the product text that _cbflex_checkedchange turns into
// the map key.
_cbflex.setTextSize((float) (50));
_cbflex.setTag((Object)(mostCurrent._vcursoritem.GetString2(0)));
_cbflex.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_cbflex.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),_y-anywheresoftware.b4a.keywords.Common.DipToCurrent(15),anywheresoftware.b4a.keywords.Common.DipToCurrent(50),anywheresoftware.b4a.keywords.Common.DipToCurrent(50));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(30);
// An observation line appears only when the item has one, and it adds 45 dip.
if (mostCurrent._vcursoritem.GetString("observacao").equals("") == false) { 
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setText(BA.ObjectToCharSequence("Observação: "+mostCurrent._vcursoritem.GetString("observacao")));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(45);
 };
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),0,_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
 }
_cursor1 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("SELECT SUM(valor) FROM extrato_flex WHERE id=?",new String[] {_vvendedoratual}));
// The balance is the vendor's flex total, plus kg times (typed minus base) for the vendor's
// approved items not flagged verba, plus the same difference for the open order. For example, flex
// 500, approved differences -120 and this order -30 give 350.
_cursor1 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("Select  Round(sum(flex) ,2) As flex\n\t\t\t\t\t\t\t\t\t\tfrom\n\t\t\t\t\t\t\t\t\t\t(Select  sum(a.flex) As flex\n\t\t\t\t\t\t\t\t\t\tfrom     flex a\n\t\t\t\t\t\t\t\t\t\twhere    a.vendedor = ?\n\t\t\t\t\t\t\t\t\t\tunion all\n\t\t\t\t\t\t\t\t\t\tSelect   Round(sum(b.quantidadeKG * (b.preco - b.precoBase)) ,2)\n\t\t\t\t\t\t\t\t\t\t\tfrom     pedido_aprovacao aa, pedido_aprovacao_item b\n\t\t\t\t\t\t\t\t\t\t\twhere    aa.pedidolocal = b.pedidolocal\n\t\t\t\t\t\t\t\t\t\t\tAnd      aa.vendedor =  ?\n\t\t\t\t\t\t\t\t\t\t\tAnd      aa.status = 'L'\n\t\t\t\t\t\t\t\t\t\t\tAnd      b.verba Is Null\n\t\t\t\t\t\t\t\t\t\t\tunion all\n\t\t\t\t\t\t\t\t\t\t\tSelect   Round(sum(b.quantidadeKG * (b.preco - b.precoBase)) ,2)\n\t\t\t\t\t\t\t\t\t\t\tfrom     pedido_aprovacao aa, pedido_aprovacao_item b\n\t\t\t\t\t\t\t\t\t\t\twhere    aa.pedidolocal = b.pedidolocal\n\t\t\t\t\t\t\t\t\t\t\tAnd      aa.pedidolocal = ?) As a1;",new String[] {_vvendedoratual,_vvendedoratual,_vpedidoatual}));
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_saldo = _cursor1.GetDouble2(0);
 }else {
_saldo = 0;
 };
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setTextSize((float) (20));
_label1.setTextColor(mostCurrent._starter._dcolor);
// Shown without grouping and with a comma decimal, so 350.5 appears as 350,50.
_label1.setText(BA.ObjectToCharSequence("Saldo Flex: R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_saldo,1,2,2,anywheresoftware.b4a.keywords.Common.False).replace(".",",")+"  "));
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (99),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label1.Initialize(mostCurrent.activityBA,"");
_label1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_label1.getObject()),0,_y,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(1));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(10);
_bntnega = new anywheresoftware.b4a.objects.ButtonWrapper();
_bntnega.Initialize(mostCurrent.activityBA,"bntNega");
_bntnega.setText(BA.ObjectToCharSequence("NEGAR"));
_bntnega.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(187,39,28));
_bntnega.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_bntnega.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(3),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent(120),anywheresoftware.b4a.keywords.Common.DipToCurrent(45));
_bntaprova = new anywheresoftware.b4a.objects.ButtonWrapper();
_bntaprova.Initialize(mostCurrent.activityBA,"bntAprova");
_bntaprova.setText(BA.ObjectToCharSequence("APROVAR"));
_bntaprova.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(0,139,80));
_bntaprova.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// APROVAR is right-aligned with a 2 dip margin, and NEGAR sits at the left of the same row. Their
// event names route clicks to _bntaprova_click and _bntnega_click.
mostCurrent._vpanelmostra.getPanel().AddView((android.view.View)(_bntaprova.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(122),_y,anywheresoftware.b4a.keywords.Common.DipToCurrent(120),anywheresoftware.b4a.keywords.Common.DipToCurrent(45));
_y = _y+anywheresoftware.b4a.keywords.Common.DipToCurrent(30);
mostCurrent._vpanelmostra.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vpanelmostra.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The inner panel is made 100 dip taller than its content.
mostCurrent._vpanelmostra.getPanel().setHeight(_y+anywheresoftware.b4a.keywords.Common.DipToCurrent(100));
// The panel covers the list below the action bar, and _activity_keypress removes it on BACK.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vpanelmostra.getObject()),0,mostCurrent._acb.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
return "";
}
/**
 * Runs when an order card is tapped. The card's tag becomes _vpedidoatual, the vendor comes from
 * the list cursor, the action bar shows the vendor's flex balance, and _mostra_item opens the
 * detail.
 */
public static String  _svpanelitem_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
double _saldo = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor5 = null;
_p = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._vpedidoatual = BA.ObjectToString(_p.getTag());
// Passes _vcursor, the order key and the indexes 0 and 7 to _buscadadoscursor. The result is the
// vendor used by the flex queries here and in _mostra_item.
mostCurrent._vvendedoratual = mostCurrent._dbutils._buscadadoscursor(mostCurrent.activityBA,mostCurrent._vcursor,mostCurrent._vpedidoatual,0,7);
mostCurrent._vmapflex.Initialize();
_cursor1 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("SELECT SUM(totalPedido - preco_tabela) FROM pedido_aprovacao WHERE status ='L' and vendedor= ?",new String[] {mostCurrent._vvendedoratual}));
_saldo = 0;
if (_cursor1.getRowCount()>0) { 
_cursor1.setPosition(0);
_saldo = _cursor1.GetDouble2(0);
 };
_cursor2 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM flex WHERE vendedor=?",new String[] {mostCurrent._vvendedoratual}));
// The flex balance without the open order: the vendor's flex total plus the differences of
// approved items not flagged verba.
_cursor5 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery2("Select Round(sum(flex),2) As flex\n\t\t\t\t\t\t\t\t\t\tfrom\n\t\t\t\t\t\t\t\t\t\t(Select  sum(a.flex) As flex\n\t\t\t\t\t\t\t\t\t\tfrom     flex a\n\t\t\t\t\t\t\t\t\t\twhere    a.vendedor = ?\n\t\t\t\t\t\t\t\t\t\tunion all\n\t\t\t\t\t\t\t\t\t\tSelect   Round(sum(b.quantidadeKG * (b.preco - b.precoBase)) ,2)\n\t\t\t\t\t\t\t\t\t\tfrom     pedido_aprovacao aa, pedido_aprovacao_item b\n\t\t\t\t\t\t\t\t\t\twhere    aa.pedidolocal = b.pedidolocal\n\t\t\t\t\t\t\t\t\t\tAnd      aa.vendedor = ?\n\t\t\t\t\t\t\t\t\t\tAnd      aa.status = 'L'\n\t\t\t\t\t\t\t\t\t\tAnd      b.verba Is Null ) As a1;",new String[] {_vvendedoratual,_vvendedoratual}));
if (_cursor5.getRowCount()>0) { 
_cursor5.setPosition(0);
// The reversed swap gives the same result, so 1,234.50 still becomes 1.234,50.
mostCurrent._acb.setTitle(BA.ObjectToCharSequence("R$ "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_cursor5.GetDouble("flex"),1,2,2,anywheresoftware.b4a.keywords.Common.True).replace(".","|").replace(",",".").replace("|",",")));
mostCurrent._acb.setSubTitle(BA.ObjectToCharSequence("Saldo Flex"));
 }else {
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._acb.setSubTitle(BA.ObjectToCharSequence(""));
 };
// The consulta action shows only while an order is open, and BACK hides it again.
mostCurrent._acb.SetActionVisibility(mostCurrent._starter._id_action_consulta,anywheresoftware.b4a.keywords.Common.True);
_mostra_item(BA.ObjectToString(_p.getTag()));
return "";
}
/**
 * No body; the deny sub waits on the complete event name and receives the dialog result in its
 * resume.
 */
public static void  _complete(int _result) throws Exception{
}
/**
 * No body; the approve sub waits on msgbox_result and receives the button code in its resume.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
}
