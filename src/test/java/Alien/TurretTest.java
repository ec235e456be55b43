/*
 * Plays a turret level, gametype 0, with two stealers. The first stealer is shot for 20 points and
 * the second escapes with 10 ore. The level then completes, and info pages 2 and 3 lead into the
 * gunship stage.
 */
package Alien;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TurretTest {

    @Test
    public void stealersAreShotOrGetAwayWithOreUntilTheLevelIsComplete() {
        AlienCanvas c = Phone.play();
        assertEquals(0, c.gametype);
        int back = c.backsx[1];
        // Key 52 scrolls the background, and its scroll speed settles back to 0 after release.
        Phone.key(52, () -> c.backsx[1] != back);
        Phone.waitFor(() -> c.scrollspeedx == 0);

        c.totalenemy = 2;
        c.nextenemy = 0;
        Phone.waitFor(() -> c.objecton[0] == AlienCanvas.ORESTEALER);
        // The red alert sets the tone to 2093, and the shot changes it to 500.
        Phone.waitFor(() -> c.sfx.freq == 2093);
        Phone.waitFor(() -> c.showredalert == 0);
        Phone.shootStealer();
        assertEquals(20, c.score);
        assertEquals(500, c.sfx.freq);

        Phone.waitFor(() -> c.objecton[0] == 0);
        c.nextenemy = 0;
        Phone.waitFor(() -> c.objecton[0] == AlienCanvas.ORESTEALER);
        Phone.waitFor(() -> c.showredalert == 0);
        // Sequence 2 sends the stealer away with ore, 100 to 90.
        c.objectseq[0] = 2;
        Phone.waitFor(() -> c.objecton[0] == 0);
        assertEquals(90, c.orereserves);

        Phone.waitFor(() -> c.levelcomplete > 0);
        Phone.waitFor(() -> c.page == AlienCanvas.INFOSCREEN && c.showinfo == 2);
        // The level-complete page sets the tone back to 2093 for 500.
        assertEquals(2093, c.sfx.freq);
        assertEquals(500, c.sfx.duration);
        Phone.waitFor(() -> c.showinfo == 3);
        Phone.waitFor(() -> c.page == AlienCanvas.GAMEPLAY);
        assertEquals(1, c.gametype);
    }
}
