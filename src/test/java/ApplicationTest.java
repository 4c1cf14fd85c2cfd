/*
 * Runs the whole MIDlet in MicroEmulator's headless mode and checks the slideshow timing, pause
 * and resume, the exit command and a colour pulse. Each test starts a fresh instance through
 * startMidlet or startGui, reads it back from LifeData.app and polls the Display's current screen.
 * The @After method closes the MIDlet only while the emulator still holds its context. Private
 * state is read by reflection: Application's state field, Displayable's command list, and the
 * stacks of all threads to see whether MainGui.run is live.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator with no display, as the host does, once a test.
 */
public class ApplicationTest
{

    static Application app;

    /**
     * Starts a new instance of the MIDlet; its slideshow runs from now.
     */
    static void startMidlet() throws Exception
    {
        System.setProperty("java.awt.headless", "true");
        // Memory-backed record stores and the system class loader let the emulator load the
        // Application class straight from the test classpath.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Application"});
        app = LifeData.app;
    }

    /**
     * Starts the MIDlet and waits until the slideshow has handed over to the main GUI.
     */
    static MainGui startGui() throws Exception
    {
        startMidlet();
        // Polls every 100 ms for up to 50 tries, about 5 s, until the GUI exists and is on screen.
        for (int i = 0; (i < 50) && ((app.gui == null) || (current() != app.gui)); i++)
            Thread.sleep(100);
        assertSame(app.gui, current());
        return app.gui;
    }

    static Displayable current()
    {
        return Display.getDisplay(app).getCurrent();
    }

    static boolean guiThreadRuns()
    {
        // A frame named MainGui.run on any thread's stack means the repaint loop is still going.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (int i = 0; i < stack.length; i++)
                if (stack[i].getClassName().equals("MainGui") && stack[i].getMethodName().equals("run"))
                    return true;
        return false;
    }

    @After
    public void closeMidlet()
    {
        // A test that has already closed the MIDlet leaves no context, so a second close is
        // skipped.
        if (MIDletBridge.getMIDletContext(app) != null)
            app.CloseApplication();
    }

    @Test
    public void startShowsTwoSlidesThenTheGui() throws Exception
    {
        startMidlet();
        // With two slides of 1.5 s, the timer moves to the second slide at 1.5 s and hands over at
        // 3 s, so 2.2 s falls on the second slide and 3.6 s falls after the handover.
        Thread.sleep(2200);
        assertTrue(current() instanceof SlideshowScreen);
        Thread.sleep(1400);
        assertSame(app.gui, current());
        Field state = Application.class.getDeclaredField("state");
        state.setAccessible(true);
        assertEquals(3, state.getInt(app));
    }

    @Test
    public void pauseDuringTheSlideshowResumesOnTheSameSlide() throws Exception
    {
        startMidlet();
        Thread.sleep(2000);
        // Paused at 2 s, just after the first tick moved to the second slide.
        app.pauseApp();
        Thread.sleep(2000);
        assertTrue(current() instanceof SlideshowScreen);
        // Resuming schedules a new timer whose first tick comes 1.5 s later, at about 5.5 s.
        app.startApp();
        Thread.sleep(1000);
        assertTrue(current() instanceof SlideshowScreen);
        // The second slide's 1.5 s are over; from the first slide it would take 3 s.
        Thread.sleep(1000);
        assertSame(app.gui, current());
    }

    @Test
    public void pauseStopsTheGuiThreadAndResumeStartsIt() throws Exception
    {
        startGui();
        app.pauseApp();
        // 200 ms covers the loop's 50 ms sleep before it sees its thread field change.
        Thread.sleep(200);
        assertFalse(guiThreadRuns());
        app.startApp();
        Thread.sleep(200);
        assertTrue(guiThreadRuns());
        assertSame(app.gui, current());
    }

    @Test
    public void exitCommandDestroysTheMidlet() throws Exception
    {
        MainGui gui = startGui();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        // The first registered command is the exit command that MainGui's constructor adds.
        Command exit = (Command) ((Vector) getCommands.invoke(gui)).elementAt(0);
        assertEquals(Command.EXIT, exit.getCommandType());
        // Dispatched through the emulator's display, as a soft-key press would be.
        MIDletBridge.getMIDletAccess(app).getDisplayAccess().commandAction(exit, gui);
        Thread.sleep(200);
        assertNull(MIDletBridge.getMIDletContext(app));
        assertFalse(guiThreadRuns());
    }

    @Test
    public void frameEffectStepsFromColorFromTowardColorToAndBack() throws Exception
    {
        startGui();
        Image image = Image.createImage(40, 40);
        Graphics g = image.getGraphics();
        int[] pixel = new int[1];
        int[] steps = {0, 1, 2, 3, 4, 3, 2, 1, 0, 1};
        // Red rises and green falls by 255 / 4 = 63 a step; a frame delay of 0 makes each paint
        // a new frame.
        DrawEffect effect = new DrawEffect(0x00FF00, 0xFF0000, 4, 0);
        effect.setFrameMode(2, 10, 10, 20, 20);
        for (int i = 0; i < steps.length; i++)
        {
            effect.paint(g, false);
            image.getRGB(pixel, 0, 1, 8, 8, 1, 1);
            // At step 4 this is 252 * 0x10000 + 3 * 0x100 = 0xFC0300, not 0xFF0000, because 255 /
            // 4 drops its remainder; the mask drops getRGB's alpha byte.
            assertEquals(steps[i] * 63 * 0x10000 + (255 - steps[i] * 63) * 0x100, pixel[0] & 0xFFFFFF);
        }
    }
}
