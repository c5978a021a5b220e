/*
 * Shows a stock query screen: a spinner of product subgroups over a table of products with their
 * stock in boxes for today and the next days. The Android lifecycle methods create a process-wide
 * BA and, once the first layout has a real size, a per-activity BA, then raise named events such
 * as activity_create, activity_resume and activity_pause that reach the static underscore methods
 * further down. Activity_Create fills the spinner from the local SQLite database and starts
 * CarregaGrid. CarregaGrid reads products into the shared cursor _vcursor, posts their ids with
 * the date in _vdataestoque to a remote service, waits for the job and merges the JSON answer into
 * rows grouped by subgroup. The static handlers reach views and the cursor through mostCurrent, so
 * they act on the instance that last ran onCreate or onResume.
 */
package bratevo.comercial;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Android activity for this screen; static fields hold state shared by every instance in the
 * process, while instance fields belong to one on-screen copy.
 */
public class consultaestoque extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout,
	 * ResumeMessage and afterFirstLayout compare against it and stop when it is null or another
	 * instance.
	 */
	public static consultaestoque mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width; onCreate resets it so each
	 * new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to that event as
	 * its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * Root view given to setContentView; WaitForLayout polls its width.
	 */
	BALayout layout;
	public static BA processBA;
	/**
	 * Stays null until afterFirstLayout builds it, which onResume uses to tell that creation has
	 * not finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call; stays null when no item was ever added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it still exists and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises activity_pause but keeps the process marked active and keeps
     * mostCurrent.
     */
    public static boolean dontPause;

	 @Override
		public void addMenuItem(B4AMenuItem item) {
		 // Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
		 if (menuItems == null)
			 menuItems = new java.util.ArrayList<B4AMenuItem>();
		 menuItems.add(item);
	 }
    @Override 
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
         super.onCreateOptionsMenu(menu);
         try {
             // The home button is enabled only when an activity_actionbarhomeclick handler exists;
             // the calls go through reflection and any failure is only printed.
             if (processBA.subExists("activity_actionbarhomeclick")) {
                 Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                     getClass().getMethod("getActionBar").invoke(this), true);
             }
         } catch (Exception e) {
        	 e.printStackTrace();
         }
         // A hook that returns true has handled the menu, so none of the collected items are
         // added.
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;        
		 // With no collected items, returning false shows no options menu.
		 if (menuItems == null)
			 return false;
		 for (B4AMenuItem mi : menuItems) {
			 android.view.MenuItem menuItem = menu.add(mi.title);
			 if (mi.drawable != null)
                 menuItem.setIcon(mi.drawable);
             // setShowAsAction is looked up by reflection and used from Honeycomb on, and only for
             // items marked addToBar.
             if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				 try {
                    if (mi.addToBar) {
				 		android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				 } catch (Exception e) {
					e.printStackTrace();
				}
             }
             // A click raises "<eventname>_click" with the event name lowercased under BA.cul, and
             // the item title is passed as the sender.
             menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		 }
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
     // The action bar home item is turned into the activity_actionbarhomeclick event and reported
     // as handled.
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
    // Hooks run on every menu preparation; the return value is always true, so the menu is always
    // shown.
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
       // The focus event is raised only when the matching handler exists, and the new focus state
       // is passed to it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Holds the lowercased event name of one menu item and raises its click event from the UI
	 * thread.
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
     * CarregaGrid passes this class as the module object to table1._initialize and
     * httpjob._initialize.
     */
    public static Class<?> getObject() {
		return consultaestoque.class;
	}
	/**
	 * Cached subExists results: null means not checked yet, so each lookup happens once per
	 * instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On Jelly Bean MR2 and later, Back is handed to HandleKeyDelayed through the main
			// handler and reported as consumed at once; the activity_keypress result then decides
			// later whether the activity finishes.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and Back on older versions, are decided now: if the handler returns
				// true or null, or Back ends with finish, the key is consumed; otherwise the
				// default handling runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result from activity_keyup counts as consumed, the same as true.
			if (res == null || res == true) {
                return true;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised before afterFirstLayout has built _activity, and a pause from an
        // instance that is no longer mostCurrent is ignored.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (consultaestoque) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (consultaestoque) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process paused and clears mostCurrent, so static handlers
        // see no current instance until the next resume.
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
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before anything else so the handlers already see this instance during the resume
        // hooks.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is raised later from the main handler, after onResume has returned;
        	// ResumeMessage drops it if another instance became current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);

	}
    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed instance reachable.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			consultaestoque mc = mostCurrent;
			// Only the instance that posted the message may resume; a null or different
			// mostCurrent ends it here.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (consultaestoque) Resume **");
		    // mostCurrent is checked again after the process is marked active and the log line is
		    // written, before the event is raised.
		    if (mc != mostCurrent)
		        return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
		    // The result goes to the process BA first; the hook only receives the request and
		    // result codes, not the data intent.
		    processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	  }
	 /**
	  * Raises the "globals" event, which runs _globals and gives this instance fresh view and
	  * cursor wrappers.
	  */
	 private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	 }
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// One event per permission. grantResults is indexed in step with permissions.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			// Each permission raises its own activity_permissionresult with its name and whether
			// it was granted.
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

    @Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is built only once per process: it loads this class's subs and stores the
		// screen density used for later dip conversions.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.consultaestoque");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (consultaestoque).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The shared activity BA reference is cleared until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// onCreate resets this flag, so WaitForLayout does its work again for the new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity receives wl, and the 5 ms post to the main handler happens only when
        // it returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a width, then fixes its layout params
	 * to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A width of 0 means the layout has not been measured yet, so views cannot be placed
			// in percent of the screen.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are written into the layout params as fixed values
			// before any views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Layout may finish after another instance has taken over; then this one builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.consultaestoque");
        
        // Stored weakly in the shared process BA, so holding it there does not keep this activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The static view id counter is reset before this instance's views are created.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the framework receives the SHELL event once per process and a CREATE event
        // with the BAs and the wrapper, and the wrapper is then set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.consultaestoque", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // main's process globals run first, then this screen's globals, so the wrappers exist
        // before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (consultaestoque) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has run, so that event is the only one that sees the
		// first-time flag as true.
		isFirst = false;
		// If activity_create started another activity that became current, activity_resume is not
		// raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (consultaestoque) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection from Honeycomb on, so menu items added
        // during activity_create are shown; failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Calls initializeProcessGlobals on the "<package>.main" class through reflection; any failure
	 * is wrapped in a RuntimeException and ends the activity setup.
	 */
	public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
	/**
	 * Runs activity_keypress for one key code, either straight away or later from the handler with
	 * the code stored in kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Returns true when activity_keypress returns true or null, or when it returns false for
		 * Back and the activity is finished; false lets onKeyDown fall back to the default key
		 * handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
/**
 * Module fields start as null; _globals assigns the view, cursor and table wrappers for each
 * instance.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.SimpleActionBar.ActionBarWrapper _acb = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _homeicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _consultaicon = null;
/**
 * Cursor of the most recent grid load, shared by CarregaGrid, the name search in _acb_itemclicked
 * and both table click handlers.
 */
public anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursor = null;
public bratevo.comercial.table _table1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _vlisttabela = null;
/**
 * Static date string sent as the data parameter of the stock request; _globals sets it to the
 * current date each time the globals run.
 */
public static String _vdataestoque = "";
public b4a.example.dateutils _dateutils = null;
public bratevo.comercial.main _main = null;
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
/**
 * Starts the resumable Activity_Create with no parent. It runs straight through until its Sleep,
 * returns to the caller and continues later from the message queue.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Step machine: each case is one step, state holds the next step, and resume loops until a step
 * returns to wait or state becomes -1.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(bratevo.comercial.consultaestoque parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
bratevo.comercial.consultaestoque parent;
boolean _firsttime;
/**
 * Temporary cursor of subgroup names, closed before the Sleep; step4, limit4 and _n keep the loop
 * position across resumptions.
 */
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursortmp = null;
int _n = 0;
int step4;
int limit4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
if (true) break;

case 1:
//if
state = 6;
// The shared database is opened only when the starter has not opened it yet.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._starter._vsql.IsInitialized())) { 
state = 3;
}if (true) break;

case 3:
//C
state = 6;
// The last argument is false, so Database.db3 is not created and must already exist in
// _starter._vpathdb.
parent.mostCurrent._starter._vsql.Initialize(parent.mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 6:
//C
state = 7;
parent.mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Each row is the subgroup id and its description joined by "-"; for example, subgroup 7 with
// description X gives "7-X". CarregaGrid later passes the selected text to utils._getid.
_vcursortmp = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT DISTINCT pro.Subgrupo ||'-'|| gru.descricao FROM produto pro, subgrupo gru WHERE pro.subGrupo=gru.idSubgrupo ORDER BY gru.descricao"));
// The event name vListTabela routes the spinner's item clicks to _vlisttabela_itemclick.
parent.mostCurrent._vlisttabela.Initialize(mostCurrent.activityBA,"vListTabela");
parent.mostCurrent._vlisttabela.Add("Todos");
if (true) break;

case 7:
//for
state = 10;
step4 = 1;
// The limit is rowCount - 1, so a query with no rows skips the loop because 0 <= -1 fails.
limit4 = _vcursortmp.getRowCount()-1;
_n = 0 ;
this.state = 17;
if (true) break;

case 9:
//C
this.state = 18;
_vcursortmp.setPosition(_n);
parent.mostCurrent._vlisttabela.Add(_vcursortmp.GetString2(0));
 if (true) break;

case 10:
//C
state = 11;
_vcursortmp.Close();
// After the temporary cursor is closed, the 10 ms Sleep returns from resume; the next call
// continues at state 19.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,10);
this.state = 19;
return;
case 11:
//if
state = 16;
if (parent.mostCurrent._vlisttabela.getSize()>0) { 
state = 13;
}else {
state = 15;
}if (true) break;

case 13:
//C
state = 16;
parent.mostCurrent._vlisttabela.setSelectedIndex(0);
// Index 0 is selected first, so the first grid load lists every subgroup.
_carregagrid();
 if (true) break;

case 15:
//C
state = 16;
 if (true) break;

case 16:
//C
state = -1;
;
 if (true) break;

case 17:
//for
state = 10;
if ((step4 > 0 && _n <= limit4) || (step4 < 0 && _n >= limit4)) this.state = 9;
if (true) break;

case 18:
//C
this.state = 17;
_n = 0 + _n + step4 ;
if (true) break;

case 19:
//C
this.state = 11;
// The spinner sits at 5dip, 65dip; it is 10dip narrower than 75% of the width and 40dip tall. The
// action bar is built right after, before CarregaGrid reads its height to place the table.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._vlisttabela.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.DipToCurrent(65),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(10),anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
_carregaactionbar();
 if (true) break;

            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The shared database is opened again if it was closed while this screen was away, using the same
// file and flags as Activity_Create.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._vsql.IsInitialized())) { 
mostCurrent._starter._vsql.Initialize(mostCurrent._starter._vpathdb,"Database.db3",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _acb_itemclicked(int _itemid) throws Exception{
int _vatual = 0;
int _i = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _input = null;
// switchObjectToInt gives the position of the matching id among the values listed: the home id
// goes to case 0 and the consulta id to case 1; any other id matches no case.
switch (BA.switchObjectToInt(_itemid,mostCurrent._starter._id_action_home,mostCurrent._starter._id_action_consulta)) {
case 0: {
mostCurrent._activity.Finish();
 break; }
case 1: {
// The search start defaults to the current cursor position, so the table stays where it is when
// nothing matches.
_vatual = mostCurrent._vcursor.getPosition();
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
// The dialog is modal, so getResponse is read only after the user has closed it.
_input.Show("Digite parte do nome","Pesquisa","OK","Cancela","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_input.getResponse()==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.LogImpl("538600716",_input.getInput().trim().toUpperCase(),0);
 // search the first product whose name contains the typed text
{
final int step51 = 1;
final int limit51 = mostCurrent._vcursor.getRowCount()-1;
_i = 0 ;
for (;(step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51) ;_i = 0 + _i + step51 ) {
mostCurrent._vcursor.setPosition(_i);
// The match is a case-sensitive "contains" test on the name column against the trimmed, uppercased
// input. For example, typing " leite " looks for LEITE, and the loop stops at the first cursor row
// whose name contains it.
if (mostCurrent._vcursor.GetString2(1).contains(_input.getInput().trim().toUpperCase())) { 
_vatual = _i;
if (true) break;
 };
 }
}
;
// Jumps to the matching cursor row index, or to the old position when nothing matched.
mostCurrent._table1._jumptorow(_vatual);
 };
 break; }
}
;
return "";
}
public static String  _carregaactionbar() throws Exception{
// Both 48px icons are loaded from the assets folder; the files must be present.
mostCurrent._homeicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._consultaicon.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"consulta_48.png").getObject());
// The event name ACB routes action clicks to _acb_itemclicked with the id given to each action.
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence("Estoque em Caixas"));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Consulta Estoque"));
mostCurrent._acb.setActionWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(58));
// The action ids come from the starter and are the same values _acb_itemclicked switches on.
mostCurrent._acb.AddHomeAction(mostCurrent._starter._id_action_home,(android.graphics.drawable.Drawable)(mostCurrent._homeicon.getObject()));
mostCurrent._acb.AddAction(mostCurrent._starter._id_action_consulta,(android.graphics.drawable.Drawable)(mostCurrent._consultaicon.getObject()));
mostCurrent._acb.setBackground(mostCurrent._utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject());
// The bar spans the full width at the top and is 60dip tall; the spinner below it starts at 65dip.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._acb.getObject()),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(60));
return "";
}
public static void  _carregagrid() throws Exception{
// Starts the resumable CarregaGrid. It runs up to the HTTP WaitFor, returns, and finishes when
// jobdone arrives.
ResumableSub_CarregaGrid rsub = new ResumableSub_CarregaGrid(null);
rsub.resume(processBA, null);
}
/**
 * Reloads the table: clears it, queries products for the selected subgroup, requests their stock
 * from the server, merges the JSON answer per product and adds a header row for each subgroup
 * followed by its product rows.
 */
