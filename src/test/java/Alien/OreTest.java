/*
 * Lets a stealer flee (sequence 2) with the last 10 ore. Reserves reach 0, the game ends, and the
 * high-score table follows.
 */
package Alien;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OreTest {

    @Test
    public void depletedOreEndsTheGameThenTheTableShows() {
        AlienCanvas c = Phone.play();
        c.orereserves = 10;
        c.nextenemy = 0;
        Phone.waitFor(() -> c.objecton[0] == AlienCanvas.ORESTEALER);
        c.objectseq[0] = 2;
        Phone.waitFor(() -> c.gameover > 0);
        assertEquals(0, c.orereserves);
        Phone.waitFor(() -> c.page == AlienCanvas.HIGHSCORES);
    }
}
