package bratevo.comercial;

/** A screen of the app that is not in this part of the program: it opens empty. */
public class notify extends android.app.Activity {
    public static notify mostCurrent;

    public static Class<?> getObject() {
        return notify.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