public static class ResumableSub_CarregaGrid extends BA.ResumableSub {
public ResumableSub_CarregaGrid(bratevo.comercial.consultaestoque parent) {
this.parent = parent;
}
bratevo.comercial.consultaestoque parent;
int _i = 0;
String _vrequest = "";
anywheresoftware.b4a.objects.collections.Map _vmap = null;
/**
 * Holds one entry per product, under the key "[id]": a 0 until a server answer for that product
 * replaces it with its stock map.
 */
anywheresoftware.b4a.objects.collections.Map _vmapestoque = null;
int _n = 0;
bratevo.comercial.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.List _vlist1 = null;
int _y = 0;
String[] _h = null;
String _vgrupoatual = "";
anywheresoftware.b4a.objects.collections.Map _xmap = null;
String[] _row = null;
/**
 * The pairs of loop bounds are kept as fields so each loop can continue after resume returns.
 */
int step21;
int limit21;
int step32;
int limit32;
int step34;
int limit34;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
_i = 0;
// The progress dialog cannot be cancelled, and only state 49 hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
//if
state = 6;
// On a reload the rows from the previous load are cleared before the table is set up again.
if (parent.mostCurrent._table1._isinitialized==anywheresoftware.b4a.keywords.Common.True) { 
state = 3;
}if (true) break;

case 3:
//C
state = 6;
parent.mostCurrent._table1._clearall();
 if (true) break;

case 6:
//C
state = 7;
;
// Six columns with event prefix Table1. The top is the bar height plus 52dip, and the height is
// the full height minus the bar height and 55dip; for example, a 60dip bar puts the top at 112dip.
parent.mostCurrent._table1._initialize(mostCurrent.activityBA,parent.getObject(),"Table1",6);
parent.mostCurrent._table1._addtoactivity(parent.mostCurrent._activity,anywheresoftware.b4a.keywords.Common.DipToCurrent(0),parent.mostCurrent._acb.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(52),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(parent.mostCurrent._acb.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(55)));
parent.mostCurrent._table1._fontsize = (float) (10);
parent.mostCurrent._table1._rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
if (true) break;

case 7:
//if
state = 12;
// The cursor of the previous load is closed before the new one replaces it.
if (parent.mostCurrent._vcursor.IsInitialized()) { 
parent.mostCurrent._vcursor.Close();
 };
if (parent.mostCurrent._vlisttabela.getSelectedItem().equals("Todos")) { 
state = 9;
}else {
state = 11;
}if (true) break;

case 9:
//C
state = 12;
// Only products with validaEstoque=1 are listed. In SQLite, pro.idProduto+0 sorts ids as numbers,
// so 9 comes before 10 within each subgroup description.
parent.mostCurrent._vcursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT pro.idProduto produto, pro.nome, pro.quantidadeEmbalagem, gru.descricao FROM produto pro, subgrupo gru WHERE pro.validaEstoque=1 AND pro.subGrupo=gru.idSubgrupo GROUP BY pro.idProduto order by gru.descricao, pro.idProduto+0"));
 if (true) break;

case 11:
//C
state = 12;
// The id returned by utils._getid for the selected text is written straight into the SQL as a
// number.
parent.mostCurrent._vcursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT pro.idProduto produto, pro.nome, pro.quantidadeEmbalagem, gru.descricao FROM produto pro, subgrupo gru WHERE pro.validaEstoque=1 AND pro.subGrupo=gru.idSubgrupo AND pro.subGrupo = "+BA.NumberToString(parent.mostCurrent._utils._getid(mostCurrent.activityBA,parent.mostCurrent._vlisttabela.getSelectedItem()))+" GROUP BY pro.idProduto order by gru.descricao, pro.idProduto+0"));
 if (true) break;

case 12:
//C
state = 13;
;
// The form body starts with the stored date; product ids follow, separated by commas.
_vrequest = "data="+parent.mostCurrent._vdataestoque+"&produtos=";
_vmap = new anywheresoftware.b4a.objects.collections.Map();
_vmapestoque = new anywheresoftware.b4a.objects.collections.Map();
_vmap.Initialize();
_vmapestoque.Initialize();
if (true) break;

case 13:
//for
state = 16;
step21 = 1;
limit21 = parent.mostCurrent._vcursor.getRowCount()-1;
_n = 0 ;
this.state = 50;
if (true) break;

case 15:
//C
this.state = 51;
parent.mostCurrent._vcursor.setPosition(_n);
// For example, ids 10 and 25 build produtos=10,25, and the keys [10] and [25] are stored with 0.
_vrequest = _vrequest+parent.mostCurrent._vcursor.GetString2(0)+",";
_vmapestoque.Put((Object)("["+parent.mostCurrent._vcursor.GetString2(0)+"]"),(Object)(0));
if (true) break;

case 16:
//C
state = 17;
;
 // drop the trailing comma
_vrequest = _vrequest.substring(0,_vrequest.length()-1);
_j = new bratevo.comercial.httpjob();
_j._initialize(processBA,"",parent.getObject());
// A 15000 ms timeout is set on the request before it is posted.
_j._getrequest().setTimeout(15000);
// The URL is the ENDERECO_ACESSO parameter followed directly by Android.ConsultarEstoque, and the
// ids go in the POST body.
_j._poststring(parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ENDERECO_ACESSO")+"Android.ConsultarEstoque",_vrequest);
// WaitFor makes resume return; it is called again with this job in result[0] when its jobdone
// event arrives, and continues at state 52.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 52;
return;
case 52:
//C
this.state = 17;
_j = (bratevo.comercial.httpjob) result[0];
;
if (true) break;

case 17:
//if
state = 30;
// When the job fails, the JSON step is skipped and every row is built from the 0 seeds, which show
// as 0 boxes.
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
state = 19;
}if (true) break;

case 19:
//C
state = 20;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(_j._getstring());
// The answer must be a JSON array; each element is read as an object with idProduto and the day
// fields hoje and d1 to d3.
_vlist1 = _jsonparser.NextArray();
if (true) break;

case 20:
//for
state = 29;
step32 = 1;
limit32 = _vlist1.getSize()-1;
_y = 0 ;
this.state = 53;
if (true) break;

case 22:
//C
this.state = 23;
if (true) break;

case 23:
//C
this.state = 28;
// Setting catchState to 27 means a failed cast of one element goes to state 27 instead of ending
// the whole load.
this.catchState = 27;
this.state = 25;
if (true) break;

case 25:
//C
this.state = 28;
this.catchState = 27;
_vmap = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_vlist1.Get(_y)));
 if (true) break;

