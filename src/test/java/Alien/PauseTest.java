/*
 * Checks the pause toggled by key 35 (#). While paused, enemies hold still, fire does nothing and
 * a pending game over waits. On resume, game time picks up close to where it stopped.
 */
package Alien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

    @Test
    public void hashHoldsTheGameStillAndResumesIt() {
        AlienCanvas c = Phone.play();
        c.nextenemy = 0;
        Phone.waitFor(() -> c.objecton[0] == AlienCanvas.ORESTEALER);
        Phone.key(35, () -> c.gamepaused == 1);
        long pausedAt = c.gamepausetime;
        int distance = c.objectdistance[0];
        c.keyPressed(42);
        c.keyReleased(42);
        // Fire stays 0 while paused, so the press is ignored.
        assertEquals(0, c.fire);
        Phone.frames(20);
        assertEquals(distance, c.objectdistance[0]);

        Phone.key(35, () -> c.gamepaused == 0);
        // Paused time is left out of gametime, so under 500 has passed since the pause began even
        // though frames ran meanwhile.
        assertTrue(c.gametime - pausedAt < 500);
        Phone.waitFor(() -> c.objectdistance[0] != distance);
    }

    @Test
    public void gameOverWaitsWhilePaused() {
        AlienCanvas c = Phone.play();
        // The game over falls due 300 ms ahead and must still wait for the pause to end.
        c.gameover = c.gametime + 300;
        Phone.key(35, () -> c.gamepaused == 1);
        Phone.frames(20);
        assertEquals(AlienCanvas.GAMEPLAY, c.page);
        Phone.key(35, () -> c.gamepaused == 0);
        Phone.waitFor(() -> c.page != AlienCanvas.GAMEPLAY);
    }
}
