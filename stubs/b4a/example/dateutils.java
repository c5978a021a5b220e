// Stand-in for B4A's DateUtils library module (b4a.example.dateutils): the period between two ticks.
package b4a.example;

import anywheresoftware.b4a.BA;

import java.util.Calendar;

public class dateutils {
    /** A period in calendar fields. */
    public static class _period {
        public boolean IsInitialized;
        public int Years, Months, Days, Hours, Minutes, Seconds;

        public void Initialize() {
            IsInitialized = true;
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /** The period from start to end, field by field, each field at most its unit's size. */
    public static _period _periodbetween(BA _ba, long _start, long _endtime) throws Exception {
        _period p = new _period();
        p.Initialize();
        Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
        a.setTimeInMillis(_start);
        b.setTimeInMillis(_endtime);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        int[] values = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Counted from the same base each time, since a month added to 31 January gives 28
            // February and taking it away again would not give back the 31st.
            while (true) {
                Calendar next = (Calendar) a.clone();
                next.add(fields[i], values[i] + 1);
                if (next.after(b))
                    break;
                values[i]++;
            }
            a.add(fields[i], values[i]);
        }
        p.Years = values[0];
        p.Months = values[1];
        p.Days = values[2];
        p.Hours = values[3];
        p.Minutes = values[4];
        p.Seconds = values[5];
        return p;
    }
}
