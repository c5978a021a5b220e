/*
 * Runs as an Android background service that, on a repeating timer, asks a server whether sending
 * is allowed and then posts pending local data to it. Depending on the user type, that data is
 * either orders, visits and market surveys, or approval decisions. On a successful post it marks
 * or deletes the sent rows. A start of the service raises service_start, which enables the static
 * timer, and each tick runs _conectar_envio, which may start _exportar. Both are resumable state
 * machines that share the static processBA and mostCurrent and reach the starter module's SQL
 * connection through mostCurrent. Each resume call runs cases until a WaitFor returns control,
 * then continues later at the stored state with result[0] holding the finished HTTP job.
 */
package bratevo.comercial;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class utilscomunicacaoservico extends  android.app.Service{
	/**
	 * Turns any broadcast it receives into an explicit start of this service. When the received
	 * intent is not null, it is attached as the extra b4a_internal_intent; a null intent starts
	 * the service with no extra.
	 */
	public static class utilscomunicacaoservico_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (utilscomunicacaoservico) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, utilscomunicacaoservico.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            // Starting goes through the library helper instead of calling context.startService
            // directly.
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * The live service instance, set in onCreate and cleared in onDestroy. The resumable subs
     * reach other modules through parent.mostCurrent, so they need this to be non-null while they
     * run.
     */
    static utilscomunicacaoservico mostCurrent;
	/**
	 * Shared by the whole process. It is built only in the first onCreate that finds it null, and
	 * onDestroy does not clear it, so a later creation reuses it and skips the one-time setup.
	 */
	public static BA processBA;
    /**
     * Library helper made fresh for each service instance and handed to the start-intent handling
     * in handleStart.
     */
    private ServiceHelper _service;
    /**
     * Class token passed to each httpjob at initialize as the module that owns the job.
     */
    public static Class<?> getObject() {
		return utilscomunicacaoservico.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            // One-time process setup. It builds processBA, then calls main's
            // initializeProcessGlobals by reflection. If that class or method can't be found or
            // invoked, the exception is rethrown as a RuntimeException, so service creation fails.
            processBA = new BA(this, null, null, "bratevo.comercial", "bratevo.comercial.utilscomunicacaoservico");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs with this class's methods. handleStart looks up service_start
            // there, so this must run before any start is handled.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Points processBA at this instance until onDestroy sets it back to null.
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "bratevo.comercial.utilscomunicacaoservico", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the helper says creation can't complete the normal way yet, service_create is not
        // raised here. On that path, the runnable queued in onStartCommand raises it later,
        // together with the first start.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (utilscomunicacaoservico) Create ***");
            // Calls _service_create, which returns without doing anything.
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);

	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Deprecated entry point that delegates with flags and startId both 0, so the two start
		// paths behave the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the start, it runs handleStart itself through the first runnable.
    	// If it returns false, the create event and the start are queued together for later, and
    	// that runnable removes its own wait entry once it has run.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
				ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
					public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (utilscomunicacaoservico) Create **");
                        processBA.raiseEvent(null, "service_create");
					    handleStart(intent);
                        ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
        }   processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		
		// With START_NOT_STICKY, Android does not recreate the service after killing it unless
		// start intents are pending. The export timer then resumes only when something starts the
		// service again.
		return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub was loaded into htSubs. It chooses between the two
     * raise forms by the sub's parameter count.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (utilscomunicacaoservico) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start takes an IntentWrapper, so with this class the first branch runs and
    		// the helper wraps the raw intent before the event is raised.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onDestroy() {
        // The destroy event is raised while mostCurrent and processBA.service still point here,
        // and it disables the static timer. Only after that are the references cleared and
        // processBA marked paused.
        super.onDestroy();
        BA.LogInfo("** Service (utilscomunicacaoservico) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind to this service; they can only start it.
        return null;
    }
/**
 * These module references are only ever assigned null in the shown code. The resumable subs reach
 * other modules by reading fields such as _utils and _starter through mostCurrent.
 */
public Common __c = null;
/**
 * Only reset to 0 in _process_globals; nothing shown reads it.
 */
public static long _vintervalo = 0L;
/**
 * Static timer created uninitialized in _process_globals and initialized lazily in _service_start.
 * It outlives service instances, so a restart enables the same timer again.
 */
public static anywheresoftware.b4a.objects.Timer _vtimer1 = null;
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
public bratevo.comercial.utilsconfiguracao _utilsconfiguracao = null;
public bratevo.comercial.verdados _verdados = null;
public bratevo.comercial.httputils2service _httputils2service = null;
public bratevo.comercial.xuiviewsutils _xuiviewsutils = null;
/**
 * Builds the state machine with a null parent and runs it at once. It runs synchronously up to its
 * first WaitFor or its end, then this method returns the wrapper. The timer tick ignores the
 * returned value.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _conectar_envio(String _vtipo) throws Exception{
ResumableSub_Conectar_Envio rsub = new ResumableSub_Conectar_Envio(null,_vtipo);
rsub.resume(processBA, null);
return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Checks with the server whether sending is allowed now, then starts the export
public static class ResumableSub_Conectar_Envio extends BA.ResumableSub {
/**
 * Both callers in this file pass null for parent; the cases reach shared state through static
 * members only.
 */
public ResumableSub_Conectar_Envio(bratevo.comercial.utilscomunicacaoservico parent,String _vtipo) {
this.parent = parent;
this._vtipo = _vtipo;
}
bratevo.comercial.utilscomunicacaoservico parent;
String _vtipo;
/**
 * Returned at state 18 when the sub ends. No shown step changes it, so a full run yields "" and
 * only the no-user path at state 3 yields "OK".
 */
