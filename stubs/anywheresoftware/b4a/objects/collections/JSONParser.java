// Stand-in for B4A's JSON library (JSONParser and JSONGenerator), on org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /**
     * Each call parses the text from its start, so a second NextObject or NextArray gives the
     * first value again; B4A's parser keeps one tokener from Initialize and reads on from where
     * the last call stopped.
     */
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject(toMap(new JSONObject(new JSONTokener(text))));
        return m;
    }

    public List NextArray() throws JSONException {
        List l = new List();
        l.setObject(toList(new JSONArray(new JSONTokener(text))));
        return l;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject)
            return toMap((JSONObject) o);
        if (o instanceof JSONArray)
            return toList((JSONArray) o);
        return o == JSONObject.NULL ? null : o;
    }

    private static Map.MyMap toMap(JSONObject o) throws JSONException {
        Map.MyMap m = new Map.MyMap();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, convert(o.get(k)));
        }
        return m;
    }

    private static java.util.List<Object> toList(JSONArray a) throws JSONException {
        ArrayList<Object> l = new ArrayList<Object>();
        for (int i = 0; i < a.length(); i++)
            l.add(convert(a.get(i)));
        return l;
    }

    /** Writes a Map or a List, with the Maps and Lists inside it, as JSON text. */
    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) throws JSONException {
            root = toJson(map.getObject());
        }

        public void Initialize2(List list) throws JSONException {
            root = toJson(list.getObject());
        }

        private static Object toJson(Object o) throws JSONException {
            if (o instanceof Map)
                o = ((Map) o).getObject();
            if (o instanceof List)
                o = ((List) o).getObject();
            if (o instanceof java.util.Map) {
                JSONObject j = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
                    j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return j;
            }
            if (o instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object x : (java.util.List<?>) o)
                    a.put(toJson(x));
                return a;
            }
            return o == null ? JSONObject.NULL : o;
        }

        public String ToString() {
            return root.toString();
        }
    }
}
