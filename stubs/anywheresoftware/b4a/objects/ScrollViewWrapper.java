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

    /** A list just filled is scrolled once it has been laid out, as ScrollView clamps to its size. */
    public void setScrollPosition(final int y) {
        final ScrollView v = getObject();
        if (v.isLaidOut() && !v.isLayoutRequested()) {
            v.scrollTo(0, y);
            return;
        }
        v.addOnLayoutChangeListener(new android.view.View.OnLayoutChangeListener() {
            public void onLayoutChange(android.view.View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                v.scrollTo(0, y);
            }
        });
    }
}
