/*
 * Runs the app's entry screen on Android, passing each lifecycle callback to the B4A runtime held
 * in processBA as named events such as activity_create, activity_resume and activity_keypress. On
 * the first create in a process, Activity_Create asks for three permissions one after another and
 * brings the local SQLite schema up to date. It then copies connection settings from CONFIGURACOES
 * into parameters, shows a splash image for two seconds and starts three background services. The
 * menu list is rebuilt from the user type on each later resume. Each tapped entry opens another
 * activity, tests the connection, or closes the database and exits. Activity code starts only
 * after the first layout pass, which WaitForLayout polls for, and mostCurrent marks the one
 * instance that events act on.
 */
package bratevo.comercial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The static fields below outlive any single instance, so a recreated activity reuses the same
 * process runtime, flags and timer.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance that events act on. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set, so null means no instance of this activity is in front. Checks of
	 * the form this != mostCurrent drop work that belongs to an older instance.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a non-zero width. Each onCreate sets it back to false,
	 * so every new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed to that
	 * event as FirstTime, which decides whether the database setup block of Activity_Create runs.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process globals of each module are set up only
     * once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime created by the first onCreate only and shared by every later instance;
	 * all events and hooks go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to this layout. It stays null until afterFirstLayout, and
	 * onResume relies on that null to tell a resume during creation from a later one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items registered through addMenuItem. It stays null when none are added, and
     * onCreateOptionsMenu then returns false so no options menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to the last instance that paused without finishing; the next onCreate
     * finishes it so that only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the runtime marked active and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;
    
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static and created by _process_globals, so it lives as long as the process; it sets how long the
 * splash stays up.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public anywheresoftware.b4a.objects.ListViewWrapper _listmenu = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _vsplash = null;
public anywheresoftware.b4a.objects.PanelWrapper _vpanel1 = null;
/**
 * Cursor over CONFIGURACOES. Activity_Create replaces it with a real query and closes it once the
 * settings are copied.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorcnx = null;
public b4a.example.dateutils _dateutils = null;
/**
 * These module references are never assigned in this file and stay null. For static members
 * reached through them, Java resolves the member by the declared type, so the null value is not
 * dereferenced.
 */
public bratevo.comercial.starter _starter = null;
public bratevo.comercial.digitacaopedido _digitacaopedido = null;
public bratevo.comercial.digitacaopedidolistagem _digitacaopedidolistagem = null;
public bratevo.comercial.menuclienteselecionado _menuclienteselecionado = null;
public bratevo.comercial.menuclienteslista _menuclienteslista = null;
public bratevo.comercial.charts _charts = null;
public bratevo.comercial.consultaacompanhamentometa _consultaacompanhamentometa = null;
public bratevo.comercial.consultaaprovacao _consultaaprovacao = null;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Claims current status first, so callbacks still pending from a previous instance see
        // they are stale and return.
        mostCurrent = this;
		// Only the first instance in the process builds the shared runtime and records the display
		// density used to scale dip values; for example, density 2.0 makes 1 dip equal 2 pixels.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay marked paused until afterFirstLayout has built the per-instance runtime.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the shared link to the previous instance's activity runtime, so nothing reaches a
		// runtime bound to a stale layout before the new one exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset here so the poll for this new instance does not stop early on the previous
		// instance's value.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is posted here with a 5 ms delay only when the helper returns true. The helper
        // also receives wl, so when it returns false, starting the poll is left to it.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then pins the layout size to the measured
	 * values and hands over to afterFirstLayout. It returns without reposting once the flag is set
	 * or no instance is current, so a pending run ends quietly.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first layout pass hasn't happened yet. Percent-of-screen
			// sizes used in Activity_Create would come out wrong before it.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writing the measured height and width into the layout params keeps later size reads
			// at that size; for example, a 1080 x 1920 layout stays 1080 x 1920 for the
			// percent-based views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance runtime, then raises process globals setup, globals, activity_create
	 * and activity_resume in that order. _globals needs the module globals, and activity_create
	 * uses the view wrappers made by _globals. The guard at the start and the second check after
	 * create stop the sequence when a newer instance became current in between.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view ids from 0 for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode only: raises SHELL once per process, then CREATE with the runtime objects,
        // then rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances in the same process get FirstTime =
		// false and skip the database setup block.
		isFirst = false;
		// activity_create may have started another activity or been overtaken by a new instance,
		// and a non-current instance gets no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu now that create may have added items. The call goes through
        // reflection, and any failure is only printed.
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
		// Created lazily, so an activity that never adds items keeps menuItems null.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when a handler sub for its click exists. A
            // reflection error is printed and menu building continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook returning true takes over the whole menu, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // addToBar items are shown in the action bar when there is room; this
				        // applies only from Honeycomb on.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's locale, so an item with event name
			// Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; any other
    // item falls through to the base class.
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
    // Returns true whatever the hook does, so the menu is always shown.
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
       // Raised only when a handler exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Raises <eventName>_click from the UI thread with the item title as the sender, then
			// consumes the click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached checks for the keypress and keyup subs, looked up on the first key event of each
	 * instance.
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
			// From API 18 the back key is answered by posting the work and returning true at once,
			// so the key counts as consumed before the sub even runs. Other keys run the sub
			// synchronously and reach the base class only when it returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// Null or true from the keypress sub means the key is consumed. False with the back
			// key finishes the activity by hand, because the key was already consumed. False with
			// any other key returns false. _activity_keypress returns true for back, so back never
			// closes this screen.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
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
			// Same rule as keypress: a null or true result consumes the key-up.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the intent that
		// created the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when pause arrives before the first layout finished; nothing was
        // created, so there is nothing to pause.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box along with the pause.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // On a normal pause the runtime is marked paused and mostCurrent is cleared.
        // isAnyActivityVisible then skips this activity, and queued ResumeMessage or WaitForLayout
        // runs return.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance leaving without finishing is remembered weakly so the next onCreate finishes
        // it; a finishing instance is not recorded.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<android.app.Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped so a destroyed instance is not finished a second time by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Claims current status before posting, so ResumeMessage finds this instance when it runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Runs on a later handler turn and does nothing when another instance became current or this
     * one was collected. Otherwise it unpauses the runtime and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
         // The runtime delivers the result to whatever started the request. The hook receives only
         // the two codes, not the data intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	private static void initializeGlobals() {
		// Raises the globals event handled by _globals, which makes fresh view wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission. For example, a grant of
        // location raises ("android.permission.ACCESS_FINE_LOCATION", true). This is the event
        // each WaitFor in Activity_Create waits for.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // grantResults is indexed in parallel with permissions, so both arrays must
            // have the same length.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * True when any listed activity module has a current instance under the mostCurrent rule; service
 * modules such as starter are not in the list. The non-short-circuit | reads every field even
 * after a match.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (digitacaopedido.mostCurrent != null);
