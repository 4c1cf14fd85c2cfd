/*
 * Holds the program's shared static state: prompt and questionnaire texts, label strings, computed
 * life figures behind plain setters and getters, a remaining-time countdown, and a
 * record-and-replay sequence of random numbers. The countdown is seeded through setHours,
 * setMinutes, setSeconds and setStartTime. getTimeText(1) advances it from the clock before the
 * hours, minutes and seconds are read. The random helpers record values into choices on the first
 * pass and replay them on later passes until clearChoices drops them.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class LifeData
{

    /**
     * Three rows of two strings; the second string is the same in every row.
     */
    public static String[][] birthPrompts = new String[][]
    {
        {"سال تولد شما", "ادامه"},
        {"ماه تولد شما", "ادامه"},
        {"روز تولد شما", "ادامه"}
    };



    /**
     * In each row the first element is the prompt and the rest are options. Each option holds its
     * label text and, after '#', a token kept inside the string: a signed number or an x-prefixed
     * value.
     */
    public static String[][] questionnaire = new String[][]
    {
        {"جنسیت شما", "مرد#x80", "زن#x85", "دیگر#x40"},
        {"قد شما به سانتی متر", "کمتر از 151#-15", "بین 151 تا 160#-5", "بین 161 تا 170#+0", "بین 171 تا 180#+0", "بین 181 تا 190#+0", "بین 191 تا 200#-5", "بیشتر از 200#-15"},
        {"وزن شما به کیلوگرم", "کمتر از 51#-15", "بین 51 تا 60#-10", "بین 61 تا 70#-5", "بین 71 تا 80#+0", "بین 81 تا 90#-5", "بین 91 تا 100#-10", "بیشتر از 100#-15"},
        {"آیا سیگار میکشید", "بله#-10", "خیر#+10", "بعضی موقع#-5"},
        {"آیا الکل استفاده میکنید", "هرگز#+0", "قبلا بله ولی الان خیر#-20", "یه بار در هفته#+0", "سه بار در هفته#-10", "هر روز هفته#-30"},
        {"میزان استفاده از گوشت قرمز", "هر روز#-5", "دو بار در هفته#+5", "یه بار در هفته#+0", "هرگز#-5", "من گیاه خوارم#-10"},
        {"آیا شما کارهای پر خطر انجام میدهید", "خیلی زیاد #-20", "بعضی موقع#-10", "هر وقت لازم بدونم#-5", "به ندرت#+0", "من به دور از خطر زندگی میکنم#+5"},
        {"آیا ورزش می کنید", "هر روز#+10", "بعضی موقع#+5", "خیلی کم#-5", "خیر#-10"},
        {"میزان خواب شما", "من اصلا نمی خوابم#-30", "حدود 4 ساعت#-10", "کمتر از 7 ساعت #-5", "بیش از 7 ساعت#+0", "من بیش از حد طبیعی میخوابم#-10"},
        {"رابطه سکس شما", "سکس مطمئنی ندارم#-10", "گاهی اوقات سکس مطمئن انجام میدهم#-5", "سکس ندارم#+10", "تمام سکسهای من مطمئن است#+5"},
        {"در خانه حیوان نگهداری میکنید", "بله#-10", "بعضی موقع#+5", "خیر#+10", "فقط حیوانهای ترو تمیز#+0"},
        {"آدم شادی هستید", "در نهایت خوشحالی#+10", "خیلی شاد هستم#+5", "بعضی اوقات ؛ شاید#+0", "خیر#-10"},
        {"امید به زندگی در شما", "بله#+20", "تا حدودی#+15", "خیر#+10", "قبلا داشتم#-5", "بله ؛ امید خواهم داشت#+5"}
    };

    public static String analysisTitle = "آنالیز سوالات";
    public static String analysisWaitMessage = " برنامه در حال آنالیز پاسخهای شماست ؛ لطفا صبر کنید!!";
    public static String remainingLifeTitle = "مدت زمان عمر شما";
    public static String remainingLifeLabel = "باقی مانده عمر شما";
    public static String hourUnit = "ساعت";
    public static String minuteUnit = "دقیقه";
    public static String secondUnit = "ثانیه";
    public static String usageWarning = "عاقلانه از باقی مانده عمرت استفاده کن!!";
    private static int years;
    private static int months;
    private static int weeks;
    private static int days;
    private static int hourCount;
    private static int ratio;
    private static int percent;
    public static Random random = new Random();
    /**
     * Null until initChoices and again after clearChoices.
     */
    public static int[] choices = null;
    public static int choiceCount;
    /**
     * 1 records new random values; 2 replays the recorded ones.
     */
    public static int choiceState;
    /**
     * Slot of the last returned value; -1 before the first nextChoice of a pass.
     */
    public static int choiceIndex;
    private static int score;
    private static int hours;
    private static int minutes;
    private static int seconds;
    /**
     * Millisecond instant up to which elapsed seconds have already been subtracted.
     */
    private static long startTime;
    public static Application app;

    public static String getTimeText(int index)
    {
        // Only index 1 refreshes the countdown, so read 1 before 2 and 3 to get one consistent
        // set. Any other index gives an empty string.
        switch (index)
        {
            case 1:
                updateRemainingTime();
                return String.valueOf(hours);
            case 2:
                return String.valueOf(minutes);
            case 3:
                return String.valueOf(seconds);
        }
        return "";
    }

    private static void updateRemainingTime()
    {
        long currentTime = System.currentTimeMillis();
        long passedTime = (currentTime - startTime) / 1000L;
        // If less than a whole second has passed, nothing changes, including startTime, so
        // fractions keep building until they add up.
        if (passedTime > 0L)
        {
            seconds = (int) (seconds - passedTime);
            // Borrows exactly the minutes, then hours, needed to bring the value back into 0..59.
            // For example, seconds 5 with 70 elapsed gives -65; two minutes are borrowed and
            // seconds become 55, while -60 borrows one minute and leaves 0.
            if (seconds < 0)
            {
                minutes -= (-seconds + 59) / 60;
                seconds += (-seconds + 59) / 60 * 60;
                if (minutes < 0)
                {
                    hours -= (-minutes + 59) / 60;
                    minutes += (-minutes + 59) / 60 * 60;
                }
            }
            // Advances by the whole seconds counted, so the fraction past them carries over.
            startTime += passedTime * 1000L;
        }
    }

    public static int randomInRange(int minRandom, int maxRandom)
    {
        int result;
        // Java's % keeps the sign of the dividend, so negative remainders are flipped. That gives
        // 0..range-1, which is then shifted, making both bounds inclusive. Example: min 3, max 7
        // gives range 5; nextInt -13 gives -3, flipped to 3, returning 6.
        if ((result = random.nextInt() % (maxRandom - minRandom + 1)) < 0)
        {
            result *= -1;
        }
        return result + minRandom;
    }

    /**
     * The first call allocates size slots and records. Calls while choices exist switch to replay.
     * Either way the index restarts, so the next nextChoice returns slot 0.
     */
    public static void initChoices(int size)
    {
        if (choices == null)
        {
            choices = new int[size];
            choiceCount = 0;
            choiceState = 1;
        }
        else
        {
            choiceState = 2;
        }
        choiceIndex = -1;
    }

    public static void clearChoices()
    {
        // Once this is null, the next initChoices allocates and records afresh.
        if (choices != null)
        {
            choices = null;
        }
    }

    public static int nextChoice(int minRandom, int maxRandom)
    {
        // Recording appends at choiceCount, so at most size values can be stored.
        if (choiceState == 1)
        {
            choices[choiceCount] = randomInRange(minRandom, maxRandom);
            choiceCount++;
        }
        // In replay, min and max are ignored and the recorded value at this position comes back.
        choiceIndex++;
        return choices[choiceIndex];
    }

    private static void fillTriangleImpl(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3)
    {
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Fills a solid triangle through Graphics.fillTriangle rather than drawing an outline.
     */
    public static void drawTriangle(Graphics g, int x1, int y1, int x2, int y2, int x3, int y3)
    {
        fillTriangleImpl(g, x1, y1, x2, y2, x3, y3);
    }

    /**
     * Each setter returns the value it assigned, so it can be used inline.
     */
    public static int setYears(int value)
    {
        return years = value;
    }

    public static int setRatio(int value)
    {
        return ratio = value;
    }

    public static int setPercent(int value)
    {
        return percent = value;
    }

    public static int setScore(int value)
    {
        return score = value;
    }

    public static int getRatio()
    {
        return ratio;
    }

    public static int setWeeks(int value)
    {
        return weeks = value;
    }

    public static int getWeeks()
    {
        return weeks;
    }

    public static int getPercent()
    {
        return percent;
    }

    public static int setDays(int value)
    {
        return days = value;
    }

    public static int getDays()
    {
        return days;
    }

    public static int getScore()
    {
        return score;
    }

    public static int setHourCount(int value)
    {
        return hourCount = value;
    }

    public static int setMonths(int value)
    {
        return months = value;
    }

    /**
     * Adds to the stored years and returns the new total.
     */
    public static int addYears(int increase)
    {
        return years += increase;
    }

    public static int getMonths()
    {
        return months;
    }

    public static int getYears()
    {
        return years;
    }

    public static int getHourCount()
    {
        return hourCount;
    }

    public static int setHours(int value)
    {
        return hours = value;
    }

    public static int setMinutes(int value)
    {
        return minutes = value;
    }

    public static int setSeconds(int value)
    {
        return seconds = value;
    }

    public static long setStartTime(long time)
    {
        return startTime = time;
    }
}
