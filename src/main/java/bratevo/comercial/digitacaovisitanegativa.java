/*
 * Lists and edits one customer's visit records in the local SQLite database. A grid shows the
 * customer's rows from the visitas table, where the customer code comes from the CODIGO_CLIENTE
 * parameter. The action bar switches the screen between that grid and an entry form.
 * _acb_itemclicked drives the flow: new and edit build the form through _carregateladados, save
 * runs ResumableSub_Gravar_Dados, which inserts one row and rebuilds the grid, and delete goes
 * through _excluir_dados. The steps share static fields and the current instance reached through
 * mostCurrent, above all _voperacao and the cursor _vcursor, whose position follows the tapped
 * grid row. The rest forwards Android lifecycle callbacks to the BA event runtime.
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
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.SimpleActionBar.ActionBarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * processBA is static and is built once per process. activityBA is rebuilt for each instance after
 * its first layout. The static subs below reach views only through mostCurrent.
 */
public class digitacaovisitanegativa extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared by onPause unless dontPause is set. Every static
	 * sub reads its views through this field, so they all expect an instance to be current.
	 */
	public static digitacaovisitanegativa mostCurrent;
	/**
	 * Makes WaitForLayout run the create sequence once; onCreate resets it to false for each new
	 * instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in the process has run; it is passed as that
	 * event's firstTime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate in the process and reused by later instances.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it,
     * so only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached lookup of whether activity_keypress exists; null means it has not been checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    	/**
    	 * The save is written as a state machine so it can stop at the GPS message box and
    	 * continue later. resume loops on state; each case sets the next state before it acts. A
    	 * return either ends the run or leaves it waiting for an event that calls resume again
    	 * with the result.
    	 */
    	public static class ResumableSub_Gravar_Dados extends BA.ResumableSub {
		public ResumableSub_Gravar_Dados(digitacaovisitanegativa parent) {
			this.parent = parent;
		}
		digitacaovisitanegativa parent;
		/**
		 * Holds the single row map that is passed to _insertmaps.
		 */
		List _listofmaps = null;
		Map _vmaps = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        // The loop ends only when a case returns; state -1 means finished.
        while (true) {
            switch (state) {
                case -1:
					return;

				case 0:
					this.state = 1;
					_listofmaps = new List();
					_vmaps = new Map();
					break;

				case 1:
					// The location checks run only when the checkbox is ticked; otherwise the flow
					// jumps straight to the edit check in case 8.
					this.state = 8;
					if (digitacaovisitanegativa.mostCurrent._vcheckvisitalocation.getChecked()) { 
						this.state = 3;
					}
					break;

				case 3:
					this.state = 4;
					break;

				case 4:
					this.state = 7;
					// GPS off leads to the warning path; GPS on goes to case 7, which starts the
					// GPS connection before the save continues.
					if (!starter._gps1.getGPSEnabled()) { 
						this.state = 6;
					}
					break;

				case 6:
					this.state = 7;
					Common.Msgbox2Async(BA.ObjectToCharSequence("GPS desligado, impossivel gravar o pedido."),BA.ObjectToCharSequence("Atenção"),"SIM","","",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),digitacaovisitanegativa.processBA,false);
					// WaitFor registers this object for msgbox_result. State 24 is set before
					// returning, so the user's answer resumes there with the button code in
					// result[0].
					Common.WaitFor("msgbox_result", digitacaovisitanegativa.processBA, this, null);
					this.state = 24;
					return;
				case 24:
					// After the GPS warning the user is sent to the location settings and the save is abandoned
					this.state = 7;
					_result = (Integer) result[0];
					Common.StartActivity(digitacaovisitanegativa.processBA,starter._gps1.getLocationSettingsIntent());
					utils._conectagps(digitacaovisitanegativa.mostCurrent.activityBA);
					return;

				case 7:
					this.state = 8;
					utils._conectagps(digitacaovisitanegativa.mostCurrent.activityBA);
					break;

				case 8:
					this.state = 11;
					// Editing a record whose observation is exactly "Pedido efetuado" is refused,
					// and the save ends at the message.
					if (digitacaovisitanegativa._voperacao.equals("A") && digitacaovisitanegativa.mostCurrent._veditobs.getText().equals("Pedido efetuado")) { 
						this.state = 10;
					}
					break;

				case 10:
					this.state = 11;
					Common.MsgboxAsync(BA.ObjectToCharSequence("Não é possível efetuar alterações."),BA.ObjectToCharSequence("Atenção"),digitacaovisitanegativa.processBA);
					return;

				case 11:
					this.state = 14;
					// An empty or all-space date stops the save with a prompt, and no row is
					// written.
					if (digitacaovisitanegativa.mostCurrent._veditdata.getText().trim().equals("")) { 
						this.state = 13;
					}
					break;

				case 13:
					this.state = 14;
					Common.MsgboxAsync(BA.ObjectToCharSequence("Selecione a Data"),BA.ObjectToCharSequence("Atenção"),digitacaovisitanegativa.processBA);
					return;

				case 14:
					this.state = 15;
					// Both collections are initialized here, because case 0 only created the
					// wrappers.
					_listofmaps.Initialize();
					_vmaps.Initialize();
					// This map is the row handed to _insertmaps. enviado starts empty; the edit
					// action blocks rows whose enviado is "E".
					_vmaps.Put("cliente",utils._get_parametro(digitacaovisitanegativa.mostCurrent.activityBA,"CODIGO_CLIENTE"));
					_vmaps.Put("data",digitacaovisitanegativa.mostCurrent._veditdata.getText());
					_vmaps.Put("tipo","V");
					// Stores the spinner text, which has the form "code-description" as built in
					// _carregateladados.
					_vmaps.Put("motivo",digitacaovisitanegativa.mostCurrent._vlistmotivo.getSelectedItem());
					_vmaps.Put("observacao",digitacaovisitanegativa.mostCurrent._veditobs.getText().toUpperCase());
					_vmaps.Put("enviado","");
					break;

				case 15:
					this.state = 20;
					// Uses the live coordinates kept by starter only when its GPS flag is set;
					// otherwise both stay as empty strings.
					if (starter._vgpsativado) { 
						this.state = 17;
					}else {
						this.state = 19;
					}
					break;

				case 17:
					this.state = 20;
					_vmaps.Put("latitude",starter._vlatitudeatual);
					_vmaps.Put("longitude",starter._vlongitudeatual);
					break;

				case 19:
					this.state = 20;
					_vmaps.Put("latitude","");
					_vmaps.Put("longitude","");
					break;

				case 20:
					this.state = 23;
					if (digitacaovisitanegativa._voperacao.equals("A")) { 
						this.state = 22;
					}
					break;

				case 22:
					// An edit replaces the old record and keeps its original location
					this.state = 23;
					// Passing false deletes the selected row without reloading the grid, because
					// case 23 reloads it after the insert.
					digitacaovisitanegativa._excluir_dados(false);
					_vmaps.Put("latitude",digitacaovisitanegativa._vlatitudevis);
					_vmaps.Put("longitude",digitacaovisitanegativa._vlongitudevis);
					break;

				case 23:
					this.state = -1;
					// Adds the underlying map, not the wrapper, which is the form _insertmaps
					// receives here.
					_listofmaps.Add(_vmaps.getObject());
					dbutils._insertmaps(digitacaovisitanegativa.mostCurrent.activityBA,starter._vsql,"visitas",_listofmaps);
					// Back to list mode: the actions flip back, the form's scroll view is removed,
					// and the grid is rebuilt so the new row shows.
					digitacaovisitanegativa._setabotao();
					digitacaovisitanegativa.mostCurrent._dscrollview.RemoveView();
					digitacaovisitanegativa._carregagrid();
					break;

				default:
					break;
			}
		}
	}
}

