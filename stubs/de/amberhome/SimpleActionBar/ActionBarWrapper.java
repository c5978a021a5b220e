// Stand-in for the SimpleActionBar library's ActionBarWrapper: raises <event>_ItemClicked(id)
// when an action is tapped.
package de.amberhome.SimpleActionBar;

import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class ActionBarWrapper extends ViewWrapper<ActionBar> {
    private final HashMap<Integer, View> actions = new HashMap<Integer, View>();
    private int actionWidth = Math.round(48 * anywheresoftware.b4a.BALayout.getDeviceScale());

    @Override
    protected ActionBar createView(BA ba) {
        return new ActionBar(ba.context);
    }

    public void setTitle(CharSequence title) {
        getObject().title.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        getObject().subTitle.setText(subTitle);
    }

    public void setActionWidth(int width) {
        actionWidth = width;
    }

    public void AddHomeAction(int id, Drawable icon) {
        add(id, icon, true);
    }

    public void AddAction(int id, Drawable icon) {
        add(id, icon, false);
    }

    private void add(final int id, Drawable icon, boolean home) {
        View v = getObject().addAction(id, icon, actionWidth, home);
        v.setOnClickListener(x -> ba.raiseEvent(getObject(), eventName + "_itemclicked", id));
        actions.put(id, v);
    }

    public void SetActionVisibility(int id, boolean visible) {
        actions.get(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean GetActionVisibility(int id) {
        return actions.get(id).getVisibility() == View.VISIBLE;
    }
}
