// Stand-in for the GoogleProgressBar library: an indeterminate progress view in the given colours.
package de.donmanfred;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class GoogleProgressBarWrapper extends ViewWrapper<ProgressBar> {
    public void Initialize(BA ba, String eventName, int type, int[] colors) {
        super.Initialize(ba, eventName);
        getObject().setIndeterminate(true);
        // type is ignored and only colors[0] is used, unlike the library.
        getObject().setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    @Override
    protected ProgressBar createView(BA ba) {
        return new ProgressBar(ba.context);
    }
}