case 27:
//C
this.state = 28;
this.catchState = 0;
// An element that is not an object leaves an empty map; its idProduto then defaults to "", so it
// is stored under the key "[]".
_vmap.Initialize();
 if (true) break;

case 28:
//C
this.state = 54;
this.catchState = 0;
// An answer replaces the 0 seed for its product; for example, an object with idProduto 10 is
// stored under [10]. Ids that were not requested add keys that no row reads.
_vmapestoque.Put((Object)("["+BA.ObjectToString(_vmap.GetDefault((Object)("idProduto"),(Object)("")))+"]"),_vmap.getObject());
 if (true) break;

case 29:
//C
state = 30;
;
// The job is released only after a successful answer has been read.
_j._release();
 if (true) break;

case 30:
//C
state = 31;
;
_h = new String[6];
Arrays.fill(_h,"");
_h[0] = "Cod.";
_h[1] = "Produto";
_h[2] = "Hoje";
_h[3] = "D+1";
_h[4] = "D+2";
_h[5] = "D+3";
// One alignment code per column is passed along with the six titles.
parent.mostCurrent._table1._setheader(_h,new String[]{"C","E","D","D","D","D"});
// The empty group name makes the first product always start with a header row.
_vgrupoatual = "";
_xmap = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 31:
//for
state = 49;
step34 = 1;
limit34 = parent.mostCurrent._vcursor.getRowCount()-1;
_i = 0 ;
this.state = 55;
if (true) break;

