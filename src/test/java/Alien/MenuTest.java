/*
 * Drives the title menu. Key -7 slides it in from 82 towards 0, keys -1 and -2 move the selection
 * with wraparound between 0 and 4, and -7 opens the chosen entry. Entries 1, 3 and 4 open
 * controls, high scores and credits, and each goes back to the title on its own.
 */
package Alien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {

    @Test
    public void menuSlidesInWrapsAndOpensTheChosenEntry() {
        AlienCanvas c = Phone.title();
        Phone.key(-7, () -> c.menuscroll <= 80);
        Phone.waitFor(() -> c.menuscroll == 0);
        // From 0, up wraps to 4, and down from 4 wraps to 0.
        Phone.key(-1, () -> c.optionselected == 4);
        Phone.key(-2, () -> c.optionselected == 0);
        Phone.key(-2, () -> c.optionselected == 1);
        Phone.key(-7, () -> c.page != AlienCanvas.TITLESCREEN);
        assertEquals(AlienCanvas.CONTROLS, c.page);
    }

    /** Timed pages count game time, which an earlier pause has set back from the clock. */
    @Test
    public void controlsAndHiScoresGoBackToTheTitleOnTheirTimers() {
        AlienCanvas c = Phone.title();
        // A large adjustment, as after a long pause, must not cut the page times checked below.
        c.gamepauseadjust += 600000;
        int[] entries = {1, 3};
        int[] pages = {AlienCanvas.CONTROLS, AlienCanvas.HIGHSCORES};
        long[] times = {5000, 3000};
        for (int i = 0; i < 2; i++) {
            long start = System.currentTimeMillis();
            Phone.open(entries[i]);
            assertEquals(pages[i], c.page);
            Phone.waitFor(() -> c.page == AlienCanvas.TITLESCREEN);
            // Controls must stay up at least 5000 ms and high scores at least 3000 ms.
            assertTrue(System.currentTimeMillis() - start >= times[i]);
        }
    }

    @Test
    public void creditsScrollUpThenTheTitleComesBack() {
        AlienCanvas c = Phone.open(4);
        assertEquals(AlienCanvas.DAVET, c.page);
        // Credits scroll until the offset goes below zero, and then the title returns.
        Phone.waitFor(() -> c.creditscroll < 0);
        Phone.waitFor(() -> c.page == AlienCanvas.TITLESCREEN);
    }
}
