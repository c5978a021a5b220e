/*
 * Drives the main menu screen under Robolectric. Each test starts the app through Host, changes
 * the stored user or the device state, lets queued work run with h.run or h.until, and then checks
 * the menu entries, the screen opened, the dialogs or the locks held. The static helpers tap, menu
 * and message act on main.mostCurrent and the latest dialog, so they only work while main is the
 * current screen. The user is stored in two places, and the menu follows them only after main
 * resumes.
 */
package bratevo.comercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.widget.ListView;

import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Copies the entries of main's menu list in display order; Launcher prints the same list.
     */
    static ArrayList<Object> menu() {
        ArrayList<Object> l = new ArrayList<>();
        for (int i = 0; i < main.mostCurrent._listmenu.getSize(); i++)
            l.add(main.mostCurrent._listmenu.GetItem(i));
        return l;
    }

    /** Taps the menu entry with the given value, as a user does. */
    static void tap(String value) {
        ListView lv = main.mostCurrent._listmenu.getObject();
        int p = menu().indexOf(value);
        // A ListView holds views only for visible rows, so the child index is the entry's position
        // less the first visible position; the position is passed as both position and id.
        lv.performItemClick(lv.getChildAt(p - lv.getFirstVisiblePosition()), p, p);
    }

    /** Stores the user and the user type as the configuration screen and the import do. */
    static void user(String codigo, String tipo) throws Exception {
        // The user code goes to the CONFIGURACOES table and the type to the TIPO_USUARIO
        // parameter; the menu reads neither until main resumes.
        Host.sql("UPDATE CONFIGURACOES SET CD_USUARIO = ?", codigo);
        utils._set_parametro(null, "TIPO_USUARIO", tipo);
    }

    static String message() {
        // Reads the message of the most recently shown alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startShowsTheMenuOfAnUnknownUser() {
        Host h = Host.startMain();
        h.top(main.class);
        assertEquals(true, main.mostCurrent._listmenu.getVisible());
        assertEquals(Arrays.asList("Conexão", "Configuração", "Atualiza Versão", "Sair"), menu());
    }

    @Test
    public void menuFollowsTheUserSetInConfiguracaoOnReturn() throws Exception {
        Host h = Host.startMain();
        tap("Configuração");
        h.run(100);
        h.top(utilsconfiguracao.class);
        user("101", "1");
        h.top().finish();
        h.run(100);
        h.top(main.class);
        assertEquals(Arrays.asList("Clientes", "Consultas", "Mensagens", "Conexão", "Configuração", "Atualiza Versão", "Sair"), menu());
    }

    @Test
    public void menuByUserType() throws Exception {
        Host h = Host.startMain();
        // Each case pairs a user code with a user type: type 2 adds the approval and query
        // entries, type 6 only Mensagens, and an empty code gives only the four fixed entries even
        // with type 1.
        String[][] cases = {{"101", "2"}, {"101", "6"}, {"", "1"}};
        String[] menus = {"[Aprovar/Negar Pedidos, SaldoFlex, ConsultaDashBoard, ConsultaEstoque, ConsultaMeta, ConsultaBonus, Mensagens, ",
                "[Mensagens, ", "["};
        for (int i = 0; i < cases.length; i++) {
            user(cases[i][0], cases[i][1]);
            // Pausing and resuming the first screen on the stack makes main rebuild its menu from
            // the stored user, as returning to it would.
            h.stack.get(0).pause().resume();
            h.run(100);
            assertEquals(menus[i] + "Conexão, Configuração, Atualiza Versão, Sair]", menu().toString());
        }
    }

    /** The screen that the entry asks Android to open. */
    static Class<?> opens(Host h, String entry) throws Exception {
        tap(entry);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // the screen started by its own tap.
        Intent i = shadowOf(h.app).getNextStartedActivity();
        return Class.forName(i.getComponent().getClassName());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Host h = Host.startMain();
        user("101", "1");
        h.stack.get(0).pause().resume();
        h.run(100);
        assertEquals(menuclienteslista.class, opens(h, "Clientes"));
        assertEquals(menuconsultas.class, opens(h, "Consultas"));
        user("101", "2");
        h.stack.get(0).pause().resume();
        h.run(100);
        // Both selections are set beforehand so the check below shows that the ConsultaEstoque
        // entry clears them; their concatenation is empty only when both are.
        utils._set_parametro(null, "DATA_ESTOQUE_SELECIONADA", "01/02/2024");
        utils._set_parametro(null, "TABELA_SELECIONADA", "3");
        assertEquals(consultaestoque.class, opens(h, "ConsultaEstoque"));
        assertEquals("", utils._get_parametro(null, "DATA_ESTOQUE_SELECIONADA") + utils._get_parametro(null, "TABELA_SELECIONADA"));
        Object[][] entries = {{"Aprovar/Negar Pedidos", consultaaprovacao.class}, {"SaldoFlex", consultaflex.class},
                {"ConsultaDashBoard", consultadashboard.class}, {"ConsultaMeta", consultaacompanhamentometa.class},
                {"ConsultaBonus", consultabonus.class}, {"Mensagens", consultamensagem.class},
                {"Configuração", utilsconfiguracao.class}, {"Atualiza Versão", utilsatualizaversao.class}};
        for (Object[] e : entries)
            assertEquals(e[1], opens(h, (String) e[0]));
    }

    @Test
    public void conexaoOpensTheCommunicationScreenOnlyWithANetwork() {
        Host h = Host.startMain();
        tap("Conexão");
        // The progress dialog is up as soon as the tap returns, before any queued work runs.
        assertEquals("Verificando conexão internet...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        h.run(100);
        h.top(utilscomunicacao2.class).finish();
        h.run(100);
        // With no active network the same tap shows the no-internet alert and main stays on top.
        shadowOf(h.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap("Conexão");
        h.run(100);
        assertEquals("Aparelho sem conexão de internet", message());
        h.top(main.class);
    }

    @Test
    public void sairReleasesTheWakeLocksClosesTheDatabaseAndEnds() {
        Host h = Host.startMain();
        PowerManager.WakeLock partial = ShadowPowerManager.getLatestWakeLock();
        // Takes the screen lock again as the start did, to hold a handle on it.
        anywheresoftware.b4a.phone.Phone.PhoneWakeState.KeepAlive(null, false);
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        assertTrue(partial.isHeld() && screen.isHeld());
        tap("Sair");
        // Sair releases both locks, leaves starter's database uninitialized and kills the process.
        assertFalse(partial.isHeld() || screen.isHeld());
        assertFalse(starter._vsql.IsInitialized());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backKeyIsSwallowedOnTheMenu() {
        Host h = Host.startMain();
        main m = h.top(main.class);
        // A true return means main consumes the back key; the key-up and the run that follow must
        // not finish it either.
        assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        m.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        h.run(100);
        assertFalse(m.isFinishing());
        h.top(main.class);
    }

    /** The stand-in server, open all day; the JVM's HTTP goes to it. */
    static HttpServer server() throws Exception {
        return Host.server(Host.serverData(Host.ALL_DAY));
    }

    /** As the client list joins it. */
    static void validaHorario() {
        // CallSubDelayed only queues Valida_Horario on main, so the looper must run afterwards
        // before its result can be seen.
        Common.CallSubDelayed(null, main.getObject(), "Valida_Horario");
    }

    @Test
    public void validaHorarioOpensTheCommunicationScreenWhenTheServerAllows() throws Exception {
        Host h = Host.startMain();
        HttpServer s = server();
        try {
            // USUARIO_ACESSO 101 is a seller the server knows, so the check ends on the
            // communication screen.
            utils._set_parametro(null, "USUARIO_ACESSO", "101");
            validaHorario();
            h.until(() -> h.top() instanceof utilscomunicacao2);
        } finally {
            Host.stop(s);
        }
    }

    @Test
    public void validaHorarioAnswers() throws Exception {
        Host h = Host.startMain();
        // Before any server is started or USUARIO_ACESSO is set here, the check answers with the
        // unregistered-user alert and opens the configuration screen.
        validaHorario();
        h.run(100);
        assertEquals("Usuario não cadastrado....", message());
        h.top(utilsconfiguracao.class).finish();
        h.run(100);
        HttpServer s = server();
        try {
            // 555 is unknown to the server, which answers with a toast naming the seller while
            // main stays on top.
            utils._set_parametro(null, "USUARIO_ACESSO", "555");
            validaHorario();
            h.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Vendedor 555 não cadastrado no servidor.", ShadowToast.getTextOfLatestToast());
            h.top(main.class);
            // Stopping the server at once makes the next check fail to connect, and the retry
            // alert follows.
            s.stop(0);
            validaHorario();
            h.until(() -> message().startsWith("Problema"));
            assertEquals("Problema ao tentar conectar com o servidor, por favor tente novamente.", message());
        } finally {
            Host.stop(s);
        }
    }
}
