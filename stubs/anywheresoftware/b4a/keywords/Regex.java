// Stand-in for B4A's Regex keyword.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public static String[] Split(String pattern, String text) {
        String[] r = Pattern.compile(pattern).split(text);
        return r.length == 1 && r[0].length() == 0 ? new String[0] : r;
    }

    public static String Replace(String pattern, String text, String template) {
        return Pattern.compile(pattern).matcher(text).replaceAll(template);
    }
}
