// Stand-in for the Dialogs library's modal InputDialog, CustomDialog and DateDialog: Show returns
// when the user has answered, with the button pressed (InputDialog and CustomDialog also keep it in
// getResponse(), and InputDialog its text in getInput()).
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;

import java.util.Calendar;

public class InputDialog {
    private int response = DialogInterface.BUTTON_NEUTRAL;
    private String input = "";
    private int inputType = 1;

    public void setInputType(int type) {
        inputType = type;
    }

    public int getResponse() {
        return response;
    }

    public String getInput() {
        return input;
    }

    /**
     * The icon argument is ignored here, while the Dialogs library shows it in the dialog.
     */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        final EditText edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(input);
        DialogInterface.OnClickListener l = (d, which) -> {
            response = which;
            input = edit.getText().toString();
        };
        response = DialogInterface.BUTTON_NEUTRAL;
        Msgbox.showModal(Msgbox.buttons(new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message).setView(edit),
                positive, cancel, negative, l).create());
        return response;
    }

    /** A modal dialog that shows the views added to it. */
    public static class CustomDialog {
        private BALayout panel;
        private int response = DialogInterface.BUTTON_NEUTRAL;

        public void AddView(View view, int left, int top, int width, int height) {
            if (panel == null)
                panel = new BALayout(view.getContext());
            panel.addView(view, new BALayout.LayoutParams(left, top, width, height));
            panel.setMinimumWidth(left + width);
            panel.setMinimumHeight(top + height);
        }

        public int getResponse() {
            return response;
        }

        /**
         * The icon argument is ignored here too.
         */
        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            response = DialogInterface.BUTTON_NEUTRAL;
            AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setTitle(title).setView(panel).setCancelable(true);
            Msgbox.showModal(Msgbox.buttons(b, positive, cancel, negative, (d, which) -> response = which).create());
            return response;
        }
    }

    /** A modal dialog with a date picker that opens on DateTicks; OK sets DateTicks to the chosen day. */
    public static class DateDialog {
        private long dateTicks;
        private int response = DialogInterface.BUTTON_NEUTRAL;

        public void setDateTicks(long ticks) {
            dateTicks = ticks;
        }

        public long getDateTicks() {
            return dateTicks;
        }

        /**
         * The icon argument is ignored here too.
         */
        public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            final Calendar c = Calendar.getInstance();
            c.setTimeInMillis(dateTicks);
            final DatePicker picker = new DatePicker(ba.context);
            picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
            DialogInterface.OnClickListener l = (d, which) -> {
                response = which;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    dateTicks = c.getTimeInMillis();
                }
            };
            response = DialogInterface.BUTTON_NEUTRAL;
            Msgbox.showModal(Msgbox.buttons(new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message).setView(picker),
                    positive, cancel, negative, l).create());
            return response;
        }
    }
}
