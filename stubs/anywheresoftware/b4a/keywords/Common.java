// Stand-in for B4A's Common keywords: the built-in functions that the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final KeyCodes KeyCodes = new KeyCodes();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final DateTime DateTime = new DateTime();
    public static final File File = new File();
    /**
     * Density stays 1 in this stub unless it is set, whereas in B4A it holds the device's screen
     * scale.
     */
    public static float Density = 1;
    private static ProgressDialog progress;

    public static int DipToCurrent(int length) {
        return Math.round(length * BALayout.getDeviceScale());
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100 * ba.vg.getWidth());
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (percentage / 100 * ba.vg.getHeight());
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Round2(double number, int decimalPlaces) {
        return java.math.BigDecimal.valueOf(number).setScale(decimalPlaces, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        NumberFormat f = NumberFormat.getInstance(Locale.US);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            b.setObject(BitmapFactory.decodeStream(in));
        }
        return b;
    }

    /**
     * The id and color arguments are ignored here, and the message is logged as Log does it, while
     * B4A uses the color for the line in the IDE's logs.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return l;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper e = new ExceptionWrapper();
        e.setObject(ba.target().getLastException());
        return e;
    }

    /** The last exception that a sub caught. */
    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
        public String getMessage() {
            Exception e = getObject();
            return e == null ? "" : String.valueOf(e.getMessage());
        }
    }

    /** What a resumable sub gives its caller to Wait For its Complete event. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof ResumableSubWrapper) {
            senderFilter = ((ResumableSubWrapper) senderFilter).getObject();
            ((BA.ResumableSub) senderFilter).waitForBA = ba.target();
        }
        ba.target().WaitFor(event.toLowerCase(BA.cul), rs, senderFilter);
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Math.max(0, milliseconds));
    }

    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        rs.completed = true;
        BA.handler.post(new Runnable() {
            public void run() {
                if (rs.waitForBA != null)
                    rs.waitForBA.raiseEvent2(rs, true, "complete", false, value);
            }
        });
    }

    public static void DoEvents() {
        Msgbox.doEvents();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progress = new ProgressDialog(ba.context);
        progress.setMessage(text);
        progress.setCancelable(cancelable);
        // closed with the other dialogs when its activity pauses
        Msgbox.track(progress);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null)
            progress.dismiss();
        progress = null;
    }

    private static Activity activityOf(BA ba) {
        BA t = ba.target().sharedProcessBA.activityBA == null ? null : ba.target().sharedProcessBA.activityBA.get();
        if (t != null && t.activity != null)
            return t.activity;
        return ba.activity;
    }

    private static AlertDialog.Builder builder(BA ba, CharSequence message, CharSequence title) {
        Activity a = activityOf(ba);
        return new AlertDialog.Builder(a != null ? a : ba.context).setMessage(message).setTitle(title).setCancelable(false);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        AlertDialog d = builder(ba, message, title).setPositiveButton("OK", null).create();
        Msgbox.track(d);
        d.show();
    }

    /** Shows the dialog and raises msgbox_result with the button that was pressed. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        // The icon argument is ignored here, while B4A shows it in the dialog.
        final Object[] sender = new Object[1];
        android.content.DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent2(sender[0], true, "msgbox_result", false, which);
        AlertDialog d = Msgbox.buttons(builder(ba, message, title).setCancelable(cancelable), positive, cancel, negative, l).create();
        sender[0] = d;
        Msgbox.track(d);
        d.show();
        return d;
    }

    /** The modal message box: returns the button that the user pressed. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        // The icon argument is ignored here, while B4A shows it in the dialog.
        final int[] result = {DialogResponse.CANCEL};
        android.content.DialogInterface.OnClickListener l = (d, which) -> result[0] = which;
        Msgbox.showModal(Msgbox.buttons(builder(ba, message, title), positive, cancel, negative, l).create());
        return result[0];
    }

    /** The modal list: returns the chosen index, or DialogResponse.CANCEL. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        // checkedItem is ignored here, so no item starts selected, while B4A preselects the item
        // at that index (none for -1).
        final int[] result = {DialogResponse.CANCEL};
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        AlertDialog.Builder b = new AlertDialog.Builder(activityOf(ba)).setTitle(title).setCancelable(true);
        b.setItems(texts, (d, which) -> result[0] = which);
        Msgbox.showModal(b.create());
        return result[0];
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent i;
        if (activity instanceof Intent)
            i = (Intent) activity;
        else if (activity instanceof anywheresoftware.b4a.objects.IntentWrapper)
            i = ((anywheresoftware.b4a.objects.IntentWrapper) activity).getObject();
        else
            i = new Intent(ba.context, classOf(activity));
        Activity a = activityOf(ba);
        if (a != null)
            a.startActivity(i);
        else
            BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, classOf(service)));
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static Class<?> classOf(Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        if (component instanceof String) {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) component).toLowerCase(BA.cul));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        return component.getClass();
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA().subExists(sub);
        for (Method m : classOf(component).getDeclaredMethods())
            if (m.getName().equalsIgnoreCase("_" + sub))
                return true;
        return false;
    }

    /** Calls the sub now and returns what it returns. */
    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        return callSub(component, sub, argument);
    }

    private static Object callSub(Object component, String sub, Object... args) {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA().raiseEvent2(null, true, sub, true, args);
        BA target = BA.findProcessBA(classOf(component).getName());
        if (target == null)
            throw new RuntimeException("Module " + classOf(component).getName() + " is not running.");
        return target.raiseEvent2(null, true, sub, true, args);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
        callSubDelayed(component, sub, argument);
    }

    /**
     * Raises the sub from the message queue. A module that has not started is started first; an
     * activity that is paused gets the call when it resumes.
     */
    private static void callSubDelayed(final Object component, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            boolean started;

            public void run() {
                if (component instanceof B4AClass) {
                    callSub(component, sub, args);
                    return;
                }
                final Class<?> c = classOf(component);
                BA target = BA.findProcessBA(c.getName());
                if (target == null || target.isActivityPaused()) {
                    if (!started && Service.class.isAssignableFrom(c))
                        BA.applicationContext.startService(new Intent(BA.applicationContext, c));
                    else if (!started)
                        BA.applicationContext.startActivity(new Intent(BA.applicationContext, c).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    started = true;
                    BA.handler.postDelayed(this, 10);
                    return;
                }
                target.raiseEvent2(null, true, sub, false, args);
            }
        });
    }
}