String _vret = "";
bratevo.comercial.httpjob _j = null;
String _vresposta = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{


    // Each pass runs the case for the current state. A case sets the next state and breaks to
    // continue, or returns to hand control back until resume is called again.
    while (true) {
        switch (state) {
            case -1:
// State -1 is only reached if resume is called after the sub has finished; it ends with null.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_vret = "";
if (true) break;

case 1:
//if
this.state = 6;
// parent is null here, but mostCurrent is a static field, so Java resolves parent.mostCurrent to
// the class field without dereferencing parent. Reading _utils from it still needs the service to
// have been created and not yet destroyed.
if ((parent.mostCurrent._utils._get_parametro(processBA,"USUARIO_ACESSO")).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
// With no USUARIO_ACESSO parameter, no request is made and the caller gets "OK" instead of "".
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, "OK");
return;

case 6:
this.state = 7;
_j = new bratevo.comercial.httpjob();
_j._initialize(processBA,"",utilscomunicacaoservico.getObject());
// 150000 ms is 150 seconds. That is half of the 300000 ms timer period, so a check that times out
// ends before the next tick.
_j._getrequest().setTimeout(150000);
// The URL is the ENDERECO_ACESSO parameter with EXT.ValidarHorario appended directly, with no
// separator added. The form body carries only the vendedor field, taken from USUARIO_ACESSO.
_j._poststring(parent.mostCurrent._utils._get_parametro(processBA,"ENDERECO_ACESSO")+"EXT.ValidarHorario","vendedor="+parent.mostCurrent._utils._get_parametro(processBA,"USUARIO_ACESSO"));
// The next state, 19, is stored before returning. When the job raises jobdone, resume runs again
// from state 19 with the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 19;
return;
case 19:
this.state = 7;
_j = (bratevo.comercial.httpjob) result[0];
if (true) break;

case 7:
//if
this.state = 18;
// On failure, states 9 to 17 are skipped. The flow goes straight to 18, which releases the job and
// returns _vret.
if (_j._success) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_vresposta = _j._getstring();
// Hides any progress dialog as soon as a successful response arrives, whatever the body says.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 10:
//if
this.state = 17;
// Only a body of exactly true, compared case-sensitively with no trimming, continues toward the
// export. Any other text, such as "True" or "true\n", falls through to 17 and 18.
if ((_vresposta).equals("true")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_j._release();
if (true) break;

case 13:
//if
this.state = 16;
// While the order form is open only a manual send ("P") exports
if (!((parent.mostCurrent._utils._get_parametro(processBA,"FORM_PEDIDO_CARREGADO")).equals("S") && (_vtipo.equals("P") == false))) { 
// This is reached, for example, when FORM_PEDIDO_CARREGADO is "N" with either type, or "S" with
// type "P". The pair "S" and "T" jumps to 16 and nothing is exported.
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// _exportar is started but not waited for. It runs until its own first WaitFor or its end, then
// control returns here and this sub finishes without seeing the export's result.
_exportar(_vtipo);
 if (true) break;

case 16:
this.state = 17;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = -1;
// Every path that got a response arrives here, including the one that already released the job at
// state 12.
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _vret);
return;
            }
        }
    }
}
/**
 * Same pattern as _conectar_envio. Early exits end the sub with 0: nothing pending, or an
 * exception while building a record. A full run passes through state 149 to -1 and ends with null.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _exportar(String _vtipo) throws Exception{
ResumableSub_Exportar rsub = new ResumableSub_Exportar(null,_vtipo);
rsub.resume(processBA, null);
return anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Sends pending orders, visits and surveys, or pending approvals, to the server
public static class ResumableSub_Exportar extends BA.ResumableSub {
public ResumableSub_Exportar(bratevo.comercial.utilscomunicacaoservico parent,String _vtipo) {
this.parent = parent;
this._vtipo = _vtipo;
}
bratevo.comercial.utilscomunicacaoservico parent;
String _vtipo;
boolean _vconectado = false;
anywheresoftware.b4a.phone.Phone _vfonestatus = null;
String _vusuariocodigo = "";
String _vusuariosenha = "";
String _vendacesso = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidos = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorvisitas = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpesquisa = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidosaprovacao = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacao = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaopesquisa = null;
anywheresoftware.b4a.objects.collections.List _vlistexportacaovisita = null;
/**
 * Timestamp of the current order, parsed from dataPedidoLocal and formatted back into the
 * dataPedidoLocal sent to the server.
 */
long _vdatelong = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorcnx = null;
b4a.example.dateutils._period _vdiferenca = null;
long _vhora = 0L;
/**
 * One index shared by the order, visit, survey and approval loops. Each loop sets it back to 0
 * before it starts.
 */
int _n = 0;
String _vdatapedidolocal = "";
/**
 * The order's age in minutes, compared with _vminutosparam to decide whether a timer run may
 * export it.
 */
int _vtotalminutos = 0;
int _vminutosparam = 0;
String _vdtpedido = "";
anywheresoftware.b4a.objects.collections.Map _mapapedido = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursoritens = null;
anywheresoftware.b4a.objects.collections.List _listaitens = null;
/**
 * Row index for the items of the current order.
 */
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mapitem = null;
String _vdtent = "";
String _vquantkg = "";
anywheresoftware.b4a.objects.collections.Map _mapavisita = null;
anywheresoftware.b4a.objects.collections.Map _mapapesquisa = null;
anywheresoftware.b4a.objects.collections.JSONParser _vjson = null;
anywheresoftware.b4a.objects.collections.Map _vmap1 = null;
anywheresoftware.b4a.objects.collections.Map _vmap2 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
/**
 * Index shared by the survey-item loop and the approval-item loop; each sets it to 0 first.
 */
int _y = 0;
String _text = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorvisita = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongeneratorpesquisa = null;
bratevo.comercial.httpjob _j = null;
anywheresoftware.b4a.objects.collections.List _updatepedidos = null;
anywheresoftware.b4a.objects.collections.Map _vmapaprovados = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vcursorpedidosaprovacaoitem = null;
anywheresoftware.b4a.objects.collections.List _xlist = null;
anywheresoftware.b4a.objects.collections.Map _xmap = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _vjson1 = null;
/**
 * Step and last index of the order loop. The numbered step and limit pairs declared at the end of
 * the class serve the other loops in the same way.
 */
