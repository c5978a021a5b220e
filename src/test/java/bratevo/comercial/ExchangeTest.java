/*
 * Runs the exchange screen end to end under Robolectric against a local HTTP server that serves
 * from a temporary copy of the server data. Each test seeds the app database with rows as other
 * screens would leave them, opens Conexão from main's menu and taps connect. It then waits for the
 * closing toast and checks two things: the files the server wrote under recebidos/<user code>, and
 * the local tables and row icons. The helpers must run in order: user, open, connect, finished.
 * Setup starts the server, and so sets the proxy properties, before main launches.
 */
package bratevo.comercial;

import static bratevo.comercial.Host.one;
import static bratevo.comercial.Host.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Every test gets a fresh Host, server and data folder, so nothing sent or imported carries over
 * to the next test.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    /**
     * The server reads its answers from this folder and writes what the app sends under
     * recebidos/<user code>.
     */
    Path data;
    HttpServer server;
    Host h;

    @Before
    public void start() throws Exception {
        // Null keeps the sample servidor.properties, so the version tests rewrite or delete that
        // file themselves.
        data = Host.serverData(null);
        server = Host.server(data);
        // External storage must be mounted because the seller test reads the PEDIDOS_ENVIADOS
        // copies from the app's external directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        h = Host.startMain();
    }

    @After
    public void stop() {
        // Stopping also clears the proxy properties, so the next test's server can set its own
        // port.
        Host.stop(server);
    }

    /** What the configuration screen and an earlier import leave; main rebuilds its menu on return. */
    static void user(Host h, String code, String password, String type) throws Exception {
        // The UPDATE has no WHERE, so every CONFIGURACOES row takes the given user.
        sql("UPDATE CONFIGURACOES SET CD_USUARIO = ?, DS_SENHA = ?", code, password);
        utils._set_parametro(null, "TIPO_USUARIO", type);
        // stack.get(0) is always main because startMain put it first, and the pause/resume pair
        // stands in for coming back to it.
        h.stack.get(0).pause().resume();
        h.run(100);
    }

    /** An order as order entry leaves it: pending (onAndroid 1) with one item. */
    static void order(String id) {
        // onAndroid 1 is the pending flag the exchange clears. The total of 85.00 is the item
        // row's 2 × 42.50.
        sql("INSERT INTO pedido (pedidoLocal, dataPedidoLocal, cliente, empresa, filial, operacaoVenda, ies_finalidade, totalPedido, observacao, "
                + "ordemFornecimento, frete, status, tabelaPreco, condicaoPagto, motivoBloqueio, tipoPedido, idEndereco, dataEmbarque, idCondFat, "
                + "id_formaPg, onAndroid, chaveDesconto) VALUES (?,'15/12/2026 10:30:00','5001','01','1','V','1',85.00,'','','CIF','1','1','28','',"
                + "'N','1','17/12/2026','1','1',1,0)", id);
        sql("INSERT INTO pedido_item (pedidoLocal, sequencia, produto, preco, precoBase, quantidade, quantidadeKG, situacao, obs) VALUES "
                + "(?,1,'1002',42.50,44.50,2,24,'N-Normal','')", id);
    }

    /** Taps Conexão on main's menu. */
    static utilscomunicacao2 open(Host h) {
        // The item is found by its text, not by a fixed position, because the menu depends on the
        // user type. If no item matches, nothing is clicked and the top(...) check below fails.
        ListView l = main.mostCurrent._listmenu.getObject();
        for (int i = 0; i < l.getCount(); i++)
            if ("Conexão".equals(main.mostCurrent._listmenu.GetItem(i)))
                l.performItemClick(null, i, i);
        // 500 ms gives Host's duties time to turn the click's start intent into the new activity.
        h.run(500);
        return h.top(utilscomunicacao2.class);
    }

    static void connect() {
        // Clearing toasts first means finished() cannot match a closing toast left by an earlier
        // exchange in the same test.
        ShadowToast.reset();
        utilscomunicacao2.mostCurrent._vbtconecta.getObject().performClick();
    }

    /** Waits for the end of the exchange; every line of the server's data must have gone in. */
    static void finished(Host h) {
        // until() uses real time because the HTTP work runs off the main thread. It fails after 20
        // s.
        h.until(() -> "Comunicação Encerrada...".equals(ShadowToast.getTextOfLatestToast()));
        // Any B4A log line that begins with "Error Import" fails the test, with that line as the
        // message.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("B4A"))
            assertFalse(l.msg, l.msg.startsWith("Error Import"));
    }

    /** The user of the given type stored, Conexão → Conectar takes his data from the server, and the exchange screen is closed. */
    static void imported(Host h, String code, String password, String type) throws Exception {
        user(h, code, password, type);
        open(h);
        connect();
        finished(h);
        // Finishing the top screen lets Host pop it and resume main during the run that follows.
        h.top().finish();
        h.run(100);
    }

    /** What the icon label at the end of a row shows. */
    static String mark(anywheresoftware.b4a.objects.LabelWrapper l) {
        // Any text other than the two icon characters is returned as it is, so an error text shows
        // up in assertion messages.
        return l.getText().equals("" + Common.Chr(0xf00c)) ? "check" : l.getText().equals("" + Common.Chr(0xf057)) ? "cross" : l.getText();
    }

    static String message(Dialog d) {
        // Returns null only when no dialog exists. A dialog without a message gives the string
        // "null".
        return d == null ? null : String.valueOf(Shadows.shadowOf((android.app.AlertDialog) d).getMessage());
    }

    @Test
    public void sellerSendsOrdersAndVisitsAndTakesHisData() throws Exception {
        user(h, "101", "1234", "1");
        order("1001");
        sql("INSERT INTO visitas (cliente, data, tipo, motivo, observacao, enviado, latitude, longitude) VALUES "
                + "('5002','15/12/2026 11:00','V','1-Cliente fechado','VOLTAR AMANHA','','','')");
        sql("INSERT INTO pesquisa_mercado (data, cliente, produto, dados) VALUES "
                + "('2026-12-15','5001','1002','[{\"CD_MARCA\":\"7\",\"VALOR\":\"41.90\",\"DATAFAB\":\"10/12/2026\"}]')");
        sql("INSERT INTO cliente_semdono (idCliente, nome, solicitado) VALUES ('6001','BAR DO PONTO',1)");
        utilscomunicacao2 s = open(h);
        // These counts are read when the screen opens, before anything is sent.
        assertEquals("1 Pedido(s) a enviar", s._vlabelpedido.getText());
        assertEquals("1 Visita(s) a enviar", s._vlabelvisita.getText());
        assertEquals("1 Pesquisa(s) a enviar", s._vlabelpesquisa.getText());
        connect();
        finished(h);
        String sent = Files.readString(data.resolve("recebidos/101/dados.jsonl"));
        // The price stored as 42.50 reaches the server as "42.5".
        assertTrue(sent, sent.contains("\"id_pedido\":\"1001\"") && sent.contains("\"produto\":\"1002\",\"preco\":\"42.5\""));
        assertTrue(Files.readString(data.resolve("recebidos/101/visitas.jsonl")).contains("\"motivo\":\"1-Cliente fechado\""));
        // The research row arrives with its ISO date turned into day/month/year with escaped
        // slashes. Inside dados, CD_MARCA, VALOR and DATAFAB become marca, preco and datafab.
        assertTrue(Files.readString(data.resolve("recebidos/101/pesquisas.jsonl"))
                .contains("{\"data\":\"15\\/12\\/2026\",\"cliente\":\"5001\",\"produto\":\"1002\",\"dadospesquisa\":[{\"marca\":\"7\",\"preco\":\"41.90\",\"datafab\":\"10\\/12\\/2026\"}]}"));
        assertTrue(Files.readString(data.resolve("recebidos/101/solicitacoes.jsonl")).contains("{\"cliente\":\"6001\",\"vendedor\":\"101\"}"));
        // After a successful send, research rows are deleted, orders leave the pending state and
        // visits are marked E.
        assertEquals("0", one("SELECT COUNT(*) FROM pesquisa_mercado"));
        assertEquals("0", one("SELECT COUNT(*) FROM pedido WHERE onAndroid = 1"));
        assertEquals("E", one("SELECT enviado FROM visitas"));
        // The client table now holds exactly the three clients from the server's import data.
        assertEquals("5001,5002,5003", one("SELECT group_concat(idCliente) FROM cliente"));
        // ULTIMA_DATA is stamped only when receiving succeeds; the refused exchange below leaves
        // it at "0".
        assertFalse(one("SELECT ULTIMA_DATA FROM CONFIGURACOES").equals("0"));
        // copies[0] assumes this exchange wrote exactly one copy. Its content starts with the
        // ExportarDados request, with the password masked as ***.
        File[] copies = new File(starter._rp.GetSafeDirDefaultExternal(""), "PEDIDOS_ENVIADOS").listFiles();
        String copy = new String(Files.readAllBytes(copies[0].toPath()));
        assertTrue(copy, copy.startsWith("http://comercial.example/Android.ExportarDados?vendedor=101&senha=***&"));
        // The order is orders, research, receive, version.
        assertEquals(Arrays.asList("check", "check", "check", "check"),
                Arrays.asList(mark(s._vlabelpedidores), mark(s._vlabelpesquisares), mark(s._vlabelreceberres), mark(s._vlabelversaores)));
    }

    @Test
    public void withoutUserConectarAsksForTheConfiguration() {
        // No user is configured here, so connect opens the configuration prompt and the
        // configuration screen.
        open(h);
        connect();
        h.run(500);
        assertEquals("É necessário efetuar a configuração antes de conectar.", message(ShadowDialog.getLatestDialog()));
        h.top(utilsconfiguracao.class);
    }

    @Test
    public void newClientsGoToTheServerAndAreDeleted() throws Exception {
        user(h, "101", "1234", "1");
        sql("INSERT INTO cliente_novo (nome, nomeFantasia, cnpj, tipologia, nomeLogradouro, bairro, cidade, estado) VALUES "
                + "('PADARIA NOVA LTDA','PADARIA NOVA','11222333000181','J','RUA A 1','CENTRO','CAMPINAS','SP')");
        open(h);
        connect();
        finished(h);
        assertTrue(Files.readString(data.resolve("recebidos/101/cadastro.jsonl")).contains("\"nomeFantasia\":\"PADARIA NOVA\""));
        assertEquals("0", one("SELECT COUNT(*) FROM cliente_novo"));
    }

    @Test
    public void aRefusedExchangeKeepsEverythingAndShowsCrosses() throws Exception {
        // The server refuses the password "errada", so nothing local may be deleted or stamped.
        user(h, "101", "errada", "1");
        order("1001");
        sql("INSERT INTO cliente_novo (nome) VALUES ('X')");
        utilscomunicacao2 s = open(h);
        connect();
        finished(h);
        assertEquals("1", one("SELECT COUNT(*) FROM pedido WHERE onAndroid = 1"));
        assertEquals("1", one("SELECT COUNT(*) FROM cliente_novo"));
        assertEquals("0", one("SELECT ULTIMA_DATA FROM CONFIGURACOES"));
        // The third entry is the receive label's text, not an icon.
        assertEquals(Arrays.asList("cross", "cross", "Erro recebimento arquivo de dados....", "check"),
                Arrays.asList(mark(s._vlabelpedidores), mark(s._vlabelreceberres), s._vlabelreceber.getText(), mark(s._vlabelversaores)));
    }

    @Test
    public void approverSendsHisDecisionsOrIsToldThereAreNone() throws Exception {
        // Type "2" takes the approver path. The first exchange has nothing to send, so it shows
        // the "no order" toast and still ends normally without writing aprovacao.jsonl.
        user(h, "900", "abcd", "2");
        utilscomunicacao2 s = open(h);
        connect();
        h.until(() -> "Nenhum pedido a ser enviado.".equals(ShadowToast.getTextOfLatestToast()));
        finished(h);
        assertFalse(Files.exists(data.resolve("recebidos/900/aprovacao.jsonl")));
        // The screen is closed so that the next open taps main's menu again and recounts.
        s._activity.Finish();
        h.run(100);
        // the import brought one pending order; the approver decides on it and on another
        sql("INSERT INTO pedido_aprovacao (pedidoLocal, status, justificativa, redeStatus) VALUES ('101-000046','N','PRECO','')");
        sql("INSERT INTO pedido_aprovacao_item (pedidoLocal, produto, verba) VALUES ('101-000046','1002','S'), ('101-000046','1003','N')");
        sql("UPDATE pedido_aprovacao SET status = 'L' WHERE pedidoLocal = '101-000045'");
        s = open(h);
        // Two are counted: the imported order changed to L and the inserted 101-000046.
        assertEquals("2 Pedido(s) a enviar", s._vlabelpedido.getText());
        connect();
        finished(h);
        String sent = Files.readString(data.resolve("recebidos/900/aprovacao.jsonl"));
        assertTrue(sent, sent.contains("{\"pedido\":\"101-000045\",\"status\":\"L\""));
        // Only items with verba 'S' go into itens, so 1002 is sent and 1003 is left out.
        assertTrue(sent, sent.contains("{\"pedido\":\"101-000046\",\"status\":\"N\",\"rede\":\"\",\"justificativa\":\"PRECO\",\"itens\":[{\"produto\":\"1002\"}]}"));
        assertEquals("check", mark(s._vlabelpedidores));
    }

    @Test
    public void approverSendFailureShowsTheCross() throws Exception {
        user(h, "900", "errada", "2");
        sql("INSERT INTO pedido_aprovacao (pedidoLocal, status) VALUES ('101-000045','L')");
        utilscomunicacao2 s = open(h);
        connect();
        finished(h);
        assertEquals("Erro envio...", s._vlabelpedido.getText());
        assertEquals("cross", mark(s._vlabelpedidores));
        // A failed send leaves the decision unchanged, so it can be sent again.
        assertEquals("L", one("SELECT status FROM pedido_aprovacao"));
    }

    /** Answers the modal dialog with the given message once it shows, within 20 s. */
    static void answerWhenShown(final String text, final int which) {
        // The runnable re-posts itself on BA.handler until the dialog with exactly this message is
        // showing, then taps the button. After 20 s it stops silently, and the caller's until
        // fails instead.
        final long end = System.currentTimeMillis() + 20000;
        BA.handler.post(new Runnable() {
            public void run() {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing() && text.equals(message(d)))
                    Host.clickDialog(which);
                else if (System.currentTimeMillis() < end)
                    BA.handler.post(this);
            }
        });
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        Files.writeString(data.resolve("servidor.properties"), "versao=1.5\n");
        user(h, "101", "1234", "1");
        open(h);
        // Registered before connect so that it is already polling when the version dialog appears.
        answerWhenShown("Uma nova versão está disponível, deseja atualizar agora?", DialogInterface.BUTTON_POSITIVE);
        connect();
        h.until(() -> h.top() instanceof utilsatualizaversao);
    }

    @Test
    public void aFailedVersionCheckShowsTheCross() throws Exception {
        user(h, "101", "1234", "1");
        // Null deletes the settings file and "" writes an empty version. Both leave receiving
        // checked and the version crossed.
        for (String versao : new String[] {null, ""}) { // the server fails, or answers what is no number
            if (versao == null)
                Files.delete(data.resolve("servidor.properties"));
            else
                Files.writeString(data.resolve("servidor.properties"), "versao=" + versao + "\n");
            utilscomunicacao2 s = open(h);
            connect();
            finished(h);
            assertEquals("check", mark(s._vlabelreceberres));
            assertEquals("cross", mark(s._vlabelversaores));
            // Closing the screen makes every round reopen it from main's menu.
            s._activity.Finish();
            h.run(100);
        }
    }

    @Test
    public void importSkipsDeleteParametroAndStampsTheDay() throws Exception {
        utils._set_parametro(null, "CODIGO_CLIENTE", "5001");
        utils._set_parametro(null, "TIPO_USUARIO", "1");
        sql("INSERT INTO grupo (idGrupo, descricao) VALUES ('9','VELHO')");
        open(h);
        // Calls the import directly with four lines. The failing insert into a missing table must
        // not stop the insert after it, and grupo keeps only 1 and 2, so the old row 9 is gone.
        utilscomunicacao2._importa(Common.ArrayToList(new Object[] {"DELETE FROM parametro;", "INSERT INTO grupo (idGrupo, descricao) VALUES ('1','BOVINOS');",
                "INSERT INTO tabela_inexistente VALUES (1);", "INSERT INTO grupo (idGrupo, descricao) VALUES ('2','SUINOS');"}));
        assertEquals("1,2", one("SELECT group_concat(idGrupo) FROM grupo"));
        // The user type survives the DELETE FROM parametro line, while CODIGO_CLIENTE reads back
        // empty.
        assertEquals("1", utils._get_parametro(null, "TIPO_USUARIO"));
        assertEquals("", utils._get_parametro(null, "CODIGO_CLIENTE"));
        assertTrue(utils._valida_conexao(null));
    }

    @Test
    public void homeLeavesOnlyWhileNoTransferRuns() throws Exception {
        user(h, "101", "1234", "1");
        utilscomunicacao2 s = open(h);
        // The first child of the action bar is taken as its home button.
        android.view.View home = ((android.view.ViewGroup) s._acb.getObject()).getChildAt(0);
        connect();
        // A home tap while the transfer runs must leave the exchange screen on top.
        home.performClick();
        h.run(100);
        h.top(utilscomunicacao2.class);
        finished(h);
        home.performClick();
        h.run(100);
        h.top(main.class);
        // Leaving after the exchange also leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
