/*
 * Robolectric tests of the stock query screen (consultaestoque), run against a local HTTP server.
 * Before each test, a temporary folder gets a copy of the server properties and a stock CSV whose
 * dates are computed from today, and a server is started on that folder; after each test the
 * server is stopped. Each test builds an approver with products in three subgroups and opens the
 * screen from the main menu. It then waits until the table holds the expected number of product
 * lines and reads the text of every drawn row, subgroup bands included.
 */
package bratevo.comercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.DateTime;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockTest {
    HttpServer http;

    @Before
    public void startServer() throws Exception {
        // A fresh folder for each test, so the CSV written here is the only stock data that test's
        // server sees.
        Path data = Files.createTempDirectory("stock");
        // The relative path is resolved against the working directory of the run, so server-data
        // must be reachable from there.
        Files.copy(Paths.get("server-data/servidor.properties"), data.resolve("servidor.properties"));
        // Stock in units: 1001 (12 a box) 200 until yesterday, +40 yesterday, +120 tomorrow, -60 in two
        // days, +600 in four; 1002 (15 a box) 100; 1003 none.
        LocalDate today = LocalDate.ofInstant(Instant.ofEpochMilli(DateTime.getNow()), ZoneId.systemDefault());
        // Today comes from DateTime.getNow, the same runtime clock the app reads, turned into a
        // local date in the system zone, so the relative dates line up with the app's own today.
        // Product 2001 gets 50 undated units.
        Files.writeString(data.resolve("estoque.csv"), "idProduto;data;quantidade\n1001;;200\n1001;" + today.minusDays(1) + ";40\n1001;"
                + today.plusDays(1) + ";120\n1001;" + today.plusDays(2) + ";-60\n1001;" + today.plusDays(4) + ";600\n1002;;100\n2001;;50\n");
        // Kept in a field so stopServer, and the test that needs no server, can stop it.
        http = Host.server(data);
    }

    @After
    public void stopServer() {
        Host.stop(http);
    }

    /** An approver (user type 2) with products in three subgroups; MIUDOS and 2002 skip the stock check. */
    static Host approver() throws Exception {
        Host h = Host.startMain();
        MainTest.user("900", "2");
        anywheresoftware.b4a.sql.SQL sql = starter._vsql;
        utils._set_parametro(null, "ENDERECO_ACESSO", "http://comercial.example/");
        sql.ExecNonQuery("INSERT INTO subgrupo (idSubgrupo, descricao) VALUES (10, 'CORTES RESFRIADOS'), (20, 'EMBUTIDOS'), (30, 'MIUDOS')");
        String[] names = {"PICANHA", "ALCATRA", "COSTELA", "FRALDINHA", "CUPIM", "MAMINHA", "PATINHO", "ACEM", "MAMINHA MOIDA", "LAGARTO", "MUSCULO", "CONTRAFILE"};
        // Columns are idProduto, nome, quantidadeEmbalagem, subGrupo, validaEstoque. 2002 and 3001
        // have validaEstoque 0, so the table holds the twelve 1001-series products and 2001: the
        // 13 lines open waits for.
        StringBuilder rows = new StringBuilder("('2001', 'LINGUICA TOSCANA', 10, 20, 1), ('2002', 'BACON FATIADO', 6, 20, 0), ('3001', 'FIGADO', 10, 30, 0)");
        // Adds 1001 to 1012 in subgroup 10, all checking stock. PICANHA packs 12 and ALCATRA 15,
        // matching the box sizes the CSV assumes; the rest pack 10.
        for (int i = 0; i < names.length; i++)
            rows.append(", ('").append(1001 + i).append("', '").append(names[i]).append("', ").append(i == 0 ? 12 : i == 1 ? 15 : 10).append(", 10, 1)");
        sql.ExecNonQuery("INSERT INTO produto (idProduto, nome, quantidadeEmbalagem, subGrupo, validaEstoque) VALUES " + rows);
        // Pauses and resumes the main screen, so it resumes again now that the user and products
        // exist.
        h.stack.get(0).pause().resume();
        h.run(100);
        return h;
    }

    /** Taps Estoque in the main menu and waits for the table. */
    static table open(Host h) {
        MainTest.tap("ConsultaEstoque");
        h.run(100);
        h.top(consultaestoque.class);
        // Thirteen product lines: the twelve of subgroup 10 plus 2001. Subgroup bands are not
        // counted in lines.
        return loaded(h, 13);
    }

    static table loaded(Host h, int rows) {
        // Waits on the line count rather than a fixed delay, because the table fills only after
        // the stock query. lines counts product lines only, while the scroll body also holds the
        // bands.
        h.until(() -> consultaestoque.mostCurrent._table1.lines.size() == rows);
        h.run(100);
        return consultaestoque.mostCurrent._table1;
    }

    /** What each line of the table shows, cells joined by "|". */
    static List<String> shown(table t) {
        // The scroll's first child holds one ViewGroup per drawn row, so bands come out too, with
        // empty cells, e.g. "|CORTES RESFRIADOS||||".
        ViewGroup body = (ViewGroup) t.scroll.getChildAt(0);
        ArrayList<String> l = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++)
            l.add(texts((ViewGroup) body.getChildAt(i)));
        return l;
    }

    static String texts(ViewGroup line) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < line.getChildCount(); c++)
            sb.append(c > 0 ? "|" : "").append(((TextView) line.getChildAt(c)).getText());
        return sb.toString();
    }

    static View action(int id) {
        // Action bar buttons carry their starter action id as tag.
        return ((View) consultaestoque.mostCurrent._acb.getObject()).findViewWithTag(id);
    }

    @Test
    public void estoqueShowsBoxesPerSubgroup() throws Exception {
        Host h = approver();
        table t = open(h);
        Spinner s = consultaestoque.mostCurrent._vlisttabela.getObject();
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++)
            items.add(s.getItemAtPosition(i));
        // MIUDOS is offered even though none of its products are listed, since 3001 skips the
        // stock check.
        assertEquals(Arrays.asList("Todos", "10-CORTES RESFRIADOS", "20-EMBUTIDOS", "30-MIUDOS"), items);
        List<String> l = shown(t);
        // Two bands plus 13 products.
        assertEquals(15, l.size());
        assertEquals("|CORTES RESFRIADOS||||", l.get(0));
        // The cells follow the running total in boxes: 200+40 = 240 units / 12 = 20, then +120 =
        // 360 / 12 = 30, then -60 = 300 / 12 = 25, and 25 again. The +600 four days ahead shows in
        // none of the four columns.
        assertEquals("1001|PICANHA|20|30|25|25", l.get(1));
        assertEquals("|EMBUTIDOS||||", l.get(13));
        // 50 undated units in packs of 10 give 5 in every column.
        assertEquals("2001|LINGUICA TOSCANA|5|5|5|5", l.get(14));
    }

    @Test
    public void pickingASubgroupListsOnlyItsProducts() throws Exception {
        Host h = approver();
        open(h);
        consultaestoque.mostCurrent._vlisttabela.getObject().setSelection(2);
        table t = loaded(h, 1);
        assertEquals(Arrays.asList("|EMBUTIDOS||||", "2001|LINGUICA TOSCANA|5|5|5|5"), shown(t));
    }

    @Test
    public void theMagnifierJumpsToTheFirstProductWithThatName() throws Exception {
        Host h = approver();
        // Ten more products, so that the table can scroll as far as MAMINHA's line.
        for (int i = 0; i < 10; i++)
            Host.sql("INSERT INTO produto (idProduto, nome, quantidadeEmbalagem, subGrupo, validaEstoque) VALUES (?, ?, 10, 20, 1)", "" + (2010 + i), "SALAME " + i);
        MainTest.tap("ConsultaEstoque");
        h.run(100);
        // Twelve products of subgroup 10, plus 2001, plus the ten SALAME products.
        table t = loaded(h, 23);
        // Posted before the click, so that it runs only when the main looper next runs; by then
        // the dialog that the click opens is the latest one.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            // Lower case and padded with spaces; the expected jump shows the search ignores both.
            edit(d.getWindow().getDecorView()).setText(" maminha ");
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        action(starter._id_action_consulta).performClick();
        h.run(100);
        assertTrue(t.scroll.getScrollY() > 0);
        // Index 5 of lines is MAMINHA, while "MAMINHA MOIDA" is index 8, so the search stops at
        // the first match and scrolls that line's top to the top of the view.
        assertEquals(t.lines.get(5).getTop(), t.scroll.getScrollY());
    }

    static EditText edit(View v) {
        // Depth-first search for the first EditText under v, or null if none; it reaches the
        // dialog's input without knowing its id.
        if (v instanceof EditText)
            return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null)
                return e;
        }
        return null;
    }

    /** Long-presses LINGUICA TOSCANA, the row under the second band, with the order form's flag given. */
    static Host longPress(String formPedidoCarregado) throws Exception {
        Host h = approver();
        // This parameter decides whether a long press hands the product on.
        utils._set_parametro(null, "FORM_PEDIDO_CARREGADO", formPedidoCarregado);
        // Index 12 of lines is 2001, the thirteenth product line, since bands are not in lines.
        // Child 1 is its name cell.
        open(h).lines.get(12).getChildAt(1).performLongClick();
        h.run(200);
        return h;
    }

    @Test
    public void aLongPressWithAnOrderOpenHandsTheCodeToTheOrder() throws Exception {
        longPress("S").top(digitacaopedido.class);
        assertEquals("2001", digitacaopedido._vprodutoselecionado);
        // The stock screen has finished, so no current instance remains.
        assertNull(consultaestoque.mostCurrent);
    }

    @Test
    public void aLongPressWithoutAnOrderDoesNothing() throws Exception {
        longPress("N").top(consultaestoque.class);
        // Nothing was handed over, so the order's selected product stays empty.
        assertEquals("", digitacaopedido._vprodutoselecionado);
    }

    @Test
    public void aTapSelectsTheRow() throws Exception {
        Host h = approver();
        table t = open(h);
        t.lines.get(3).getChildAt(0).performClick();
        h.run(100);
        // The tapped line index and the cursor position agree, so band rows do not shift the
        // cursor's rows.
        assertEquals(3, t._selectedrow);
        assertEquals(3, consultaestoque.mostCurrent._vcursor.getPosition());
    }

    @Test
    public void homeAndBackLeave() throws Exception {
        Host h = approver();
        open(h);
        action(starter._id_action_home).performClick();
        h.run(100);
        h.top(main.class);
        // Opened a second time to check that Back also returns to main.
        open(h);
        h.top().onBackPressed();
        h.run(100);
        h.top(main.class);
    }

    @Test
    public void boxesRoundPerPackageAndProductsWithoutStockShowZero() throws Exception {
        List<String> l = shown(open(approver()));
        // 100 units / 15 = 6.67 boxes, shown as 7.
        assertEquals("1002|ALCATRA|7|7|7|7", l.get(2));
        // 1003 has no CSV rows at all.
        assertEquals("1003|COSTELA|0|0|0|0", l.get(3));
    }

    @Test
    public void withoutTheServerEveryProductShowsZero() throws Exception {
        // Stopped before the screen opens, so the stock request cannot reach the server.
        http.stop(0);
        List<String> l = shown(open(approver()));
        assertEquals("1001|PICANHA|0|0|0|0", l.get(1));
        assertEquals("2001|LINGUICA TOSCANA|0|0|0|0", l.get(14));
    }
}
