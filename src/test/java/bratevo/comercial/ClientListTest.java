/*
 * Tests the client list screen, menuclienteslista, under Robolectric. seller() fills the database
 * as an import would, openList() reaches the screen through the main menu, and at() feeds a GPS
 * position for the distances. Each row is read back as its tag "A,B,C,D,id" plus its name, address
 * and city texts, so one string shows every flag. The rows are read right after the tap that opens
 * a search dialog, so answerNextList and typeNext post their answer to the main looper before that
 * tap. Other tests cover badge colours, scrolling to the nearest client, the route map, and
 * opening a client with current or old data.
 */
package bratevo.comercial;

import static bratevo.comercial.Host.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ScrollViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientListTest {
    /**
     * The street becomes "Rua " plus the id, and the fantasy name equals the name. liberadoVenda 0
     * sets flag B. Empty lat and lng leave the row without a distance.
     */
    static void client(String id, String nome, String cidade, String lat, String lng, int liberado) {
        sql("INSERT INTO cliente (idCliente, nome, nomeFantasia, cnpj, tipologia, nomeLogradouro, bairro, cidade, estado, latitude, longitude, liberadoVenda)"
                + " VALUES (?, ?, ?, '12345678000190', 'J', 'Rua ' || ?, 'Centro', ?, 'SP', ?, ?, ?)", id, nome, nome, id, cidade, lat, lng, liberado);
    }

    /**
     * Access address written both to CONFIGURACOES and to the ENDERECO_ACESSO parameter.
     */
    static final String ADDRESS = "http://comercial.example/";

    /** The stand-in company server on a copy of server-data, with the given settings; the app reaches it through the proxy. */
    static Path serverData;

    /**
     * Keeps the copy's path in serverData so a test can reach its files, then starts the server on
     * it.
     */
    static HttpServer server(String settings) throws Exception {
        return Host.server(serverData = Host.serverData(settings));
    }

    static void visitedToday(String id) {
        // The date is today in dd/MM/yyyy with a time of day. Each such visit adds 2 to flag D.
        sql("INSERT INTO visitas (cliente, data, tipo, motivo, observacao, pedido, enviado, latitude, longitude)"
                + " VALUES (?, strftime('%d/%m/%Y', 'now') || ' 10:00:00', 'V', '1-CLIENTE FECHADO', '', '', '', '', '')", id);
    }

    /**
     * The app started with a seller of type 1 whose data came in today, as the server's import
     * leaves it: 1 ALFA bought this month, is on the route (2nd) and was visited today; 2 BETA is
     * blocked, has an overdue bill and is on the route (1st); 3 GAMA D'OESTE was visited today; 4
     * DELTA has no coordinates.
     */
    static Host seller() {
        Host h = Host.startMain();
        // ULTIMA_DATA set to now makes the data current, so tapping a client opens it. Data two
        // days old leads to a sync-hours check instead.
        sql("UPDATE CONFIGURACOES SET CD_USUARIO = ?, DS_SENHA = ?, END_ACESSO = ?, ULTIMA_DATA = ?", "101", "1234", ADDRESS, System.currentTimeMillis());
        sql("INSERT OR REPLACE INTO parametro (chave, valor) VALUES ('TIPO_USUARIO', ?), ('USUARIO_ACESSO', ?), ('ENDERECO_ACESSO', ?)", "1", "101", ADDRESS);
        client("1", "ALFA MERCADO", "CAMPINAS", "-22.90", "-47.06", 1);
        client("2", "BETA LTDA", "SANTOS", "-23.96", "-46.33", 0);
        client("3", "GAMA D'OESTE", "SANTA BARBARA D'OESTE", "-22.75", "-47.41", 1);
        client("4", "DELTA", "CAMPINAS", "", "", 1);
        // Only client 1's order falls in this month, so only client 1 gets flag A; client 2's
        // order from 2001 does not count.
        sql("INSERT INTO historicopedido (empresa, pedido, cliente, statusPedido, dataPedido) VALUES ('1', '10', ?, 6, date('now')), ('1', '11', ?, 6, '2001-01-01')", "1", "2");
        // Client 2's bill is 3 days late and sets flag C; client 3's bill has atraso 0 and does
        // not.
        sql("INSERT INTO titulos (cliente, numeroTitulo, saldo, atraso) VALUES (?, 'T1', 100.5, 3), (?, 'T2', 50, 0)", "2", "3");
        // Route stops are client 2 first and client 1 second; each stop adds 1 to flag D.
        sql("INSERT INTO roteiro (cliente, ordem) VALUES (?, 2), (?, 1)", "1", "2");
        visitedToday("1");
        visitedToday("3");
        return h;
    }

    /** The seller taps Clientes on the main menu, which the app reloads when it comes back to it. */
    static menuclienteslista openList(Host h) {
        h.stack.get(0).pause().resume();
        h.run(100);
        MainTest.tap("Clientes");
        // 500 ms lets the list build its rows before the screen is taken from the top of the
        // stack.
        h.run(500);
        return h.top(menuclienteslista.class);
    }

    static void at(Host h, double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(1);
        shadowOf((LocationManager) h.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Runs the looper so the position reaches the app before the list opens.
        h.run(10);
    }

    /** Each row as "A,B,C,D,id | name | address | code - city/state": what the user sees. */
    static List<String> rows(ScrollViewWrapper sv) {
        ArrayList<String> l = new ArrayList<>();
        ViewGroup p = sv.getPanel().getObject();
        for (int i = 0; i < p.getChildCount(); i++)
            l.add(row(p.getChildAt(i)));
        return l;
    }

    /**
     * The row's tag is the flag string. Children 0 to 3 are the four badges, and children 4 to 6
     * are the name, address and code-city texts.
     */
    static String row(View v) {
        StringBuilder b = new StringBuilder(String.valueOf(v.getTag()));
        ViewGroup r = (ViewGroup) v;
        for (int j = 4; j < 7; j++)
            b.append(" | ").append(((TextView) r.getChildAt(j)).getText());
        return b.toString();
    }

    /** Opens the list and taps the filter button, which shows the search buttons. */
    static menuclienteslista searches(Host h) {
        menuclienteslista l = openList(h);
        tap(l._vbotaofiltro);
        return l;
    }

    static void tap(anywheresoftware.b4a.objects.ViewWrapper<?> w) {
        w.getObject().performClick();
    }

    static String title() {
        return String.valueOf(menuclienteslista.mostCurrent.getTitle());
    }

    /**
     * The tests read the result right after the tap that opens the dialog, so the answer has to
     * run during that tap. This helper therefore posts the click first; it then picks the list
     * item at the given position.
     */
    static void answerNextList(final int item) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            d.getListView().performItemClick(null, item, item);
        });
    }

    /**
     * Fills the dialog's text view and presses the given button. Neutral cancels the search and
     * positive runs it.
     */
    static void typeNext(final String text, final int button) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ((TextView) shadowOf(d).getView()).setText(text);
            d.getButton(button).performClick();
        });
    }

    @Test
    public void listShowsEveryClientWithFlagsDistanceAndCounts() throws Exception {
        Host h = seller();
        // ALFA at −22.90 is 0.0343° of latitude from this position, about 3.8 km, which is what
        // the first pattern expects.
        at(h, -22.8657, -47.06);
        openList(h);
        // Flags A,B,C,D: A an order this month (not 2001), B blocked, C a bill past due (not
        // atraso 0), D 1 on the route + 2 visited today.
        String[] expected = {"1,0,0,3,1 \\| ALFA MERCADO \\| Rua 1 - Centro \\| 1 - CAMPINAS/SP - \\[ 3\\.8\\d? KM \\]",
                "0,1,1,1,2 \\| BETA LTDA \\| Rua 2 - Centro \\| 2 - SANTOS/SP - \\[ [\\d.]+ KM \\]",
                "0,0,0,0,4 \\| DELTA \\| Rua 4 - Centro \\| 4 - CAMPINAS/SP",
                "0,0,0,2,3 \\| GAMA D'OESTE \\| Rua 3 - Centro \\| 3 - SANTA BARBARA D'OESTE/SP - \\[ [\\d.]+ KM \\]"};
        // Rows come in name order: ALFA, BETA, DELTA, GAMA. DELTA has no coordinates, so its row
        // has no distance part.
        List<String> r = rows(menuclienteslista.mostCurrent._sv);
        assertEquals(4, r.size());
        for (int i = 0; i < 4; i++)
            assertTrue(r.get(i), r.get(i).matches(expected[i]));
        // "Clientes: 4" counts the rows, and "Positiv.:1" counts the clients with an order this
        // month, here ALFA only.
        assertEquals("Empresa Modelo - Clientes: 4 / Positiv.:1", title());
    }

    @Test
    public void badgesAreGreyUnlessFlaggedAndTheRouteBadgeTellsWhetherTheClientBought() throws Exception {
        openList(seller());
        ViewGroup p = menuclienteslista.mostCurrent._sv.getPanel().getObject();
        long grey = Common.Colors.LightGray;
        long[] c = menuclienteslista._vcores;
        // A set flag's badge takes the colour from _vcores at that flag's index. The route badge
        // is c[3] for ALFA, which bought, and c[4] for BETA, which did not. GAMA's D of 2, from a
        // visit alone, stays grey.
        long[][] expected = {{c[0], grey, grey, c[3]}, {grey, c[1], c[2], c[4]}, {grey, grey, grey, grey}, {grey, grey, grey, grey}};
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                assertEquals(i + "," + j, expected[i][j], ((android.graphics.drawable.ColorDrawable) ((ViewGroup) p.getChildAt(i)).getChildAt(j).getBackground()).getColor());
    }

    @Test
    public void listScrollsToTheNearestClientEvenWithinTheSameKilometre() throws Exception {
        Host h = seller();
        // ALFA is 3.8 km away and comes first; CHARLIE, 3.3 km away, is the nearest.
        client("5", "CHARLIE", "CAMPINAS", "-22.8359", "-47.06", 1);
        // Twelve more clients without coordinates make the list long enough to scroll.
        for (int i = 10; i < 22; i++)
            client("" + i, "OMEGA " + i, "CAMPINAS", "", "", 1);
        at(h, -22.8657, -47.06);
        openList(h);
        View charlie = menuclienteslista.mostCurrent._sv.getPanel().getObject().getChildAt(2);
        assertTrue(row(charlie).startsWith("0,0,0,0,5 | CHARLIE"));
        assertTrue(charlie.getTop() > 0);
        // The list scrolls so that the nearest row is at the top: the scroll position equals that
        // row's top.
        assertEquals(charlie.getTop(), menuclienteslista.mostCurrent._sv.getScrollPosition());
    }

    @Test
    public void importedClientsWithoutCoordinatesAreSkippedWhenTheListScrollsToTheNearest() throws Exception {
        // The sample's client 5003 has empty coordinates; twelve more such clients make the list scroll.
        Path data = Host.serverData(null);
        StringBuilder more = new StringBuilder();
        for (int i = 10; i < 22; i++)
            more.append("60").append(i).append(";OMEGA ").append(i).append(";OMEGA;12345678000190;J;RUA A;CENTRO;CAMPINAS;SP;;;1;1;1;0\n");
        java.nio.file.Files.writeString(data.resolve("vendedor/101/cliente.csv"), more, java.nio.file.StandardOpenOption.APPEND);
        HttpServer s = Host.server(data);
        try {
            Host h = Host.startMain();
            // Imports the sample data as seller 101, so the list holds what the import wrote.
            ExchangeTest.imported(h, "101", "1234", "1");
            at(h, -22.9056, -47.0608);
            openList(h);
            // ACOUGUE (5002) and JOSE (5003) come first; MERCADO (5001) is where the seller stands.
            View nearest = menuclienteslista.mostCurrent._sv.getPanel().getObject().getChildAt(2);
            assertTrue(row(nearest), row(nearest).contains(",5001 | MERCADO BOM PRECO LTDA |"));
            assertTrue(nearest.getTop() > 0);
            assertEquals(nearest.getTop(), menuclienteslista.mostCurrent._sv.getScrollPosition());
        } finally {
            Host.stop(s);
        }
    }

    @Test
    public void filterButtonShowsAndHidesTheSearchButtons() throws Exception {
        openList(seller());
        menuclienteslista l = menuclienteslista.mostCurrent;
        // The search buttons start hidden, and each tap on the filter button flips all four.
        assertFalse(l._vbotaopesquisaalfa.getVisible());
        tap(l._vbotaofiltro);
        assertTrue(l._vbotaopesquisaalfa.getVisible() && l._vbotaopesquisarota.getVisible() && l._vbotaopesquisacidade.getVisible() && l._vbotaopesquisatitulo.getVisible());
        tap(l._vbotaofiltro);
        assertFalse(l._vbotaopesquisaalfa.getVisible() || l._vbotaopesquisarota.getVisible() || l._vbotaopesquisacidade.getVisible() || l._vbotaopesquisatitulo.getVisible());
    }

    @Test
    public void nameSearchAsksForPartOfTheName() throws Exception {
        menuclienteslista l = searches(seller());
        typeNext("alfa", DialogInterface.BUTTON_NEUTRAL);
        tap(l._vbotaopesquisaalfa);
        assertEquals("Digite parte do nome", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        // Neutral cancelled the search, so the name list has no rows.
        assertEquals(0, rows(l._svnome).size());
        tap(l._vbotaofiltro);
        // A second tap on the same search button goes back to the full list without a dialog.
        tap(l._vbotaopesquisaalfa);
        assertTrue(l._sv.getVisible() && !l._svnome.getVisible());
        tap(l._vbotaofiltro);
        // The lowercase "d'o" is found inside GAMA D'OESTE, quote included.
        typeNext("d'o", DialogInterface.BUTTON_POSITIVE);
        tap(l._vbotaopesquisaalfa);
        assertEquals(Arrays.asList("0,0,0,2,3 | GAMA D'OESTE | Rua 3 - Centro | 3 - SANTA BARBARA D'OESTE/SP"), rows(l._svnome));
        assertTrue(l._svnome.getVisible() && !l._sv.getVisible());
        // The counts follow the filtered list: one client, and none with an order this month.
        assertEquals("Empresa Modelo - Clientes: 1 / Positiv.:0", title());
        tap(l._vbotaofiltro);
        tap(l._vbotaopesquisaalfa);
        assertTrue(l._sv.getVisible() && !l._svnome.getVisible());
        assertEquals("Empresa Modelo - Clientes: 4 / Positiv.:1", title());
    }

    @Test
    public void cityFilterListsTheClientsOfTheChosenCity() throws Exception {
        Host h = seller();
        // BETA's city is stored with spaces around it and in mixed case.
        sql("UPDATE cliente SET cidade = ? WHERE idCliente = ?", " Santos ", "2");
        menuclienteslista l = searches(h);
        // Item 1 of the city list is SANTA BARBARA D'OESTE, after CAMPINAS.
        answerNextList(1);
        tap(l._vbotaopesquisacidade);
        assertEquals("Selecione a cidade", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        assertEquals(Arrays.asList("0,0,0,2,3 | GAMA D'OESTE | Rua 3 - Centro | 3 - SANTA BARBARA D'OESTE/SP"), rows(l._svcidade));
        assertTrue(l._svcidade.getVisible() && !l._sv.getVisible());
        // The list names BETA's city without its spaces, and the filter finds it.
        tap(l._vbotaofiltro);
        // Tapping the city search again leaves the filtered list. The next filter tap shows the
        // buttons again for a new city choice.
        tap(l._vbotaopesquisacidade);
        tap(l._vbotaofiltro);
        answerNextList(2);
        tap(l._vbotaopesquisacidade);
        assertEquals(Arrays.asList("0,1,1,1,2 | BETA LTDA | Rua 2 - Centro | 2 - SANTOS/SP"), rows(l._svcidade));
    }

    @Test
    public void routeListFollowsTheRouteOrderWithTheMapButton() throws Exception {
        menuclienteslista l = searches(seller());
        // DELTA is left out of the route list because it is neither a stop nor visited today.
        tap(l._vbotaopesquisarota);
        // GAMA is no route stop (ordem 0) but was visited today, so it comes first.
        List<String> r = rows(l._svrota);
        assertEquals(3, r.size());
        // After GAMA come the stops in order: BETA as 1, then ALFA as 2.
        assertTrue(r.get(0).startsWith("0,0,0,2,3 ") && r.get(1).startsWith("0,1,1,1,2 ") && r.get(2).startsWith("1,0,0,3,1 "));
        // Each row's badge: "F" for GAMA (D = 2), else its stop, coloured by D.
        String[] badges = {"F", "1", "2"};
        long[] colours = {menuclienteslista._vcores[2], menuclienteslista._vcores[3], menuclienteslista._vcores[0]};
        for (int i = 0; i < 3; i++) {
            TextView badge = (TextView) ((ViewGroup) l._svrota.getPanel().getObject().getChildAt(i)).getChildAt(7);
            assertEquals(badges[i], badge.getText().toString());
            assertEquals(colours[i], ((android.graphics.drawable.GradientDrawable) badge.getBackground()).getColors()[0]);
        }
        // The map button shows together with the route list.
        assertTrue(l._svrota.getVisible() && l._vbotaovermapa.getVisible());
        // Three clients are listed, and ALFA is the one with an order this month.
        assertEquals("Empresa Modelo - Clientes: 3 / Positiv.:1", title());
    }

    @Test
    public void overdueListShowsTheClientsWithBillsPastDue() throws Exception {
        Host h = seller();
        // BETA gets an order this month, so its flag A is 1 in the overdue list.
        sql("INSERT INTO historicopedido (empresa, pedido, cliente, statusPedido, dataPedido) VALUES ('1', '12', ?, 6, date('now'))", "2");
        menuclienteslista l = searches(h);
        // The overdue search fills the same scroll view as the city search, _svcidade, and only
        // BETA has a bill past due.
        tap(l._vbotaopesquisatitulo);
        // BETA keeps its other flags: it bought this month, is blocked and is on the route.
        assertEquals(Arrays.asList("1,1,1,1,2 | BETA LTDA | Rua 2 - Centro | 2 - SANTOS/SP"), rows(l._svcidade));
        assertEquals("Empresa Modelo - Clientes: 1 / Positiv.:1", title());
    }

    @Test
    public void routeMapShowsTheRouteInAFullScreenDialog() throws Exception {
        menuclienteslista l = searches(seller());
        tap(l._vbotaopesquisarota);
        // The map opens in a dialog, and the tests check it right after the tap, so a dismiss is
        // posted first. The dialog still counts as the latest one for the checks.
        new Handler(Looper.getMainLooper()).post(() -> ShadowDialog.getLatestDialog().dismiss());
        tap(l._vbotaovermapa);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mapa da Rota", String.valueOf(shadowOf(d).getTitle()));
        // The web view is as wide as the activity, so the dialog fills the screen.
        assertEquals(l._activity.getObject().getWidth(), l._wv.getObject().getLayoutParams().width);
        String html = shadowOf(l._wv.getObject()).getLastLoadDataWithBaseURL().data;
        // GAMA, first in the route list, is the origin; BETA is the one stop, and ALFA, the last,
        // is the destination.
        assertTrue(html.contains("var origem =  { lat: -22.75, lng: -47.41};"));
        assertTrue(html.contains("var paradas = [{location: new google.maps.LatLng(-23.96, -46.33) ,\tstopover: true } ];"));
        assertTrue(html.contains("var destino =  { lat: -22.90, lng: -47.06};"));
    }

    @Test
    public void routeMapWithoutRouteOnlySaysSo() throws Exception {
        Host h = seller();
        // With no stops and no visits the route is empty, and the map button only shows a toast.
        starter._vsql.ExecNonQuery("DELETE FROM roteiro");
        starter._vsql.ExecNonQuery("DELETE FROM visitas");
        menuclienteslista l = searches(h);
        tap(l._vbotaopesquisarota);
        tap(l._vbotaovermapa);
        assertEquals("Nenhuma rota encontrada...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAClientOpensItWhenTheDataIsCurrent() throws Exception {
        Host h = seller();
        openList(h);
        // Row 1 is BETA. Tapping it stores its code and its flag tag as parameters before the
        // client screen opens.
        menuclienteslista.mostCurrent._sv.getPanel().getObject().getChildAt(1).performClick();
        h.run(500);
        assertEquals("2", utils._get_parametro(null, "CODIGO_CLIENTE"));
        assertEquals("0,1,1,1,2", utils._get_parametro(null, "STATUS_CLIENTE"));
        h.top(menuclienteselecionado.class);
    }

    @Test
    public void tappingAClientWithOldDataClosesTheListAndChecksTheSyncHours() throws Exception {
        Host h = seller();
        // Two days old makes the data count as old.
        sql("UPDATE CONFIGURACOES SET ULTIMA_DATA = ?", System.currentTimeMillis() - 2 * 86400000L);
        // Sync hours that no time of day falls in.
        HttpServer s = server("sincronizacao_inicio=23:59\nsincronizacao_fim=00:00\n");
        try {
            openList(h);
            menuclienteslista.mostCurrent._sv.getPanel().getObject().getChildAt(0).performClick();
            // The sync check asks the local server over real HTTP, so the looper runs until its
            // toast appears.
            h.until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Fora do horário de sincronização (23:59 às 00:00).", ShadowToast.getTextOfLatestToast());
            // The tapped client's code is stored even though the client screen never opens, and
            // the app goes back to the main screen.
            assertEquals("1", utils._get_parametro(null, "CODIGO_CLIENTE"));
            h.top(main.class);
        } finally {
            Host.stop(s);
        }
    }

    @Test
    public void backOnTheListTheRouteIsReloadedAndKeepsItsScroll() throws Exception {
        Host h = seller();
        for (int i = 10; i < 22; i++) {
            // Twelve more stops at −22.10 to −22.21 make the route list scroll. Their ordem of 10
            // to 21 places them after BETA and ALFA, so row 5 is OMEGA 12.
            client("" + i, "OMEGA " + i, "CAMPINAS", "-22." + i, "-47.06", 1);
            sql("INSERT INTO roteiro (cliente, ordem) VALUES (?, ?)", "" + i, i);
        }
        menuclienteslista l = searches(h);
        tap(l._vbotaopesquisarota);
        h.run(50);
        // Scrolls 200 pixels before opening a client, so the restored position can be checked
        // later.
        l._svrota.getObject().scrollTo(0, 200);
        h.run(50);
        l._svrota.getPanel().getObject().getChildAt(5).performClick();
        h.run(500);
        h.top(menuclienteselecionado.class);
        // A visit recorded while client 12's screen is open raises its D from 1 to 3 on the
        // reloaded list.
        visitedToday("12");
        // Closing the client screen returns to the list, which rebuilds the route and keeps the
        // scroll at 200.
        h.top().finish();
        h.run(500);
        l = h.top(menuclienteslista.class);
        assertTrue(l._svrota.getVisible());
        assertTrue(rows(l._svrota).get(5).startsWith("0,0,0,3,12 "));
        assertEquals(200, l._svrota.getScrollPosition());
    }
}
