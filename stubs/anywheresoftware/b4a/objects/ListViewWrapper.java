// Stand-in for B4A's ListViewWrapper: a ListView of one-line, two-line and two-line-with-bitmap
// items, each with a return value; raises <event>_ItemClick(position, value).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private final ItemLayout singleLine = new ItemLayout(50, false, false);
    private final ItemLayout twoLines = new ItemLayout(60, true, false);
    private final ItemLayout twoLinesAndBitmap = new ItemLayout(60, true, true);
    private Adapter adapter;

    @Override
    protected ListView createView(BA ba) {
        return new ListView(ba.context);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        singleLine.init(ba);
        twoLines.init(ba);
        twoLinesAndBitmap.init(ba);
        adapter = new Adapter();
        getObject().setAdapter(adapter);
        getObject().setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position)[4]));
        getObject().setOnItemLongClickListener((parent, view, position, id) -> {
            ba.raiseEvent(getObject(), eventName + "_itemlongclick", position, items.get(position)[4]);
            return true;
        });
    }

    /** The look of one kind of item: its labels, image and height. */
    public static class ItemLayout {
        public LabelWrapper Label = new LabelWrapper();
        public LabelWrapper SecondLabel = new LabelWrapper();
        public ImageViewWrapper ImageView = new ImageViewWrapper();
        private int itemHeight;
        private final boolean second, image;

        ItemLayout(int heightDip, boolean second, boolean image) {
            this.itemHeight = Math.round(heightDip * BALayout.getDeviceScale());
            this.second = second;
            this.image = image;
        }

        void init(BA ba) {
            Label.setObject(new TextView(ba.context));
            Label.getObject().setTextSize(18);
            SecondLabel.setObject(new TextView(ba.context));
            SecondLabel.getObject().setTextSize(14);
            ImageView.setObject(new ImageView(ba.context));
        }

        /**
         * The height is fixed when the layout is built in this stub, unlike B4A, whose ItemLayout
         * also lets ItemHeight be set.
         */
        public int getItemHeight() {
            return itemHeight;
        }

    }

    public ItemLayout getSingleLineLayout() {
        return singleLine;
    }

    public ItemLayout getTwoLinesLayout() {
        return twoLines;
    }

    public ItemLayout getTwoLinesAndBitmap() {
        return twoLinesAndBitmap;
    }

    private void add(ItemLayout layout, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        items.add(new Object[] {layout, text1, text2, bitmap, value});
        adapter.notifyDataSetChanged();
    }

    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) {
        add(twoLines, text1, text2, null, value);
    }

    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        add(twoLinesAndBitmap, text1, text2, bitmap, text1);
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        add(twoLinesAndBitmap, text1, text2, bitmap, value);
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public int getSize() {
        return items.size();
    }

    /** The return value of the item. */
    public Object GetItem(int index) {
        return items.get(index)[4];
    }

    public void setScrollingBackgroundColor(int color) {
        getObject().setCacheColorHint(color);
    }

    public void setSelection(int position) {
        getObject().setSelection(position);
    }

    private static TextView copy(LabelWrapper l, ViewGroup parent, CharSequence text) {
        TextView s = l.getObject();
        TextView t = new TextView(parent.getContext());
        t.setText(text);
        t.setTextColor(s.getTextColors());
        t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, s.getTextSize());
        t.setGravity(s.getGravity());
        t.setTypeface(s.getTypeface());
        t.setPadding(s.getPaddingLeft(), s.getPaddingTop(), s.getPaddingRight(), s.getPaddingBottom());
        return t;
    }

    private class Adapter extends BaseAdapter {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position)[4];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] it = items.get(position);
            ItemLayout l = (ItemLayout) it[0];
            BALayout row = new BALayout(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, l.itemHeight));
            int width = parent.getWidth();
            int left = 0;
            if (l.image) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setImageBitmap((Bitmap) it[3]);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                row.addView(iv, new BALayout.LayoutParams(0, 0, l.itemHeight, l.itemHeight));
                left = l.itemHeight;
            }
            int h = l.second ? l.itemHeight * 55 / 100 : l.itemHeight;
            // Of the template views, only the first label's height is read from its layout params
            // in this stub; the labels' left, top and width, and the image's place and size, are
            // fixed here, whereas B4A uses the positions set on the layout's Label, SecondLabel
            // and ImageView for each item.
            ViewGroup.LayoutParams set = l.Label.getObject().getLayoutParams();
            row.addView(copy(l.Label, parent, (CharSequence) it[1]), new BALayout.LayoutParams(left, 0, width - left, set != null ? set.height : h));
            if (l.second && ((CharSequence) it[2]).length() > 0)
                row.addView(copy(l.SecondLabel, parent, (CharSequence) it[2]), new BALayout.LayoutParams(left, h, width - left, l.itemHeight - h));
            return row;
        }
    }
}
