// Stand-in for the XUI Views library's xuiviewsutils code module.
package bratevo.comercial;

public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
