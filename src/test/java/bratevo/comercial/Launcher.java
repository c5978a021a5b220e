/*
 * Starts the main screen through Host and prints the top screen's title and each entry that
 * MainTest.menu reads from the menu list. It then draws the top window's decor view into an ARGB
 * bitmap and writes it out as a lossless PNG.
 */
package bratevo.comercial;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the program under Robolectric as Android would, lets the splash run out, then prints what
 * the screen shows and saves it as target/screen.png. Run it with: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Host h = Host.startMain();
        System.out.println("Screen: " + h.top().getTitle());
        for (Object entry : MainTest.menu())
            System.out.println("  " + entry);
        View root = h.top().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view that was never laid out has zero
        // width, and createBitmap rejects a zero size.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