public Common __c = null;
public ActionBarWrapper _acb = null;
public BitmapDrawable _homeicon = null;
public BitmapDrawable _novoicon = null;
public BitmapDrawable _alteraicon = null;
public BitmapDrawable _excluiicon = null;
public BitmapDrawable _consultaicon = null;
public BitmapDrawable _salvaicon = null;
public BitmapDrawable _cancelaicon = null;
public SQL.CursorWrapper _vcursor = null;
/**
 * Holds the date as dd/MM/yyyy, then a space, then the time; _btcalendario_click splits the text
 * on that space.
 */
public EditTextWrapper _veditdata = null;
public EditTextWrapper _veditobs = null;
public ImageViewWrapper _vbtcalen = null;
/**
 * Running top offset, in pixels, used while stacking the form views one under another.
 */
public static int _vposicao = 0;
public LabelWrapper _vlabel = null;
public List _vlistblobs = null;
public PanelWrapper _vpanel = null;
public ScrollViewWrapper _dscrollview = null;
public SpinnerWrapper _vlistmotivo = null;
/**
 * "N" for a new record, "A" for an edit, and "" before any action; the save reads it to choose
 * insert or replace.
 */
public static String _voperacao = "";
/**
 * Three-column grid of visits. The code treats _selectedrow == -1 as no row tapped.
 */
public table _table1 = null;
/**
 * Coordinates of the record being edited, copied from the cursor so that an edit rewrites the
 * original location.
 */
