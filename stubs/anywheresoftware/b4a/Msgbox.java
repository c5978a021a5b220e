// Stand-in for B4A's Msgbox: the dialogs that are open and the modal wait that keeps the main
// thread's messages flowing until the user answers.
package anywheresoftware.b4a;

import android.app.Dialog;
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

    /** Shows the dialog and dispatches the main thread's messages until it is dismissed. */
    public static void showModal(Dialog d) {
        track(d);
        d.show();
        try {
            MessageQueue q = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (d.isShowing()) {
                Message m = (Message) next.invoke(q);
                if (m == null)
                    return;
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Dispatches the main thread's messages that are due now. */
    public static void doEvents() {
        try {
            MessageQueue q = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            for (int i = 0; i < 100 && !q.isIdle(); i++) {
                Message m = (Message) next.invoke(q);
                if (m == null)
                    return;
                m.getTarget().dispatchMessage(m);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