vis = vis | (digitacaopedidolistagem.mostCurrent != null);
vis = vis | (menuclienteselecionado.mostCurrent != null);
vis = vis | (menuclienteslista.mostCurrent != null);
vis = vis | (consultaacompanhamentometa.mostCurrent != null);
vis = vis | (consultaaprovacao.mostCurrent != null);
vis = vis | (consultabonus.mostCurrent != null);
vis = vis | (consultadadoscadastrais.mostCurrent != null);
vis = vis | (consultadashboard.mostCurrent != null);
vis = vis | (consultaestoque.mostCurrent != null);
vis = vis | (consultaestoqueold.mostCurrent != null);
vis = vis | (consultaflex.mostCurrent != null);
vis = vis | (consultamensagem.mostCurrent != null);
vis = vis | (consultameta.mostCurrent != null);
vis = vis | (consultamix.mostCurrent != null);
vis = vis | (consultanotasfiscais.mostCurrent != null);
vis = vis | (consultapedidos.mostCurrent != null);
vis = vis | (consultapedidositem.mostCurrent != null);
vis = vis | (consultaresumo.mostCurrent != null);
vis = vis | (consultaresumopedidos.mostCurrent != null);
vis = vis | (consultarotamapa.mostCurrent != null);
vis = vis | (consultatitulosaberto.mostCurrent != null);
vis = vis | (consultaultimascompras.mostCurrent != null);
vis = vis | (digitacaocadastrocliente.mostCurrent != null);
vis = vis | (digitacaoclientesolicitacao.mostCurrent != null);
vis = vis | (digitacaopesquisa.mostCurrent != null);
vis = vis | (digitacaopesquisa1.mostCurrent != null);
vis = vis | (digitacaopesquisalistagem.mostCurrent != null);
vis = vis | (digitacaovisitanegativa.mostCurrent != null);
vis = vis | (menuconsultas.mostCurrent != null);
vis = vis | (notify.mostCurrent != null);
vis = vis | (utilsatualizaversao.mostCurrent != null);
vis = vis | (utilscomunicacao2.mostCurrent != null);
vis = vis | (utilsconfiguracao.mostCurrent != null);
vis = vis | (verdados.mostCurrent != null);
return vis;}
/**
 * Activity_Create as a resumable state machine. Each resume call continues from state, and a
 * return right after WaitFor suspends it until the awaited event calls resume again with that
 * event's arguments in result. parent is passed as null, so all work goes through mostCurrent.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(bratevo.comercial.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
bratevo.comercial.main parent;
boolean _firsttime;
/**
 * Name and grant flag of the latest permission answer; each step overwrites them.
 */
String _permission = "";
boolean _result = false;
/**
 * User code and server address read from CONFIGURACOES and stored as parameters at state 184.
 */
