import javax.microedition.lcdui.Font;

/**
 * What the GUI's pages draw with: the fonts and the pulsing highlights.
 */
public final class GuiSetup
{

    public static Font font;
    public static Font titleFont;
    /** Around the date field and the selected answer. */
    public static DrawEffect frame;
    /** Under the birth date pages' "continue" label. */
    public static DrawEffect underline;
    /** Under a question's prompt. */
    public static DrawEffect divider;
    /** The analysis page's message. */
    public static DrawEffect waitText;
    /** Hours, minutes and seconds left, ids 1, 2 and 3. */
    public static DrawEffect[] time;

    public static void init()
    {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        frame = new DrawEffect(0x0040A0, 0x40C0FF, 6, 60);
        underline = new DrawEffect(0x606060, 0xFFFFFF, 4, 80);
        divider = new DrawEffect(0xA06000, 0xFFE040, 4, 80);
        waitText = new DrawEffect(0xFFFFFF, 0xFF4000, 8, 70);
        time = new DrawEffect[3];
        for (int i = 0; i < time.length; i++)
            time[i] = new DrawEffect(0xFFFFFF, 0xFFC000, 5, 100);
    }
}
