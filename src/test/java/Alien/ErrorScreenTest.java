/*
 * Checks Alien_2.Security.error: with a null message the call returns, and with a message it shows
 * a Form titled "Error" holding that text and does not return.
 */
package Alien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ErrorScreenTest {

    @Test
    public void anErrorShowsItsFormAndParksTheCaller() {
        Phone.title();
        Alien_2 m = (Alien_2) MIDletBridge.getCurrentMIDlet();
        Alien_2.Security s = m.new Security();
        s.error(m, null);
        Thread t = new Thread(() -> s.error(m, "Broken"));
        // It runs on a daemon thread because it blocks, and the thread must not hold the JVM open
        // after the tests.
        t.setDaemon(true);
        t.start();
        Phone.waitFor(() -> Display.getDisplay(m).getCurrent() instanceof Form);
        Form f = (Form) Display.getDisplay(m).getCurrent();
        assertEquals("Error", f.getTitle());
        assertEquals("Broken", ((StringItem) f.get(0)).getText());
        assertTrue(t.isAlive());
    }
}
