/*
 * The first service to run. Its process globals construct the shared SQL object, the GPS object
 * and the UI constants, and its create event then opens Database.db3 in internal storage on that
 * SQL object. _vsql exists after _process_globals but cannot be queried until _service_create has
 * run, so dbutils._verifica_banco and utils' queries depend on that order. Other modules read and
 * write these static fields directly, and locationservice updates the position fields.
 */
package bratevo.comercial;

import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The Starter service: created and started before any other module runs. It opens the local
 * database and holds the values that every module shares.
 */
public class starter extends android.app.Service {
    static starter mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "bratevo.comercial", "bratevo.comercial.starter");
            main.initializeProcessGlobals();
            processBA.loadHtSubs(this.getClass());
        }
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        processBA.raiseEvent(null, "service_start");
        // Marks the Starter as ready once service_start has been raised, so the runtime can run
        // code that waits for the Starter.
        ServiceHelper.StarterHelper.starterIsReady();
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Constructed in _process_globals but usable only after _service_create opens it.
     */
    public static anywheresoftware.b4a.sql.SQL _vsql = null;
    public static String _vpathdb = "";
    public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
    public static int _vtipousuario = 0;
    public static int _dcolor = 0;
    /**
     * Seven distinct ids, 1 to 7, so a handler can tell the actions apart by number.
     */
    public static int _id_action_home = 0;
    public static int _id_action_consulta = 0;
    public static int _id_action_novo = 0;
    public static int _id_action_altera = 0;
    public static int _id_action_exclui = 0;
    public static int _id_action_salva = 0;
    public static int _id_action_cancela = 0;
    public static String _vappversao = "";
    public static anywheresoftware.b4a.gps.GPS _gps1 = null;
    /**
     * Stays false until locationservice reports a first fix, and the two coordinates below stay 0
     * until then, so this flag tells a real fix apart from the defaults.
     */
    public static boolean _vgpsativado = false;
    public static double _vlatitudeatual = 0;
    public static double _vlongitudeatual = 0;

    public static String _process_globals() throws Exception {
        _vsql = new anywheresoftware.b4a.sql.SQL();
        _rp = new anywheresoftware.b4a.objects.RuntimePermissions();
        // Unknown until utils._gettipousuario reads it.
        _vtipousuario = -1;
        _dcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB(0, 96, 100);
        _id_action_home = 1;
        _id_action_consulta = 2;
        _id_action_novo = 3;
        _id_action_altera = 4;
        _id_action_exclui = 5;
        _id_action_salva = 6;
        _id_action_cancela = 7;
        _vappversao = "1";
        _gps1 = new anywheresoftware.b4a.gps.GPS();
        _vgpsativado = false;
        return "";
    }

    public static String _service_create() throws Exception {
        _vpathdb = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
        // The True argument creates the file if it does not exist, so a first run starts with an
        // empty database for dbutils._verifica_banco to fill.
        _vsql.Initialize(_vpathdb, "Database.db3", anywheresoftware.b4a.keywords.Common.True);
        return "";
    }

    public static String _service_start() throws Exception {
        return "";
    }
}
