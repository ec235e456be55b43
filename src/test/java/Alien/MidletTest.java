/*
 * Checks the MIDlet's commands. Play, controls, hi-scores, options and continue set
 * Alien_2.gameoptions to 1 through 5 in that order, and exit stops the canvas loop and ends the
 * MIDlet.
 */
package Alien;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MidletTest {

    @Test
    public void commandsSetTheMenuRequestAndQuitEndsTheMidlet() {
        AlienCanvas c = Phone.title();
        Alien_2 m = (Alien_2) MIDletBridge.getCurrentMIDlet();
        Command[] commands = {m.cmdPlay, m.cmdControls, m.cmdHiScores, m.cmdOptions, m.cmdContinue};
        for (int i = 0; i < commands.length; i++) {
            m.commandAction(commands[i], c);
            assertEquals(i + 1, Alien_2.gameoptions);
        }
        m.commandAction(m.cmdExit, c);
        Phone.waitFor(() -> !c.running);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
    }
}
