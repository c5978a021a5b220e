// Stand-in for the ScrollView2D library: a view that scrolls its inner panel both ways.
package flm.b4a.scrollview2d;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ScrollView2DWrapper extends ViewWrapper<ScrollView> {
    private final PanelWrapper panel = new PanelWrapper();

    public void Initialize(BA ba, int width, int height, String eventName) {
        super.Initialize(ba, eventName);
        HorizontalScrollView h = new HorizontalScrollView(ba.context);
        BALayout inner = new BALayout(ba.context);
        inner.setMinimumWidth(width);
        inner.setMinimumHeight(height);
        h.addView(inner, new android.view.ViewGroup.LayoutParams(width, height));
        getObject().addView(h);
        panel.setObject(inner);
    }

    @Override
    protected ScrollView createView(BA ba) {
        return new ScrollView(ba.context);
    }

    public PanelWrapper getPanel() {
        return panel;
    }
}
