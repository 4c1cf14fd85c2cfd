import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text word-wrapped to a width: each line takes as many words as fit, and a word wider than the
 * width stands alone on its line.
 */
public final class TextRenderer
{

    private Vector lines = new Vector();

    public TextRenderer(String text, Font font, int maxWidth)
    {
        String line = "";
        int start = 0;
        while (start <= text.length())
        {
            int end = text.indexOf(' ', start);
            if (end < 0)
                end = text.length();
            String word = text.substring(start, end);
            start = end + 1;
            if (word.length() == 0)
                continue;
            if (line.length() == 0)
                line = word;
            else if (font.stringWidth(line + " " + word) <= maxWidth)
                line = line + " " + word;
            else
            {
                this.lines.addElement(line);
                line = word;
            }
        }
        if (line.length() > 0)
            this.lines.addElement(line);
    }

    public int getLineCount()
    {
        return this.lines.size();
    }

    /**
     * Draws lines first..last, lineHeight apart from y, each anchored at x.
     */
    public void drawLines(Graphics g, int first, int last, int x, int y, int lineHeight, int anchor)
    {
        for (int i = first; i <= last; i++)
            g.drawString((String) this.lines.elementAt(i), x, y + (i - first) * lineHeight, anchor);
    }
}
