/*
 * Checks how the canvas reacts to losing and regaining the screen. When another Form becomes
 * current, the loop stops, so running drops and the timer freezes. Making the canvas current again
 * restarts it on the same page. The second test goes through the MIDlet's pauseApp and startApp as
 * the platform would, and checks that the same canvas and game come back.
 */
package Alien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class HideShowTest {

    @Test
    public void hidingStopsTheLoopAndShowingRestartsItWithoutLoading() throws Exception {
        AlienCanvas c = Phone.title();
        Display d = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        d.setCurrent(new Form("Away"));
        Phone.waitFor(() -> !c.running);
        int timer = c.timer;
        Thread.sleep(300);
        // One tick of slack allows for a frame already under way when the loop stopped.
        assertTrue(c.timer <= timer + 1);
        d.setCurrent(c);
        Phone.waitFor(() -> c.timer > timer + 5);
        // The page is still the title, not the load screen, so nothing was loaded again.
        assertEquals(AlienCanvas.TITLESCREEN, c.page);
    }

    @Test
    public void resumingAfterThePlatformPausedKeepsTheGame() throws Exception {
        AlienCanvas c = Phone.play();
        c.score = 1234;
        Alien_2 m = (Alien_2) MIDletBridge.getCurrentMIDlet();
        Display d = Display.getDisplay(m);
        // pauseApp comes first, then another screen takes over, and only then does startApp run.
        MIDletBridge.getMIDletAccess(m).pauseApp();
        d.setCurrent(new Form("Call"));
        Phone.waitFor(() -> !c.running);
        MIDletBridge.getMIDletAccess(m).startApp();
        Phone.waitFor(() -> d.getCurrent() instanceof AlienCanvas);
        // startApp brings back the existing canvas rather than a new one, which is why the score
        // of 1234 survives.
        assertSame(c, d.getCurrent());
        Phone.frames(5);
        assertEquals(AlienCanvas.GAMEPLAY, c.page);
        assertEquals(1234, c.score);
    }
}
