/*
 * Tests the background sender, utilscomunicacaoservico, against a local HTTP server that runs on a
 * copy of the server data. Before each test the server and the app's main screen start, and after
 * each test the server stops. Helpers write the user and pending orders into the database, drive a
 * resumable export to its end with complete(), and read back the files the server stored under
 * recebidos. The tests check which orders, visits, surveys and approval decisions go, what is
 * marked or deleted afterwards, and when the timer sends nothing.
 */
package bratevo.comercial;

import static bratevo.comercial.Host.one;
import static bratevo.comercial.Host.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSendTest {
    /**
     * Directory of the copied server data; what the server receives lands under recebidos/<user>/
     * inside it.
     */
    Path data;
    HttpServer server;
    Host h;

    @Before
    public void start() throws Exception {
        data = Host.serverData(Host.ALL_DAY);
        server = Host.server(data);
        h = Host.startMain();
    }

    @After
    public void stop() {
        Host.stop(server);
    }

    /** What the login and the import leave: the user in CONFIGURACOES, his type and the parameters. */
    static void user(String code, String password, int type) throws Exception {
        // The password must match the server's for this user. A wrong one ("errada") makes the
        // send be refused and leaves every row as it was.
        sql("UPDATE CONFIGURACOES SET CD_USUARIO = ?, DS_SENHA = ?", code, password);
        utils._set_parametro(null, "USUARIO_ACESSO", code);
        // An order must be at least 30 minutes old before a timer send takes it: a 25-minute order
        // stays, a 35-minute order goes.
        utils._set_parametro(null, "TEMPO_TRANSMISSAO_PEDIDO", "30");
        // 1 is used for a seller and 2 for an approver, whose export sends the pending approval
        // decisions.
        starter._vtipousuario = type;
    }

    /** A pending order placed the given minutes ago, with one item. */
    static void order(int id, long minutesAgo, int stockValidated) {
        // DateTime.Date formats with this pattern, so the stored dataPedidoLocal reads dd/MM/yyyy
        // followed by the time. t is the current tick count less the given minutes.
        DateTime.setDateFormat("dd/MM/yyyy");
        long t = DateTime.getNow() - minutesAgo * DateTime.TicksPerMinute;
        // onAndroid 1 marks the order as not yet sent, and a send turns it to 0. estoqueValidado 1
        // lets the order go whatever its age.
        sql("INSERT INTO pedido (pedidoLocal, dataPedidoLocal, cliente, empresa, filial, operacaoVenda, ies_finalidade, totalPedido, observacao, "
                + "ordemFornecimento, frete, status, tabelaPreco, condicaoPagto, motivoBloqueio, tipoPedido, idEndereco, dataEmbarque, idCondFat, "
                + "id_formaPg, onAndroid, estoqueValidado, chaveDesconto) VALUES (?,?,'C1','1','1','V','1',10,'10% off','','CIF','1','1','1','','N','1','',"
                + "'1','1',1,?,0)", "" + id, DateTime.Date(t) + " " + DateTime.Time(t), stockValidated);
        sql("INSERT INTO pedido_item (pedidoLocal, sequencia, produto, preco, precoBase, quantidade, situacao, obs) VALUES (?,1,'P1',5,5,2,'A-ok','')", "" + id);
    }

    /** Starts the resumable sub's caller side: waits for its Complete event and gives its value. */
    Object complete(Common.ResumableSubWrapper sub) {
        // got starts as this, which no result can be, so a null result still ends the wait below.
        final Object[] got = {this};
        // Registers the callback for the sub's complete event on the service's processBA. The
        // looper then runs until the value arrives.
        Common.WaitFor("complete", utilscomunicacaoservico.processBA, new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
                got[0] = result[0];
            }
        }, sub);
        h.until(() -> got[0] != this);
        return got[0];
    }

    String received(String file) throws Exception {
        Path p = data.resolve("recebidos/" + file);
        // A missing file gives an empty string, so the contains checks fail instead of throwing.
        return Files.exists(p) ? Files.readString(p) : "";
    }

    @Test
    public void theServiceStartedByMainSendsOldOrdersOnItsTimer() throws Exception {
        // The main screen has already started the service.
        assertTrue(h.services.get(utilscomunicacaoservico.class) != null);
        user("101", "1234", 1);
        order(7, 40, 0);
        sql("INSERT INTO visitas (cliente, data, tipo, motivo, observacao, pedido, enviado, latitude, longitude) VALUES ('C1','01/06/2026','N','2','','','N','1','2')");
        sql("INSERT INTO pesquisa_mercado (data, cliente, produto, dados) VALUES ('2026-06-01','C1','P1','[{\"CD_MARCA\":\"M\",\"VALOR\":\"9\",\"DATAFAB\":\"x\"}]')");
        // Five minutes of simulated time lets the timer fire, and the 40-minute-old order is past
        // the 30-minute limit.
        h.run(300000);
        h.until(() -> one("SELECT onAndroid FROM pedido").equals("0"));
        assertTrue(received("101/dados.jsonl").contains("\"id_pedido\":\"7\""));
        assertTrue(received("101/dados.jsonl").contains("10% off"));
        assertTrue(received("101/visitas.jsonl").contains("\"motivo\":\"2\""));
        // The survey date stored as 2026-06-01 is sent as 01/06/2026, with the slashes escaped by
        // the JSON writer.
        assertTrue(received("101/pesquisas.jsonl").contains("\"data\":\"01\\/06\\/2026\""));
        // After a good send the visit is marked 'E' and the survey rows are deleted.
        assertEquals("E", one("SELECT enviado FROM visitas"));
        assertEquals("0", one("SELECT COUNT(*) FROM pesquisa_mercado"));
        // A seller whose send went through gets no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Runs one timer interval and gives the number of runs: each tells an approver with only a visit pending that he has no order. */
    int runsInAnInterval() throws Exception {
        ShadowToast.reset();
        // 301 s of simulated time is just past the 300 s the first test waits, so each live timer
        // fires once.
        h.run(301000);
        // Real time for the requests: up to 5 s for the first answer, then 1 s for any other.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(25);
            h.run(50);
        }
        // Keeps the looper turning for about one more second, so a second timer run, if any, also
        // shows its toast.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            h.run(50);
        }
        return ShadowToast.shownToastCount();
    }

    @Test
    public void aServiceStartedAgainKeepsOneTimerThatStopsWithTheServiceAndStartsWithItAgain() throws Exception {
        android.content.Intent start = new android.content.Intent(h.app, utilscomunicacaoservico.class);
        // Starts the service a second time on top of the one main started. The count of 1 below
        // shows that only one timer runs.
        h.app.startService(start);
        user("900", "abcd", 2);
        sql("INSERT INTO visitas (cliente, data, tipo, motivo, observacao, pedido, enviado, latitude, longitude) VALUES ('C1','01/06/2026','N','2','','','N','1','2')");
        assertEquals(1, runsInAnInterval());
        assertEquals("Nenhum pedido a ser enviado.", ShadowToast.getTextOfLatestToast());
        // Destroying the service stops its timer, so the next interval has no run. Starting the
        // service again brings back exactly one.
        h.services.remove(utilscomunicacaoservico.class).onDestroy();
        assertEquals(0, runsInAnInterval());
        h.app.startService(start);
        assertEquals(1, runsInAnInterval());
    }

    @Test
    public void ordersGoWhenOlderThanTheParameterOrStockValidated() throws Exception {
        user("101", "1234", 1);
        order(1, 25, 0);
        order(2, 35, 0);
        // Order 3 is a day and five minutes old, and order 4 is new but stock-validated. Only
        // order 1, at 25 minutes, keeps onAndroid 1.
        order(3, 24 * 60 + 5, 0);
        order(4, 0, 1);
        assertEquals(null, complete(utilscomunicacaoservico._exportar("T")));
        assertEquals("1", one("SELECT group_concat(pedidoLocal) FROM pedido WHERE onAndroid = 1"));
        // The sent header counts the three orders that went.
        assertTrue(received("101/dados.jsonl").contains("\"quantidadepedidos\":\"3\""));
    }

    @Test
    public void theTimerSendWaitsForAUserTheSyncHoursAndAClosedOrderForm() throws Exception {
        // With no user set yet, the call ends with "OK" and sends nothing.
        assertEquals("OK", complete(utilscomunicacaoservico._conectar_envio("T")));
        user("101", "1234", 1);
        order(5, 40, 0);
        order(6, 0, 1);
        // The export marks the orders it picks before it sends; no marks means it did not run.
        String marked = "SELECT group_concat(pedidoLocal || envioAutomatico) FROM pedido";
        utils._set_parametro(null, "FORM_PEDIDO_CARREGADO", "S");
        // While the order form is marked open, a timer call ("T") ends with an empty result and
        // marks nothing.
        assertEquals("", complete(utilscomunicacaoservico._conectar_envio("T")));
        assertEquals(null, one(marked));
        // A manual send goes while the form is open, with the stock-validated orders only.
        assertEquals("", complete(utilscomunicacaoservico._conectar_envio("P")));
        // Both orders get a mark, but only order 6, the stock-validated one, gets 'S'. Order 6 is
        // then waited for as sent.
        assertEquals("5,6S", one(marked));
        h.until(() -> one("SELECT onAndroid FROM pedido WHERE pedidoLocal = '6'").equals("0"));
        sql("UPDATE pedido SET envioAutomatico = NULL");
        utils._set_parametro(null, "FORM_PEDIDO_CARREGADO", "N");
        // A window from the last instant of the day to midnight holds no time of day, so the timer
        // send does not run even with the form closed.
        Files.writeString(data.resolve("servidor.properties"), "sincronizacao_inicio=23:59:59.999999999\nsincronizacao_fim=00:00\n");
        assertEquals("", complete(utilscomunicacaoservico._conectar_envio("T")));
        assertEquals(null, one(marked));
    }

    @Test
    public void aRefusedSendChangesNothing() throws Exception {
        user("101", "errada", 1);
        order(8, 40, 0);
        sql("INSERT INTO visitas (cliente, data, motivo, observacao, pedido, enviado, latitude, longitude) VALUES ('C1','01/06/2026','2','','','N','1','2')");
        sql("INSERT INTO pesquisa_mercado (data, cliente, produto, dados) VALUES ('2026-06-01','C1','P1','[]')");
        // A refused send returns null just like a good one. Only the unchanged rows and the
        // missing file show the refusal.
        assertEquals(null, complete(utilscomunicacaoservico._exportar("T")));
        assertEquals("1", one("SELECT onAndroid FROM pedido"));
        assertEquals("N", one("SELECT enviado FROM visitas"));
        assertEquals("1", one("SELECT COUNT(*) FROM pesquisa_mercado"));
        assertFalse(Files.exists(data.resolve("recebidos/101/dados.jsonl")));
    }

    @Test
    public void anApproversPendingDecisionsGoAndAreRemovedOnSuccess() throws Exception {
        user("900", "errada", 2);
        // Decisions with status L and N are to be sent; order 13, with status A, is not.
        for (String[] r : new String[][] {{"11", "L"}, {"12", "N"}, {"13", "A"}})
            sql("INSERT INTO pedido_aprovacao (pedidoLocal, status, redeStatus, justificativa) VALUES (?,?,'','ok')", r[0], r[1]);
        sql("INSERT INTO pedido_aprovacao_item (pedidoLocal, produto, verba) VALUES ('11','P1','S'), ('11','P2','N')");
        assertEquals(null, complete(utilscomunicacaoservico._exportar("T")));
        // With the wrong password all three rows stay.
        assertEquals("3", one("SELECT COUNT(*) FROM pedido_aprovacao"));
        sql("UPDATE CONFIGURACOES SET DS_SENHA = 'abcd'");
        assertEquals(null, complete(utilscomunicacaoservico._exportar("T")));
        // With the right password the L and N rows are removed, and only 13 remains.
        assertEquals("13", one("SELECT group_concat(pedidoLocal) FROM pedido_aprovacao"));
        String sent = received("900/aprovacao.jsonl");
        // Only items with verba 'S' are sent, each with just its product; P2, with verba 'N', is
        // left out.
        assertTrue(sent.contains("\"itens\":[{\"produto\":\"P1\"}]"));
        assertTrue(sent.contains("\"pedido\":\"12\""));
        assertFalse(sent.contains("P2") || sent.contains("\"13\""));
    }
}