case 33:
//C
this.state = 34;
parent.mostCurrent._vcursor.setPosition(_i);
if (true) break;

case 34:
//C
this.state = 39;
this.catchState = 38;
this.state = 36;
if (true) break;

case 36:
//C
this.state = 39;
this.catchState = 38;
_xmap.Initialize();
// Looks up the row's product. A 0 seed fails the cast to MyMap and goes to state 38, leaving _xmap
// as the empty map just initialised. A missing key gives null, which state 43 sends to the zero
// branch.
_xmap = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_vmapestoque.Get((Object)("["+parent.mostCurrent._vcursor.GetString2(0)+"]"))));
 if (true) break;

case 38:
//C
this.state = 39;
this.catchState = 0;
_xmap.Initialize();
// The failure is only logged; the row is still added, with 0 in every day column.
anywheresoftware.b4a.keywords.Common.LogImpl("538404175",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 39:
//if
this.state = 42;
this.catchState = 0;
// The cursor is ordered by subgroup description, so a header row is added each time the
// description changes. For example, descriptions A, A, B give header A, two rows, then header B
// and one row.
if (_vgrupoatual.equals(parent.mostCurrent._vcursor.GetString2(3))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 41;
}if (true) break;

case 41:
//C
this.state = 42;
 // group header row
_row = new String[6];
// Every cell of the header row starts with {XXXX}, and only column 1 also carries the description.
Arrays.fill(_row,"");
_row[0] = "{XXXX}";
_row[1] = "{XXXX}"+parent.mostCurrent._vcursor.GetString2(3);
_row[2] = "{XXXX}";
_row[3] = "{XXXX}";
_row[4] = "{XXXX}";
_row[5] = "{XXXX}";
_vgrupoatual = parent.mostCurrent._vcursor.GetString2(3);
parent.mostCurrent._table1._addrow(_row);
 if (true) break;

case 42:
//C
this.state = 43;
_row = new String[6];
Arrays.fill(_row,"");
// Product rows carry the code in column 0 and the name in column 1; the day columns are filled
// below.
_row[0] = parent.mostCurrent._vcursor.GetString2(0);
_row[1] = parent.mostCurrent._vcursor.GetString2(1);
 if (true) break;

case 43:
//if
state = 48;
// Only a real map gives day values; a null entry gets zeros.
if (_xmap.getObjectOrNull() instanceof anywheresoftware.b4a.objects.collections.Map.MyMap) { 
state = 45;
}else {
state = 47;
}if (true) break;

case 45:
//C
state = 48;
 // stock converted to boxes (units / package quantity)
_row[2] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("hoje"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[3] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d1"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[4] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d2"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[5] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d3"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
 if (true) break;

case 47:
//C
state = 48;
// When there is no stock map, all four day columns show 0.
_row[2] = BA.NumberToString(0);
_row[3] = BA.NumberToString(0);
_row[4] = BA.NumberToString(0);
_row[5] = BA.NumberToString(0);
 if (true) break;

case 48:
//C
state = 56;
// The row is added only after all six cells are set.
parent.mostCurrent._table1._addrow(_row);
 if (true) break;

case 49:
//C
state = -1;
;
// Column widths are 13%, 48% minus 5dip, and four times 13% of the screen width, which adds up to
// the full width minus 5dip.
parent.mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (48),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (13),mostCurrent.activityBA)});
// The dialog shown at the start is closed only here, after every row is added.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 50:
//for
state = 16;
// The loop runs while _n <= limit21; with step21 = 1 the other branch never applies.
if ((step21 > 0 && _n <= limit21) || (step21 < 0 && _n >= limit21)) this.state = 15;
if (true) break;