String _vusuario = "";
String _vendereco = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops through states until a return; each break leaves only the switch and goes on to the
    // new state.
    while (true) {
        // each schema change runs under its own catchState, so a failing statement (already applied) is skipped
        try {
        switch (state) {
            case -1:
return;

// Builds a white full-screen splash: logo.png centered in an image view inside a panel that covers
// 100% of width and height. It stays until _timer1_tick removes it.
case 0:
this.state = 1;
mostCurrent._utils._disablestrictmode(mostCurrent.activityBA);
mostCurrent._vpanel1.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vsplash.Initialize(mostCurrent.activityBA,"");
mostCurrent._vsplash.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vsplash.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._vsplash.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
mostCurrent._vpanel1.AddView((android.view.View)(mostCurrent._vsplash.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._vpanel1.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Sets the process-wide date format to day/month/four-digit year.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// First of three permission requests made in a row: storage here, location at state 189 and phone
// state at 190. The code moves on whether or not each one is granted, and state 191 returns to
// state 1.
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 189;
return;

case 1:
this.state = 180;
// Only the first create in a process runs the database block, states 3 to 179; later creates go
// straight to 180.
if (_firsttime) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// After the database check, the access, version and environment addresses are overwritten on each
// first start and ID_AMBIENTE is set to N. State 181 therefore takes END_ACESSO on that run.
mostCurrent._dbutils._verifica_banco(mostCurrent.activityBA);
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET END_ACESSO   = 'http://comercial.example/'");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET END_VERSAO   = 'http://comercial.example/'");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET END_AMBIENTE = 'http://192.168.100.35:8084/comercial/'");
mostCurrent._starter._vsql.ExecNonQuery("UPDATE CONFIGURACOES SET ID_AMBIENTE  = 'N'");
// Keeps the device awake with the screen dimmed and holds a partial lock so the CPU keeps running.
// Only the Sair entry releases both.
anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.phone.Phone.PhoneWakeState.PartialLock(processBA);
if (true) break;

// Each schema change uses a step state and a handler state. The step sets catchState to its
// handler and runs one statement, and the handler clears catchState and moves on. SQLite rejects
// adding a column that already exists and creating a table that already exists, so on a migrated
// device such statements throw and are passed over.
case 4:
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao_item ADD observacao TEXT");
 if (true) break;

case 8:
this.state = 9;
// catchState 0 again, so an error outside a guarded step escapes from resume.
this.catchState = 0;
 if (true) break;

case 9:
this.state = 14;
this.catchState = 0;
this.catchState = 13;
this.state = 11;
if (true) break;

case 11:
this.state = 14;
this.catchState = 13;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD motivoStatus TEXT");
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
 if (true) break;

case 14:
this.state = 19;
this.catchState = 0;
this.catchState = 18;
this.state = 16;
if (true) break;

case 16:
this.state = 19;
this.catchState = 18;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_item ADD quantidadePecas INT");
 if (true) break;

case 18:
this.state = 19;
this.catchState = 0;
 if (true) break;

case 19:
this.state = 24;
this.catchState = 0;
this.catchState = 23;
this.state = 21;
if (true) break;

case 21:
this.state = 24;
this.catchState = 23;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_item ADD congeladoResfriado TEXT");
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
 if (true) break;

case 24:
this.state = 29;
this.catchState = 0;
this.catchState = 28;
this.state = 26;
if (true) break;

case 26:
this.state = 29;
this.catchState = 28;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido ADD estoqueValidado INT");
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
 if (true) break;

case 29:
this.state = 34;
this.catchState = 0;
this.catchState = 33;
this.state = 31;
if (true) break;

case 31:
this.state = 34;
this.catchState = 33;
// Creates cliente_semdono. State 56 then adds its solicitado column, so on a fresh database both
// steps succeed one after the other.
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE cliente_semdono (idCliente TEXT, "+"nome TEXT, "+"nomeFantasia TEXT, "+"cidade TEXT, "+"bairro TEXT, "+"nomeLogradouro TEXT, "+"telefone TEXT, "+"cnpj TEXT"+");");
 if (true) break;

case 33:
this.state = 34;
this.catchState = 0;
 if (true) break;

case 34:
this.state = 39;
this.catchState = 0;
this.catchState = 38;
this.state = 36;
if (true) break;

case 36:
this.state = 39;
this.catchState = 38;
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE flex (vendedor TEXT, "+"raz_social TEXT, "+"flex DECIMAL(15, 2), "+"valor_venda DECIMAL(15, 2), "+"venda_acima DECIMAL(15, 2), "+"venda_abaixo DECIMAL(15, 2)"+");");
 if (true) break;

case 38:
this.state = 39;
this.catchState = 0;
 if (true) break;

case 39:
this.state = 44;
this.catchState = 0;
this.catchState = 43;
this.state = 41;
if (true) break;

case 41:
this.state = 44;
this.catchState = 43;
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE `extrato_flex` (\n\t\t\t\t\t\t\t\t\t\t`id` INT,\n\t\t\t\t\t\t\t\t\t\t`vendedor` TEXT,\n\t\t\t\t\t\t\t\t\t\t`data` date,\n\t\t\t\t\t\t\t\t\t\t`descricao`TEXT,\n\t\t\t\t\t\t\t\t\t\t`valor` decimal(10,2));");
 if (true) break;

case 43:
this.state = 44;
this.catchState = 0;
 if (true) break;

case 44:
this.state = 49;
this.catchState = 0;
this.catchState = 48;
this.state = 46;
if (true) break;

case 46:
this.state = 49;
this.catchState = 48;
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE vendedor (\n\t\t\t\t\t\t\t\t\t\tid   TEXT,\n\t\t\t\t\t\t\t\t\t\tnome TEXT);");
 if (true) break;

case 48:
this.state = 49;
this.catchState = 0;
 if (true) break;

case 49:
this.state = 54;
this.catchState = 0;
this.catchState = 53;
this.state = 51;
if (true) break;

case 51:
this.state = 54;
this.catchState = 53;
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE bonus_resultado (\n\t\t\t\t\t\t\t\t\t\tanomes      TEXT            DEFAULT '',\n\t\t\t\t\t\t\t\t\t\tcd_vendedor INT             DEFAULT '0',\n\t\t\t\t\t\t\t\t\t\tid_bonus    INT             DEFAULT '0',\n\t\t\t\t\t\t\t\t\t\tbonus       TEXT            DEFAULT '',\n\t\t\t\t\t\t\t\t\t\tdt_inicio   DATE            DEFAULT '0000-00-00',\n\t\t\t\t\t\t\t\t\t\tdt_fim      DATE            DEFAULT '0000-00-00',\n\t\t\t\t\t\t\t\t\t\tqt_meta     DECIMAL (11, 2) DEFAULT (0),\n\t\t\t\t\t\t\t\t\t\tqt_real     DECIMAL (32, 2) DEFAULT (0),\n\t\t\t\t\t\t\t\t\t\tating       DECIMAL (39, 4) DEFAULT (0),\n\t\t\t\t\t\t\t\t\t\tvl_bonus    DECIMAL (17, 2) DEFAULT (0),\n\t\t\t\t\t\t\t\t\t\tvl_target   DECIMAL (18, 2) DEFAULT (0));");
 if (true) break;

case 53:
this.state = 54;
this.catchState = 0;
 if (true) break;

case 54:
this.state = 59;
this.catchState = 0;
this.catchState = 58;
this.state = 56;
if (true) break;

case 56:
this.state = 59;
this.catchState = 58;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE cliente_semdono ADD solicitado INT DEFAULT(0)");
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
 if (true) break;

case 59:
this.state = 64;
this.catchState = 0;
this.catchState = 63;
this.state = 61;
if (true) break;

case 61:
this.state = 64;
this.catchState = 63;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE historicoPedido ADD totalLiquido DECIMAL(15,2) DEFAULT(0)");
 if (true) break;

case 63:
this.state = 64;
this.catchState = 0;
 if (true) break;

case 64:
this.state = 69;
this.catchState = 0;
this.catchState = 68;
this.state = 66;
if (true) break;

case 66:
this.state = 69;
this.catchState = 68;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE produto ADD validaEstoque INT DEFAULT (0)");
 if (true) break;

case 68:
this.state = 69;
this.catchState = 0;
 if (true) break;

case 69:
this.state = 74;
this.catchState = 0;
this.catchState = 73;
this.state = 71;
if (true) break;

case 71:
this.state = 74;
this.catchState = 73;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE produto ADD aclimatacao TEXT");
 if (true) break;

case 73:
this.state = 74;
this.catchState = 0;
 if (true) break;

case 74:
this.state = 79;
this.catchState = 0;
this.catchState = 78;
this.state = 76;
if (true) break;

case 76:
this.state = 79;
this.catchState = 78;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD itensAprovados TEXT");
 if (true) break;

case 78:
this.state = 79;
this.catchState = 0;
 if (true) break;

case 79:
this.state = 84;
this.catchState = 0;
this.catchState = 83;
this.state = 81;
if (true) break;

case 81:
this.state = 84;
this.catchState = 83;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD prazoEntrega TEXT DEFAULT ('')");
 if (true) break;

case 83:
this.state = 84;
this.catchState = 0;
 if (true) break;

case 84:
this.state = 89;
this.catchState = 0;
this.catchState = 88;
this.state = 86;
if (true) break;

case 86:
this.state = 89;
this.catchState = 88;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD forma TEXT DEFAULT ('')");
 if (true) break;

case 88:
this.state = 89;
this.catchState = 0;
 if (true) break;

case 89:
this.state = 94;
this.catchState = 0;
this.catchState = 93;
this.state = 91;
if (true) break;

case 91:
this.state = 94;
this.catchState = 93;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD justificativa TEXT DEFAULT ('')");
 if (true) break;

case 93:
this.state = 94;
this.catchState = 0;
 if (true) break;

case 94:
this.state = 99;
this.catchState = 0;
this.catchState = 98;
this.state = 96;
if (true) break;

case 96:
this.state = 99;
this.catchState = 98;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao_item ADD quantidade TEXT DEFAULT ('')");
 if (true) break;

case 98:
this.state = 99;
this.catchState = 0;
 if (true) break;

case 99:
this.state = 104;
this.catchState = 0;
this.catchState = 103;
this.state = 101;
if (true) break;

case 101:
this.state = 104;
this.catchState = 103;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao_item ADD verba TEXT");
 if (true) break;

case 103:
this.state = 104;
this.catchState = 0;
 if (true) break;

case 104:
this.state = 109;
this.catchState = 0;
this.catchState = 108;
this.state = 106;
if (true) break;

case 106:
this.state = 109;
this.catchState = 108;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD redeStatus TEXT DEFAULT ('')");
 if (true) break;

case 108:
this.state = 109;
this.catchState = 0;
 if (true) break;

case 109:
this.state = 114;
this.catchState = 0;
this.catchState = 113;
this.state = 111;
if (true) break;

case 111:
this.state = 114;
this.catchState = 113;
// Two statements share one guard. If adding formaPagto throws, tabelaPreco is not tried in this
// run, because the handler jumps straight to state 114.
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE cliente ADD formaPagto INT DEFAULT (0)");
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE cliente ADD tabelaPreco INT DEFAULT (0)");
 if (true) break;

case 113:
this.state = 114;
this.catchState = 0;
 if (true) break;

case 114:
this.state = 119;
this.catchState = 0;
this.catchState = 118;
this.state = 116;
if (true) break;

case 116:
this.state = 119;
this.catchState = 118;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE cliente ADD perc_st DECIMAL (8, 2)");
 if (true) break;

case 118:
this.state = 119;
this.catchState = 0;
 if (true) break;

case 119:
this.state = 124;
this.catchState = 0;
this.catchState = 123;
this.state = 121;
if (true) break;

case 121:
this.state = 124;
this.catchState = 123;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE historicopedido ADD chaveNfe TEXT DEFAULT ('')");
 if (true) break;

case 123:
this.state = 124;
this.catchState = 0;
 if (true) break;

case 124:
this.state = 129;
this.catchState = 0;
this.catchState = 128;
this.state = 126;
if (true) break;

case 126:
this.state = 129;
this.catchState = 128;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD vl_st DECIMAL (8, 2)");
 if (true) break;

case 128:
this.state = 129;
this.catchState = 0;
 if (true) break;

case 129:
this.state = 134;
this.catchState = 0;
this.catchState = 133;
this.state = 131;
if (true) break;

case 131:
this.state = 134;
this.catchState = 133;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido_aprovacao ADD rede TEXT DEFAULT('')");
 if (true) break;

case 133:
this.state = 134;
this.catchState = 0;
 if (true) break;

case 134:
this.state = 139;
this.catchState = 0;
this.catchState = 138;
this.state = 136;
if (true) break;

case 136:
this.state = 139;
this.catchState = 138;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE tabela_preco ADD dataValidade DATE");
 if (true) break;

case 138:
this.state = 139;
this.catchState = 0;
 if (true) break;

case 139:
this.state = 144;
this.catchState = 0;
this.catchState = 143;
this.state = 141;
if (true) break;

case 141:
this.state = 144;
this.catchState = 143;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE forma_pagto ADD hora_corte TEXT DEFAULT ('')");
 if (true) break;

case 143:
this.state = 144;
this.catchState = 0;
 if (true) break;

case 144:
this.state = 149;
this.catchState = 0;
this.catchState = 148;
this.state = 146;
if (true) break;

case 146:
this.state = 149;
this.catchState = 148;
// Runs before state 166 creates comissao_parametros. When that table does not exist yet, this step
// throws and the CREATE builds the table with its four listed columns. The next first start then
// adds tabela_preco.
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE comissao_parametros ADD tabela_preco INT");
 if (true) break;

case 148:
this.state = 149;
this.catchState = 0;
 if (true) break;

case 149:
this.state = 154;
this.catchState = 0;
this.catchState = 153;
this.state = 151;
if (true) break;

case 151:
this.state = 154;
this.catchState = 153;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE pedido ADD chaveDesconto INT");
 if (true) break;

case 153:
this.state = 154;
this.catchState = 0;
 if (true) break;

case 154:
this.state = 159;
this.catchState = 0;
this.catchState = 158;
this.state = 156;
if (true) break;

case 156:
this.state = 159;
this.catchState = 158;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE preco_base ADD preco_tatico DECIMAL (15, 2) DEFAULT (0)");
 if (true) break;

case 158:
this.state = 159;
this.catchState = 0;
 if (true) break;

case 159:
this.state = 164;
this.catchState = 0;
this.catchState = 163;
this.state = 161;
if (true) break;

case 161:
this.state = 164;
this.catchState = 163;
mostCurrent._starter._vsql.ExecNonQuery("ALTER TABLE preco_base ADD premio_caixa DECIMAL (15, 2) DEFAULT (0)");
 if (true) break;

case 163:
this.state = 164;
this.catchState = 0;
 if (true) break;

case 164:
this.state = 169;
this.catchState = 0;
this.catchState = 168;
this.state = 166;
if (true) break;

case 166:
this.state = 169;
this.catchState = 168;
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE comissao_parametros (\n\t\t\t\t\t\t\t\t\t\taclimatacao   TEXT,\n\t\t\t\t\t\t\t\t\t\tproduto       TEXT,\n\t\t\t\t\t\t\t\t\t\tvalor_min     DECIMAL (10, 2),\n\t\t\t\t\t\t\t\t\t\tperc_comissao DECIMAL (10, 2)\n\t\t\t\t\t\t\t\t\t\t);");
 if (true) break;

case 168:
this.state = 169;
this.catchState = 0;
 if (true) break;

case 169:
this.state = 174;
this.catchState = 0;
this.catchState = 173;
this.state = 171;
if (true) break;

case 171:
this.state = 174;
this.catchState = 173;
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE acompanhamento_meta (\n\t\t\t\t\t\t\t\t\t\tdataInicio        DATE,\n\t\t\t\t\t\t\t\t\t\tdataFim           DATE,\n\t\t\t\t\t\t\t\t\t\tcodigoVendedor    TEXT,\n\t\t\t\t\t\t\t\t\t\tnomeVendedor      TEXT,\n\t\t\t\t\t\t\t\t\t\tquantidadeMeta    DECIMAL (18, 2),\n\t\t\t\t\t\t\t\t\t\tquantidadeVendida DECIMAL (18, 2),\n\t\t\t\t\t\t\t\t\t\tpercentual        DECIMAL (5, 2)\n\t\t\t\t\t\t\t\t\t\t);");
 if (true) break;

case 173:
this.state = 174;
this.catchState = 0;
 if (true) break;

case 174:
this.state = 179;
this.catchState = 0;
this.catchState = 178;
this.state = 176;
if (true) break;

case 176:
this.state = 179;
this.catchState = 178;
mostCurrent._starter._vsql.ExecNonQuery("CREATE TABLE condicao_forma (\n\t\t\t\t\t\t\t\t\t\tidCondicao INT,\n\t\t\t\t\t\t\t\t\t\tidForma    INT);");
 if (true) break;

case 178:
this.state = 179;
this.catchState = 0;
 if (true) break;

case 179:
this.state = 180;
this.catchState = 0;
 if (true) break;

case 180:
this.state = 181;
// Common path for every create: reads the user type, prepares the hidden menu list filled by
// _carregamenu(0), and starts the 2000 ms timer that swaps the splash for the menu.
mostCurrent._starter._vtipousuario = mostCurrent._utils._gettipousuario(mostCurrent.activityBA);
mostCurrent._activity.setTitleColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(176,190,197));
mostCurrent._listmenu.Initialize(mostCurrent.activityBA,"ListMenu");
_carregamenu(0);
// The list sits 15 dip from the left and top with a width of 100% minus 30 dip; on a 360 dip wide
// screen that is 330 dip. Its height is the full 100%, starting 15 dip down.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listmenu.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(15),anywheresoftware.b4a.keywords.Common.DipToCurrent(15),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(30),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._listmenu.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._vpanel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_timer1.Initialize(processBA,"Timer1",(long) (2000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// setPosition(0) reads the first CONFIGURACOES row, so the table must hold at least one row here.
mostCurrent._vcursorcnx = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES"));
mostCurrent._vcursorcnx.setPosition(0);
_vusuario = mostCurrent._vcursorcnx.GetString("CD_USUARIO").trim();
_vendereco = mostCurrent._vcursorcnx.GetString("END_ACESSO").trim();
if (true) break;

case 181:
this.state = 184;
// ID_AMBIENTE = S switches the address to END_AMBIENTE, which is taken as read, without the trim
// applied to END_ACESSO.
if ((mostCurrent._vcursorcnx.GetString("ID_AMBIENTE")).equals("S")) { 
this.state = 183;
}if (true) break;

case 183:
this.state = 184;
_vendereco = mostCurrent._vcursorcnx.GetString("END_AMBIENTE");
 if (true) break;

case 184:
this.state = 185;
mostCurrent._vcursorcnx.Close();
// Stores the chosen user and address and resets the session flags: no visit recorded, no order
// entry pending, status filter -1, full history, order form not loaded.
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"USUARIO_ACESSO",_vusuario);
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"ENDERECO_ACESSO",_vendereco);
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"GRAVA_VISITA","N");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"CHAMA_DIGITACAO","N");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FILTRA_STATUS_PED","-1");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"HISTORICO_TOTAL","S");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO","N");
if (true) break;

