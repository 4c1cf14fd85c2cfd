import javax.microedition.lcdui.Graphics;

/**
 * Base of the GUI's animated parts: a frame delay in ms and a repeat count, -1 for endless.
 */
public abstract class Animation
{

    protected int frameDelay;
    protected int repeatCount;

    public Animation(int frameDelay, int repeatCount)
    {
        this.frameDelay = frameDelay;
        this.repeatCount = repeatCount;
    }

    /**
     * Draws the current frame. force draws it even when no new frame is due.
     */
    public abstract boolean paint(Graphics g, boolean force);
}