case 51:
//C
this.state = 50;
_n = 0 + _n + step21 ;
if (true) break;

case 53:
//for
state = 29;
if ((step32 > 0 && _y <= limit32) || (step32 < 0 && _y >= limit32)) this.state = 22;
if (true) break;

case 54:
//C
this.state = 53;
_y = 0 + _y + step32 ;
if (true) break;

case 55:
//for
state = 49;
if ((step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34)) this.state = 33;
if (true) break;

case 56:
//C
this.state = 55;
_i = 0 + _i + step34 ;
if (true) break;
}
        }
        catch (Exception e) {
            // With no catch state active, an exception leaves resume and ends the load; otherwise
            // control moves to catchState and the exception is kept for LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _carregagridold() throws Exception{
// Starts the nine-column loader, which runs the same way as _carregagrid.
ResumableSub_CarregaGridOld rsub = new ResumableSub_CarregaGridOld(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as CarregaGrid, but with nine columns (today through D+6), a 12-point font, 35dip rows
 * and no validaEstoque filter.
 */
public static class ResumableSub_CarregaGridOld extends BA.ResumableSub {
public ResumableSub_CarregaGridOld(bratevo.comercial.consultaestoque parent) {
this.parent = parent;
}
bratevo.comercial.consultaestoque parent;
int _i = 0;
String _vrequest = "";
anywheresoftware.b4a.objects.collections.Map _vmap = null;
anywheresoftware.b4a.objects.collections.Map _vmapestoque = null;
int _n = 0;
bratevo.comercial.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.List _vlist1 = null;
int _y = 0;
String[] _h = null;
String _vgrupoatual = "";
anywheresoftware.b4a.objects.collections.Map _xmap = null;
String[] _row = null;
int step17;
int limit17;
int step33;
int limit33;
int step56;
int limit56;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
//C
state = 1;
_i = 0;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 1:
//if
state = 6;
if (parent.mostCurrent._table1._isinitialized==anywheresoftware.b4a.keywords.Common.True) { 
state = 3;
}if (true) break;

case 3:
//C
state = 6;
parent.mostCurrent._table1._clearall();
 if (true) break;

case 6:
//C
state = 7;
;
// The table is set up with nine columns, so every header and row below must have nine cells.
parent.mostCurrent._table1._initialize(mostCurrent.activityBA,parent.getObject(),"Table1",9);
parent.mostCurrent._table1._addtoactivity(parent.mostCurrent._activity,anywheresoftware.b4a.keywords.Common.DipToCurrent(0),parent.mostCurrent._acb.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(52),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(parent.mostCurrent._acb.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(55)));
parent.mostCurrent._table1._fontsize = (float) (12);
parent.mostCurrent._table1._rowheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(35);
if (true) break;

case 7:
//if
state = 12;
if (parent.mostCurrent._vlisttabela.getSelectedItem().equals("Todos")) { 
state = 9;
}else {
state = 11;
}if (true) break;

case 9:
//C
state = 12;
// The id+0 in the select returns each id as a number, so a code stored as "007" is sent and shown
// as 7.
parent.mostCurrent._vcursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT pro.idProduto+0 produto, pro.nome, pro.quantidadeEmbalagem, gru.descricao FROM produto pro, subgrupo gru WHERE pro.subGrupo=gru.idSubgrupo  GROUP BY pro.idProduto order by gru.descricao, pro.idProduto+0"));
 if (true) break;

case 11:
//C
state = 12;
parent.mostCurrent._vcursor = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT pro.idProduto+0 produto, pro.nome, pro.quantidadeEmbalagem, gru.descricao FROM produto pro, subgrupo gru WHERE pro.subGrupo=gru.idSubgrupo AND pro.subGrupo = "+BA.NumberToString(parent.mostCurrent._utils._getid(mostCurrent.activityBA,parent.mostCurrent._vlisttabela.getSelectedItem()))+" GROUP BY pro.idProduto order by gru.descricao, pro.idProduto+0"));
 if (true) break;

case 12:
//C
state = 13;
;
// Unlike CarregaGrid, a space follows "data=" before the date.
_vrequest = "data= "+parent.mostCurrent._vdataestoque+"&produtos=";
_vmap = new anywheresoftware.b4a.objects.collections.Map();
_vmapestoque = new anywheresoftware.b4a.objects.collections.Map();
_vmap.Initialize();
_vmapestoque.Initialize();
if (true) break;

case 13:
//for
state = 16;
step17 = 1;
limit17 = parent.mostCurrent._vcursor.getRowCount()-1;
_n = 0 ;
this.state = 50;
if (true) break;

case 15:
//C
this.state = 51;
parent.mostCurrent._vcursor.setPosition(_n);
// The id list and the seeded [id] keys are built the same way as in CarregaGrid.
_vrequest = _vrequest+parent.mostCurrent._vcursor.GetString2(0)+",";
_vmapestoque.Put((Object)("["+parent.mostCurrent._vcursor.GetString2(0)+"]"),(Object)(0));
if (true) break;

case 16:
//C
state = 17;
;
 // drop the trailing comma
_vrequest = _vrequest.substring(0,_vrequest.length()-1);
_j = new bratevo.comercial.httpjob();
_j._initialize(processBA,"",parent.getObject());
_j._getrequest().setTimeout(15000);
_j._poststring(parent.mostCurrent._utils._get_parametro(mostCurrent.activityBA,"ENDERECO_ACESSO")+"Android.ConsultarEstoque",_vrequest);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 52;
return;
case 52:
//C
this.state = 17;
_j = (bratevo.comercial.httpjob) result[0];
;
if (true) break;

case 17:
//if
state = 30;
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
state = 19;
}if (true) break;

case 19:
//C
state = 20;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(_j._getstring());
_vlist1 = _jsonparser.NextArray();
if (true) break;

case 20:
//for
state = 29;
step33 = 1;
limit33 = _vlist1.getSize()-1;
_y = 0 ;
this.state = 53;
if (true) break;

case 22:
//C
this.state = 23;
if (true) break;

case 23:
//C
this.state = 28;
this.catchState = 27;
this.state = 25;
if (true) break;

case 25:
//C
this.state = 28;
this.catchState = 27;
// As in CarregaGrid, an element that fails the cast goes to state 27 and leaves an empty map.
_vmap = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_vlist1.Get(_y)));
 if (true) break;