case 185:
this.state = 188;
// The default mix ordering is written only when none is stored, so a stored choice survives
// restarts.
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ORDEM_CONSULTA_MIX")).equals("")) { 
this.state = 187;
}if (true) break;

case 187:
this.state = 188;
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"ORDEM_CONSULTA_MIX"," b desc, a desc, f desc, produto");
 if (true) break;

case 188:
this.state = -1;
// Last step: starts the notification, communication and location services, then ends with state
// -1.
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._notificationservice.getObject());
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._utilscomunicacaoservico.getObject());
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._locationservice.getObject());
 if (true) break;

case 189:
// Result of the storage request arrives here; location is asked for next.
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 190;
return;

case 190:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
mostCurrent._starter._rp.CheckAndRequest(processBA,"android.permission.READ_PHONE_STATE");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 191;
return;

case 191:
// After the third answer, goes back to state 1 to branch on FirstTime.
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;
}
        } catch (Exception e) {
            // With no handler set, the exception escapes; otherwise execution continues at the
            // handler state and the error is recorded as the last exception.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Raised by afterFirstLayout. It runs the state machine up to its first wait and returns, so
 * activity_resume follows before the permission answers arrive and before the menu exists.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// The back key is consumed, so back never closes the main screen and leaving goes through Sair.
// Any other key returns false and gets default handling.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
return true;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}

