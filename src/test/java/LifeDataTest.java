/*
 * Sets LifeData's countdown to a start value begun some milliseconds ago and reads it back as
 * hours:minutes:seconds. For example, 1:0:5 begun 70.5 s ago reads 0:58:55, and 1:0:0 begun 1.9 s
 * ago reads 0:59:59, then 0:59:58 once 2.2 s have passed.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LifeDataTest
{

    private static void countdown(int hours, int minutes, int seconds, long startedAgo)
    {
        LifeData.setHours(hours);
        LifeData.setMinutes(minutes);
        LifeData.setSeconds(seconds);
        LifeData.setStartTime(System.currentTimeMillis() - startedAgo);
    }

    // Id 1 first: it brings the countdown up to date.
    private static String time()
    {
        String hours = LifeData.getTimeText(1);
        return hours + ":" + LifeData.getTimeText(2) + ":" + LifeData.getTimeText(3);
    }

    @Test
    public void borrowsExactlyTheMinutesAndHoursNeeded()
    {
        countdown(1, 0, 0, 60500);
        assertEquals("0:59:0", time());
        countdown(2, 0, 0, 3600500);
        assertEquals("1:0:0", time());
        countdown(1, 0, 5, 70500);
        assertEquals("0:58:55", time());
    }

    @Test
    public void keepsThePartOfASecondPastTheWholeSeconds() throws Exception
    {
        countdown(1, 0, 0, 1900);
        assertEquals("0:59:59", time());
        Thread.sleep(300);
        assertEquals("0:59:58", time());
    }
}