case 27:
//C
this.state = 28;
this.catchState = 0;
_vmap.Initialize();
 if (true) break;

case 28:
//C
this.state = 54;
this.catchState = 0;
// The server entry for a product replaces its 0 seed under the key "[id]".
_vmapestoque.Put((Object)("["+BA.ObjectToString(_vmap.GetDefault((Object)("idProduto"),(Object)("")))+"]"),_vmap.getObject());
 if (true) break;

case 29:
//C
state = 30;
;
_j._release();
 if (true) break;

case 30:
//C
state = 31;
;
_h = new String[9];
Arrays.fill(_h,"");
_h[0] = "Cod.";
_h[1] = "Produto";
_h[2] = "Hoje";
_h[3] = "D+1";
_h[4] = "D+2";
_h[5] = "D+3";
_h[6] = "D+4";
_h[7] = "D+5";
_h[8] = "D+6";
parent.mostCurrent._table1._setheader(_h,new String[]{"C","E","D","D","D","D","D","D","D"});
_vgrupoatual = "";
_xmap = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 31:
//for
state = 49;
step56 = 1;
limit56 = parent.mostCurrent._vcursor.getRowCount()-1;
_i = 0 ;
this.state = 55;
if (true) break;

case 33:
//C
this.state = 34;
parent.mostCurrent._vcursor.setPosition(_i);
if (true) break;

case 34:
//C
this.state = 39;
this.catchState = 38;
this.state = 36;
if (true) break;

case 36:
//C
this.state = 39;
this.catchState = 38;
_xmap.Initialize();
// A 0 seed fails the cast and goes to state 38; a missing key gives null and leads to the zero
// branch.
_xmap = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_vmapestoque.Get((Object)("["+parent.mostCurrent._vcursor.GetString2(0)+"]"))));
 if (true) break;