/**
 * Empty body; permission answers are taken by the WaitFor calls in Activity_Create.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _activity_resume() throws Exception{
// The list is first initialized at state 180 of Activity_Create, so a resume before that, such as
// during the first create's permission dialogs, skips the rebuild. Later resumes rebuild with
// fl_inicia 1, so the menu follows a changed user type.
if (mostCurrent._listmenu.IsInitialized()) { 
_carregamenu(1);
 };
return "";
}
/**
 * Rebuilds the menu from the user type. -1 gets only Conexão, Configuração, Atualiza Versão and
 * Sair. Type 1 first adds Clientes, Consultas and Mensagens. Types 2 to 5 first add Aprovar/Negar
 * Pedidos, Saldo Flex, DashBoard, Estoque, Meta, Bonus and Mensagens. Any other type adds
 * Mensagens plus the last four.
 */
public static String  _carregamenu(int _fl_inicia) throws Exception{
mostCurrent._starter._vtipousuario = mostCurrent._utils._gettipousuario(mostCurrent.activityBA);
mostCurrent._listmenu.Clear();
if (mostCurrent._starter._vtipousuario!=-1) { 
if (mostCurrent._starter._vtipousuario==1) { 
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Clientes"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"customer-48.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Consultas"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"consultas_48.png").getObject());
 }else if (mostCurrent._starter._vtipousuario==2 || mostCurrent._starter._vtipousuario==3 || mostCurrent._starter._vtipousuario==4 || mostCurrent._starter._vtipousuario==5) { 
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Aprovar/Negar Pedidos"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"aprova_48.png").getObject());
// Entries with an explicit value report that value on click, so Saldo Flex reports SaldoFlex.
// Entries added without one are matched by their title in _listmenu_itemclick.
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Saldo Flex"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Discount-48.png").getObject(),(Object)("SaldoFlex"));
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("DashBoard"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"faturamentodia_48.png").getObject(),(Object)("ConsultaDashBoard"));
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Estoque"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons8-product-48.png").getObject(),(Object)("ConsultaEstoque"));
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Meta"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons8-ratings-50.png").getObject(),(Object)("ConsultaMeta"));
mostCurrent._listmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Bonus"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"money1-48.png").getObject(),(Object)("ConsultaBonus"));
 };
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Mensagens"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"email-36.png").getObject());
 };
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Conexão"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btConexao.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Configuração"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btConfig.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Atualiza Versão"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"download_48.png").getObject());
mostCurrent._listmenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("Sair"),BA.ObjectToCharSequence(""),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btSair.png").getObject());
// Styles the list's two-line item layout: the main label fills the item height, centered
// vertically, in black 18 sp text with 10 dip left padding.
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setHeight(mostCurrent._listmenu.getTwoLinesAndBitmap().getItemHeight());
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setTextSize((float) (18));
mostCurrent._listmenu.getTwoLinesAndBitmap().Label.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0)});
mostCurrent._listmenu.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._listmenu.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// On resume, reopens Database.db3 in the starter's path when it is closed, without creating it if
// missing (the False argument).
if (_fl_inicia==1) { 
if (mostCurrent._starter._vsql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static String  _globals() throws Exception{
// Fresh, uninitialized wrappers for each instance. Activity_Create initializes them, and
// IsInitialized lets _activity_resume tell whether that has happened yet.
mostCurrent._listmenu = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._vsplash = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._vpanel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._vcursorcnx = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
return "";
}
public static String  _listmenu_itemclick(int _position,Object _value) throws Exception{
// Picks a case by the value's position in this list; for example, SaldoFlex is index 6 and opens
// consultaflex, and ConsultaMeta is index 5 and opens consultaacompanhamentometa. A value not in
// the list hits default and does nothing.
switch (BA.switchObjectToInt(_value,"Clientes","Consultas","ConsultaDashBoard","ConsultaResumo","Aprovar/Negar Pedidos","ConsultaMeta","SaldoFlex","ConsultaBonus","ConsultaEstoque","Conexão","Configuração","ConsultaResumo","Mensagens","Atualiza Versão","Sair")) {
case 0: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menuclienteslista.getObject()));
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._menuconsultas.getObject()));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultadashboard.getObject()));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaresumopedidos.getObject()));
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaaprovacao.getObject()));
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaacompanhamentometa.getObject()));
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaflex.getObject()));
 break; }
