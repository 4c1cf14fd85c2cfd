/*
 * Runs the canvas that walks the user through a fixed run of pages: digit entry for each birth
 * date row, one multiple-choice page per questionnaire row, a timed analysis page and a countdown
 * page. The page field decides what layout, keyPressed and paint do. Key handlers change the page
 * and then call layout, which rebuilds the wrapped title and re-aims the shared GuiSetup effects,
 * so paint only draws. A thread started by start repaints every 50 ms until stop clears the thread
 * field. The analysis page ends inside paint, which calls showResult once its random deadline
 * passes and stores the countdown in LifeData.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main GUI: a page for each birth date row, then one for each question, the analysis and the
 * remaining-life countdown. The texts are Persian, so they are right-aligned.
 */
public class MainGui extends Canvas implements Runnable, CommandListener
{

    private static final int MARGIN = 4;
    private static final int RIGHT_TOP = Graphics.TOP | Graphics.RIGHT;
    private static final int CENTER_TOP = Graphics.TOP | Graphics.HCENTER;
    /**
     * Page indexes: birth date pages are 0 to FIRST_QUESTION - 1, then one page per questionnaire
     * row, then ANALYSIS and RESULT as the last two.
     */
    private static final int FIRST_QUESTION = LifeData.birthPrompts.length;
    private static final int ANALYSIS = FIRST_QUESTION + LifeData.questionnaire.length;
    private static final int RESULT = ANALYSIS + 1;

    public int width;
    public int height;
    private Thread thread;
    private int page;
    /**
     * Digits typed on the current birth date page, at most 4 for the year and 2 otherwise; emptied
     * when a value is accepted.
     */
    private StringBuffer digits = new StringBuffer();
    // Year, month and day.
    private int[] birthDate = new int[FIRST_QUESTION];
    /**
     * Index of the highlighted answer, counted from 0, so the chosen string is row[selected + 1];
     * reset to 0 for each new question.
     */
    private int selected;
    /**
     * Wall-clock deadline in ms for leaving the analysis page, set when the last answer is
     * applied.
     */
    private long analysisEnd;
    private TextRenderer title;
    private TextRenderer message;
    /**
     * Top of the page body, just below the wrapped title; every body row is placed at bodyY plus a
     * multiple of lineHeight.
     */
    private int bodyY;
    private int lineHeight;

    public MainGui()
    {
        this.width = getWidth();
        this.height = getHeight();
        addCommand(new Command("خروج", Command.EXIT, 1));
        setCommandListener(this);
    }

    public void start()
    {
        layout();
        Display.getDisplay(LifeData.app).setCurrent(this);
        this.thread = new Thread(this);
        this.thread.start();
    }

    public void stop()
    {
        // Clearing the field is the only way the loop in run stops; the thread ends after its
        // current 50 ms sleep.
        this.thread = null;
    }

