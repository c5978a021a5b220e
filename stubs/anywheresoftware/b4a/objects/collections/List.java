// Stand-in for B4A's List: a wrapper over java.util.ArrayList.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Only a few of B4A's List members are here; ones such as RemoveAt, Set and AddAll are absent.
 */
public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public int getSize() {
        return getObject().size();
    }

    public void Clear() {
        getObject().clear();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void Sort(boolean ascending) {
        if (ascending)
            Collections.sort((java.util.List) getObject());
        else
            Collections.sort((java.util.List) getObject(), Collections.reverseOrder());
    }
}
