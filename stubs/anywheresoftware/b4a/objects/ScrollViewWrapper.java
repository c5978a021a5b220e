// Stand-in for B4A's ScrollViewWrapper: a vertical ScrollView around an inner panel.
package anywheresoftware.b4a.objects;

import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    private final PanelWrapper panel = new PanelWrapper();

    public void Initialize(BA ba, int innerHeight) {
        super.Initialize(ba, "");
        BALayout inner = new BALayout(ba.context);
        getObject().addView(inner, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, innerHeight));
        panel.setObject(inner);
    }

    @Override
    protected ScrollView createView(BA ba) {
        return new ScrollView(ba.context);
    }

    public PanelWrapper getPanel() {
        return panel;
    }

    public int getScrollPosition() {
        return getObject().getScrollY();
    }

    public void setScrollPosition(int y) {
        getObject().scrollTo(0, y);
    }
}
