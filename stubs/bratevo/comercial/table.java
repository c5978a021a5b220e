// Stand-in for the B4A Table class (outside code): a grid of text cells under a header, scrolled both ways; a tap selects a row.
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

/**
 * A row whose cells are marked "{XXXX}" is a group band: it shows its texts without the mark, bold
 * on grey, is no data row (row numbers count data rows only) and raises no events. On a data row a
 * tap selects it and raises <event>_CellClick(column, row); a long press <event>_CellLongClick.
 */
public class table {
    static final String GROUP = "{XXXX}";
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
    /** The views of the data rows, in step with rows. */
    final ArrayList<LinearLayout> lines = new ArrayList<LinearLayout>();
    private HorizontalScrollView root;
    ScrollView scroll;
    private LinearLayout header, body;

    /**
     * The _callback argument is ignored in this stub: events are raised through ba under the
     * lower-cased event name, while B4A's Table class calls its subs on the given callback module.
     */
    public String _initialize(BA _ba, Object _callback, String _eventname, int _numberofcolumns) throws Exception {
        ba = _ba;
        eventName = _eventname.toLowerCase(BA.cul);
        columns = _numberofcolumns;
        widths = new int[columns];
        for (int i = 0; i < columns; i++)
            widths[i] = Common.DipToCurrent(80);
        alignments = new String[columns];
        rows.clear();
        lines.clear();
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
        all.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
        root.addView(all, new HorizontalScrollView.LayoutParams(HorizontalScrollView.LayoutParams.WRAP_CONTENT, HorizontalScrollView.LayoutParams.MATCH_PARENT));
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
            t.setTextColor(0xFFFFFFFF);
            header.addView(t);
        }
        header.setBackgroundColor(0xFF455A64);
        size(header);
        return "";
    }

    public String _setcolumnswidths(int[] _widths) throws Exception {
        widths = _widths.clone();
        size(header);
        for (int i = 0; i < body.getChildCount(); i++)
            size((LinearLayout) body.getChildAt(i));
        return "";
    }

    private void size(LinearLayout line) {
        for (int c = 0; c < line.getChildCount() && c < widths.length; c++)
            line.getChildAt(c).setLayoutParams(new LinearLayout.LayoutParams(widths[c], _rowheight));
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
        boolean group = _values[0].startsWith(GROUP);
        final int row = rows.size();
        LinearLayout line = new LinearLayout(ba.context);
        for (int c = 0; c < columns; c++) {
            final int column = c;
            String v = c < _values.length ? _values[c] : "";
            TextView t = cell(group ? v.replace(GROUP, "") : v, c, group);
            if (!group) {
                t.setOnClickListener(x -> click(column, row, "_cellclick"));
                t.setOnLongClickListener(x -> {
                    click(column, row, "_celllongclick");
                    return true;
                });
            }
            line.addView(t);
        }
        size(line);
        if (group) {
            line.setBackgroundColor(0xFFBDBDBD);
        } else {
            rows.add(_values);
            lines.add(line);
            paint(row);
        }
        body.addView(line);
        return "";
    }

    private void paint(int row) {
        lines.get(row).setBackgroundColor(row == _selectedrow ? 0xFFB3E5FC : row % 2 == 0 ? 0xFFFFFFFF : 0xFFF0F0F0);
    }

    private void click(int column, int row, String event) {
        int old = _selectedrow;
        _selectedrow = row;
        if (old >= 0 && old < lines.size())
            paint(old);
        paint(row);
        ba.raiseEvent(null, eventName + event, column, row);
    }

    public String _getvalue(int _col, int _row) throws Exception {
        String[] r = rows.get(_row);
        return _col < r.length ? r[_col] : "";
    }

    public String[] _getrow(int _row) throws Exception {
        return rows.get(_row);
    }

    /** Scrolls the data row to the top of the view. */
    public String _jumptorow(int _row) throws Exception {
        if (_row >= 0 && _row < lines.size())
            scroll.scrollTo(0, lines.get(_row).getTop());
        return "";
    }

    public String _clearall() throws Exception {
        rows.clear();
        lines.clear();
        header.removeAllViews();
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