case 7: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultabonus.getObject()));
 break; }
case 8: {
// Clears the stored stock date and table choices before opening stock, so that screen starts
// without an earlier selection.
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"DATA_ESTOQUE_SELECIONADA","");
mostCurrent._utils._set_parametro(mostCurrent.activityBA,"TABELA_SELECIONADA","");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaestoque.getObject()));
 break; }
case 9: {
// Opens the communication screen only when a connection exists, behind a progress dialog the user
// cannot cancel; otherwise only a message is shown.
if (mostCurrent._utils._checkconnection(mostCurrent.activityBA)) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando conexão internet..."),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilscomunicacao2.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Aparelho sem conexão de internet"),BA.ObjectToCharSequence("Atenção"),processBA);
 };
 break; }
case 10: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsconfiguracao.getObject()));
 break; }
case 11: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultaresumo.getObject()));
 break; }
case 12: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._consultamensagem.getObject()));
 break; }
case 13: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsatualizaversao.getObject()));
 break; }
case 14: {
// Sair: releases both locks taken at state 3, closes the shared database and ends the process.
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleaseKeepAlive();
anywheresoftware.b4a.phone.Phone.PhoneWakeState.ReleasePartialLock();
mostCurrent._starter._vsql.Close();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
default: {
 break; }
}
;
return "";
}
/**
 * Runs each module's _process_globals once per process, in a fixed order with this module second.
 * A failure is rethrown unchecked, so creation fails rather than going on with globals only partly
 * set.
 */
