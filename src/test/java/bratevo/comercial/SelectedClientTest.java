/*
 * Covers the screen shown for one selected client. seller() builds on ClientListTest's data, and
 * open() taps a row of the client list and returns the menuclienteselecionado screen, whose header
 * and tiles the tests read or tap. tile() and figures() find a tile by the start of its label, so
 * they read whatever menuclienteselecionado.mostCurrent currently shows. Tests that depend on
 * prices first call imported(), which starts the company server and fetches an import, and the
 * @After method stops that server.
 */
package bratevo.comercial;

import static bratevo.comercial.Host.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectedClientTest {
    /**
     * The seller of ClientListTest, whose client 1 ALFA also has: 2 orders typed on the phone, one
     * order invoiced and one cancelled since the last working day (and one invoiced in 2001), a
     * second visit, three open bills (two overdue, by up to 12 days) and a credit of 1000 with 400
     * left. Client 2 has figures of its own that must not count for ALFA.
     */
    static Host seller() {
        Host h = ClientListTest.seller();
        // Only rows with onAndroid 1 for client 1 count as typed orders: P1 and P2 give the 2 on
        // Listar Pedidos, P3 has onAndroid 0 and P4 is client 2's.
        sql("INSERT INTO pedido (pedidoLocal, cliente, onAndroid) VALUES ('P1', ?, 1), ('P2', ?, 1), ('P3', ?, 0), ('P4', ?, 1)", "1", "1", "1", "2");
        // Order 20 (status 6, today) gives invoiced 1 and order 22 (status 7, today) gives
        // cancelled 1; order 21 is too old and order 23 belongs to client 2.
        sql("INSERT INTO historicopedido (empresa, pedido, cliente, statusPedido, dataAlteracao) VALUES"
                + " ('1', '20', ?, 6, date('now')), ('1', '21', ?, 6, '2001-01-01'), ('1', '22', ?, 7, date('now')), ('1', '23', ?, 6, date('now'))", "1", "1", "1", "2");
        sql("INSERT INTO historicopedidoitem (empresa, pedido, quantidade, total) VALUES ('1', '20', 1, 10), ('1', '20', 2, 20.5), ('1', '21', 1, 5), ('1', '22', 1, 7), ('1', '23', 1, 9)");
        ClientListTest.visitedToday("1");
        // Open bills add up to 200 + 100.5 + 50.25 = 350.75; the two with a delay add up to
        // 150.75, and the figure shown is the largest delay, 12.
        sql("INSERT INTO titulos (cliente, numeroTitulo, saldo, atraso) VALUES (?, 'T3', 200, 0), (?, 'T4', 100.5, 5), (?, 'T5', 50.25, 12)", "1", "1", "1");
        // Client 1 has 400 of 1000 left, which the tile shows as 40%; client 2 has none left,
        // which later refuses it an order.
        sql("INSERT INTO credito_cliente (cliente, valorCreditoConcedido, saldoLimite) VALUES (?, 1000, 400), (?, 500, 0)", "1", "2");
        return h;
    }

    /** Opens the list and taps the client on the given row. */
    static menuclienteselecionado open(Host h, int row) {
        ClientListTest.openList(h)._sv.getPanel().getObject().getChildAt(row).performClick();
        // Gives the tap 500 ms of queued work so the selected-client screen is on top.
        h.run(500);
        return h.top(menuclienteselecionado.class);
    }

    static ViewGroup tile(String title) {
        // Each child of the root is taken as a panel whose child 0 holds the figure and child 1
        // the label; the first label starting with the title wins.
        ViewGroup root = menuclienteselecionado.mostCurrent._activity.getObject();
        for (int i = 0; i < root.getChildCount(); i++) {
            ViewGroup p = (ViewGroup) root.getChildAt(i);
            if (String.valueOf(((TextView) p.getChildAt(1)).getText()).startsWith(title))
                return p;
        }
        throw new AssertionError("no tile " + title);
    }

    /** The tile's figure and its text, as "figure | text". */
    static String figures(String title) {
        ViewGroup p = tile(title);
        return ((TextView) p.getChildAt(0)).getText() + " | " + ((TextView) p.getChildAt(1)).getText();
    }

    HttpServer server;

    /** The stand-in company server runs for the test, and the seller's last connection took its current prices. */
    void imported() throws Exception {
        server = ClientListTest.server("");
        // Reading the whole response makes the import finish before the test goes on.
        new java.net.URL(ClientListTest.ADDRESS + "Android.ImportarDados?vendedor=101&senha=1234").openStream().readAllBytes();
    }

    @After
    public void stopServer() {
        if (server != null)
            Host.stop(server);
    }

    static boolean showing(String message) {
        // True only when the latest dialog is an alert that is still showing and its message
        // matches exactly.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }

    /** Runs until the latest dialog shows the message. */
    static void shows(Host h, String message) {
        h.until(() -> showing(message));
    }

    @Test
    public void headerAndTilesShowTheClientsFiguresOnCreateAndOnResume() throws Exception {
        Host h = seller();
        open(h, 0);
        ViewGroup header = (ViewGroup) menuclienteselecionado.mostCurrent._activity.getObject().getChildAt(0);
        assertEquals(Arrays.asList("ALFA MERCADO", "RUA 1-CENTRO", "1 - CAMPINAS/SP : 12.345.678/0001-90"),
                Arrays.asList(((TextView) header.getChildAt(4)).getText().toString(), ((TextView) header.getChildAt(5)).getText().toString(), ((TextView) header.getChildAt(6)).getText().toString()));
        // STATUS_CLIENTE 1,0,0,3: bought this month and visited; no credit problem, nothing overdue.
        assertEquals(Common.Colors.LightGray, ((ColorDrawable) header.getChildAt(1).getBackground()).getColor());
        assertTrue(Common.Colors.LightGray != ((ColorDrawable) header.getChildAt(3).getBackground()).getColor());
        assertEquals("2 | Listar Pedidos", figures("Listar Pedidos"));
        assertEquals("1 | Pedidos Faturados", figures("Pedidos Faturados"));
        assertEquals("1 | Pedidos Cancelados", figures("Pedidos Cancelados"));
        assertEquals("2 | Listar Visitas", figures("Listar Visitas"));
        assertEquals("3 | Titulos em Aberto\nR$ 350.75", figures("Titulos em Aberto"));
        assertEquals("12 | Titulos em Atraso\nR$ 150.75", figures("Titulos em Atraso"));
        assertEquals("$ | Limite Crédito\nR$ 1000.00", figures("Limite Crédito"));
        assertEquals("40% | Limite Disponivel\nR$ 400.00", figures("Limite Disponivel"));
        // Opening the visit list, recording another visit and coming back must raise the count
        // from 2 to 3, so the tiles are counted again on resume.
        tile("Listar Visitas").performClick();
        h.run(100);
        ClientListTest.visitedToday("1");
        h.top().finish();
        h.run(100);
        assertEquals("3 | Listar Visitas", figures("Listar Visitas"));
    }

    @Test
    public void aClientWithoutBillsOrCreditShowsZeros() throws Exception {
        Host h = seller();
        open(h, 2);
        // The client on row 2 has no bills, orders or credit; a zero amount prints as R$ .00 with
        // no leading zero.
        assertEquals("0 | Titulos em Aberto\nR$ .00", figures("Titulos em Aberto"));
        assertEquals("0 | Titulos em Atraso\nR$ .00", figures("Titulos em Atraso"));
        assertEquals("0% | Limite Disponivel\nR$ .00", figures("Limite Disponivel"));
        assertEquals("0 | Listar Pedidos", figures("Listar Pedidos"));
    }

    @Test
    public void legendExplainsTheHeaderIcons() throws Exception {
        Host h = seller();
        open(h, 0);
        // The dismiss is posted ahead of the click so it runs once the legend is up and closes it;
        // the dialog stays readable below as the latest one.
        new Handler(Looper.getMainLooper()).post(() -> ShadowDialog.getLatestDialog().dismiss());
        menuclienteselecionado.mostCurrent._activity.getObject().getChildAt(0).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Legenda", String.valueOf(shadowOf(d).getTitle()));
        ArrayList<String> texts = new ArrayList<>();
        ViewGroup legend = (ViewGroup) ((ViewGroup) shadowOf(d).getView()).getChildAt(0);
        // The legend's children alternate between an icon and its text, so the texts sit at odd
        // indexes.
        for (int i = 1; i < legend.getChildCount(); i += 2)
            texts.add(((TextView) legend.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("Clientes positivados no mês", "Cliente com problemas de crédito", "Cliente com titulos vencidos", "Cliente visitado no mês"), texts);
    }

    @Test
    public void orderEntryOpensForAnAuthorisedClientWithCurrentPrices() throws Exception {
        Host h = seller();
        imported();
        open(h, 0);
        // An empty listdigitados file in the internal cache must be gone once order entry opens.
        java.io.File cached = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirInternalCache(), "listdigitados");
        cached.createNewFile();
        tile("Digitar Pedido").performClick();
        h.until(() -> h.top() instanceof digitacaopedido);
        assertEquals(Arrays.asList("S", "N", "S"), Arrays.asList(utils._get_parametro(null, "CHAMA_DIGITACAO"), utils._get_parametro(null, "OPERACAO_PEDIDO"), utils._get_parametro(null, "GRAVA_VISITA")));
        assertFalse(cached.exists());
    }

    @Test
    public void orderEntryIsRefusedWithItsReasonForABlockedClientOrOneWithoutCredit() throws Exception {
        Host h = seller();
        imported();
        // Row 1 is client 2: it is first refused as blocked, then, once liberadoVenda is 1,
        // refused because its saldoLimite is 0.
        open(h, 1);
        tile("Digitar Pedido").performClick();
        shows(h, "Cliente bloqueado para venda.");
        Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        sql("UPDATE cliente SET liberadoVenda = 1 WHERE idCliente = ?", "2");
        tile("Digitar Pedido").performClick();
        shows(h, "Cliente sem limite de crédito disponível.");
        h.top(menuclienteselecionado.class);
    }

    /** The server's price table gains a line after the seller's last import. */
    static void pricesChanged() throws Exception {
        // Appending a line to the server's price file makes its table differ from what the seller
        // last imported.
        java.nio.file.Files.writeString(ClientListTest.serverData.resolve("comum/preco_base.csv"), "1;1001;71.90;69.50;0\n", java.nio.file.StandardOpenOption.APPEND);
    }

    static final String NEW_PRICES = "Existem novos preços na tabela, é necessario efetuar uma conexão para prosseguir.";

    /** What Verifica_Preco_Novo answers its caller through the Complete event. */
    static Object priceCheck(Host h) throws Exception {
        // A one-element array carries the answer out of the anonymous caller.
        final Object[] answer = new Object[1];
        BA.ResumableSub caller = new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
                answer[0] = result[0];
            }
        };
        // WaitFor registers the caller to be resumed with the value that Verifica_Preco_Novo
        // passes to its Complete event.
        Common.WaitFor("complete", menuclienteselecionado.processBA, caller, menuclienteselecionado._verifica_preco_novo());
        h.until(() -> answer[0] != null || showing(NEW_PRICES));
        // When prices changed, the alert comes before the answer, and the answer arrives only
        // after it is confirmed.
        if (answer[0] == null)
            Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        h.until(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void priceCheckAsksForAConnectionAndAnswersTrueOnlyWhenPricesChanged() throws Exception {
        Host h = seller();
        open(h, 0);
        imported();
        // Right after an import the prices match; an unknown user also gets false; after the
        // server's table changes the answer is true and the communication screen opens.
        assertEquals(false, priceCheck(h));
        utils._set_parametro(null, "USUARIO_ACESSO", "999");
        assertEquals(false, priceCheck(h));
        utils._set_parametro(null, "USUARIO_ACESSO", "101");
        pricesChanged();
        assertEquals(true, priceCheck(h));
        h.run(100);
        h.top(utilscomunicacao2.class);
    }

    @Test
    public void orderEntryGivesWayToTheConnectionWhenPricesChanged() throws Exception {
        Host h = seller();
        imported();
        pricesChanged();
        open(h, 0);
        tile("Digitar Pedido").performClick();
        shows(h, NEW_PRICES);
        Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        h.run(500);
        h.top(utilscomunicacao2.class);
    }

    @Test
    public void eachTileOpensItsScreenWithItsParameters() throws Exception {
        Host h = seller();
        open(h, 0);
        Object[][] tiles = {
                {"Listar Pedidos", digitacaopedidolistagem.class, "CHAMA_DIGITACAO=N GRAVA_VISITA=N"},
                {"Pedidos Faturados", consultapedidos.class, "HISTORICO_TOTAL=N FILTRA_STATUS_PED=6"},
                {"Pedidos Cancelados", consultapedidos.class, "HISTORICO_TOTAL=N FILTRA_STATUS_PED=7"},
                {"Digitar Visita", digitacaovisitanegativa.class, "CHAMA_DIGITACAO=S GRAVA_VISITA=N"},
                {"Listar Visitas", digitacaovisitanegativa.class, "CHAMA_DIGITACAO=N GRAVA_VISITA=N"},
                {"Titulos em Aberto", consultatitulosaberto.class, "A"},
                {"Titulos em Atraso", consultatitulosaberto.class, "X"},
                {"Cadastro Cliente", consultadadoscadastrais.class, ""},
                {"Pesquisa Mercado", digitacaopesquisalistagem.class, ""}};
        for (Object[] t : tiles) {
            // Every parameter is reset to ? and the title type to empty, so each tile must set its
            // own values rather than pass on the last tile's.
            for (String k : new String[] {"CHAMA_DIGITACAO", "GRAVA_VISITA", "HISTORICO_TOTAL", "FILTRA_STATUS_PED"})
                utils._set_parametro(null, k, "?");
            menuclienteselecionado._vtipotitulo = "";
            ViewGroup v = tile((String) t[0]);
            android.graphics.Rect r = new android.graphics.Rect();
            // The tile's visible rectangle must equal its full size, so no tile is cut off or off
            // the screen.
            assertTrue(t[0] + " on the screen", v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight());
            v.performClick();
            h.run(100);
            assertEquals(t[0].toString(), t[1], h.top().getClass());
            String p = (String) t[2];
            // A one-letter expectation is the title type; otherwise it holds space-separated
            // key=value pairs, and an empty one checks nothing.
            if (p.length() == 1)
                assertEquals(p, menuclienteselecionado._vtipotitulo);
            else
                for (String kv : p.split(" "))
                    if (!kv.isEmpty())
                        assertEquals(t[0] + " " + kv, kv.split("=")[1], utils._get_parametro(null, kv.split("=")[0]));
            h.top().finish();
            h.run(100);
            h.top(menuclienteselecionado.class);
        }
    }

    @Test
    public void fechaActivityClosesTheScreen() throws Exception {
        Host h = seller();
        open(h, 0);
        // FechaActivity closes the screen, which leaves the client list on top.
        Common.CallSubDelayed(null, menuclienteselecionado.getObject(), "FechaActivity");
        h.run(100);
        h.top(menuclienteslista.class);
    }
}
