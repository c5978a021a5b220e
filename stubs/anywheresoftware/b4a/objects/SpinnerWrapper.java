// Stand-in for B4A's SpinnerWrapper: a Spinner of texts; raises <event>_ItemClick(position, value)
// when the user picks another item (not when the code or the first layout selects one).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private ArrayAdapter<String> adapter;
    private int selected;

    @Override
    protected Spinner createView(BA ba) {
        return new Spinner(ba.context, Spinner.MODE_DROPDOWN);
    }

    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        adapter = new ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getObject().setAdapter(adapter);
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position == selected)
                    return;
                selected = position;
                ba.raiseEvent(getObject(), eventName + "_itemclick", position, adapter.getItem(position));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The first item added is selected at once, as a Spinner selects it at its next layout. */
    public void Add(String item) {
        adapter.add(item);
        if (getObject().getSelectedItemPosition() < 0)
            getObject().setSelection(0);
    }

    public String GetItem(int index) {
        return adapter.getItem(index);
    }

    public int IndexOf(String item) {
        return adapter.getPosition(item);
    }

    public int getSize() {
        return adapter.getCount();
    }

    public String getSelectedItem() {
        int i = getObject().getSelectedItemPosition();
        return i < 0 ? "" : adapter.getItem(i);
    }

    public void setSelectedIndex(int index) {
        selected = index;
        getObject().setSelection(index);
    }
}
