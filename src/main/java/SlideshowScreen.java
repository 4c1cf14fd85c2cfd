import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the images /prefix0.png, /prefix1.png, ... up to the first missing one, each centred for
 * slideTime ms. After the last slide it tells the application, or starts again when loop is set.
 */
public class SlideshowScreen extends Canvas
{

    private Application app;
    private int slideTime;
    private boolean loop;
    private Vector slides = new Vector();
    private int slide;
    private Timer timer;

    public SlideshowScreen(Application app, int slideTime, String prefix, boolean loop)
    {
        this.app = app;
        this.slideTime = slideTime;
        this.loop = loop;
        try
        {
            while (true)
                this.slides.addElement(Image.createImage("/" + prefix + this.slides.size() + ".png"));
        }
        catch (IOException ex) {}
    }

    /**
     * Shows this screen and runs the timer, anew, from the slide it is on.
     */
    public void start()
    {
        stop();
        Display.getDisplay(this.app).setCurrent(this);
        this.timer = new Timer();
        this.timer.schedule(new TimerTask()
        {
            public void run()
            {
                nextSlide();
            }
        }, this.slideTime, this.slideTime);
    }

    /**
     * Halts the timer and keeps the slide.
     */
    public void stop()
    {
        if (this.timer != null)
            this.timer.cancel();
    }

    private void nextSlide()
    {
        if (this.slide + 1 < this.slides.size())
            this.slide++;
        else if (this.loop)
            this.slide = 0;
        else
        {
            stop();
            this.app.SlideshowScreenClosed(this);
            return;
        }
        repaint();
    }

    protected void paint(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (this.slide < this.slides.size())
            g.drawImage((Image) this.slides.elementAt(this.slide), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
