/*
 * Ends two games with set scores and types a name each time. It checks that the name and score
 * take the rank the score earns and push the lower entries down a place.
 */
package Alien;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTest {

    @Test
    public void theTypedNameTakesTheRankItsScoreEarnsEachTime() {
        AlienCanvas c = Phone.play();
        HighScores h = c.highscores;
        endWith(c, 13000);
        // Key -2 steps the letter from index 0 to 1 (B), key 54 moves on to the next position, and
        // key -7 confirms the name.
        Phone.key(-2, () -> h.currentchr == 1);
        Phone.key(54, () -> h.currentpos == 1);
        Phone.key(-7, () -> c.nameentered == 1);
        Phone.waitFor(() -> c.page == AlienCanvas.HIGHSCORES);
        // 13000 takes rank 2 ahead of 12400, which moves down to rank 3.
        assertEquals("BA ", h.highscorenames[2]);
        assertEquals(13000, h.highscoretable[2]);
        assertEquals("KLAATU  ", h.highscorenames[3]);
        assertEquals(12400, h.highscoretable[3]);

        Phone.play();
        endWith(c, 13500);
        // Key -1 from index 0 wraps to letter 28, shown as '.', and key -4 also moves on to the
        // next position.
        Phone.key(-1, () -> h.currentchr == 28);
        Phone.key(-4, () -> h.currentpos == 1);
        Phone.key(-7, () -> c.nameentered == 1);
        Phone.waitFor(() -> c.page == AlienCanvas.HIGHSCORES);
        assertEquals(".A ", h.highscorenames[2]);
        // 13500 outranks the earlier 13000, which drops to rank 3.
        assertEquals(13500, h.highscoretable[2]);
        assertEquals("BA ", h.highscorenames[3]);
        assertEquals(13000, h.highscoretable[3]);
    }

    static void endWith(AlienCanvas c, int score) {
        c.score = score;
        // Any positive gameover ends play, and the name page follows because the score ranks.
        c.gameover = 1;
        Phone.waitFor(() -> c.page == AlienCanvas.ENTERNAME);
    }
}