public static void initializeProcessGlobals() {
		 if (main.processGlobalsRun == false) {
			 main.processGlobalsRun = true;
			 
                try {
		
b4a.example.dateutils._process_globals();
main._process_globals();
bratevo.comercial.starter._process_globals();
bratevo.comercial.digitacaopedido._process_globals();
bratevo.comercial.digitacaopedidolistagem._process_globals();
bratevo.comercial.menuclienteselecionado._process_globals();
bratevo.comercial.menuclienteslista._process_globals();
bratevo.comercial.charts._process_globals();
bratevo.comercial.consultaacompanhamentometa._process_globals();
bratevo.comercial.consultaaprovacao._process_globals();
bratevo.comercial.consultabonus._process_globals();
bratevo.comercial.consultadadoscadastrais._process_globals();
bratevo.comercial.consultadashboard._process_globals();
bratevo.comercial.consultaestoque._process_globals();
bratevo.comercial.consultaestoqueold._process_globals();
bratevo.comercial.consultaflex._process_globals();
bratevo.comercial.consultamensagem._process_globals();
bratevo.comercial.consultameta._process_globals();
bratevo.comercial.consultamix._process_globals();
bratevo.comercial.consultanotasfiscais._process_globals();
bratevo.comercial.consultapedidos._process_globals();
bratevo.comercial.consultapedidositem._process_globals();
bratevo.comercial.consultaresumo._process_globals();
bratevo.comercial.consultaresumopedidos._process_globals();
bratevo.comercial.consultarotamapa._process_globals();
bratevo.comercial.consultatitulosaberto._process_globals();
bratevo.comercial.consultaultimascompras._process_globals();
bratevo.comercial.dateutils1._process_globals();
bratevo.comercial.dbutils._process_globals();
bratevo.comercial.digitacaocadastrocliente._process_globals();
bratevo.comercial.digitacaoclientesolicitacao._process_globals();
bratevo.comercial.digitacaopesquisa._process_globals();
bratevo.comercial.digitacaopesquisa1._process_globals();
bratevo.comercial.digitacaopesquisalistagem._process_globals();
bratevo.comercial.digitacaovisitanegativa._process_globals();
bratevo.comercial.locationservice._process_globals();
bratevo.comercial.menuconsultas._process_globals();
bratevo.comercial.notificationservice._process_globals();
bratevo.comercial.notify._process_globals();
bratevo.comercial.utils._process_globals();
bratevo.comercial.utilsatualizaversao._process_globals();
bratevo.comercial.utilscomunicacao2._process_globals();
bratevo.comercial.utilscomunicacaoservico._process_globals();
bratevo.comercial.utilsconfiguracao._process_globals();
bratevo.comercial.verdados._process_globals();
bratevo.comercial.httputils2service._process_globals();
bratevo.comercial.xuiviewsutils._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
		}
	}
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Fires once, 2000 ms after Activity_Create reaches state 180: removes the splash panel, stops the
 * timer and shows the menu.
 */
public static String  _timer1_tick() throws Exception{
mostCurrent._vpanel1.RemoveView();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._listmenu.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}

/**
 * Starts the schedule check and returns once the request is sent; the rest runs when jobdone
 * arrives.
 */
public static void  _valida_horario() throws Exception{
ResumableSub_Valida_Horario rsub = new ResumableSub_Valida_Horario(null);
rsub.resume(processBA, null);
}
/**
 * Asks the server whether this user may sync now by posting vendedor=<user> to the stored address
 * plus EXT.ValidarHorario. A body of exactly true opens the communication screen, any other body
 * is shown as a long toast, and a failed request shows an error box.
 */
public static class ResumableSub_Valida_Horario extends BA.ResumableSub {
public ResumableSub_Valida_Horario(bratevo.comercial.main parent) {
this.parent = parent;
}
bratevo.comercial.main parent;
httpjob _j = null;
String _vresposta = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// With no stored user, it informs the user, opens configuration and stops without sending a
// request.
if ((mostCurrent._utils._get_parametro(mostCurrent.activityBA,"USUARIO_ACESSO")).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Usuario não cadastrado...."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilsconfiguracao.getObject()));
if (true) return ;

case 4:
this.state = 5;
_j = new httpjob();
_j._initialize(processBA,"",main.getObject());
// The timeout of 150000 ms is two and a half minutes.
_j._getrequest().setTimeout(150000);
_j._poststring(mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ENDERECO_ACESSO")+"EXT.ValidarHorario","vendedor="+mostCurrent._utils._get_parametro(mostCurrent.activityBA,"USUARIO_ACESSO"));
// Waits for jobdone from this job only, with _j as the sender; state 17 resumes with the finished
// job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 17;
return;

case 17:
this.state = 5;
_j = (httpjob) result[0];
if (true) break;

case 5:
this.state = 16;
if (_j._success) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
_vresposta = _j._getstring();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 8:
this.state = 13;
// The comparison is exact, so TRUE, or true with surrounding whitespace, is treated as a refusal
// and shown as a toast.
if ((_vresposta).equals("true")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
_j._release();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._utilscomunicacao2.getObject()));
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_vresposta),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
// Logs the message of the runtime's last recorded exception, then tells the user and hides the
// progress dialog.
anywheresoftware.b4a.keywords.Common.LogImpl("567305495",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Problema ao tentar conectar com o servidor, por favor tente novamente."),BA.ObjectToCharSequence("Atenção"),processBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

// Every path that sent a request ends here and releases the job.
case 16:
this.state = -1;
_j._release();
if (true) break;
}
}
}
}
/**
 * Empty body; finished jobs are taken by the WaitFor in ResumableSub_Valida_Horario.
 */
public static void _jobdone(final httpjob _j) throws Exception{
}
}
