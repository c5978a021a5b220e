// Stand-in for B4A's HttpUtils2Service, the service of the HTTP job library.
package bratevo.comercial;

public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }
}
