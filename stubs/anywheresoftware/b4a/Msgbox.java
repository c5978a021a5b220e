// Stand-in for B4A's Msgbox: the dialogs that are open and the modal wait that keeps the main
// thread's messages flowing until the user answers.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    public static void dismiss(boolean onlyCancelable) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(open))
            d.dismiss();
        open.clear();
    }

    public static void track(final Dialog d) {
        open.add(d);
        d.setOnDismissListener(di -> open.remove(d));
    }

    /** The buttons whose texts are not empty; the middle one is the neutral (cancel) button. */
    public static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative, DialogInterface.OnClickListener l) {
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        return b;
    }

    /** Shows the dialog and dispatches the main thread's messages until it is dismissed. */
    public static void showModal(Dialog d) {
        track(d);
        d.show();
        while (d.isShowing() && dispatchNext(false)) {
        }
    }

    /** Dispatches the main thread's messages that are due now. */
    public static void doEvents() {
        for (int i = 0; i < 100 && dispatchNext(true); i++) {
        }
    }

    /** Dispatches the next message of the main thread's queue, waiting for one unless onlyDue. */
    private static boolean dispatchNext(boolean onlyDue) {
        try {
            MessageQueue q = Looper.myQueue();
            if (onlyDue && q.isIdle())
                return false;
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Message m = (Message) next.invoke(q);
            if (m == null)
                return false;
            m.getTarget().dispatchMessage(m);
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
