// Stand-in for B4A's IME library: shows and hides the keyboard and filters an EditText's input.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    /**
     * The event name is ignored in this stub, unlike the IME library, which raises its keyboard
     * events under that name.
     */
    public void Initialize(String eventName) {
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void ShowKeyboard(View view) {
        view.requestFocus();
        imm().showSoftInput(view, 0);
    }

    public void HideKeyboard(BA ba) {
        View v = ba.activity == null ? null : ba.activity.getCurrentFocus();
        if (v != null)
            imm().hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Lets into the EditText only the characters in acceptedChars. */
    public void SetCustomFilter(EditText editText, int inputType, final String acceptedChars) {
        editText.setInputType(inputType);
        editText.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++)
                if (acceptedChars.indexOf(source.charAt(i)) >= 0)
                    sb.append(source.charAt(i));
            return sb.length() == end - start ? null : sb;
        }});
    }
}
