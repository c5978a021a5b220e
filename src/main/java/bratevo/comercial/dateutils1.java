/*
 * Holds only _process_globals, which sets nothing and returns an empty string.
 */
package bratevo.comercial;

/** A code module of the app that is not in this part of the program. */
public class dateutils1 {
    public static String _process_globals() throws Exception {
        return "";
    }
}
