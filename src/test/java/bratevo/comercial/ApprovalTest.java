/*
 * Drives the order approval screen, consultaaprovacao, under Robolectric. open() seeds approver
 * 900 with an alçada and an approver type, a flex balance and one pending order, then reaches the
 * screen through the main menu. The tests read what the user sees by flattening view trees to
 * text, tap a card and then the detail's buttons, and answer the latest dialog. They then check
 * the decision stored in pedido_aprovacao through status(). tapCard must come before tap, or
 * before title reads the flex amount, because those read the detail panel.
 */
package bratevo.comercial;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static bratevo.comercial.Host.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    /**
     * open() fills h and a, or a test that starts the app itself fills them; every helper below
     * reads them, so one of these must run first.
     */
    Host h;
    consultaaprovacao a;

    /**
     * Gives the first column of the first row that the query returns, with args bound in order to
     * its ? marks.
     */
    static String value(String query, String... args) {
        return starter._vsql.ExecQuerySingleResult2(query, args);
    }

    /**
     * Adds a header for client 5002 with a total of 1020 against a table price of 1068, so the
     * card shows a gap of -48.00, since 48 / 1068 ≈ 4.49%. A null status is what keeps the order
     * pending and listed.
     */
    static void order(String pedido, String status) {
        sql("INSERT INTO pedido_aprovacao (pedidoLocal, dataPedidoLocal, cliente, nomeCliente, status, cidade, estado, vendedor, nomeVendedor, condicaoPagto, descricaoCondicao, totalPedido, preco_tabela, motivoStatus, prazoEntrega, forma) "
                + "VALUES (?, '2026-12-15 09:12:00', '5002', 'ACOUGUE SAO JOSE LTDA', ?, 'CAMPINAS', 'SP', '101', 'JOAO SILVA', '28', '28 DIAS', 1020, 1068, 'PRECO ABAIXO DA TABELA', '2026-12-17', 'BOLETO')", pedido, status);
    }

    /**
     * The desconto column is the price's gap to the base in percent, rounded to two places. For
     * 42.5 against 44.5 this gives 10000 × (−2 / 44.5) ≈ −449.4, which Math.round makes −449, so
     * the stored value is −4.49. Approval compares this against ALCADA unless the item's status is
     * 'A'.
     */
    static void item(String pedido, String produto, double preco, double precoBase, String status) {
        sql("INSERT INTO pedido_aprovacao_item (pedidoLocal, produto, nome, quantidadeKG, preco, precoBase, desconto, prazoVencimento, status, observacao, quantidade) "
                + "VALUES (?, ?, 'ALCATRA BOVINA RESFRIADA', 24, ?, ?, ?, '2027-01-12', ?, NULL, '2')", pedido, produto, preco, precoBase, Math.round(10000 * (preco - precoBase) / precoBase) / 100.0, status);
    }

    /**
     * Adds a second pending order, 101-000046, with the same discount. After the first decision
     * one card is still left, and the next tap on card 0 reaches this order.
     */
    static void secondOrder() {
        order("101-000046", null);
        item("101-000046", "1005", 42.5, 44.5, "P");
    }

    /** Approver 900 with the sample import (server-data/vendedor/900) opens "Aprovar/Negar Pedidos" from the menu. */
    void open(String tipoAprovador, String alcada, Runnable... more) {
        // Starts the app and then writes the user and approval settings straight into the
        // database, before the main screen is paused and resumed below.
        h = Host.startMain();
        sql("UPDATE CONFIGURACOES SET CD_USUARIO = ?, ALCADA = ?", "900", alcada);
        // With TIPO_APROVADOR 'C', approval asks about flex first; with 'G' it decides at once, as
        // the later tests show.
        sql("INSERT INTO parametro (chave, valor) VALUES ('TIPO_USUARIO', '2'), ('TIPO_APROVADOR', ?)", tipoAprovador);
        // Seller 101's flex of 350 becomes the detail's title, R$ 350,00. The balance line shows
        // 302,00, which is 350 less this order's 48 gap.
        sql("INSERT INTO flex (vendedor, raz_social, flex) VALUES ('101', 'JOAO SILVA', 350)");
        order("101-000045", null);
        item("101-000045", "1002", 42.5, 44.5, "P");
        // Extra steps run after the default order and before the screen loads, so they can add
        // orders or change the rows it will list.
        for (Runnable r : more)
            r.run();
        h.stack.get(0).pause().resume();
        h.run(100);
        // Clicks the menu row at the position the entry has in MainTest.menu(), as a user tap
        // would.
        main.mostCurrent._listmenu.getObject().performItemClick(null, MainTest.menu().indexOf("Aprovar/Negar Pedidos"), 0);
        h.run(300);
        a = h.top(consultaaprovacao.class);
    }

    /**
     * Walks the tree depth first and joins the text of each non-empty TextView with a newline
     * after it. Buttons are TextViews too, so their labels appear, as in "NEGAR\nAPROVAR". The
     * loop condition holds the ViewGroup check, so a leaf adds only its own text.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /**
     * The first view in the scroll view's panel is a group whose children are the cards, one per
     * listed order, in list order.
     */
    ViewGroup cards() {
        return (ViewGroup) a._sv.getPanel().Get(0);
    }

    void tapCard(int n) {
        cards().getChildAt(n).performClick();
        h.run(100);
    }

    /**
     * Clicks every button in the detail panel whose label matches exactly. With no match nothing
     * is clicked, but the 100 ms still run.
     */
    void tap(String button) {
        ViewGroup p = a._vpanelmostra.getPanel().getObject();
        for (int i = 0; i < p.getChildCount(); i++)
            if (p.getChildAt(i) instanceof android.widget.Button && ((TextView) p.getChildAt(i)).getText().equals(button))
                p.getChildAt(i).performClick();
        h.run(100);
    }

    void answer(int which) {
        Host.clickDialog(which);
        h.run(100);
    }

    /**
     * Message of the most recent AlertDialog, such as the flex question or the network question.
     */
    String question() {
        return org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /**
     * First text line of the action bar: the order count on the list ("1 Pedidos"), or the flex
     * amount while a detail is open.
     */
    String title() {
        return texts(a._acb.getObject()).split("\n")[0];
    }

    /**
     * Joins status and redeStatus, with nulls as empty text. "|" means no decision stored, "L|"
     * means approved, and "L|S" means approved and marked as a network order.
     */
    String status(String pedido) {
        return value("SELECT ifnull(status, '') || '|' || ifnull(redeStatus, '') FROM pedido_aprovacao WHERE pedidoLocal = ?", pedido);
    }

    @Test
    public void listShowsAPendingOrderPerCardWhileTheScreenIsMarkedOpen() {
        // The orders with status 'L' and 'N' stay off the list, so only 101-000045, whose status
        // is null, gets a card.
        open("C", "10", () -> order("101-000044", "L"), () -> order("101-000043", "N"));
        // The FORM_PEDIDO_CARREGADO parameter reads 'S' while the approval screen is open.
        assertEquals("S", value("SELECT valor FROM parametro WHERE chave = 'FORM_PEDIDO_CARREGADO'"));
        assertEquals("1 Pedidos", title());
        assertEquals(1, cards().getChildCount());
        String card = texts(cards().getChildAt(0));
        assertTrue(card, card.contains("Pedido: 101-000045\nEmissão: 15/12/2026\nCliente: ACOUGUE SAO JOSE LTDA\nCidade: CAMPINAS\n"));
        assertTrue(card, card.contains("Vendedor: JOAO SILVA\nCondição Pagto: 28-28 DIAS\nForma de Pagto: BOLETO\n"));
        assertTrue(card, card.contains("Vlr Pedido: R$ 1.020,00\n-48.00 (4.49%)\n"));
    }

    @Test
    public void aCardWithTheStLineIsTallerAndTheNextCardStartsBelowIt() {
        // A vl_st of 12.5 adds a line of 1020 + 12.5 = 1.032,50, which makes the first card
        // taller.
        open("C", "10", () -> sql("UPDATE pedido_aprovacao SET vl_st = 12.5"), ApprovalTest::secondOrder);
        View first = cards().getChildAt(0);
        View second = cards().getChildAt(1);
        assertTrue(texts(first).contains("Vlr Pedido com ST: R$ 1.032,50\n"));
        // Cards are stacked with a 2 dip gap, so the second card starts right under the first
        // card's grown bottom.
        assertEquals(first.getBottom() + anywheresoftware.b4a.keywords.Common.DipToCurrent(2), second.getTop());
    }

    @Test
    public void anImportedOrderWithoutANetworkIsListed() throws Exception {
        // Runs the local server on the sample data; finally stops it even when an assertion fails.
        com.sun.net.httpserver.HttpServer s = Host.server(Host.serverData(null));
        try {
            h = Host.startMain();
            ExchangeTest.imported(h, "900", "abcd", "2");
            MainTest.tap("Aprovar/Negar Pedidos");
            h.run(300);
            a = h.top(consultaaprovacao.class);
            String card = texts(cards().getChildAt(0));
            // An order with no network still prints an empty Rede line on its card.
            assertTrue(card, card.contains("Pedido: 101-000045\n") && card.contains("Cidade: CAMPINAS\nRede: \nVendedor: JOAO SILVA\n"));
        } finally {
            Host.stop(s);
        }
    }

    @Test
    public void tappingACardShowsItsItemsAndTheSellersFlex() {
        open("C", "10");
        tapCard(0);
        String detail = texts(a._vpanelmostra.getObject());
        assertTrue(detail, detail.startsWith("Pedido: 101-000045\nCliente: ACOUGUE SAO JOSE LTDA\n"));
        // The quantity joins the item's 2 boxes with its 24 kg. Prices use a decimal comma, while
        // the percent keeps a point.
        assertTrue(detail, detail.contains("Produto: 1002-ALCATRA BOVINA RESFRIADA\nQuantidade: 2 Caixas  (24 kg)\nPreço Base: 44,50\nPreço Dig.: 42,50\n-4.49%\n"));
        assertTrue(detail, detail.contains("Saldo Flex: R$ 302,00  \nNEGAR\nAPROVAR\n"));
        assertEquals("R$ 350,00", title());
        // The detail's first child must have a visible part on screen, which shows the panel is
        // displayed and not only built.
        assertTrue(a._vpanelmostra.getPanel().getObject().getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    public void approveStoresStatusLAndTheOrderLeavesTheList() {
        open("C", "10");
        tapCard(0);
        tap("APROVAR");
        // Approver type C is asked whether the gap counts against flex before anything is stored.
        assertEquals("Considerar diferença no flex?", question());
        answer(BUTTON_POSITIVE);
        assertEquals("L|", status("101-000045"));
        // Answering yes leaves verba null on the item; answering no sets it to 'S', as a later
        // test shows.
        assertNull(value("SELECT verba FROM pedido_aprovacao_item"));
        assertEquals("0 Pedidos", title());
        // The detail panel is detached, and the rebuilt list no longer holds the approved order.
        assertNull(a._vpanelmostra.getObject().getParent());
    }

    @Test
    public void denyStoresStatusNWithTheJustificationAndCancelarStoresNothing() {
        open("C", "10");
        tapCard(0);
        tap("NEGAR");
        // Deny shows the justification field first.
        assertTrue(a._veditjustific.getObject().getGlobalVisibleRect(new android.graphics.Rect()));
        a._veditjustific.setText("Preço fora da política");
        // The neutral button cancels: nothing is stored and the detail stays attached.
        answer(BUTTON_NEUTRAL);
        assertEquals("|", status("101-000045"));
        assertTrue(a._vpanelmostra.getObject().isAttachedToWindow());
        tap("NEGAR");
        a._veditjustific.setText("  Preço fora da política ");
        answer(BUTTON_POSITIVE);
        // The positive answer stores 'N' with the justification trimmed of its outer spaces, and
        // the order leaves the list.
        assertEquals("N|Preço fora da política", value("SELECT status || '|' || justificativa FROM pedido_aprovacao"));
        assertEquals("0 Pedidos", title());
    }

    @Test
    public void backClosesTheDetail() {
        open("C", "10");
        tapCard(0);
        // Back closes only the detail. The count comes back to the title, the consulta action is
        // hidden again, and the screen stays on top.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.run(100);
        assertFalse(a._vpanelmostra.getObject().isAttachedToWindow());
        assertEquals("1 Pedidos", title());
        assertFalse(a._acb.GetActionVisibility(starter._id_action_consulta));
        assertEquals(a, h.top());
    }

    @Test
    public void homeLeavesTheScreenAndClearsTheOpenMark() {
        open("C", "10");
        // The home action is found by its tag in the action bar.
        a._acb.getObject().findViewWithTag(starter._id_action_home).performClick();
        h.run(100);
        h.top(main.class);
        // Leaving through home sets the open mark back to 'N'.
        assertEquals("N", value("SELECT valor FROM parametro WHERE chave = 'FORM_PEDIDO_CARREGADO'"));
    }

    @Test
    public void approvalNeedsAnAlcadaAtLeastTheItemsDiscount() {
        // Type G skips the flex question, so each tap on APROVAR decides at once. An empty ALCADA
        // gives the no-alçada toast. 4.4 is below the item's 4.49 discount, so it gives the
        // insufficient toast and stores nothing. 4.5 is enough to approve.
        open("G", "");
        tapCard(0);
        tap("APROVAR");
        assertEquals("Você não tem alçada para liberação!", ShadowToast.getTextOfLatestToast());
        sql("UPDATE CONFIGURACOES SET ALCADA = '4.4'");
        tap("APROVAR");
        assertEquals("Você não tem alçada suficiente para liberação!", ShadowToast.getTextOfLatestToast());
        assertEquals("|", status("101-000045"));
        sql("UPDATE CONFIGURACOES SET ALCADA = '4.5'");
        tap("APROVAR");
        assertEquals("L|", status("101-000045"));
    }

    @Test
    public void itemsAlreadyApprovedAreNotChecked() {
        // The extra item's gap is (30 − 40) / 40 = −25%, far past an alçada of 5. Its status 'A'
        // keeps it out of the check, so the order is approved.
        open("G", "5", () -> item("101-000045", "1003", 30, 40, "A"));
        tapCard(0);
        tap("APROVAR");
        assertEquals("L|", status("101-000045"));
    }

    @Test
    public void onlyApproverTypeCIsAskedAboutFlexAndNaoFlagsTheItemsAsVerba() {
        open("C", "10", ApprovalTest::secondOrder);
        tapCard(0);
        tap("APROVAR");
        // Neutral cancels the flex question and stores nothing. Negative then approves and flags
        // the order's item 1002 with verba 'S'.
        answer(BUTTON_NEUTRAL);
        assertEquals("|", status("101-000045"));
        tap("APROVAR");
        answer(BUTTON_NEGATIVE);
        assertEquals("L|", status("101-000045"));
        assertEquals("S", value("SELECT verba FROM pedido_aprovacao_item WHERE produto = '1002'"));
        // The approver type changes in the database while the screen stays open. The next approval
        // already follows it: no question is asked, and item 1005 keeps a null verba.
        sql("UPDATE parametro SET valor = 'G' WHERE chave = 'TIPO_APROVADOR'");
        int shown = ShadowDialog.getShownDialogs().size();
        tapCard(0);
        tap("APROVAR");
        assertEquals("L|", status("101-000046"));
        assertNull(value("SELECT verba FROM pedido_aprovacao_item WHERE produto = '1005'"));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // only the grid's progress dialog
    }

    @Test
    public void theNetworkQuestionComesWhenTheReasonNamesRede() {
        // Both orders belong to the network REDE BOA, but only the reason of 101-000045 names
        // Rede. That order gets the question, and a yes stores redeStatus 'S'. 101-000046 is
        // approved without the question.
        open("G", "10", ApprovalTest::secondOrder, () -> sql("UPDATE pedido_aprovacao SET rede = 'REDE BOA', motivoStatus = CASE pedidoLocal WHEN '101-000045' THEN 'Preço; Rede' ELSE 'Preço' END"));
        tapCard(0);
        tap("APROVAR");
        assertEquals("Esse cliente pertence a uma rede (REDE BOA), deseja marcar pedido como rede?", question());
        answer(BUTTON_POSITIVE);
        assertEquals("L|S", status("101-000045"));
        tapCard(0);
        tap("APROVAR");
        assertEquals("L|", status("101-000046"));
    }
}
