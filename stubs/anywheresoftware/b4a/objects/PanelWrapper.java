// Stand-in for B4A's PanelWrapper: a BALayout that holds views at given positions.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup createView(BA ba) {
        return new BALayout(ba.context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public void SendToBack() {
        android.view.ViewParent parent = getObject().getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(getObject());
            ((ViewGroup) parent).addView(getObject(), 0);
        }
    }

    /** The child views, for a For Each over the panel. */
    public int getSize() {
        return getObject().getChildCount();
    }

    public View Get(int index) {
        return getObject().getChildAt(index);
    }

}
