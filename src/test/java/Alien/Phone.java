package Alien;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator once per JVM and drives its canvas by key codes. */
class Phone {

    static AlienCanvas canvas;

    static AlienCanvas start() {
        if (canvas == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "96", "65", "Alien.Alien_2"});
            waitFor(() -> MIDletBridge.getCurrentMIDlet() != null
                    && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof AlienCanvas);
            canvas = (AlienCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        return canvas;
    }

    /** Polls until the condition holds, failing after a generous limit. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Holds a key until the condition holds, then lets it go. */
    static void key(int code, BooleanSupplier until) {
        canvas.keyPressed(code);
        waitFor(until);
        canvas.keyReleased(code);
    }

    /** Waits for a given number of frames of the game loop. */
    static void frames(int n) {
        int end = canvas.timer + n;
        waitFor(() -> canvas.timer >= end);
    }
}
