/*
 * Robolectric tests of the visit screen (digitacaovisitanegativa) for one client: its list of
 * visits and the form that adds or edits one. open seeds two visit reasons and five visits, four
 * of them for client 5001, each locked differently or not at all. It then sets the client and
 * whether the form opens at once, turns the GPS flag off and starts the screen. Tests press
 * action-bar buttons by tag, tap table cells by their text, and compare the visitas rows, rendered
 * by visits(), before and after each step. The fields h and v are set only by open, so every test
 * calls it first.
 */
package bratevo.comercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    Host h;
    digitacaovisitanegativa v;

    /** Client 5001 with an open visit, an order's visit, a sent one and one marked as ordered; then its visit screen as the tiles open it. */
    void open(String chamaDigitacao) throws Exception {
        h = Host.startMain();
        // Two reasons in insertion order; the form lists them as code-description.
        starter._vsql.ExecNonQuery("INSERT INTO motivovisita VALUES ('1','CLIENTE FECHADO'),('2','SEM NECESSIDADE')");
        // Rows for 5001: an open visit with a position, an order's visit (tipo P, pedido 77), a
        // sent visit (enviado E), and one noted 'Pedido efetuado'. The 5002 row must not appear.
        starter._vsql.ExecNonQuery("INSERT INTO visitas (cliente,data,tipo,motivo,observacao,pedido,enviado,latitude,longitude) VALUES"
                + " ('5001','01/02/2024 10:00:00','V','2-SEM NECESSIDADE','VIAJANDO','','','-22.1','-47.1'),"
                + " ('5001','02/02/2024 10:00:00','P','','','77','','',''),"
                + " ('5001','03/02/2024 10:00:00','V','1-CLIENTE FECHADO','','','E','',''),"
                + " ('5001','04/02/2024 10:00:00','V','1-CLIENTE FECHADO','Pedido efetuado','','','',''),"
                + " ('5002','05/02/2024 10:00:00','V','1-CLIENTE FECHADO','','','','','')");
        utils._set_parametro(null, "CODIGO_CLIENTE", "5001");
        // "S" opens the new-visit form straight away; "N" shows the list.
        utils._set_parametro(null, "CHAMA_DIGITACAO", chamaDigitacao);
        // With the flag off, saved visits get empty latitude and longitude.
        starter._vgpsativado = false;
        Common.StartActivity(main.processBA, digitacaovisitanegativa.getObject());
        h.run(500);
        v = h.top(digitacaovisitanegativa.class);
    }

    void action(int id) {
        // The buttons carry their starter action id as tag.
        v._acb.getObject().findViewWithTag(id).performClick();
        h.run(100);
    }

    /** Taps the table cell that shows the text. */
    void tap(String text) {
        // Fails, naming the text, when no shown cell has it or when its click had no listener.
        assertTrue(text, tap(v.getWindow().getDecorView(), text));
        h.run(100);
    }

    static boolean tap(View view, String text) {
        // Only shown views count, so hidden views with the same text are skipped. The first match
        // ends the search with performClick's result, which is true only when a click listener
        // ran.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown())
            return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (tap(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    boolean form() {
        // The save button shows only while the form is open, so its visibility tells the form from
        // the list.
        return v._acb.GetActionVisibility(starter._id_action_salva);
    }

    static String visits() {
        // One string per row, in data then insertion order, with fields
        // tipo|motivo|observacao|latitude|longitude and rows joined by "; ". Since data is text
        // starting with the day, the order is that of the strings. The first seed gives "V|2-SEM
        // NECESSIDADE|VIAJANDO|-22.1|-47.1".
        return starter._vsql.ExecQuerySingleResult("SELECT group_concat(tipo||'|'||motivo||'|'||observacao||'|'||latitude||'|'||longitude, '; ') FROM (SELECT * FROM visitas WHERE cliente='5001' ORDER BY data, rowid)");
    }

    static String message() {
        // Message of the most recent alert dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    String fill(int motivo, String obs) {
        v._vlistmotivo.getObject().setSelection(motivo);
        v._veditobs.getObject().setText(obs);
        // Returns the rows as they stand before any save, since filling the form writes nothing.
        return visits();
    }

    @Test
    public void listShowsTheClientsVisits() throws Exception {
        open("N");
        assertEquals("Visitas", v.getTitle().toString());
        assertFalse(form());
        // Client 5002's visit is left out.
        assertEquals(4, v._table1.lines.size());
        // Row 0's cells: tipo, date and reason.
        assertEquals("V|01/02/2024 10:00:00|2-SEM NECESSIDADE", String.join("|", v._table1._getrow(0)));
        // For an order's visit, the third cell shows the order number instead of a reason.
        assertEquals("Pedido: 77", v._table1._getrow(1)[2]);
    }

    @Test
    public void chamaDigitacaoOpensTheNewVisitFormAtOnce() throws Exception {
        open("S");
        assertTrue(form());
        // getGlobalVisibleRect is true only if part of the field is on screen.
        assertTrue(v._veditobs.getObject().getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void tapSelectsAVisit() throws Exception {
        open("N");
        tap("03/02/2024 10:00:00");
        // The 03/02 visit is row 2 in date order.
        assertEquals(2, v._table1._selectedrow);
        assertEquals(2, v._vcursor.getPosition());
    }

    @Test
    public void newVisitFormHasTheDateTheReasonsTheFilteredObservationAndTheLocationBox() throws Exception {
        open("N");
        action(starter._id_action_novo);
        assertTrue(form());
        // Home is hidden while the form is open.
        assertFalse(v._acb.GetActionVisibility(starter._id_action_home));
        // Date and time as dd/MM/yyyy HH:mm:ss, with a four-digit year.
        assertTrue(v._veditdata.getText().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // The form writes its own pattern but leaves the runtime's date format as it found it.
        assertEquals("dd/MM/yy", anywheresoftware.b4a.keywords.DateTime.getDateFormat());
        assertEquals(2, v._vlistmotivo.getSize());
        assertEquals("1-CLIENTE FECHADO", v._vlistmotivo.GetItem(0));
        // ç and í are dropped as the text is typed, while digits, '#', ',' and spaces stay;
        // upper-casing shows only in the saved rows.
        v._veditobs.getObject().setText("Açaí #1, ok");
        assertEquals("Aa #1, ok", v._veditobs.getText());
        assertFalse(v._vcheckvisitalocation.getChecked());
        assertTrue(v._vcheckvisitalocation.getObject().isShown());
    }

    @Test
    public void theCalendarChangesTheDayAndKeepsTheTime() throws Exception {
        open("N");
        action(starter._id_action_novo);
        // Kept for comparison: the unpicked dialog must leave the text unchanged.
        String data = v._veditdata.getText();
        Host.answerNextDialog(DialogInterface.BUTTON_NEUTRAL);
        v._vbtcalen.getObject().performClick();
        assertEquals(data, v._veditdata.getText());
        Calendar dia = Calendar.getInstance();
        // Nine days back, so the pick differs from today; Calendar moves the month and year as
        // needed.
        dia.add(Calendar.DAY_OF_MONTH, -9);
        // Posted before the click, so it acts on the date dialog that this click opens.
        new Handler(Looper.getMainLooper()).post(() -> {
            ((DatePicker) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
            Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        });
        v._vbtcalen.getObject().performClick();
        // substring(10) keeps the space and the time, e.g. "15/03/2024 08:30:00" gives "
        // 08:30:00", so only the day changes.
        String escolhida = new SimpleDateFormat("dd/MM/yyyy").format(dia.getTime()) + data.substring(10);
        assertEquals(escolhida, v._veditdata.getText());
        assertEquals("dd/MM/yy", anywheresoftware.b4a.keywords.DateTime.getDateFormat());
        fill(0, "x");
        action(starter._id_action_salva);
        // The saved row carries the picked date and the observation in upper case.
        assertEquals("1", Host.one("SELECT count(*) FROM visitas WHERE cliente='5001' AND data='" + escolhida + "' AND observacao='X'"));
        // The list shows a clickable cell with the picked date.
        assertTrue(tap(v.getWindow().getDecorView(), escolhida));
    }

    @Test
    public void editFillsTheFormFromTheVisit() throws Exception {
        open("N");
        // Without a tapped visit there is nothing to edit.
        action(starter._id_action_altera);
        // No visit is selected, so the form stays closed.
        assertFalse(form());
        tap("01/02/2024 10:00:00");
        action(starter._id_action_altera);
        assertTrue(form());
        assertEquals("01/02/2024 10:00:00", v._veditdata.getText());
        assertEquals("2-SEM NECESSIDADE", v._vlistmotivo.getSelectedItem());
        assertEquals("VIAJANDO", v._veditobs.getText());
        // Reason 10 starts with reason 1's code and comes after it.
        starter._vsql.ExecNonQuery("INSERT INTO motivovisita VALUES ('10','SEM ESTOQUE')");
        action(starter._id_action_cancela);
        tap("04/02/2024 10:00:00");
        action(starter._id_action_altera);
        // Matching on the leading code alone could choose 10-SEM ESTOQUE; the stored reason is
        // selected whole.
        assertEquals("1-CLIENTE FECHADO", v._vlistmotivo.getSelectedItem());
    }

    @Test
    public void aSentVisitOrAnOrdersVisitIsNotEditedAndAnOrdersVisitNotDeleted() throws Exception {
        open("N");
        String before = visits();
        for (String data : new String[] {"02/02/2024 10:00:00", "03/02/2024 10:00:00"}) {
            // Reset so the toast checked is this pass's own, not the one left by the previous
            // pass.
            ShadowToast.reset();
            tap(data);
            action(starter._id_action_altera);
            // The order's visit and the sent one are refused with the same text.
            assertEquals("Registro já enviado ou vinculado ao pedido, impossivel alterar", ShadowToast.getTextOfLatestToast());
            assertFalse(form());
        }
        // Selects the order's visit through its "Pedido: 77" cell.
        tap("Pedido: 77");
        action(starter._id_action_exclui);
        // The order's visit is still stored.
        assertEquals(before, visits());
    }

    @Test
    public void deleteAsksThenDeletesTheSelectedVisit() throws Exception {
        open("N");
        String before = visits();
        tap("03/02/2024 10:00:00");
        // Neutral first: the question is asked and nothing is deleted.
        Host.answerNextDialog(DialogInterface.BUTTON_NEUTRAL);
        action(starter._id_action_exclui);
        assertEquals("Deseja realmente excluir o registro ?", message());
        assertEquals(before, visits());
        Host.answerNextDialog(DialogInterface.BUTTON_POSITIVE);
        action(starter._id_action_exclui);
        // The sent visit renders as "V|1-CLIENTE FECHADO|||", with empty observation, latitude and
        // longitude. It is followed by "; " because another row comes after it.
        assertEquals(before.replace("V|1-CLIENTE FECHADO|||; ", ""), visits());
        // The list reloads without it.
        assertEquals(3, v._table1.lines.size());
    }

    @Test
    public void saveStoresTheVisitAndReloadsTheList() throws Exception {
        open("N");
        action(starter._id_action_novo);
        // Reason index 1 is 2-SEM NECESSIDADE.
        String before = fill(1, "cliente viajando");
        action(starter._id_action_salva);
        // The observation is upper-cased; latitude and longitude stay empty because the GPS flag
        // is off.
        assertEquals(before + "; V|2-SEM NECESSIDADE|CLIENTE VIAJANDO||", visits());
        assertFalse(form());
        assertEquals(5, v._table1.lines.size());
    }

    @Test
    public void saveStoresThePositionWhenOneIsKnownAndAnEditKeepsTheVisitsOwn() throws Exception {
        open("N");
        starter._vgpsativado = true;
        starter._vlatitudeatual = -22.9;
        // With the flag on, the position comes from these starter fields.
        starter._vlongitudeatual = -47.06;
        action(starter._id_action_novo);
        String before = fill(0, "x");
        action(starter._id_action_salva);
        // Stored as given, -22.9 and -47.06.
        assertEquals(before + "; V|1-CLIENTE FECHADO|X|-22.9|-47.06", visits());
        tap("01/02/2024 10:00:00");
        action(starter._id_action_altera);
        fill(0, "voltou");
        action(starter._id_action_salva);
        // The edited visit keeps its own -22.1/-47.1 rather than the current position; only its
        // reason and observation change.
        assertEquals(before.replace("2-SEM NECESSIDADE|VIAJANDO", "1-CLIENTE FECHADO|VOLTOU") + "; V|1-CLIENTE FECHADO|X|-22.9|-47.06", visits());
    }

    @Test
    public void saveWithTheLocationBoxAndGpsOffSendsToTheLocationSettings() throws Exception {
        open("N");
        // The shadow LocationManager now reports the GPS provider as off.
        shadowOf((LocationManager) h.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        action(starter._id_action_novo);
        String before = fill(0, "x");
        // With the box checked, saving needs GPS on.
        v._vcheckvisitalocation.setChecked(true);
        action(starter._id_action_salva);
        assertEquals("GPS desligado, impossivel gravar o pedido.", message());
        Host.clickDialog(DialogInterface.BUTTON_POSITIVE);
        h.run(100);
        // The positive button sends an intent for the location settings, found as the last of
        // h.outside.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, h.outside.get(h.outside.size() - 1).getAction());
        // Nothing was saved.
        assertEquals(before, visits());
    }

    @Test
    public void savingAnEditOfAnOrderedVisitIsRefused() throws Exception {
        open("N");
        String before = visits();
        tap("04/02/2024 10:00:00");
        // This visit, noted 'Pedido efetuado', still opens in the form, unlike sent or order
        // visits; the refusal comes only on save.
        action(starter._id_action_altera);
        action(starter._id_action_salva);
        assertEquals("Não é possível efetuar alterações.", message());
        assertEquals(before, visits());
    }

    @Test
    public void cancelReturnsToTheListWithoutSaving() throws Exception {
        open("S");
        // With "S" the form is already open, so fill works without pressing New.
        String before = fill(0, "x");
        action(starter._id_action_cancela);
        assertFalse(form());
        // Back in list mode, New shows again.
        assertTrue(v._acb.GetActionVisibility(starter._id_action_novo));
        assertEquals(before, visits());
        assertEquals(4, v._table1.lines.size());
        tap("03/02/2024 10:00:00");
        // The list still answers taps after a cancel.
        assertEquals(2, v._vcursor.getPosition());
    }

    @Test
    public void homeLeaves() throws Exception {
        open("N");
        action(starter._id_action_home);
        // Home from the list returns to main.
        h.top(main.class);
    }
}