case 38:
//C
this.state = 39;
this.catchState = 0;
_xmap.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("538797399",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 if (true) break;

case 39:
//if
this.state = 42;
this.catchState = 0;
// Same grouping as CarregaGrid: a header row is added whenever the subgroup description changes.
if (_vgrupoatual.equals(parent.mostCurrent._vcursor.GetString2(3))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 41;
}if (true) break;

case 41:
//C
this.state = 42;
 // group header row
_row = new String[9];
Arrays.fill(_row,"");
_row[0] = "{XXXX}";
_row[1] = "{XXXX}"+parent.mostCurrent._vcursor.GetString2(3);
_row[2] = "{XXXX}";
_row[3] = "{XXXX}";
_row[4] = "{XXXX}";
_row[5] = "{XXXX}";
_row[6] = "{XXXX}";
_row[7] = "{XXXX}";
_row[8] = "{XXXX}";
_vgrupoatual = parent.mostCurrent._vcursor.GetString2(3);
parent.mostCurrent._table1._addrow(_row);
 if (true) break;

case 42:
//C
this.state = 43;
_row = new String[9];
Arrays.fill(_row,"");
_row[0] = parent.mostCurrent._vcursor.GetString2(0);
_row[1] = parent.mostCurrent._vcursor.GetString2(1);
 if (true) break;

case 43:
//if
state = 48;
if (_xmap.getObjectOrNull() instanceof anywheresoftware.b4a.objects.collections.Map.MyMap) { 
state = 45;
}else {
state = 47;
}if (true) break;

case 45:
//C
state = 48;
 // stock converted to boxes (units / package quantity)
_row[2] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("hoje"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[3] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d1"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[4] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d2"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[5] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d3"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[6] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d4"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[7] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d5"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
_row[8] = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(parent.mostCurrent._utils._val(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2(BA.ObjectToNumber(_xmap.GetDefault((Object)("d6"),(Object)(0))),1,0,0,anywheresoftware.b4a.keywords.Common.False).replace(",","."))/Double.parseDouble(parent.mostCurrent._vcursor.GetString2(2)),0));
 if (true) break;

case 47:
//C
state = 48;
// Without a stock map, all seven day columns show 0.
_row[2] = BA.NumberToString(0);
_row[3] = BA.NumberToString(0);
_row[4] = BA.NumberToString(0);
_row[5] = BA.NumberToString(0);
_row[6] = BA.NumberToString(0);
_row[7] = BA.NumberToString(0);
_row[8] = BA.NumberToString(0);
 if (true) break;

case 48:
//C
state = 56;
parent.mostCurrent._table1._addrow(_row);
 if (true) break;

case 49:
//C
state = -1;
;
// Column widths add up to 201% of the screen width minus 5dip: 15%, 60% minus 5dip, then seven
// times 18%.
parent.mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (18),mostCurrent.activityBA)});
// The progress dialog is hidden only after every row is added.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 50:
//for
state = 16;
if ((step17 > 0 && _n <= limit17) || (step17 < 0 && _n >= limit17)) this.state = 15;
if (true) break;

case 51:
//C
this.state = 50;
_n = 0 + _n + step17 ;
if (true) break;

case 53:
//for
state = 29;
if ((step33 > 0 && _y <= limit33) || (step33 < 0 && _y >= limit33)) this.state = 22;
if (true) break;

case 54:
//C
this.state = 53;
_y = 0 + _y + step33 ;
if (true) break;

case 55:
//for
state = 49;
if ((step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56)) this.state = 33;
if (true) break;

case 56:
//C
this.state = 55;
_i = 0 + _i + step56 ;
if (true) break;
}
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _table1_cellclick(int _column,int _row) throws Exception{
// Moves the shared cursor to the clicked table row index.
mostCurrent._vcursor.setPosition(_row);
return "";
}
public static String  _table1_celllongclick(int _column,int _row) throws Exception{
mostCurrent._vcursor.setPosition(_row);
// Handled only when the FORM_PEDIDO_CARREGADO parameter is exactly "S"; otherwise the long click
// only moves the cursor.
if (mostCurrent._utils._get_parametro(mostCurrent.activityBA,"FORM_PEDIDO_CARREGADO").equals("S")) {
// Cells with an empty code in column 0 are ignored.
if ((mostCurrent._table1._getvalue(0,_row).equals("")) == false) { 
// CallSubDelayed2 queues xListProdutos_Click in DigitacaoPedido with the clicked code, to run once
// that activity is active; this screen then finishes.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,"DigitacaoPedido","xListProdutos_Click",(Object)(mostCurrent._table1._getvalue(0,_row)));
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Handler for the jobdone event name; CarregaGrid receives its job through WaitFor instead.
 */
public static void  _jobdone(bratevo.comercial.httpjob _j) throws Exception{
}
public static String  _vlisttabela_itemclick(int _position,String _value) throws Exception{
_carregagrid();
return "";
}
public static String  _globals() throws Exception{
// New wrappers are created for each instance; Activity_Create and _carregaactionbar initialise
// them later.
mostCurrent._acb = new de.amberhome.SimpleActionBar.ActionBarWrapper();
mostCurrent._homeicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._consultaicon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._vcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._table1 = new bratevo.comercial.table();
mostCurrent._vlisttabela = new anywheresoftware.b4a.objects.SpinnerWrapper();
// The current time is formatted with the date format in effect, and this text is sent as the data
// parameter.
_vdataestoque = DateTime.Date(DateTime.getNow());
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
