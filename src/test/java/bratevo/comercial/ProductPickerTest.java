/*
 * Checks the product picker hosted by pickerscreen. Before each test a fresh database gets groups,
 * products and base prices, and the picker screen is opened. The tests then type into its search
 * field, pick a segment or tap a product, and read the codes shown in its product list. picker()
 * always fetches the picker from the current top pickerscreen, so it keeps working after the
 * screen is started again.
 */
package bratevo.comercial;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProductPickerTest {
    Host h;

    /** Products of branch 1 priced in table 1, and four that the picker must leave out. */
    @Before
    public void openPicker() {
        h = Host.startMain();
        // Of these rows only 1001 and 2001 qualify: 1002 is priced at zero, 1003 only in table 2,
        // 2002 belongs to branch 2 and 2003 has no price.
        String[] rows = {"INSERT INTO grupo (idGrupo, descricao) VALUES ('1', 'BOVINOS'), ('2', 'SUINOS')",
                "INSERT INTO produto (idProduto, nome, unidadeComercial, quantidadeEmbalagem, grupo, filial) VALUES "
                        + "('1001', 'PICANHA BOVINA', 'KG', 12, '1', '1'), ('1002', 'ALCATRA BOVINA', 'KG', 15, '1', '1'), "
                        + "('1003', 'CUPIM BOVINO', 'KG', 10, '1', '1'), ('2001', 'LINGUICA TOSCANA', 'KG', 10, '2', '1'), "
                        + "('2002', 'BACON FATIADO', 'PC', 6, '2', '2'), ('2003', 'LOMBO SUINO', 'KG', 8, '2', '1')",
                "INSERT INTO preco_base (tabela, produto, valor) VALUES (1, '1001', 69.9), (1, '1002', 0), (2, '1003', 30), (1, '2001', 21.8), (1, '2002', 12.9)"};
        for (String r : rows)
            starter._vsql.ExecNonQuery(r);
        // Clearing the remembered segment and the returned code lets the picker open with no
        // segment and lets a later code be seen arriving.
        digitacaopedido._vsegmentoselecionado = "";
        pickerscreen._codigo = "";
        h.start(new Intent(h.app, pickerscreen.class));
        h.run(100);
    }

    static ArrayList<Object> listed(xpesquisaproduto p) {
        ArrayList<Object> l = new ArrayList<>();
        for (int i = 0; i < p._xlistprodutos.getSize(); i++)
            l.add(p._xlistprodutos.GetItem(i));
        return l;
    }

    xpesquisaproduto picker() {
        return h.top(pickerscreen.class)._xpesquisa;
    }

    @Test
    public void typingFiltersByDescriptionOrCode() {
        // Every query that the typing runs on the app's database, to see that each is closed.
        final anywheresoftware.b4a.sql.SQL db = starter._vsql;
        final ArrayList<android.database.Cursor> opened = new ArrayList<>();
        // The replacement delegates ExecQuery2 to the real database and records each cursor it
        // hands out.
        starter._vsql = new anywheresoftware.b4a.sql.SQL() {
            @Override
            public android.database.Cursor ExecQuery2(String query, String[] args) {
                android.database.Cursor c = db.ExecQuery2(query, args);
                opened.add(c);
                return c;
            }
        };
        // A single letter runs no query and leaves the full list; the two recorded cursors checked
        // below come from the next two texts.
        picker()._xeditprodutos.setText("l");
        h.run(10);
        assertEquals(Arrays.asList("1001", "2001"), listed(picker()));
        // The leading space and the lower case still find LINGUICA TOSCANA.
        picker()._xeditprodutos.setText(" lingu");
        h.run(10);
        assertEquals(Arrays.asList("2001"), listed(picker()));
        // Digits match the product code, so 100 finds 1001 but not the unpriced 1002 or 1003.
        picker()._xeditprodutos.setText("100");
        h.run(10);
        assertEquals(Arrays.asList("1001"), listed(picker()));
        starter._vsql = db;
        assertEquals(2, opened.size());
        for (android.database.Cursor c : opened)
            assertEquals(true, c.isClosed());
    }

    @Test
    public void aSegmentListsItsGroupAndIsRestoredNextTime() {
        picker()._xeditprodutos.setText("bovina");
        h.run(10);
        // Choosing a segment clears the typed text, lists only that group's qualifying products
        // and stores the choice in digitacaopedido._vsegmentoselecionado.
        picker()._xsegmento.getObject().setSelection(picker()._xsegmento.IndexOf("2-SUINOS"));
        h.run(100);
        assertEquals(Arrays.asList("2001"), listed(picker()));
        assertEquals("", picker()._xeditprodutos.getText());
        assertEquals("2-SUINOS", digitacaopedido._vsegmentoselecionado);
        // Starting the screen again must reselect the stored segment and list by it.
        h.start(new Intent(h.app, pickerscreen.class));
        h.run(100);
        assertEquals("2-SUINOS", picker()._xsegmento.getSelectedItem());
        assertEquals(Arrays.asList("2001"), listed(picker()));
    }

    @Test
    public void tappingAProductHidesThePickerAndTellsTheOwner() {
        assertEquals(true, picker()._xvisivel);
        ListView lv = picker()._xlistprodutos.getObject();
        int i = listed(picker()).indexOf("2001");
        lv.performItemClick(lv.getChildAt(i), i, i);
        // The code reaches the owner only after a further delay, hence two runs with a check in
        // between.
        h.run(200);
        assertEquals("", pickerscreen._codigo);
        h.run(200);
        assertEquals("2001", pickerscreen._codigo);
        assertEquals(false, picker()._xvisivel);
    }

    /** Only products of the branch with a price above zero in the table are listed, with or without a segment. */
    @Test
    public void onlyPricedProductsAreListed() {
        assertEquals(Arrays.asList("1001", "2001"), listed(picker()));
        // Group 1 keeps only 1001, since its other two products are unpriced in table 1.
        picker()._xsegmento.getObject().setSelection(picker()._xsegmento.IndexOf("1-BOVINOS"));
        h.run(100);
        assertEquals(Arrays.asList("1001"), listed(picker()));
    }
}
