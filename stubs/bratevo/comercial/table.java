// Stand-in for the B4A Table class (outside code): a scrollable grid of text cells with a header.
// A row whose first value is "{XXXX}" is a group header: its second value spans the row. A tap
// selects a row and raises <event>_CellClick(column, row) on the callback module; a long press
// raises <event>_CellLongClick(column, row).
package bratevo.comercial;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.util.ArrayList;

public class table {
    public boolean _isinitialized = false;
    public float _fontsize = 14;
    public int _rowheight = Common.DipToCurrent(30);
    public int _selectedrow = -1;
    public int _mostrastatus = 0;
    private BA ba;
    private String eventName;
    private int columns;
    private int[] widths;
    private String[] alignments;
    private final ArrayList<String[]> rows = new ArrayList<String[]>();
    private HorizontalScrollView root;
    private ScrollView scroll;
    private LinearLayout header, body;

    public String _initialize(BA _ba, Object _callback, String _eventname, int _numberofcolumns) throws Exception {
        ba = _ba;
        eventName = _eventname.toLowerCase(BA.cul);
        columns = _numberofcolumns;
        widths = new int[columns];
        for (int i = 0; i < columns; i++)
            widths[i] = Common.DipToCurrent(80);
        alignments = new String[columns];
        rows.clear();
        _selectedrow = -1;
        root = new HorizontalScrollView(ba.context);
        LinearLayout all = new LinearLayout(ba.context);
        all.setOrientation(LinearLayout.VERTICAL);
        header = new LinearLayout(ba.context);
        scroll = new ScrollView(ba.context);
        body = new LinearLayout(ba.context);
        body.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(body);
        all.addView(header);
        all.addView(scroll);
        root.addView(all);
        _isinitialized = true;
        return "";
    }

    public String _addtoactivity(ActivityWrapper _act, int _left, int _top, int _width, int _height) throws Exception {
        _act.AddView(root, _left, _top, _width, _height);
        return "";
    }

    /** The header texts and each column's alignment: "C" centre, "E" left, "D" right. */
    public String _setheader(String[] _values, String[] _align) throws Exception {
        alignments = _align;
        header.removeAllViews();
        for (int c = 0; c < columns; c++) {
            TextView t = cell(_values[c], c, true);
            header.addView(t, new LinearLayout.LayoutParams(widths[c], _rowheight));
        }
        return "";
    }

    public String _setcolumnswidths(int[] _widths) throws Exception {
        widths = _widths.clone();
        for (int c = 0; c < header.getChildCount() && c < widths.length; c++)
            header.getChildAt(c).setLayoutParams(new LinearLayout.LayoutParams(widths[c], _rowheight));
        return "";
    }

    private TextView cell(String text, int column, boolean bold) {
        TextView t = new TextView(ba.context);
        t.setText(text);
        t.setTextSize(_fontsize);
        t.setTextColor(0xFF000000);
        t.setSingleLine(true);
        String a = alignments == null || column >= alignments.length || alignments[column] == null ? "C" : alignments[column];
        t.setGravity(Gravity.CENTER_VERTICAL | (a.equals("E") ? Gravity.LEFT : a.equals("D") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
        if (bold)
            t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setPadding(4, 0, 4, 0);
        return t;
    }

    public String _addrow(String[] _values) throws Exception {
        final int row = rows.size();
        rows.add(_values);
        LinearLayout line = new LinearLayout(ba.context);
        line.setBackgroundColor(row % 2 == 0 ? 0xFFFFFFFF : 0xFFF0F0F0);
        if ("{XXXX}".equals(_values[0])) {
            int w = 0;
            for (int x : widths)
                w += x;
            TextView t = cell(_values.length > 1 ? _values[1] : "", 1, true);
            t.setBackgroundColor(0xFFD0D0D0);
            line.addView(t, new LinearLayout.LayoutParams(w, _rowheight));
        } else {
            for (int c = 0; c < columns; c++) {
                final int column = c;
                TextView t = cell(c < _values.length ? _values[c] : "", c, false);
                t.setOnClickListener(v -> click(column, row, "_cellclick"));
                t.setOnLongClickListener(v -> {
                    click(column, row, "_celllongclick");
                    return true;
                });
                line.addView(t, new LinearLayout.LayoutParams(widths[c], _rowheight));
            }
        }
        body.addView(line);
        return "";
    }

    private void click(int column, int row, String event) {
        _selectedrow = row;
        for (int i = 0; i < body.getChildCount(); i++)
            if (!"{XXXX}".equals(rows.get(i)[0]))
                body.getChildAt(i).setBackgroundColor(i == row ? 0xFFB3E5FC : i % 2 == 0 ? 0xFFFFFFFF : 0xFFF0F0F0);
        ba.raiseEvent(null, eventName + event, column, row);
    }

    public String _getvalue(int _col, int _row) throws Exception {
        String[] r = rows.get(_row);
        return _col < r.length ? r[_col] : "";
    }

    public String[] _getrow(int _row) throws Exception {
        return rows.get(_row);
    }

    public int _size() throws Exception {
        return rows.size();
    }

    public String _jumptorow(int _row) throws Exception {
        scroll.scrollTo(0, _row * _rowheight);
        return "";
    }

    public String _clearall() throws Exception {
        rows.clear();
        body.removeAllViews();
        _selectedrow = -1;
        return "";
    }

    public String _visible(boolean _value) throws Exception {
        root.setVisibility(_value ? View.VISIBLE : View.GONE);
        return "";
    }

    public String _remove() throws Exception {
        if (root.getParent() instanceof android.view.ViewGroup)
            ((android.view.ViewGroup) root.getParent()).removeView(root);
        _isinitialized = false;
        return "";
    }
}
