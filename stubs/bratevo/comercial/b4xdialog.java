// Stand-in for the XUI Views library's B4XDialog class: shows a custom panel in a dialog with up to
// three buttons; ShowCustom returns at once, and the pressed button (xui.DialogResponse_*) arrives
// through the Complete event.
package bratevo.comercial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
    public String _title = "";
    public boolean _blurbackground = false;
    public int _titlebarcolor = 0;
    public int _titlebartextcolor = 0;
    public boolean _putattop = false;
    public int _backgroundcolor = 0;
    public int _buttonscolor = 0;
    public int _buttonstextcolor = 0;
    private BA ba;

    public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
        // This stub ignores the parent and shows a system AlertDialog over ba.activity, whereas
        // XUI's B4XDialog draws itself on that parent. So _blurbackground, _putattop,
        // _titlebarcolor, _titlebartextcolor, _buttonscolor and _buttonstextcolor have no effect
        // here.
        ba = _ba;
        return "";
    }

    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper _content, Object _yes, Object _no, Object _cancel) throws Exception {
        final BA.ResumableSub rs = new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) {
            }
        };
        View content = _content.getObject();
        if (content.getParent() instanceof ViewGroup)
            ((ViewGroup) content.getParent()).removeView(content);
        content.setBackgroundColor(_backgroundcolor);
        // the dialog keeps the panel's own size
        content.setMinimumWidth(content.getLayoutParams().width);
        content.setMinimumHeight(content.getLayoutParams().height);
        DialogInterface.OnClickListener l = (d, which) -> Common.ReturnFromResumableSub(rs, which);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setTitle(_title).setView(content).setCancelable(false);
        if (String.valueOf(_yes).length() > 0)
            b.setPositiveButton(String.valueOf(_yes), l);
        if (String.valueOf(_no).length() > 0)
            b.setNegativeButton(String.valueOf(_no), l);
        if (String.valueOf(_cancel).length() > 0)
            b.setNeutralButton(String.valueOf(_cancel), l);
        AlertDialog d = b.create();
        Msgbox.track(d);
        d.show();
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
    }
}
