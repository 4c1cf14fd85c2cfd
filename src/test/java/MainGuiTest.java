/*
 * Drives MainGui's pages by calling keyPressed directly and checks the lifespan and countdown that
 * end up in LifeData. Digits are typed as their character codes, which match the canvas's digit
 * key codes. The negative constants are the emulator's codes for the game actions the GUI asks
 * for. Each test starts the MIDlet through ApplicationTest and closes it afterwards with the same
 * helper.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;

/**
 * Drives the main GUI's pages with the headless emulator's key codes.
 */
public class MainGuiTest
{

    private static final int FIRE = -5;
    private static final int UP = -1;
    private static final int DOWN = -2;
    private static final int LEFT = -3;

    private MainGui gui;

    @After
    public void closeMidlet()
    {
        new ApplicationTest().closeMidlet();
    }

    private void press(int keyCode, int times)
    {
        for (int i = 0; i < times; i++)
            this.gui.keyPressed(keyCode);
    }

    private void type(String digits)
    {
        for (int i = 0; i < digits.length(); i++)
            this.gui.keyPressed(digits.charAt(i));
    }

    private void enterBirthDate(String year, String month, String day)
    {
        type(year);
        press(FIRE, 1);
        type(month);
        press(FIRE, 1);
        type(day);
        press(FIRE, 1);
    }

    /**
     * 85 for "woman", then -5, -15, -5 (DOWN stops at the last answer), -30, +5, +5, +10, +0,
     * +10, +10, +10 and +20: 100 years.
     */
    private void answerAll()
    {
        int[] downs = {1, 6, 0, 5, 4, 1, 4, 0, 3, 2, 2, 0, 0};
        press(UP, 1);
        for (int i = 0; i < downs.length; i++)
        {
            press(DOWN, downs[i]);
            if (i == 1)
                press(UP, 1);
            press(FIRE, 1);
        }
    }

    @Test
    public void birthDateLeadsToTheFirstQuestion() throws Exception
    {
        this.gui = ApplicationTest.startGui();
        LifeData.setYears(0);
        // FIRE with nothing typed keeps the year page.
        press(FIRE, 1);
        enterBirthDate("1990", "5", "17");
        // The first question's first answer sets 80 years.
        press(FIRE, 1);
        assertEquals(80, LifeData.getYears());
    }

    @Test
    public void birthDateRejectsOutOfRangeValuesAndLeftErases() throws Exception
    {
        this.gui = ApplicationTest.startGui();
        LifeData.setYears(0);
        // Next year is above the limit, so FIRE refuses it and four presses of LEFT clear it.
        type(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        press(FIRE, 1);
        press(LEFT, 4);
        // The fifth digit is not taken.
        type("19901");
        press(FIRE, 1);
        // 13 is refused as a month and 0 falls below 1; only 5 is taken.
        type("13");
        press(FIRE, 1);
        press(LEFT, 2);
        type("0");
        press(FIRE, 1);
        press(LEFT, 1);
        type("5");
        press(FIRE, 1);
        // On the day page 32 is refused before 17 is taken.
        type("32");
        press(FIRE, 1);
        press(LEFT, 2);
        type("17");
        press(FIRE, 1);
        press(FIRE, 1);
        assertEquals(80, LifeData.getYears());
    }

    @Test
    public void answersAddUpToTheLifespan() throws Exception
    {
        this.gui = ApplicationTest.startGui();
        enterBirthDate("1990", "5", "17");
        answerAll();
        assertEquals(100, LifeData.getYears());
    }

    @Test
    public void resultCountsDownTheTimeLeftAfterTheAnalysis() throws Exception
    {
        this.gui = ApplicationTest.startGui();
        // A marker: the minutes read -1 until showResult replaces them.
        LifeData.setMinutes(-1);
        enterBirthDate("1990", "5", "17");
        answerAll();
        // The analysis page shows for 2 to 5 seconds before the result sets the countdown.
        Thread.sleep(1500);
        assertEquals("-1", LifeData.getTimeText(2));
        Thread.sleep(4000);
        // 1990 plus the 100 years from answerAll, at local midnight, as showResult builds the end
        // date.
        long end = LocalDate.of(2090, 5, 17).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long left = timeLeft();
        assertTrue(Math.abs(end - System.currentTimeMillis() / 1000 - left) <= 2);
        // About 2 s later the count should have fallen by 1 to 3 s, allowing for whole-second
        // reads.
        Thread.sleep(2100);
        long passed = left - timeLeft();
        assertTrue(passed >= 1 && passed <= 3);
    }

    private static long timeLeft()
    {
        // Hours are read first, which brings the countdown up to date for the minutes and seconds
        // reads.
        long hours = Long.parseLong(LifeData.getTimeText(1));
        int minutes = Integer.parseInt(LifeData.getTimeText(2));
        int seconds = Integer.parseInt(LifeData.getTimeText(3));
        assertTrue(minutes >= 0 && minutes < 60 && seconds >= 0 && seconds < 60);
        return hours * 3600 + minutes * 60 + seconds;
    }
}
