// Stand-in for B4A's XUI B4XView: a wrapper of any view. LoadLayout inflates the Android layout of
// that name into the panel and binds each view with an id to the module's field of the same name.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class B4XViewWrapper extends AbsObjectWrapper<View> {
    public int getSize() {
        return ((ViewGroup) getObject()).getChildCount();
    }

    public View Get(int index) {
        return ((ViewGroup) getObject()).getChildAt(index);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    /**
     * The duration is ignored in this stub and the layout params are replaced at once, unlike XUI,
     * which animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }

    /**
     * This stub inflates the Android layout resource named by the lowercased file name, unlike
     * B4A, which loads a layout file made in its designer.
     */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        android.content.res.Resources r = ba.context.getResources();
        int id = r.getIdentifier(layoutFile.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
        View root = LayoutInflater.from(ba.context).inflate(id, (ViewGroup) getObject(), false);
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        ((ViewGroup) getObject()).addView(root, new BALayout.LayoutParams(0, 0, lp == null ? -1 : lp.width, lp == null ? -1 : lp.height));
        bind(ba, root);
    }

    /** Sets the module's view fields, named "_" + the view's id name, to the loaded views. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(BA ba, View v) throws Exception {
        if (v.getId() != View.NO_ID) {
            String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            Object target = ba.getEventsTarget();
            Class<?> c = target != null ? target.getClass() : Class.forName(ba.className);
            try {
                Field f = c.getField("_" + name);
                Object module = target != null ? target : c.getField("mostCurrent").get(null);
                ViewWrapper w = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
                w.setObject(v);
                w.innerInitialize(ba, name, true);
                f.set(module, w);
            } catch (NoSuchFieldException e) {
                // a view that the code does not name
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                bind(ba, ((ViewGroup) v).getChildAt(i));
    }

    /** Stand-in for XUI: creates panels and names the dialog results. */
    public static class XUI {
        public static final int DialogResponse_Positive = android.content.DialogInterface.BUTTON_POSITIVE;
        public static final int DialogResponse_Negative = android.content.DialogInterface.BUTTON_NEGATIVE;
        public static final int DialogResponse_Cancel = android.content.DialogInterface.BUTTON_NEUTRAL;

        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(new BALayout(ba.context));
            return w;
        }
    }
}
