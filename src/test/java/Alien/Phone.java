package Alien;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator once per JVM and drives its canvas by key codes. */
class Phone {

    /**
     * One canvas for the whole JVM; tests share its state, so each helper sets what it needs.
     */
    static AlienCanvas canvas;

    static AlienCanvas start() {
        if (canvas == null) {
            // A 96x65 screen: a view centre of (48000, 32000) is pixel (48, 32). The system class
            // loader keeps the MIDlet's classes the same ones this code casts to.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "96", "65", "Alien.Alien_2"});
            waitFor(() -> MIDletBridge.getCurrentMIDlet() != null
                    && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof AlienCanvas);
            canvas = (AlienCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        return canvas;
    }

    /** The title page with its menu out of sight, as after the logo. */
    static AlienCanvas title() {
        start();
        // Until loading and the logo end, the game would overwrite the page set below.
        waitFor(() -> canvas.page != AlienCanvas.LOADSCREEN && canvas.page != AlienCanvas.LOGO);
        // 82 is past the 80 that the slide-in waits for, so the menu starts out of sight.
        canvas.menuscroll = 82;
        canvas.optionselected = 0;
        canvas.page = AlienCanvas.TITLESCREEN;
        // Gives the loop two frames to pick up these fields.
        frames(2);
        return canvas;
    }

    /** Brings the title menu in and opens its entry number n. */
    static AlienCanvas open(int n) {
        title();
        // The first press slides the menu in, each down press moves one entry, and the last press
        // opens it.
        key(-7, () -> canvas.menuscroll <= 80);
        for (int i = 1; i <= n; i++) {
            int next = i;
            key(-2, () -> canvas.optionselected == next);
        }
        key(-7, () -> canvas.page != AlienCanvas.TITLESCREEN);
        return canvas;
    }

    /** Play from the menu, through info page 1, into the turret game. */
    static AlienCanvas play() {
        // Entry 0 is Play.
        open(0);
        waitFor(() -> canvas.page == AlienCanvas.GAMEPLAY);
        return canvas;
    }

    /** From play, through info page 3, into the gunship game. */
    static void gunship() {
        canvas.showinfo = 3;
        // With the timer at 0, info page 3 ends at once and leads into the gunship game.
        canvas.showinfotimer = 0;
        canvas.page = AlienCanvas.INFOSCREEN;
        waitFor(() -> canvas.page == AlienCanvas.GAMEPLAY && canvas.gametype == 1);
    }

    /** Puts an enemy missile of the given type in slot n, at the centre of the view, at depth z. */
    static void missile(int n, int type, int z) {
        // Subtracting the scroll turns a view position into a world position.
        canvas.hoopx[n] = 48000 - canvas.scrollx;
        canvas.hoopy[n] = 32000 - canvas.scrolly;
        canvas.hoopz[n] = z;
        canvas.mison[n] = type;
    }

    /** Holds the ore stealer in slot 0 still in the sight and shoots it. */
    static void shootStealer() {
        canvas.objectseq[0] = 0;
        canvas.objectdistance[0] = 1000;
        canvas.objecty2[0] = 32000;
        // Places the stealer at the view's centre column, in thousandths of a pixel.
        canvas.objectx[0] = canvas.centerx * 1000;
        key(42, () -> canvas.objectdestroyed[0] > 0);
    }

    /** Polls until the condition holds, failing after a generous limit. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Fails after 30000 ms instead of hanging the run.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Holds a key until the condition holds, lets it go and waits until the game has seen it go. */
    static void key(int code, BooleanSupplier until) {
        canvas.keyPressed(code);
        waitFor(until);
        canvas.keyReleased(code);
        // Two frames let the game see the release before the next press.
        frames(2);
    }

    static void frames(int n) {
        // The timer counts frames.
        int end = canvas.timer + n;
        waitFor(() -> canvas.timer >= end);
    }
}