public static String _vlatitudevis = "";
public static String _vlongitudevis = "";
public IME _ime = null;
public CompoundButtonWrapper.CheckBoxWrapper _vcheckvisitalocation = null;
public dateutils _dateutils = null;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads the event subs. Later
        // creations finish the previous paused instance.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "bratevo.comercial", "bratevo.comercial.digitacaovisitanegativa");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (digitacaovisitanegativa).");
                p.finish();
            }
        }
        // Stays marked paused until afterFirstLayout builds the new activityBA; the shared
        // reference is cleared until then.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Sizes are not known before the first layout pass, so WaitForLayout polls for them. wl is
        // also handed to startFromActivity, and the poll is posted here only when that call
        // returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Reposts itself every 5 ms while the layout width is still 0. It then fixes the layout params
     * to the measured size and runs afterFirstLayout once.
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
     * Builds the per-instance BA, resets the globals through the "globals" event, raises
     * activity_create with isFirst, and then raises activity_resume.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "bratevo.comercial", "bratevo.comercial.digitacaovisitanegativa");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.digitacaovisitanegativa", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (digitacaovisitanegativa) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because the create handler runs user code while mostCurrent may change; if
        // it has, the resume step is skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (digitacaovisitanegativa) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the options menu is rebuilt only on API 11 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * switchObjectToInt turns the id into its index in the listed ids: 0 home, 1 new, 2 edit, 3
 * delete, 4 save, 5 cancel. The consulta id is not listed, so it matches no case.
 */
public static String  _acb_itemclicked(int _item) throws Exception{
switch (BA.switchObjectToInt(_item,starter._id_action_home,starter._id_action_novo,starter._id_action_altera,starter._id_action_exclui,starter._id_action_salva,starter._id_action_cancela)) {
case 0:
mostCurrent._activity.Finish();
 break;
case 1:
_voperacao = "N";
_carregateladados();
 break;
case 2:
// As for delete, an edit needs a tapped row: the save replaces that row.
if (mostCurrent._vcursor.getRowCount()>0 && mostCurrent._table1._selectedrow!=-1) { 
// Column 0 of the cursor is the type ("Tp."). A row with enviado "E" or type "P" cannot be edited.
if (mostCurrent._vcursor.GetString("enviado").equals("E") || mostCurrent._vcursor.GetString2(0).equals("P")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Registro já enviado ou vinculado ao pedido, impossivel alterar"),true);
 }else {
_voperacao = "A";
_carregateladados();
 }
};
 break;
case 3:
// Visits tied to an order ("P") cannot be deleted
if (mostCurrent._vcursor.getRowCount()>0 && !mostCurrent._vcursor.GetString2(0).equals("P")) { 
// Msgbox2 blocks until the user answers, and only OK, which is DialogResponse.POSITIVE, deletes
// the row and reloads the grid.
if (Common.Msgbox2(BA.ObjectToCharSequence("Deseja realmente excluir o registro ?"),BA.ObjectToCharSequence("Atenção"),"OK","Cancelar","",(Bitmap)(Common.Null),mostCurrent.activityBA) == DialogResponse.POSITIVE) {
_excluir_dados(true);
}
 };
 break;
case 4:
_gravar_dados();
 break;
case 5:
// Cancel drops the form without saving. Reloading the grid also re-adds the table that
// _carregateladados removed.
_setabotao();
mostCurrent._dscrollview.RemoveView();
_carregagrid();
 break;
}
;
return "";
}
/**
 * Opens the database if needed and builds the action bar before the grid, because the grid is
 * placed using the bar's height. When CHAMA_DIGITACAO is "S", it opens the new-record form at
 * once.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The database is Database.db3 under starter._vpathdb and is shared through starter._vsql.
if (!starter._vsql.IsInitialized()) { 
starter._vsql.Initialize(starter._vpathdb,"Database.db3",false);
 };
mostCurrent._activity.setColor(Colors.White);
mostCurrent._ime.Initialize("");
_carregaactionbar();
_carregagrid();
if (utils._get_parametro(mostCurrent.activityBA,"CHAMA_DIGITACAO").equals("S")) { 
_voperacao = "N";
_carregateladados();
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Returning true consumes the key. While the action bar is initialized, back is swallowed, because
// HandleKeyDelayed finishes the activity only on false. Leaving then goes through the home action.
return _keycode==KeyCodes.KEYCODE_BACK && mostCurrent._acb.IsInitialized();
}
public static String  _activity_resume() throws Exception{
// Reopens the shared database if it has been closed while paused.
if (!starter._vsql.IsInitialized()) { 
starter._vsql.Initialize(starter._vpathdb,"Database.db3",false);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Opens a date picker on the field's current day. On OK it writes the chosen day back with the
 * original time, for example "05/03/2024 14:30" becomes "10/03/2024 14:30".
 */
