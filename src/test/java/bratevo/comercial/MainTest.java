package bratevo.comercial;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    static ArrayList<Object> menu() {
        ArrayList<Object> l = new ArrayList<>();
        for (int i = 0; i < main.mostCurrent._listmenu.getSize(); i++)
            l.add(main.mostCurrent._listmenu.GetItem(i));
        return l;
    }

    @Test
    public void startShowsTheMenuOfAnUnknownUser() {
        Host h = Host.startMain();
        h.top(main.class);
        assertEquals(true, main.mostCurrent._listmenu.getVisible());
        assertEquals(Arrays.asList("Conexão", "Configuração", "Atualiza Versão", "Sair"), menu());
    }
}
