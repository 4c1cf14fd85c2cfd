/*
 * Drives the MIDlet's lifecycle as a small state machine. It shows a timed slideshow first, then
 * switches to the main GUI when the slideshow reports that it closed. It remembers which screen
 * was active when the platform pauses it, so that startApp can resume there. setState is the one
 * place that starts or stops screens and records previousState, and the public callbacks all route
 * through it. It also keeps one offscreen Image for callers, rebuilt only when the requested size
 * changes.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Application extends MIDlet {

    /**
     * State codes: 1 slideshow built, 2 slideshow running, 3 GUI running, 4 game screen, 5 paused.
     */
    private int state;
    /**
     * The state held before the last transition; startApp reads it when resuming from a pause.
     */
    private int previousState;
    private SlideshowScreen slideshow;
    public MainGui gui;
    private Image offscreenBuffer;
    private int bufferWidth;
    private int bufferHeight;

    public Application()
    {
        resetBufferSize();
        // Registered before any screen exists, because DrawEffect.paint reaches LifeData.app.gui
        // to set its clip.
        LifeData.app = this;
        this.slideshow = null;
        this.gui = null;
        setState(1);
    }
    

    @Override
    public synchronized void startApp() throws MIDletStateChangeException
    {
        switch (this.state)
        {
            // First start after construction: the slideshow built in state 1 is started.
            case 1:
                setState(2);
                break;
            // Resume returns to the screen that was active before the pause. For example, pausing
            // the GUI (3) leaves state 5 with previous 3, so resume calls setState(3). If pauseApp
            // ran twice in a row, previousState is itself 5, so the GUI is chosen instead.
            case 5:
                if (this.previousState != 5)
                    setState(this.previousState);
                else
                    setState(3);
                break;
            // Other states re-enter themselves, which still shifts previousState to the current
            // state.
            default:
                setState(this.state);
        }
    }

    @Override
    public synchronized void pauseApp()
    {
        setState(5);
    }

    @Override
    public synchronized void destroyApp(boolean unconditional) throws MIDletStateChangeException
    {
        // The slideshow is nulled once it has closed, and gui stays null until state 3 is first
        // entered, so either may be absent here.
        if (this.slideshow != null)
            this.slideshow.stop();
        if (this.gui != null)
            this.gui.stop();
    }
    
    /**
     * Starts the work for the new state, then records the old state as previous. The pause branch
     * stops only the screen that is running and returns early with the same bookkeeping.
     */
    private synchronized void setState(int newState)
    {
        switch (newState)
        {
            case 1:
                this.slideshow = new SlideshowScreen(this, 1500, "a", false);
                break;
            case 2:
                this.slideshow.start();
                break;
            case 3:
                // The GUI is built and GuiSetup.init is called only on the first entry; later
                // entries, such as after a pause, only restart it.
                if (this.gui == null)
                {
                    this.gui = new MainGui();
                    GuiSetup.init();
                }
                this.gui.start();
                break;
            case 5:
                switch (this.state)
                {
                    case 2:
                        this.slideshow.stop();
                        this.previousState = this.state;
                        this.state = newState;
                        return;
                    case 3:
                        this.gui.stop();
                        this.previousState = this.state;
                        this.state = newState;
                        return;
                }
                this.previousState = this.state;
                this.state = newState;
                return;
            // State 4 triggers no action here; only the state fields change.
            case 4:
                break;
        }

        this.previousState = this.state;
        this.state = newState;
    }

    public synchronized void SlideshowScreenClosed(SlideshowScreen screen)
    {
        // Dropped so that destroyApp does not stop the finished slideshow again.
        this.slideshow = null;
        setState(3);
    }
    
    public synchronized void ActivateGameScreen()
    {
        setState(4);
    }
    
    public synchronized void ActivateGui()
    {
        setState(3);
    }
    
    public synchronized void CloseApplication()
    {
        // The destroyApp shown here throws nothing, so notifyDestroyed is reached; if it did
        // throw, the exit would be skipped silently.
        try
        {
            this.destroyApp(true);
            this.notifyDestroyed();
        }
        catch (MIDletStateChangeException ex) {}
    }

    private void resetBufferSize()
    {
        // -1 can never match a requested size, so the next GetOffscreenBuffer call always
        // allocates.
        this.bufferWidth = -1;
        this.bufferHeight = -1;
        this.offscreenBuffer = null;
    }

    public Image GetOffscreenBuffer(int width, int height)
    {
        // The same Image, with whatever was drawn on it, is returned while the size is unchanged.
        // For example, 240x320 twice returns one image, then 320x240 allocates a new one.
        if ((width != this.bufferWidth) || (height != this.bufferHeight))
        {
            this.bufferWidth = width;
            this.bufferHeight = height;
            // The old reference is released before the new allocation, so the old image need not
            // stay alive during it.
            this.offscreenBuffer = null;
            this.offscreenBuffer = Image.createImage(this.bufferWidth, this.bufferHeight);
        }
        return this.offscreenBuffer;
    }

    public String getDebugText()
    {
        return "";
    }
    
}
