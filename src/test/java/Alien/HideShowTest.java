package Alien;

import static org.junit.Assert.assertEquals;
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
        assertTrue(c.timer <= timer + 1);
        d.setCurrent(c);
        Phone.waitFor(() -> c.timer > timer + 5);
        assertEquals(AlienCanvas.TITLESCREEN, c.page);
    }
}
