package bratevo.comercial;

/** A service of the app that is not in this part of the program: it runs idle. */
public class locationservice extends android.app.Service {
    public static Class<?> getObject() {
        return locationservice.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
}