public static String  _btcalendario_click() throws Exception{
InputDialog.DateDialog _vdialogdata = null;
String[] _vdatahora;
int _result = 0;
_vdialogdata = new InputDialog.DateDialog();
// The field holds the date as dd/MM/yyyy and the time after a space, as _carregateladados writes
// it; the dialog opens on that day and OK keeps the time.
_vdatahora = Regex.Split(" ",mostCurrent._veditdata.getText());
// The date format is global. It is switched to a four-digit year to parse and format, then set
// back to dd/MM/yy each time.
DateTime.setDateFormat("dd/MM/yyyy");
_vdialogdata.setDateTicks(DateTime.DateTimeParse(_vdatahora[0],_vdatahora[1]));
DateTime.setDateFormat("dd/MM/yy");
// Show blocks until closed and returns the response code; Cancel leaves the field unchanged.
_result = _vdialogdata.Show("","Data","OK","Cancelar","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_result==DialogResponse.POSITIVE) { 
DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._veditdata.setText(BA.ObjectToCharSequence(DateTime.Date(_vdialogdata.getDateTicks())+" "+_vdatahora[1]));
DateTime.setDateFormat("dd/MM/yy");
 };
return "";
}
/**
 * Loads the icons from assets and adds the actions. In list mode only home, new, edit and delete
 * are visible; consulta, save and cancel start hidden.
 */
public static String  _carregaactionbar() throws Exception{
mostCurrent._homeicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"Home_48.png").getObject());
mostCurrent._novoicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"add-36.png").getObject());
mostCurrent._alteraicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"Altera_48.png").getObject());
mostCurrent._excluiicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"delete-36.png").getObject());
mostCurrent._consultaicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"Consulta_48.png").getObject());
mostCurrent._salvaicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"salva_48.png").getObject());
mostCurrent._cancelaicon.Initialize(Common.LoadBitmap(File.getDirAssets(),"Cancela_48.png").getObject());
mostCurrent._acb.Initialize(mostCurrent.activityBA,"ACB");
mostCurrent._acb.setTitle(BA.ObjectToCharSequence(""));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Visitas"));
mostCurrent._acb.setActionWidth(Common.DipToCurrent(58));
mostCurrent._acb.AddHomeAction(starter._id_action_home,mostCurrent._homeicon.getObject());
mostCurrent._acb.AddAction(starter._id_action_novo,mostCurrent._novoicon.getObject());
mostCurrent._acb.AddAction(starter._id_action_altera,mostCurrent._alteraicon.getObject());
mostCurrent._acb.AddAction(starter._id_action_exclui,mostCurrent._excluiicon.getObject());
mostCurrent._acb.AddAction(starter._id_action_consulta,mostCurrent._consultaicon.getObject());
mostCurrent._acb.AddAction(starter._id_action_salva,mostCurrent._salvaicon.getObject());
mostCurrent._acb.AddAction(starter._id_action_cancela,mostCurrent._cancelaicon.getObject());
mostCurrent._acb.SetActionVisibility(starter._id_action_consulta,false);
mostCurrent._acb.SetActionVisibility(starter._id_action_salva,false);
mostCurrent._acb.SetActionVisibility(starter._id_action_cancela,false);
mostCurrent._acb.setBackground(utils._abcolor(mostCurrent.activityBA,mostCurrent._acb).getObject());
// The bar spans the full width at the top with a height of 60 dip; the grid and the form are
// placed below it.
mostCurrent._activity.AddView(mostCurrent._acb.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(60));
return "";
}
/**
 * Re-runs the visit query and rebuilds the grid from scratch, with a progress dialog shown during
 * the load.
 */