    public void run()
    {
        // A later start replaces this.thread, which ends this loop.
        Thread current = Thread.currentThread();
        while (this.thread == current)
        {
            repaint();
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException ex) {}
        }
    }

    public void commandAction(Command c, Displayable d)
    {
        LifeData.app.CloseApplication();
    }

    /**
     * Wraps the page's texts and places its highlights. Runs only when the page or its input
     * changes, since every set...Mode call restarts the effect's frame timing.
     */
    private synchronized void layout()
    {
        Font font = GuiSetup.font;
        int textWidth = this.width - 2 * MARGIN;
        String text;
        // A body row is the font height plus 4 px of spacing.
        this.lineHeight = font.getHeight() + 4;
        if (this.page < FIRST_QUESTION)
            text = LifeData.birthPrompts[this.page][0];
        else if (this.page < ANALYSIS)
            text = LifeData.questionnaire[this.page - FIRST_QUESTION][0];
        else if (this.page == ANALYSIS)
            text = LifeData.analysisTitle;
        else
            text = LifeData.remainingLifeTitle + " " + LifeData.getYears();
        this.title = new TextRenderer(text, GuiSetup.titleFont, textWidth);
        // For example, a two-line title in a 16 px title font gives bodyY = 4 + 32 + 8 = 44.
        this.bodyY = MARGIN + this.title.getLineCount() * GuiSetup.titleFont.getHeight() + 8;
        if (this.page < FIRST_QUESTION)
        {
            int labelWidth = font.stringWidth(LifeData.birthPrompts[this.page][1]);
            // The frame spans the middle half of the width on the first body row, where paint
            // centres the typed digits.
            GuiSetup.frame.setFrameMode(2, this.width / 4, this.bodyY, this.width / 2, this.lineHeight);
            // The underline box sits on the third body row under the right-aligned continue label,
            // as wide as the label's measured width.
            GuiSetup.underline.setShadowMode(1, this.width - MARGIN - labelWidth, this.bodyY + 2 * this.lineHeight, labelWidth, font.getHeight());
        }
        else if (this.page < ANALYSIS)
        {
            // The divider wedge is centred just above the body, between the prompt and the
            // answers.
            GuiSetup.divider.setWedgeMode(this.width / 2, this.bodyY - 6, 3, 1);
            // The frame follows selected: answer i is drawn on body row i, so each move of the
            // selection shifts the box by lineHeight.
            GuiSetup.frame.setFrameMode(1, MARGIN, this.bodyY + this.selected * this.lineHeight, textWidth, this.lineHeight);
        }
        else if (this.page == ANALYSIS)
        {
            this.message = new TextRenderer(LifeData.analysisWaitMessage, font, textWidth);
            // The wait message is wrapped here and handed to the effect, which draws it
            // right-aligned at the body top.
            GuiSetup.waitText.setTextMode(font, this.width - MARGIN, this.bodyY, RIGHT_TOP, this.message);
        }
        else
        {
            int boxWidth = this.width / 2;
            this.message = new TextRenderer(LifeData.usageWarning, font, textWidth);
            for (int i = 0; i < GuiSetup.time.length; i++)
            {
                int y = this.bodyY + (i + 1) * this.lineHeight;
                // Each time box fills the left half on body rows 1 to 3, leaving row 0 for the
                // label and the right side for the unit names; the effect gets id i + 1.
                GuiSetup.time[i].setTextButtonMode(0x202060, MARGIN, y, boxWidth, this.lineHeight - 2, font, MARGIN + boxWidth / 2, y + 1, CENTER_TOP, i + 1);
            }
        }
    }

    protected synchronized void keyPressed(int keyCode)
    {
        // The analysis and result pages take no keys.
        if (this.page >= ANALYSIS)
            return;
        if (this.page < FIRST_QUESTION)
        {
            // The digit keys' codes are the character codes of '0' to '9', so the cast appends the
            // digit itself.
            if ((keyCode >= KEY_NUM0) && (keyCode <= KEY_NUM9))
            {
                // The year takes up to 4 digits, month and day up to 2; extra digits are dropped,
                // so typing 19901 leaves 1990.
                if (this.digits.length() < ((this.page == 0) ? 4 : 2))
                    this.digits.append((char) keyCode);
            }
            else if ((getGameAction(keyCode) == LEFT) && (this.digits.length() > 0))
                this.digits.setLength(this.digits.length() - 1);
            else if (getGameAction(keyCode) == FIRE)
                acceptDate();
        }
        else
        {
            String[] row = LifeData.questionnaire[this.page - FIRST_QUESTION];
            int action = getGameAction(keyCode);
            // The selection stays within the answers row[1] to row[row.length - 1], that is 0 to
            // row.length - 2.
            if ((action == UP) && (this.selected > 0))
                this.selected--;
            else if ((action == DOWN) && (this.selected < row.length - 2))
                this.selected++;
            else if (action == FIRE)
                applyAnswer(row[this.selected + 1]);
        }
        // The layout is rebuilt after the key so the title, frame and underline match the new page
        // or selection.
        layout();
    }

    /**
     * Accepts a year up to this one, a month in 1..12 or a day in 1..31, and moves to the next
     * page; anything else keeps the page.
     */
    private void acceptDate()
    {
        // The upper bound depends on the page: the current calendar year on page 0, 12 on page 1
        // and 31 otherwise.
        int max = 31;
        if (this.page == 0)
            max = Calendar.getInstance().get(Calendar.YEAR);
        else if (this.page == 1)
            max = 12;
        // FIRE with nothing typed keeps the page; parseInt below would throw on an empty buffer.
        if (this.digits.length() == 0)
            return;
        int value = Integer.parseInt(this.digits.toString());
        // Only month and day have a lower bound of 1, so year 0 passes; a refused value such as 13
        // on the month page stays in the buffer for LEFT to erase.
        if ((value > max) || ((this.page > 0) && (value < 1)))
            return;
        this.birthDate[this.page] = value;
        this.digits.setLength(0);
        // Moving past the last birth page lands on the first question, where selected is still 0.
        this.page++;
    }

    /**
     * Applies the token after '#': 'x' and digits set the lifespan, a signed number changes it.
     */
    private void applyAnswer(String answer)
    {
        // Without a '#', indexOf gives -1, so the whole answer becomes the token.
        String token = answer.substring(answer.indexOf('#') + 1);
        // For example '#x80' sets 80 years, '#+5' strips the plus sign and adds 5, and '#-5'
        // passes the minus sign to parseInt and subtracts 5.
        if (token.charAt(0) == 'x')
            LifeData.setYears(Integer.parseInt(token.substring(1)));
        else if (token.charAt(0) == '+')
            LifeData.addYears(Integer.parseInt(token.substring(1)));
        else
            LifeData.addYears(Integer.parseInt(token));
        this.selected = 0;
        this.page++;
        // Leaving the last question starts the analysis timer of randomInRange(2, 5) seconds,
        // which paint checks on each repaint.
        if (this.page == ANALYSIS)
            this.analysisEnd = System.currentTimeMillis() + LifeData.randomInRange(2, 5) * 1000L;
    }

    /**
     * Starts the countdown to the birth date plus the lifespan in years, at midnight.
     */
    private void showResult()
    {
        Calendar end = Calendar.getInstance();
        // Calendar months count from 0, hence the -1 below; born 1990-05-17 with 100 years gives
        // 2090-05-17 00:00 local time.
        end.set(Calendar.YEAR, this.birthDate[0] + LifeData.getYears());
        end.set(Calendar.MONTH, this.birthDate[1] - 1);
        end.set(Calendar.DAY_OF_MONTH, this.birthDate[2]);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        // Whole seconds left, truncated; an end date in the past makes this negative.
        long left = (end.getTime().getTime() - now) / 1000L;
        // For example 3725 s gives 1 h, 2 min and 5 s; Java division truncates toward zero, so
        // -3725 gives -1, -2 and -5.
        LifeData.setHours((int) (left / 3600L));
        LifeData.setMinutes((int) (left / 60L % 60L));
        LifeData.setSeconds((int) (left % 60L));
        // The start time lets LifeData count these values down as time passes.
        LifeData.setStartTime(now);
        this.page = RESULT;
        layout();
    }

    protected synchronized void paint(Graphics screen)
    {
        // The analysis page ends at the first repaint after the deadline; showResult switches the
        // page and rebuilds the layout before anything below is drawn.
        if ((this.page == ANALYSIS) && (System.currentTimeMillis() >= this.analysisEnd))
            showResult();
        // Everything is drawn into an offscreen image first and copied to the screen in one step
        // at the end.
        Image buffer = LifeData.app.GetOffscreenBuffer(this.width, this.height);
        Graphics g = buffer.getGraphics();
        Font font = GuiSetup.font;
        int right = this.width - MARGIN;
        g.setColor(0x000020);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        g.setFont(GuiSetup.titleFont);
        // The title lines start at MARGIN from the top and are anchored MARGIN from the right
        // edge, like every text on this canvas.
        this.title.drawLines(g, 0, this.title.getLineCount() - 1, right, MARGIN, GuiSetup.titleFont.getHeight(), RIGHT_TOP);
        g.setFont(font);
        if (this.page < FIRST_QUESTION)
        {
            // The digits are centred inside the frame that layout puts on the first body row.
            g.drawString(this.digits.toString(), this.width / 2, this.bodyY + 2, CENTER_TOP);
            g.drawString(LifeData.birthPrompts[this.page][1], right, this.bodyY + 2 * this.lineHeight, RIGHT_TOP);
            GuiSetup.frame.paint(g, true);
            GuiSetup.underline.paint(g, true);
        }
        else if (this.page < ANALYSIS)
        {
            String[] row = LifeData.questionnaire[this.page - FIRST_QUESTION];
            for (int i = 1; i < row.length; i++)
                g.drawString(row[i].substring(0, row[i].indexOf('#')), right - 2, this.bodyY + (i - 1) * this.lineHeight + 2, RIGHT_TOP);
            GuiSetup.divider.paint(g, true);
            GuiSetup.frame.paint(g, true);
        }
        else if (this.page == ANALYSIS)
            GuiSetup.waitText.paint(g, true);
        else
        {
            String[] units = {LifeData.hourUnit, LifeData.minuteUnit, LifeData.secondUnit};
            g.drawString(LifeData.remainingLifeLabel, right, this.bodyY, RIGHT_TOP);
            // The warning starts below the three time rows, at body row 4 plus 4 px.
            this.message.drawLines(g, 0, this.message.getLineCount() - 1, right, this.bodyY + 4 * this.lineHeight + 4, font.getHeight(), RIGHT_TOP);
            for (int i = 0; i < units.length; i++)
                g.drawString(units[i], right, this.bodyY + (i + 1) * this.lineHeight + 1, RIGHT_TOP);
            // Ids 1, 2, 3 in order: only id 1 brings the countdown up to date.
            for (int i = 0; i < GuiSetup.time.length; i++)
                GuiSetup.time[i].paint(g, true);
        }
        screen.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