int step5;
int limit5;


    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
        // The try wraps the whole state machine. An exception thrown inside a marked try region
        // sends control to that region's handler state, and the outer loop re-enters the switch
        // there.
        try {
            while (true) {
                switch (state) {
                    case -1: {
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
                        return;
                    }

                    case 0: {
                        state = 1;
                        _vconectado = false;
                        _vfonestatus = new anywheresoftware.b4a.phone.Phone();
                        _vusuariocodigo = "";
                        _vusuariosenha = "";
                        _vendacesso = "";
                        _vcursorpedidos = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _vcursorvisitas = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _vcursorpesquisa = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _vcursorpedidosaprovacao = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _vlistexportacao = new anywheresoftware.b4a.objects.collections.List();
                        _vlistexportacaopesquisa = new anywheresoftware.b4a.objects.collections.List();
                        _vlistexportacaovisita = new anywheresoftware.b4a.objects.collections.List();
                        _vdatelong = 0L;
                        _vconectado = true;
                        if (true)
                            break;
                    }
                    case 1: {
                        //if
                        state = 4;
                        if ((anywheresoftware.b4a.phone.Phone.GetDataState()).equals("CONNECTED")) {
                            state = 3;
                        }
                        if (true)
                            break;
                    }
                    case 3: {
                        state = 4;
                        _vconectado = true;
                        if (true)
                            break;
                    }
                    case 4: {
                        //if
                        state = 7;
                        if ((anywheresoftware.b4a.phone.Phone.GetSettings("wifi_on")).equals(BA.NumberToString(1))) {
                            state = 6;
                        }
                        if (true)
                            break;
                    }
                    case 6: {
                        state = 7;
                        _vconectado = true;
                        if (true)
                            break;
                    }
                    case 7: {
                        //if
                        state = 10;
                        if (_vconectado == false) {
                            state = 9;
                        }
                        if (true)
                            break;
                    }
                    case 9: {
                        state = 10;
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
                        return;
                    }
                    case 10: {
                        state = 11;
                        // Only the first row of CONFIGURACOES is read, for the user code, password
                        // and address choice. The table must have at least one row, and any
                        // further rows are ignored.
                        _vcursorcnx = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM CONFIGURACOES"));
                        _vcursorcnx.setPosition(0);
                        _vusuariocodigo = _vcursorcnx.GetString("CD_USUARIO");
                        _vusuariosenha = _vcursorcnx.GetString("DS_SENHA");
                        if (true)
                            break;
                    }
                    case 11: {
                        //if
                        state = 16;
                        // "N" selects END_ACESSO and any other non-null value selects
                        // END_AMBIENTE. A null ID_AMBIENTE would throw at equals, and since no try
                        // is active here, that exception leaves resume.
                        if ((_vcursorcnx.GetString("ID_AMBIENTE")).equals("N")) {
                            state = 13;
                        } else {
                            state = 15;
                        }
                        if (true)
                            break;
                    }
                    case 13: {
                        state = 16;
                        _vendacesso = _vcursorcnx.GetString("END_ACESSO");
                        if (true)
                            break;
                    }
                    case 15: {
                        state = 16;
                        _vendacesso = _vcursorcnx.GetString("END_AMBIENTE");
                        if (true)
                            break;
                    }
                    case 16: {
                        state = 17;
                        // The configuration cursor is closed before the data queries; only the
                        // three strings read from it are kept.
                        _vcursorcnx.Close();
                        if (true)
                            break;
                    }
                    case 17: {
                        //If
                        state = 22;
                        // Opens Database.db3 in the starter's database folder if the shared
                        // connection isn't open. This happens before the four queries below.
                        if (parent.mostCurrent._starter._vsql.IsInitialized() == false) {
                            state = 19;
                        }
                        if (true)
                            break;
                    }
                    case 19: {
                        state = 22;
                        parent.mostCurrent._starter._vsql.Initialize(parent.mostCurrent._starter._vpathdb, "Database.db3", false);
                        if (true)
                            break;
                    }
                    case 22: {
                        state = 23;
                        _vlistexportacao.Initialize();
                        _vlistexportacaovisita.Initialize();
                        _vlistexportacaopesquisa.Initialize();
                        // These are the four pending sets: visits not yet marked E, every market
                        // survey row, orders flagged onAndroid = 1, and approvals with status L or
                        // N.
                        _vcursorvisitas = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM VISITAS WHERE enviado <> 'E'"));
                        _vcursorpesquisa = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pesquisa_mercado"));
                        _vcursorpedidos = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM PEDIDO WHERE onAndroid = 1"));
                        _vcursorpedidosaprovacao = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pedido_aprovacao WHERE status='L' or status ='N'"));
                        if (true)
                            break;
                    }
                    case 23: {
                        //if
                        state = 26;
                        // Counts of all four sets are checked no matter the user type. So for type
                        // 1, pending approvals alone still get past this check, and for higher
                        // types pending orders do.
                        if (_vcursorpedidos.getRowCount() == 0 && _vcursorvisitas.getRowCount() == 0 && _vcursorpesquisa.getRowCount() == 0 && _vcursorpedidosaprovacao.getRowCount() == 0) {
                            state = 25;
                        }
                        if (true)
                            break;
                    }
                    case 25: {
                        state = 26;
                        // With nothing pending, every cursor is closed and the sub ends with 0
                        // before any transaction or HTTP request.
                        _vcursorpedidos.Close();
                        _vcursorvisitas.Close();
                        _vcursorpesquisa.Close();
                        _vcursorpedidosaprovacao.Close();
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
                        return;
                    }
                    case 26: {
                        //If
                        state = 149;
                        // User type 1 sends orders, visits and surveys; higher types send approvals
                        if (parent.mostCurrent._starter._vtipousuario == 1) {
                            state = 28;
                        } else if (parent.mostCurrent._starter._vtipousuario > 1) {
                            // A type below 1 matches neither branch and goes straight to 149,
                            // where the cursors are only closed.
                            state = 124;
                        }
                        if (true)
                            break;
                    }
                    case 28: {
                        state = 29;
                        // The OR part is a subset of onAndroid = 1, so this returns the same rows
                        // as the earlier order query, which is closed first.
                        _vcursorpedidos.Close();
                        _vcursorpedidos = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM PEDIDO WHERE onAndroid = 1 OR (estoqueValidado=1 AND onAndroid=1)"));
                        // Clears envioAutomatico on every order first, so after the loop only
                        // orders packed in this run carry 'S'. The success update at state 111
                        // then resets onAndroid for exactly those orders.
                        parent.mostCurrent._starter._vsql.BeginTransaction();
                        parent.mostCurrent._starter._vsql.ExecNonQuery("UPDATE pedido set envioAutomatico = ''");
                        parent.mostCurrent._starter._vsql.TransactionSuccessful();
                        parent.mostCurrent._starter._vsql.EndTransaction();
                        if (true)
                            break;
                    }
                    case 29: {
                        //If
                        state = 54;
                        // With no pending orders, the flow goes directly to the visit section.
                        if (_vcursorpedidos.getRowCount() > 0) {
                            state = 31;
                        }
                        if (true)
                            break;
                    }
                    case 31: {
                        state = 32;
                        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
                        _vdiferenca = new b4a.example.dateutils._period();
                        _vhora = 0L;
                        if (true)
                            break;
                    }
                    case 32: {
                        //for
                        state = 53;
                        step5 = 1;
                        // The loop runs _n from 0 to rowCount - 1. With 3 orders, limit5 is 2 and
                        // states 150 and 151 visit 0, 1 and 2 before leaving to 53; with 0 rows,
                        // limit5 is -1 and the body never runs.
                        limit5 = _vcursorpedidos.getRowCount() - 1;
                        _n = 0;
                        state = 150;
                        if (true)
                            break;
                    }
                    case 34: {
                        state = 35;
                        _vcursorpedidos.setPosition(_n);
                        _vdatapedidolocal = _vcursorpedidos.GetString("dataPedidoLocal");
                        // dataPedidoLocal must hold a date, a space and a time. It is split at the
                        // first space and parsed with the DateTime formats active at that moment.
                        // Without a space, substring(0, -1) throws, and since no try is active
                        // here, the exception leaves resume.
                        _vhora = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_vdatapedidolocal.substring(0, _vdatapedidolocal.indexOf(" ")), _vdatapedidolocal.substring(_vdatapedidolocal.indexOf(" ") + 1));
                        _vdiferenca = parent.mostCurrent._dateutils._periodbetween(processBA, _vhora, anywheresoftware.b4a.keywords.Common.DateTime.getNow());
                        // The order's age in whole minutes, days and more included. For example,
                        // 1 day 5 min gives 1445.
                        _vtotalminutos = (int) ((anywheresoftware.b4a.keywords.Common.DateTime.getNow() - _vhora) / anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
                        // The parameter is parsed as a double and truncated by the int cast, so
                        // "30.9" gives a 30-minute threshold. A non-numeric value throws outside
                        // any try and leaves resume.
                        _vminutosparam = (int) (0 + Double.parseDouble(parent.mostCurrent._utils._get_parametro(processBA, "TEMPO_TRANSMISSAO_PEDIDO")));
                        if (true)
                            break;
                    }
                    case 35: {
                        //if
                        state = 52;
                        // Timer runs pass "T", so an order goes when it is older than the
                        // threshold or its stock was validated. Manual "P" runs send only
                        // validated orders. For example, with a threshold of 30, an order aged 45
                        // minutes goes on a T run, but on a P run it goes only if estoqueValidado
                        // is 1.
                        if ((_vtotalminutos > _vminutosparam && (_vtipo.equals("T")))
                                || _vcursorpedidos.GetInt("estoqueValidado") == 1) {
                            state = 37;
                        }
                        if (true)
                            break;
                    }
                    case 37: {
                        state = 38;
                        if (true)
                            break;
                    }
                    case 38: {
                        //try
                        state = 51;
                        // From here to state 48, any exception jumps to state 50, which ends the
                        // whole export with 0 and sends nothing gathered so far.
                        catchState = 50;
                        state = 40;
                        if (true)
                            break;
                    }
                    case 40: {
                        state = 41;
                        catchState = 50;
                        _vdtpedido = "";
                        _mapapedido = new anywheresoftware.b4a.objects.collections.Map();
                        _mapapedido.Initialize();
                        anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
                        anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
                        // The first ten characters are parsed as dd/MM/yyyy and the rest, trimmed,
                        // as HH:mm:ss. The timestamp is then formatted back with the same
                        // patterns, which normalizes spacing between date and time.
                        _vdatelong = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_vcursorpedidos.GetString("dataPedidoLocal").substring(0, 10), _vcursorpedidos.GetString("dataPedidoLocal").substring(10).trim());
                        _vdtpedido = anywheresoftware.b4a.keywords.Common.DateTime.Date(_vdatelong) + " " + anywheresoftware.b4a.keywords.Common.DateTime.Time(_vdatelong);
                        // Each column read with trim must be non-null. A null throws, is caught at
                        // state 50, and ends the export with 0. Some keys are renamed for the
                        // server: tipoPedido becomes tipo, dataEmbarque becomes prazoEntrega,
                        // id_formaPg becomes idFormaPgto and pedidoLocal becomes id_pedido.
                        _mapapedido.Put((Object) ("cliente"), (Object) (_vcursorpedidos.GetString("cliente").trim()));
                        _mapapedido.Put((Object) ("empresa"), (Object) (_vcursorpedidos.GetString("empresa").trim()));
                        _mapapedido.Put((Object) ("operacaoVenda"), (Object) (_vcursorpedidos.GetString("operacaoVenda").trim()));
                        _mapapedido.Put((Object) ("filial"), (Object) (_vcursorpedidos.GetString("filial").trim()));
                        _mapapedido.Put((Object) ("ies_finalidade"), (Object) (_vcursorpedidos.GetString("ies_finalidade").trim()));
                        _mapapedido.Put((Object) ("vendedor"), (Object) (_vusuariocodigo));
                        _mapapedido.Put((Object) ("dataPedidoLocal"), (Object) (_vdtpedido));
                        _mapapedido.Put((Object) ("totalPedido"), (Object) (_vcursorpedidos.GetString("totalPedido").trim()));
                        _mapapedido.Put((Object) ("observacao"), (Object) (_vcursorpedidos.GetString("observacao").trim()));
                        _mapapedido.Put((Object) ("ordemFornecimento"), (Object) (_vcursorpedidos.GetString("ordemFornecimento").trim()));
                        _mapapedido.Put((Object) ("frete"), (Object) (_vcursorpedidos.GetString("frete").trim()));
                        _mapapedido.Put((Object) ("status"), (Object) (_vcursorpedidos.GetString("status").trim()));
                        _mapapedido.Put((Object) ("tabelaPreco"), (Object) (_vcursorpedidos.GetString("tabelaPreco").trim()));
                        _mapapedido.Put((Object) ("condicaoPagto"), (Object) (_vcursorpedidos.GetString("condicaoPagto").trim()));
                        _mapapedido.Put((Object) ("motivoBloqueio"), (Object) (_vcursorpedidos.GetString("motivoBloqueio").trim()));
                        _mapapedido.Put((Object) ("tipo"), (Object) (_vcursorpedidos.GetString("tipoPedido").trim()));
                        _mapapedido.Put((Object) ("idEndereco"), (Object) (_vcursorpedidos.GetString("idEndereco").trim()));
                        _mapapedido.Put((Object) ("prazoEntrega"), (Object) (_vcursorpedidos.GetString("dataEmbarque").trim()));
                        _mapapedido.Put((Object) ("idCondFat"), (Object) (_vcursorpedidos.GetString("idCondFat").trim()));
                        _mapapedido.Put((Object) ("idFormaPgto"), (Object) (_vcursorpedidos.GetString("id_formaPg").trim()));
                        _mapapedido.Put((Object) ("id_pedido"), (Object) (_vcursorpedidos.GetString("pedidoLocal").trim()));
                        _mapapedido.Put((Object) ("chaveDesconto"), (Object) (_vcursorpedidos.GetString("chaveDesconto").trim()));
                        // Items are selected by the trimmed pedidoLocal, which is concatenated
                        // into the SQL text without quotes.
                        _vcursoritens = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pedido_item WHERE pedidoLocal=" + _vcursorpedidos.GetString("pedidoLocal").trim()));
                        _listaitens = new anywheresoftware.b4a.objects.collections.List();
                        _listaitens.Initialize();
                        if (true)
                            break;
                    }
                    case 41: {
                        //for
                        state = 48;
                        step10 = 1;
                        // Same loop pattern as the orders: _i runs from 0 to item count - 1,
                        // driven by states 152 and 153. An order with no items is sent with an
                        // empty itens list.
                        limit10 = _vcursoritens.getRowCount() - 1;
                        _i = 0;
                        state = 152;
                        if (true)
                            break;
                    }
                    case 43: {
                        state = 44;
                        _mapitem = new anywheresoftware.b4a.objects.collections.Map();
                        _mapitem.Initialize();
                        _vdtent = "";
                        _vcursoritens.setPosition(_i);
                        _vquantkg = "";
                        if (true)
                            break;
                    }
                    case 44: {
                        //if
                        state = 47;
                        // A SQL NULL in quantidadeKG is sent as an empty string instead of failing
                        // on trim.
                        if (_vcursoritens.GetString("quantidadeKG") != null) {
                            state = 46;
                        }
                        if (true)
                            break;
                    }
                    case 46: {
                        state = 47;
                        _vquantkg = _vcursoritens.GetString("quantidadeKG").trim();
                        if (true)
                            break;
                    }
                    case 47: {
                        state = 153;
                        // empresa is copied from the parent order, not read from the item row.
                        _mapitem.Put((Object) ("empresa"), (Object) (_vcursorpedidos.GetString("empresa").trim()));
                        _mapitem.Put((Object) ("sequencia"), (Object) (_vcursoritens.GetString("sequencia").trim()));
                        _mapitem.Put((Object) ("produto"), (Object) (_vcursoritens.GetString("produto").trim()));
                        _mapitem.Put((Object) ("preco"), (Object) (_vcursoritens.GetString("preco").trim()));
                        _mapitem.Put((Object) ("precoBase"), (Object) (_vcursoritens.GetString("precoBase").trim()));
                        _mapitem.Put((Object) ("quantidade"), (Object) (_vcursoritens.GetString("quantidade").trim()));
                        _mapitem.Put((Object) ("quantidadeKG"), (Object) (_vquantkg));
                        // _vdtent is reset to "" for each item in state 43 and never assigned, so
                        // prazoVencimento is sent empty.
                        _mapitem.Put((Object) ("prazoVencimento"), (Object) (_vdtent));
                        // Keeps the text before the first hyphen, so "X-text" becomes "X". A value
                        // with no hyphen makes substring throw, which state 50 turns into an early
                        // return of 0.
                        _mapitem.Put((Object) ("situacao"), (Object) (_vcursoritens.GetString("situacao").substring(0, _vcursoritens.GetString("situacao").indexOf("-"))));
                        // Read without trim, so a NULL congeladoResfriado is passed through as
                        // null instead of throwing.
                        _mapitem.Put((Object) ("idEncarte"), (Object) (_vcursoritens.GetString("congeladoResfriado")));
                        _mapitem.Put((Object) ("observacao"), (Object) (_vcursoritens.GetString("obs").trim()));
                        _listaitens.Add(_mapitem.getObject());
                        if (true)
                            break;
                    }
                    case 48: {
                        state = 51;
                        _vcursoritens.Close();
                        _mapapedido.Put((Object) ("itens"), (Object) (_listaitens.getObject()));
                        _vlistexportacao.Add(_mapapedido.getObject());
                        parent.mostCurrent._starter._vsql.BeginTransaction();
                        // Marks this order as sent in its own small transaction while the list is
                        // being built. The onAndroid flag itself changes only after the server
                        // accepts the whole request.
                        parent.mostCurrent._starter._vsql.ExecNonQuery2("UPDATE pedido set envioAutomatico = 'S' WHERE TRIM(pedidoLocal) = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_vcursorpedidos.GetString("pedidoLocal").trim()}));
                        parent.mostCurrent._starter._vsql.TransactionSuccessful();
                        parent.mostCurrent._starter._vsql.EndTransaction();
                        if (true)
                            break;
                    }
                    case 50: {
                        state = 51;
                        catchState = 0;
                        // Handler for the order try region: the export stops here with 0 and no
                        // request is made.
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
                        return;
                    }
                    case 51: {
                        state = 52;
                        // Clears catchState so exceptions after the order region are no longer
                        // turned into the early return.
                        catchState = 0;
                        if (true)
                            break;
                    }
                    case 52: {
                        state = 151;
                        if (true)
                            break;
                    }
                    case 53: {
                        state = 54;
                        if (true)
                            break;
                    }
                    case 54: {
                        //If
                        state = 67;
                        // Unsent visits go with or without pending orders.
                        if (_vcursorvisitas.getRowCount() > 0) {
                            state = 56;
                        }
                        if (true)
                            break;
                    }
                    case 56: {
                        state = 57;
                        if (true)
                            break;
                    }
                    case 57: {
                        //for
                        state = 66;
                        step29 = 1;
                        limit29 = _vcursorvisitas.getRowCount() - 1;
                        // Same loop pattern over the visit cursor, with states 154 and 155 driving
                        // _n.
                        _n = 0;
                        state = 154;
                        if (true)
                            break;
                    }
                    case 59: {
                        state = 60;
                        if (true)
                            break;
                    }
                    case 60: {
                        //try
                        state = 65;
                        // Any exception while building a visit map goes to state 64 and ends the
                        // export with 0.
                        catchState = 64;
                        state = 62;
                        if (true)
                            break;
                    }
                    case 62: {
                        state = 65;
                        catchState = 64;
                        _mapavisita = new anywheresoftware.b4a.objects.collections.Map();
                        _mapavisita.Initialize();
                        _vcursorvisitas.setPosition(_n);
                        // Each visit field must be non-null because of trim. id_pedido comes from
                        // the visit's pedido column.
                        _mapavisita.Put((Object) ("cliente"), (Object) (_vcursorvisitas.GetString("cliente").trim()));
                        _mapavisita.Put((Object) ("data"), (Object) (_vcursorvisitas.GetString("data").trim()));
                        _mapavisita.Put((Object) ("motivo"), (Object) (_vcursorvisitas.GetString("motivo").trim()));
                        _mapavisita.Put((Object) ("id_pedido"), (Object) (_vcursorvisitas.GetString("pedido").trim()));
                        _mapavisita.Put((Object) ("latitude"), (Object) (_vcursorvisitas.GetString("latitude").trim()));
                        _mapavisita.Put((Object) ("longitude"), (Object) (_vcursorvisitas.GetString("longitude").trim()));
                        _mapavisita.Put((Object) ("observacao"), (Object) (_vcursorvisitas.GetString("observacao").trim()));
                        _vlistexportacaovisita.Add(_mapavisita.getObject());
                        if (true)
                            break;
                    }
                    case 64: {
                        state = 65;
                        catchState = 0;
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
                        return;
                    }
                    case 65: {
                        state = 155;
                        catchState = 0;
                        if (true)
                            break;
                    }
                    case 66: {
                        state = 67;
                        if (true)
                            break;
                    }
                    case 67: {
                        //If
                        state = 84;
                        // Surveys are read from every row of pesquisa_mercado; no sent flag is
                        // involved, because rows are deleted after a successful post.
                        if (_vcursorpesquisa.getRowCount() > 0) {
                            state = 69;
                        }
                        if (true)
                            break;
                    }
                    case 69: {
                        state = 70;
                        if (true)
                            break;
                    }
                    case 70: {
                        //for
                        state = 83;
                        step40 = 1;
                        limit40 = _vcursorpesquisa.getRowCount() - 1;
                        _n = 0;
                        state = 156;
                        if (true)
                            break;
                    }
                    case 72: {
                        state = 73;
                        if (true)
                            break;
                    }
                    case 73: {
                        //try
                        state = 82;
                        // Any exception while building a survey, including bad JSON in dados, goes
                        // to state 81 and ends the export with 0.
                        catchState = 81;
                        state = 75;
                        if (true)
                            break;
                    }
                    case 75: {
                        state = 76;
                        catchState = 81;
                        _vcursorpesquisa.setPosition(_n);
                        _mapapesquisa = new anywheresoftware.b4a.objects.collections.Map();
                        _mapapesquisa.Initialize();
                        // The stored date is read as yyyy-MM-dd and sent as dd/MM/yyyy through the
                        // utils converter.
                        _mapapesquisa.Put((Object) ("data"), (Object) (parent.mostCurrent._utils._convertdate(processBA, _vcursorpesquisa.GetString("data").trim(), "yyyy-MM-dd", "dd/MM/yyyy")));
                        _mapapesquisa.Put((Object) ("cliente"), (Object) (_vcursorpesquisa.GetString("cliente").trim()));
                        _mapapesquisa.Put((Object) ("produto"), (Object) (_vcursorpesquisa.GetString("produto").trim()));
                        _vjson = new anywheresoftware.b4a.objects.collections.JSONParser();
                        _vmap1 = new anywheresoftware.b4a.objects.collections.Map();
                        _vmap2 = new anywheresoftware.b4a.objects.collections.Map();
                        _list1 = new anywheresoftware.b4a.objects.collections.List();
                        _vjson.Initialize(_vcursorpesquisa.GetString("dados"));
                        // The dados column must hold a JSON array at top level; NextArray fails
                        // otherwise. Each element is expected to be an object, since state 78
                        // casts it to a map.
                        _list1 = _vjson.NextArray();
                        _listaitens = new anywheresoftware.b4a.objects.collections.List();
                        _listaitens.Initialize();
                        if (true)
                            break;
                    }
                    case 76: {
                        //for
                        state = 79;
                        step45 = 1;
                        limit45 = _list1.getSize() - 1;
                        _y = 0;
                        state = 158;
                        if (true)
                            break;
                    }
                    case 78: {
                        state = 159;
                        // Renames the source keys CD_MARCA, VALOR and DATAFAB to marca, preco and
                        // datafab. A missing key gives a null value instead of an error.
                        _vmap1 = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) (_list1.Get(_y)));
                        // Initialize gives _vmap2 a new underlying map on each pass, so the map
                        // added to _listaitens on the previous pass keeps its values.
                        _vmap2.Initialize();
                        _vmap2.Put((Object) ("marca"), _vmap1.Get((Object) ("CD_MARCA")));
                        _vmap2.Put((Object) ("preco"), _vmap1.Get((Object) ("VALOR")));
                        _vmap2.Put((Object) ("datafab"), _vmap1.Get((Object) ("DATAFAB")));
                        _listaitens.Add(_vmap2.getObject());
                        if (true)
                            break;
                    }
                    case 79: {
                        state = 82;
                        // Every survey carries its converted item list under dadospesquisa, even
                        // when the array was empty.
                        _mapapesquisa.Put((Object) ("dadospesquisa"), (Object) (_listaitens.getObject()));
                        _vlistexportacaopesquisa.Add(_mapapesquisa.getObject());
                        if (true)
                            break;
                    }
                    case 81: {
                        state = 82;
                        catchState = 0;
                        anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, 0);
                        return;
                    }
                    case 82: {
                        state = 157;
                        catchState = 0;
                        if (true)
                            break;
                    }
                    case 83: {
                        state = 84;
                        if (true)
                            break;
                    }
                    case 84: {
                        //If
                        state = 122;
                        // A request goes out when at least one list has entries. Orders may all be
                        // held back by the age check while visits or surveys are still sent.
                        if (_vlistexportacao.getSize() > 0 || _vlistexportacaovisita.getSize() > 0 || _vlistexportacaopesquisa.getSize() > 0) {
                            state = 86;
                        }
                        if (true)
                            break;
                    }
                    case 86: {
                        state = 87;
                        // The body is plain key=value pairs joined with &, built in this order:
                        // vendedor, senha, versao, quantidadepedidos, then each JSON section
                        // present.
                        _text = "vendedor=" + _vusuariocodigo;
                        _text = _text + "&senha=" + _vusuariosenha;
                        _text = _text + "&versao=" + parent.mostCurrent._starter._vappversao;
                        // quantidadepedidos counts the orders packed in this run, not the rows the
                        // order query returned.
                        _text = _text + "&quantidadepedidos=" + BA.NumberToString(_vlistexportacao.getSize());
                        if (true)
                            break;
                    }
                    case 87: {
                        //if
                        state = 90;
                        if (_vlistexportacao.getSize() > 0) {
                            state = 89;
                        }
                        if (true)
                            break;
                    }
                    case 89: {
                        state = 90;
                        _jsongenerator = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
                        _jsongenerator.Initialize2(_vlistexportacao);
                        // Each JSON section is appended only when its list is non-empty, so the
                        // server may get any combination of dados, visitas and pesquisas.
                        _text = _text + "&dados=" + _jsongenerator.ToString();
                        if (true)
                            break;
                    }
                    case 90: {
                        //If
                        state = 93;
                        if (_vlistexportacaovisita.getSize() > 0) {
                            state = 92;
                        }
                        if (true)
                            break;
                    }
                    case 92: {
                        state = 93;
                        _jsongeneratorvisita = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
                        _jsongeneratorvisita.Initialize2(_vlistexportacaovisita);
                        _text = _text + "&visitas=" + _jsongeneratorvisita.ToString();
                        if (true)
                            break;
                    }
                    case 93: {
                        //If
                        state = 96;
                        if (_vlistexportacaopesquisa.getSize() > 0) {
                            state = 95;
                        }
                        if (true)
                            break;
                    }
                    case 95: {
                        state = 96;
                        _jsongeneratorpesquisa = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
                        _jsongeneratorpesquisa.Initialize2(_vlistexportacaopesquisa);
                        _text = _text + "&pesquisas=" + _jsongeneratorpesquisa.ToString();
                        if (true)
                            break;
                    }
                    case 96: {
                        //If
                        state = 105;
                        // The local copy of the request is written only when external storage is
                        // writable; otherwise the flow goes straight to sending.
                        if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) {
                            state = 98;
                        }
                        if (true)
                            break;
                    }
                    case 98: {
                        state = 99;
                        if (true)
                            break;
                    }
                    case 99: {
                        //If
                        state = 104;
                        // Creates the PEDIDOS_ENVIADOS folder once, inside the app's external
                        // directory.
                        if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal(""), "PEDIDOS_ENVIADOS") == false) {
                            state = 101;
                        }
                        if (true)
                            break;
                    }
                    case 101: {
                        state = 104;
                        anywheresoftware.b4a.keywords.Common.File.MakeDir(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal(""), "PEDIDOS_ENVIADOS");
                        if (true)
                            break;
                    }
                    case 104: {
                        state = 105;
                        // Keeps a copy of the request, without the password, in PEDIDOS_ENVIADOS
                        anywheresoftware.b4a.keywords.Common.File.WriteString(parent.mostCurrent._starter._rp.GetSafeDirDefaultExternal("") + "/" + "PEDIDOS_ENVIADOS", anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace("/", "-") + "-" + anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).replace(":", "-") + ".TXT", (_vendacesso + "Android.ExportarDados?" + _text).replace("&senha=" + _vusuariosenha, "&senha=***"));
                        if (true)
                            break;
                    }
                    case 105: {
                        state = 106;
                        // The percent sign is replaced only in the body that is posted. The copy
                        // saved at state 104 keeps the original text, so "10%" is saved as "10%"
                        // but sent as "10<perc>".
                        _text = _text.replace("%", "<perc>");
                        _j = new bratevo.comercial.httpjob();
                        _j._initialize(processBA, "", utilscomunicacaoservico.getObject());
                        _j._getrequest().setTimeout(150000);
                        // Same 150-second timeout as the schedule check, posted to the address
                        // chosen from CONFIGURACOES with Android.ExportarDados appended.
                        _j._poststring(_vendacesso + "Android.ExportarDados", _text);
                        // Resumes at state 160 with the finished job in result[0].
                        anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object) (_j));
                        state = 160;
                        return;
                    }
                    case 160: {
                        state = 106;
                        _j = (bratevo.comercial.httpjob) result[0];
                        if (true)
                            break;
                    }
                    case 106: {
                        //If
                        state = 121;
                        // A failed request changes no rows, so the same orders, visits and surveys
                        // are found again on the next run.
                        if (_j._success) {
                            state = 108;
                        } else {
                            state = 120;
                        }
                        if (true)
                            break;
                    }
                    case 108: {
                        state = 109;
                        // All three updates share one transaction, so they are committed together
                        // at state 118.
                        parent.mostCurrent._starter._vsql.BeginTransaction();
                        if (true)
                            break;
                    }
                    case 109: {
                        //If
                        state = 112;
                        if (_vlistexportacao.getSize() > 0) {
                            state = 111;
                        }
                        if (true)
                            break;
                    }
                    case 111: {
                        state = 112;
                        // Only orders marked 'S' in this run drop out of the pending set. Orders
                        // held back by the age check keep onAndroid = 1 for a later run.
                        parent.mostCurrent._starter._vsql.ExecNonQuery("UPDATE pedido set onAndroid = 0 where onAndroid = 1 and envioAutomatico = 'S'");
                        if (true)
                            break;
                    }
                    case 112: {
                        //If
                        state = 115;
                        if (_vlistexportacaovisita.getSize() > 0) {
                            state = 114;
                        }
                        if (true)
                            break;
                    }
                    case 114: {
                        state = 115;
                        // This update has no filter, so every row in visitas gets 'E', not only
                        // the rows read by the cursor.
                        parent.mostCurrent._starter._vsql.ExecNonQuery("UPDATE visitas set enviado = 'E'");
                        if (true)
                            break;
                    }
                    case 115: {
                        //If
                        state = 118;
                        if (_vlistexportacaopesquisa.getSize() > 0) {
                            state = 117;
                        }
                        if (true)
                            break;
                    }
                    case 117: {
                        state = 118;
                        // Deletes every survey row after a successful post.
                        parent.mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM pesquisa_mercado");
                        if (true)
                            break;
                    }
                    case 118: {
                        state = 121;
                        parent.mostCurrent._starter._vsql.TransactionSuccessful();
                        parent.mostCurrent._starter._vsql.EndTransaction();
                        // The job is released on both the success and failure paths before the sub
                        // moves to the final cleanup.
                        _j._release();
                        if (true)
                            break;
                    }
                    case 120: {
                        state = 121;
                        _j._release();
                        if (true)
                            break;
                    }
                    case 121: {
                        state = 122;
                        if (true)
                            break;
                    }
                    case 122: {
                        state = 149;
                        if (true)
                            break;
                    }
                    case 124: {
                        state = 125;
                        // Approval path for user types above 1. It packs each pending approval
                        // with its list of products marked verba='S'.
                        _updatepedidos = new anywheresoftware.b4a.objects.collections.List();
                        _vmapaprovados = new anywheresoftware.b4a.objects.collections.Map();
                        _vcursorpedidosaprovacaoitem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _vmapaprovados.Initialize();
                        _updatepedidos.Initialize();
                        _vcursorpedidosaprovacao.Close();
                        // The earlier approval cursor is closed and the same status filter is
                        // queried again.
                        _vcursorpedidosaprovacao = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery("SELECT * FROM pedido_aprovacao WHERE status = 'N' or status = 'L'"));
                        if (true)
                            break;
                    }
                    case 125: {
                        //If
                        state = 138;
                        if (_vcursorpedidosaprovacao.getRowCount() > 0) {
                            state = 127;
                        } else {
                            // With no pending approvals, a toast is shown, and nothing is posted
                            // because _updatepedidos stays empty.
                            state = 137;
                        }
                        if (true)
                            break;
                    }
                    case 127: {
                        state = 128;
                        if (true)
                            break;
                    }
                    case 128: {
                        //for
                        state = 135;
                        step57 = 1;
                        // Loops over the approval rows with _n, driven by states 161 and 162.
                        limit57 = _vcursorpedidosaprovacao.getRowCount() - 1;
                        _n = 0;
                        state = 161;
                        if (true)
                            break;
                    }
                    case 130: {
                        state = 131;
                        _vcursorpedidosaprovacao.setPosition(_n);
                        _xlist = new anywheresoftware.b4a.objects.collections.List();
                        _xlist.Initialize();
                        _xmap = new anywheresoftware.b4a.objects.collections.Map();
                        _xmap.Initialize();
                        // Items are bound as a query parameter; only rows with verba='S' are
                        // included.
                        _vcursorpedidosaprovacaoitem = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._starter._vsql.ExecQuery2("SELECT * FROM pedido_aprovacao_item WHERE pedidoLocal=? and verba='S'", new String[] {String.valueOf(_vcursorpedidosaprovacao.GetString("pedidoLocal"))}));
                        if (true)
                            break;
                    }
                    case 131: {
                        //for
                        state = 134;
                        step63 = 1;
                        limit63 = _vcursorpedidosaprovacaoitem.getRowCount() - 1;
                        _y = 0;
                        state = 163;
                        if (true)
                            break;
                    }
                    case 133: {
                        state = 164;
                        _vcursorpedidosaprovacaoitem.setPosition(_y);
                        // A new map is created for each item, so the list keeps one map per
                        // product, each holding only produto.
                        _xmap.Initialize();
                        _xmap.Put((Object) ("produto"), (Object) (_vcursorpedidosaprovacaoitem.GetString("produto")));
                        _xlist.Add(_xmap.getObject());
                        if (true)
                            break;
                    }
                    case 134: {
                        state = 162;
                        _vcursorpedidosaprovacaoitem.Close();
                        // Initialize starts a new map for each order, so entries already added to
                        // _updatepedidos are kept. redeStatus is sent under the key rede.
                        _vmapaprovados.Initialize();
                        _vmapaprovados.Put((Object) ("pedido"), (Object) (_vcursorpedidosaprovacao.GetString("pedidoLocal")));
                        _vmapaprovados.Put((Object) ("status"), (Object) (_vcursorpedidosaprovacao.GetString("status")));
                        _vmapaprovados.Put((Object) ("rede"), (Object) (_vcursorpedidosaprovacao.GetString("redeStatus")));
                        _vmapaprovados.Put((Object) ("justificativa"), (Object) (_vcursorpedidosaprovacao.GetString("justificativa")));
                        _vmapaprovados.Put((Object) ("itens"), (Object) (_xlist.getObject()));
                        _updatepedidos.Add(_vmapaprovados.getObject());
                        if (true)
                            break;
                    }
                    case 135: {
                        state = 138;
                        if (true)
                            break;
                    }
                    case 137: {
                        state = 138;
                        // The toast is shown from the service with long duration.
                        anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Nenhum pedido a ser enviado."), anywheresoftware.b4a.keywords.Common.True);
                        if (true)
                            break;
                    }
                    case 138: {
                        state = 139;
                        _vjson1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
                        // The JSON is generated even for an empty list, but it is only sent when
                        // the list is non-empty.
                        _vjson1.Initialize2(_updatepedidos);
                        if (true)
                            break;
                    }
                    case 139: {
                        //If
                        state = 148;
                        if (_updatepedidos.getSize() > 0) {
                            state = 141;
                        }
                        if (true)
                            break;
                    }
                    case 141: {
                        state = 142;
                        // The approval body sends quantidadepedidos=0 and aprovacao=true, with the
                        // approval list as dados, to the same endpoint used for orders.
                        _text = "vendedor=" + _vusuariocodigo;
                        _text = _text + "&versao=" + parent.mostCurrent._starter._vappversao;
                        _text = _text + "&quantidadepedidos=" + BA.NumberToString(0);
                        _text = _text + "&senha=" + _vusuariosenha + "&aprovacao=true&dados=";
                        _text = _text + _vjson1.ToString();
                        _j = new bratevo.comercial.httpjob();
                        _j._initialize(processBA, "", utilscomunicacaoservico.getObject());
                        _j._getrequest().setTimeout(150000);
                        _j._poststring(_vendacesso + "Android.ExportarDados", _text);
                        anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object) (_j));
                        state = 165;
                        return;
                    }
                    case 165: {
                        state = 142;
                        _j = (bratevo.comercial.httpjob) result[0];
                        if (true)
                            break;
                    }
                    case 142: {
                        //If
                        state = 147;
                        if (_j._success) {
                            state = 144;
                        } else {
                            state = 146;
                        }
                        if (true)
                            break;
                    }
                    case 144: {
                        state = 147;
                        parent.mostCurrent._starter._vsql.BeginTransaction();
                        // On success, every approval with status N or L is deleted in one
                        // transaction.
                        parent.mostCurrent._starter._vsql.ExecNonQuery("DELETE FROM pedido_aprovacao WHERE status = 'N' or status = 'L'");
                        parent.mostCurrent._starter._vsql.TransactionSuccessful();
                        parent.mostCurrent._starter._vsql.EndTransaction();
                        _j._release();
                        if (true)
                            break;
                    }
                    case 146: {
                        state = 147;
                        // On failure, the job's error is logged and the rows are kept, so the same
                        // approvals are sent again on the next run.
                        anywheresoftware.b4a.keywords.Common.LogImpl("564749914", "Exportando dados: " + _j._errormessage, 0);
                        _j._release();
                        if (true)
                            break;
                    }
                    case 147: {
                        state = 148;
                        if (true)
                            break;
                    }
                    case 148: {
                        state = 149;
                        if (true)
                            break;
                    }
                    case 149: {
                        state = -1;
                        // Normal completion closes the four pending cursors, then state -1 ends
                        // the sub with null.
                        _vcursorpedidos.Close();
                        _vcursorvisitas.Close();
                        _vcursorpesquisa.Close();
                        _vcursorpedidosaprovacao.Close();
                        if (true)
                            break;
                    }
                    case 150: {
                        state = 53;
                        // Shared loop test: with a step of 1, the body state runs while the index
                        // is at most the limit, then the loop leaves to its after-loop state.
                        if ((step5 > 0 && (_n) <= limit5) || (step5 < 0 && (_n) >= limit5)) {
                            state = 34;
                        }
                        if (true)
                            break;
                    }
                    case 151: {
                        state = 150;
                        // Adds the step and goes back to the loop test in state 150.
                        _n = 0 + _n + step5;
                        if (true)
                            break;
                    }
                    case 152: {
                        state = 48;
                        if ((step10 > 0 && (_i) <= limit10) || (step10 < 0 && (_i) >= limit10)) {
                            state = 43;
                        }
                        if (true)
                            break;
                    }
                    case 153: {
                        state = 152;
                        _i = 0 + _i + step10;
                        if (true)
                            break;
                    }
                    case 154: {
                        state = 66;
                        if ((step29 > 0 && (_n) <= limit29) || (step29 < 0 && (_n) >= limit29)) {
                            state = 59;
                        }
                        if (true)
                            break;
                    }
                    case 155: {
                        state = 154;
                        _n = 0 + _n + step29;
                        if (true)
                            break;
                    }
                    case 156: {
                        state = 83;
                        if ((step40 > 0 && (_n) <= limit40) || (step40 < 0 && (_n) >= limit40)) {
                            state = 72;
                        }
                        if (true)
                            break;
                    }
                    case 157: {
                        state = 156;
                        _n = 0 + _n + step40;
                        if (true)
                            break;
                    }
                    case 158: {
                        state = 79;
                        if ((step45 > 0 && (_y) <= limit45) || (step45 < 0 && (_y) >= limit45)) {
                            state = 78;
                        }
                        if (true)
                            break;
                    }
                    case 159: {
                        state = 158;
                        _y = 0 + _y + step45;
                        if (true)
                            break;
                    }
                    case 161: {
                        state = 135;
                        if ((step57 > 0 && (_n) <= limit57) || (step57 < 0 && (_n) >= limit57)) {
                            state = 130;
                        }
                        if (true)
                            break;
                    }
                    case 162: {
                        state = 161;
                        _n = 0 + _n + step57;
                        if (true)
                            break;
                    }
                    case 163: {
                        state = 134;
                        if ((step63 > 0 && (_y) <= limit63) || (step63 < 0 && (_y) >= limit63)) {
                            state = 133;
                        }
                        if (true)
                            break;
                    }
                    case 164: {
                        state = 163;
                        _y = 0 + _y + step63;
                        if (true)
                            break;
                    }
                }
            }
        } catch (Exception e) {
        	// An exception outside any try region (catchState 0) is rethrown to whoever called
        	// resume.
        	if (catchState == 0)
        		throw e;
        	state = catchState;
        	// Otherwise the exception is stored on processBA and the outer loop resumes at the
        	// handler state.
        	processBA.setLastException(e);
        }
        }
    }
    /**
     * Steps and last indexes for the item, visit, survey, survey-item, approval and approval-item
     * loops.
     */
    private int step10;
    private int limit10;
    private int step29;
    private int limit29;
    private int step40;
    private int limit40;
    private int step45;
    private int limit45;
    private int step57;
    private int limit57;
    private int step63;
    private int limit63;
}
/**
 * Empty handler for jobdone. The waiting subs receive the finished job through WaitFor instead.
 */
public static void  _jobdone(bratevo.comercial.httpjob _j) throws Exception{
}
/**
 * Runs through main's initializeProcessGlobals during the first onCreate. It creates the timer
 * uninitialized, so _service_start's IsInitialized check is false on the first start.
 */
public static String  _process_globals() throws Exception{
_vintervalo = 0L;
_vtimer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static String  _service_create() throws Exception{
return "";
}

public static String  _service_destroy() throws Exception{
// Stops the static timer when the service is destroyed. The timer object is kept, so a later start
// only needs to enable it again.
_vtimer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Tries to send pending data every 5 minutes, on one timer however often the service starts
if (!_vtimer1.IsInitialized()) { 
// The event prefix vTimer1 ties each tick to _vtimer1_tick.
_vtimer1.Initialize(processBA,"vTimer1",300000L);
}
// The first tick comes a full interval after the start, not right away. A timer already running
// keeps its pace.
_vtimer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _vtimer1_tick() throws Exception{
// The timer is the only caller in this file that passes "T", which enables the age-based order
// export. The result is not awaited, so every tick starts a new schedule check.
_conectar_envio("T");
return "";
}
}