public static String  _carregagrid() throws Exception{
String[] _vcampo;
String[] _vtipocampo;
int[] _vwidth;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Por favor aguarde"),false);
// Closes the previous cursor before replacing it, because every reload opens a new one.
if (mostCurrent._vcursor.IsInitialized()) { 
mostCurrent._vcursor.Close();};
// The aliases of columns 0 to 2 become the grid headers. The LEFT JOIN keeps visits whose reason
// has no match in motivovisita.
mostCurrent._vcursor = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery2("Select vis.Tipo 'Tp.', vis.Data 'Data' , vis.Motivo 'Motivo', vis.Observacao , vis.pedido, vis.enviado, vis.latitude, vis.longitude FROM VISITAS vis LEFT JOIN motivovisita mot ON vis.Motivo = mot.codigo WHERE CLIENTE=?",new String[] {utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE")}));
if (mostCurrent._table1._isinitialized) { 
mostCurrent._table1._clearall();};
mostCurrent._table1._initialize(mostCurrent.activityBA,getObject(),"Table1",3);
mostCurrent._table1._mostrastatus = 0;
// The table sits 2 dip below the action bar and spans the full width.
mostCurrent._table1._addtoactivity(mostCurrent._activity,Common.DipToCurrent(1),mostCurrent._acb.getHeight()+Common.DipToCurrent(2),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-mostCurrent._acb.getHeight()+Common.DipToCurrent(2));
mostCurrent._table1._visible(false);
_vcampo = new String[3];
Arrays.fill(_vcampo,"");
_vtipocampo = new String[3];
Arrays.fill(_vtipocampo,"");
_vwidth = new int[3];
for (int i = 0; i <= 2; i++) {
_vcampo[i] = mostCurrent._vcursor.GetColumnName(i);
_vtipocampo[i] = "C";
}
// The widths are 10, 28 and 62 percent of the screen width, less 4 dip on the last column. On a
// 1080 px screen that is about 108, 302 and 670 px before the 4 dip.
_vwidth[0] = Common.PerXToCurrent(10.0F,mostCurrent.activityBA);
_vwidth[1] = Common.PerXToCurrent(28.0F,mostCurrent.activityBA);
_vwidth[2] = Common.PerXToCurrent(62.0F,mostCurrent.activityBA)-Common.DipToCurrent(4);
_vtipocampo[2] = "E";
mostCurrent._table1._setheader(_vcampo,_vtipocampo);
mostCurrent._table1._setcolumnswidths(_vwidth);
// With no rows, limit is -1, so the loop is skipped and the grid stays empty.
int limit = mostCurrent._vcursor.getRowCount()-1;
// Grid row j is cursor position j, which lets a cell click move the cursor to the tapped record.
for (int j = 0; j <= limit; j++) {
mostCurrent._vcursor.setPosition(j);
String[] _vlinha = new String[3];
Arrays.fill(_vlinha,"");
for (int i = 0; i <= 2; i++) {
_vlinha[i] = mostCurrent._vcursor.GetString2(i);
// Visits without a reason show the linked order instead
if (i==2 && _vlinha[i].equals("") && !mostCurrent._vcursor.GetString("pedido").equals("")) { 
_vlinha[i] = "Pedido: "+mostCurrent._vcursor.GetString("pedido");
}
}
mostCurrent._table1._addrow(_vlinha);
}
mostCurrent._table1._visible(true);
Common.ProgressDialogHide();
return "";
}
/**
 * Switches to edit mode, removes the grid and builds the form in a scroll view. For an edit ("A")
 * it fills the form from the current cursor row.
 */
public static String  _carregateladados() throws Exception{
SQL.CursorWrapper _vcursor2 = null;
_setabotao();
mostCurrent._table1._remove();
mostCurrent._vpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._vpanel.setColor(Colors.White);
mostCurrent._veditdata.Initialize(mostCurrent.activityBA,"");
utils._inicializar(mostCurrent.activityBA,mostCurrent._veditdata,"",14,"E","X",Colors.White,Colors.Black,false);
// No keyboard opens on the date field; the date is meant to change only through
// the calendar button.
mostCurrent._veditdata.setInputType(InputType.TYPE_NULL);
// The same format switch as the calendar: a four-digit year while writing, then back to dd/MM/yy.
DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._veditdata.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow())));
DateTime.setDateFormat("dd/MM/yy");
mostCurrent._vlistmotivo.Initialize(mostCurrent.activityBA,"vListMotivo");
mostCurrent._vlistblobs.Initialize();
// Fills the spinner with "code-description" items from MOTIVOVISITA in query order. An empty table
// leaves the spinner empty.
_vcursor2 = AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._vsql.ExecQuery("SELECT * FROM MOTIVOVISITA"));
if (_vcursor2.getRowCount()>0) { 
int limit = _vcursor2.getRowCount()-1;
for (int _j = 0; _j <= limit; _j++) {
_vcursor2.setPosition(_j);
mostCurrent._vlistmotivo.Add(_vcursor2.GetString("codigo")+"-"+_vcursor2.GetString("descricao"));
}
 };
_vcursor2.Close();
mostCurrent._veditobs.Initialize(mostCurrent.activityBA,"");
utils._inicializar(mostCurrent.activityBA,mostCurrent._veditobs,"",14,"E","C",Colors.White,Colors.Black,true);
mostCurrent._veditobs.setInputType(InputType.TYPE_CLASS_TEXT);
// The label wrapper is re-initialized before each caption, so each Initialize makes a new label
// view and the form ends up with one label per field.
mostCurrent._vlabel.Initialize(mostCurrent.activityBA,"vLabel");
mostCurrent._vlabel.setGravity(Gravity.LEFT);
mostCurrent._vlabel.setTextSize(14.0F);
mostCurrent._vlabel.setTextColor(Colors.White);
_vposicao = 0;
mostCurrent._vbtcalen.Initialize(mostCurrent.activityBA,"btCalendario");
mostCurrent._vbtcalen.setBitmap(Common.LoadBitmap(File.getDirAssets(),"calendario_40.png").getObject());
mostCurrent._vbtcalen.setGravity(Gravity.CENTER);
mostCurrent._vlabel.Initialize(mostCurrent.activityBA,"vLabel");
mostCurrent._vlabel.setText(BA.ObjectToCharSequence("Data"));
mostCurrent._vpanel.AddView(mostCurrent._vlabel.getObject(),5,_vposicao,Common.PerXToCurrent(99.0F,mostCurrent.activityBA),Common.DipToCurrent(20));
// Stacking in dip: Data label at 0, date field at 25, Motivo label at 65, spinner at 90,
// Observação label at 135, observation at 160, checkbox at 280. The final offset is 305.
_vposicao += Common.DipToCurrent(25);
mostCurrent._vpanel.AddView(mostCurrent._veditdata.getObject(),1,_vposicao,Common.PerXToCurrent(80.0F,mostCurrent.activityBA),Common.DipToCurrent(35));
utils._drawborder2(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._veditdata.getObject()),starter._dcolor,7);
mostCurrent._vpanel.AddView(mostCurrent._vbtcalen.getObject(),Common.PerXToCurrent(85.0F,mostCurrent.activityBA),_vposicao,Common.PerXToCurrent(12.0F,mostCurrent.activityBA),Common.DipToCurrent(35));
_vposicao += Common.DipToCurrent(40);
mostCurrent._vlabel.Initialize(mostCurrent.activityBA,"vLabel");
mostCurrent._vlabel.setText(BA.ObjectToCharSequence("Motivo"));
mostCurrent._vpanel.AddView(mostCurrent._vlabel.getObject(),5,_vposicao,Common.PerXToCurrent(99.0F,mostCurrent.activityBA),Common.DipToCurrent(20));
_vposicao += Common.DipToCurrent(25);
mostCurrent._vpanel.AddView(mostCurrent._vlistmotivo.getObject(),0,_vposicao,Common.PerXToCurrent(99.0F,mostCurrent.activityBA),Common.DipToCurrent(40));
utils._drawborder2(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._vlistmotivo.getObject()),starter._dcolor,7);
_vposicao += Common.DipToCurrent(45);
mostCurrent._vlabel.Initialize(mostCurrent.activityBA,"vLabel");
mostCurrent._vlabel.setText(BA.ObjectToCharSequence("Observação"));
mostCurrent._vpanel.AddView(mostCurrent._vlabel.getObject(),5,_vposicao,Common.PerXToCurrent(99.0F,mostCurrent.activityBA),Common.DipToCurrent(20));
_vposicao += Common.DipToCurrent(25);
mostCurrent._vpanel.AddView(mostCurrent._veditobs.getObject(),1,_vposicao,Common.PerXToCurrent(99.0F,mostCurrent.activityBA),Common.DipToCurrent(100));
utils._drawborder2(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._veditobs.getObject()),starter._dcolor,7);
EditText _editobs = mostCurrent._veditobs.getObject();
// Limits the observation to the listed characters, so letters outside that set cannot be typed.
mostCurrent._ime.SetCustomFilter(_editobs,InputType.TYPE_CLASS_TEXT,"ABCDEFGHIJKLMNOPQRSTUVXYWZabcdefghijklmnopqrstuvxywz0123456789!@#$%()-=+[]{},.;:<>|?/! *");
_vposicao += Common.DipToCurrent(105);
mostCurrent._vcheckvisitalocation.Initialize(mostCurrent.activityBA,"");
mostCurrent._vcheckvisitalocation.setText(BA.ObjectToCharSequence("Registrar Localização da visita?"));
mostCurrent._vcheckvisitalocation.setTextSize(12.0F);
mostCurrent._vpanel.AddView(mostCurrent._vcheckvisitalocation.getObject(),1,_vposicao+Common.DipToCurrent(15),Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(6),Common.DipToCurrent(40));
_vposicao += Common.DipToCurrent(40);
// The inner scroll height is the form offset plus 330 dip, which is 635 dip with the offsets
// above.
mostCurrent._dscrollview.Initialize(mostCurrent.activityBA,_vposicao+Common.DipToCurrent(330));
mostCurrent._dscrollview.getPanel().AddView(mostCurrent._vpanel.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
// Placed 62 dip from the top, just under the 60-dip action bar.
mostCurrent._activity.AddView(mostCurrent._dscrollview.getObject(),0,Common.DipToCurrent(62),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
if (_voperacao.equals("A")) { 
mostCurrent._veditdata.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("Data")));
// Selects by the stored reason's code through IndexOf. The loop below then selects the item whose
// text starts with that code and a dash.
mostCurrent._vlistmotivo.setSelectedIndex(mostCurrent._vlistmotivo.IndexOf(utils._mid(mostCurrent.activityBA,mostCurrent._vcursor.GetString("Motivo"),0,mostCurrent._vcursor.GetString("Motivo").indexOf("-"))));
int limit = mostCurrent._vlistmotivo.getSize()-1;
// Select the spinner item whose code, up to its dash, matches the stored reason's
for (int _d = 0; _d <= limit; _d++) {
String _codigo = utils._mid(mostCurrent.activityBA,mostCurrent._vcursor.GetString("Motivo"),0,mostCurrent._vcursor.GetString("Motivo").indexOf("-"));
// Matching includes the dash, so code "12" selects "12-ABC" but not "1-ABC" or "123-ABC".
if (utils._mid(mostCurrent.activityBA,mostCurrent._vlistmotivo.GetItem(_d),0,_codigo.length()+1).equals(_codigo+"-")) { 
mostCurrent._vlistmotivo.setSelectedIndex(_d);
}
}
mostCurrent._veditobs.setText(BA.ObjectToCharSequence(mostCurrent._vcursor.GetString("observacao")));
// Kept so that case 22 of the save writes the original coordinates back.
_vlatitudevis = mostCurrent._vcursor.GetString("latitude");
_vlongitudevis = mostCurrent._vcursor.GetString("longitude");
 };
return "";
}
/**
 * Takes its key values from the tapped grid row, not from the cursor, and issues two deletes. The
 * first uses SQL with the row's type column; the second goes through dbutils with type "V".
 */
public static String  _excluir_dados(boolean _recarregagrid) throws Exception{
Map _dicvalues = null;
String[] _clicked_values;
// With no row tapped, nothing is deleted and the grid is left as it is.
if (mostCurrent._table1._selectedrow!=-1) { 
_clicked_values = mostCurrent._table1._getrow(mostCurrent._table1._selectedrow);
_dicvalues = new Map();
_dicvalues.Initialize();
_dicvalues.Put("cliente",utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE"));
_dicvalues.Put("tipo","V");
_dicvalues.Put("data",_clicked_values[1].trim());
_dicvalues.Put("motivo",_clicked_values[2].trim());
List _args = new List();
_args.Initialize();
_args.Add(utils._get_parametro(mostCurrent.activityBA,"CODIGO_CLIENTE"));
_args.Add(_clicked_values[0].trim());
_args.Add(_clicked_values[1].trim());
_args.Add(_clicked_values[2].trim());
starter._vsql.ExecNonQuery2("DELETE FROM visitas WHERE cliente=? AND tipo=? AND data=? AND motivo=?",_args);
dbutils._deleterecord(mostCurrent.activityBA,starter._vsql,"visitas",_dicvalues);
// The save passes false because it reloads the grid after inserting.
if (_recarregagrid) { 
_carregagrid();};
 };
return "";
}
/**
 * Runs on each creation through the "globals" event. It replaces every view wrapper and resets the
 * static operation, offset and coordinate fields.
 */
public static String  _globals() throws Exception{
mostCurrent._acb = new ActionBarWrapper();
mostCurrent._homeicon = new BitmapDrawable();
mostCurrent._novoicon = new BitmapDrawable();
mostCurrent._alteraicon = new BitmapDrawable();
mostCurrent._excluiicon = new BitmapDrawable();
mostCurrent._consultaicon = new BitmapDrawable();
mostCurrent._salvaicon = new BitmapDrawable();
mostCurrent._cancelaicon = new BitmapDrawable();
mostCurrent._vcursor = new SQL.CursorWrapper();
mostCurrent._veditdata = new EditTextWrapper();
mostCurrent._veditobs = new EditTextWrapper();
mostCurrent._vbtcalen = new ImageViewWrapper();
_vposicao = 0;
mostCurrent._vlabel = new LabelWrapper();
mostCurrent._vlistblobs = new List();
mostCurrent._vpanel = new PanelWrapper();
mostCurrent._dscrollview = new ScrollViewWrapper();
mostCurrent._vlistmotivo = new SpinnerWrapper();
_voperacao = "";
mostCurrent._table1 = new table();
_vlatitudevis = "";
_vlongitudevis = "";
mostCurrent._ime = new IME();
mostCurrent._vcheckvisitalocation = new CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
public static void  _gravar_dados() throws Exception{
// Starts a new state machine at state 0. This call returns as soon as the machine finishes or
// stops at the GPS message box.
new ResumableSub_Gravar_Dados(null).resume(processBA, null);
}
public static String  _setabotao() throws Exception{
// Toggles every action between the list mode and the edit mode
mostCurrent._acb.SetActionVisibility(starter._id_action_home,Common.Not(mostCurrent._acb.GetActionVisibility(starter._id_action_home)));
mostCurrent._acb.SetActionVisibility(starter._id_action_novo,Common.Not(mostCurrent._acb.GetActionVisibility(starter._id_action_novo)));
mostCurrent._acb.SetActionVisibility(starter._id_action_altera,Common.Not(mostCurrent._acb.GetActionVisibility(starter._id_action_altera)));
mostCurrent._acb.SetActionVisibility(starter._id_action_exclui,Common.Not(mostCurrent._acb.GetActionVisibility(starter._id_action_exclui)));
mostCurrent._acb.SetActionVisibility(starter._id_action_consulta,Common.Not(mostCurrent._acb.GetActionVisibility(starter._id_action_consulta)));
mostCurrent._acb.SetActionVisibility(starter._id_action_salva,Common.Not(mostCurrent._acb.GetActionVisibility(starter._id_action_salva)));
mostCurrent._acb.SetActionVisibility(starter._id_action_cancela,Common.Not(mostCurrent._acb.GetActionVisibility(starter._id_action_cancela)));
// Consulta is forced hidden after the toggle, so it never shows in either mode. For example, list
// mode flips to save and cancel shown and the others hidden.
mostCurrent._acb.SetActionVisibility(starter._id_action_consulta,false);
return "";
}
/**
 * Keeps the cursor and the selected row on the tapped row, so edit and delete act on that record.
 */
public static String  _table1_cellclick(int _column,int _row) throws Exception{
mostCurrent._vcursor.setPosition(_row);
mostCurrent._table1._selectedrow = _row;
return "";
}
public static String  _table1_celllongclick(int _column,int _row) throws Exception{
mostCurrent._vcursor.setPosition(_row);
mostCurrent._table1._selectedrow = _row;
return "";
}

/**
 * Calls main's initializeProcessGlobals by reflection; any failure is rethrown as a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Collects menu items; onCreateOptionsMenu turns them into real menu entries.
 */
public void addMenuItem(B4AMenuItem item) {
    if (menuItems == null)
        menuItems = new ArrayList<B4AMenuItem>();
    menuItems.add(item);
}

@Override
 public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    try {
        // Enables the action bar home button by reflection, and only when an
        // activity_actionbarhomeclick sub exists.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    // A hook that returns true takes over the menu, and the items here are skipped.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
    if (menuItems == null)
        return false;
    for (B4AMenuItem bmi : menuItems) {
        MenuItem mi = menu.add(bmi.title);
        if (bmi.drawable != null)
            mi.setIcon(bmi.drawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                if (bmi.addToBar) {
                    MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each item raises "<eventname>_click", with the event name lower-cased, when tapped.
        mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
    }
    return true;
} 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick; any other item goes to the default
    // handling.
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
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
        this.eventName = eventName;
    }
    public boolean onMenuItemClick(MenuItem item) {
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
    }
}
public static Class<?> getObject() {
		return digitacaovisitanegativa.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and up, back is consumed at once and the keypress event runs later on the
            // handler, which decides whether to finish.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled at once; a false result passes the key on to the default
                // handling.
                boolean res =  new HandleKeyDelayed().runDirectly(keyCode);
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
        /**
         * A null or true result from activity_keypress consumes the key. A false result on back
         * finishes the activity.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
        // As with keypress, a null or true result consumes the key-up.
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        if (res == null || res == true)
            return true;
    }
    return super.onKeyUp(keyCode, event);
}
@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before the create sequence has built _activity raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open modal message box before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (digitacaovisitanegativa) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (digitacaovisitanegativa) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // Clearing mostCurrent stops the static subs and pending resumes from acting on this
            // paused instance.
            mostCurrent = null;
        }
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
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted, not raised directly, so it runs after the current callback
        	// returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the activity it was posted for is still the current one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            digitacaovisitanegativa mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (digitacaovisitanegativa) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    	
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Results go to the BA runtime first, and then to any hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals, which resets the fields for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, carrying the permission name and
        // whether it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
/**
 * Empty handler; the answer to the GPS message box reaches the waiting ResumableSub_Gravar_Dados
 * through WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
}
