/*
 * Tests the gunship stage, gametype 1, entered through Phone.gunship. The first test checks the
 * speed keys and the climb. It scores two kinds of enemy and then two missiles with key 42, and
 * lets a third enemy escape with ore. After that the level leads back to the turret at level 2.
 * The second test checks that missile hits drain the shield and then end the game.
 */
package Alien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.DeviceControl;

import org.junit.Test;

public class GunshipTest {

    @Test
    public void hitsMissilesAndEscapesUntilTheLevelLeadsBackToTheTurret() {
        AlienCanvas c = Phone.play();
        Phone.gunship();
        // Key 49 sets the speed to 2, and nine presses of 51 bring it to 18.
        Phone.key(49, () -> true);
        assertEquals(2, c.shipspeed);
        for (int i = 0; i < 9; i++) {
            Phone.key(51, () -> true);
        }
        assertEquals(18, c.shipspeed);
        int[] seen = new int[1];
        // The climb speed is caught on the first frame it is non-zero, because it falls back to 0
        // once the key is let go.
        Phone.key(-1, () -> (seen[0] = c.scrollspeedy) != 0);
        assertEquals(1000, seen[0]);
        Phone.waitFor(() -> c.scrollspeedy == 0);

        // Three enemies: two are shot and one escapes, and that completes the level.
        c.totalenemy = 3;
        int[] types = {AlienCanvas.ORETRADER, AlienCanvas.FIGHTER};
        int[] scores = {50, 150};
        for (int i = 0; i < 2; i++) {
            c.nextenemy = 0;
            Phone.waitFor(() -> c.objecton[0] != 0);
            // The spawned enemy's kind and speed are overwritten so the test picks what it is and
            // holds it still.
            c.objectspeed[0] = 0;
            c.objecton[0] = types[i];
            // Off the top of the view, an arrow at its x marks it.
            c.objectx[0] = 70000 - c.scrollx;
            c.objecty[0] = -30000 - c.scrolly;
            int[] px = new int[1];
            Phone.waitFor(() -> {
                // One screen pixel is read until it turns white, which shows the arrow is drawn.
                c.gameScreen.getRGB(px, 0, 1, 72, 3, 1, 1);
                return (px[0] & 0xffffff) == 0xffffff;
            });
            // In the sight, between two of its shots.
            Phone.waitFor(() -> (c.timer & 127) > 8 && (c.timer & 127) < 64);
            c.objectx[0] = 48000 - c.scrollx;
            c.objecty[0] = 32000 - c.scrolly;
            Phone.key(42, () -> c.objectdestroyed[0] > 0);
            // The score is cumulative: the trader gives 50, then the fighter adds 100 for 150.
            assertEquals(scores[i], c.score);
            Phone.waitFor(() -> c.objecton[0] == 0);
        }

        Phone.missile(0, 1, 1000);
        Phone.missile(1, 2, 1000);
        // Both missiles sit in the sight at depth 1000, and one burst of fire downs both for 15
        // points, 150 to 165.
        Phone.key(42, () -> c.mison[0] == 0 && c.mison[1] == 0);
        assertEquals(165, c.score);

        c.nextenemy = 0;
        Phone.waitFor(() -> c.objecton[0] != 0);
        // The escape counter and heading send the enemy away, and it takes 10 ore, 100 to 90.
        c.objectescaped[0] = 4;
        c.objectdir[0] = 358;
        Phone.waitFor(() -> c.objecton[0] == 0);
        assertEquals(90, c.orereserves);
        // Info pages 2 then 1 lead back to the turret, gametype 0, on level 2.
        Phone.waitFor(() -> c.page == AlienCanvas.INFOSCREEN && c.showinfo == 2);
        Phone.waitFor(() -> c.showinfo == 1);
        Phone.waitFor(() -> c.page == AlienCanvas.GAMEPLAY);
        assertEquals(0, c.gametype);
        assertEquals(2, c.levelnumber);
    }

    @Test
    public void missilesTakeTheShieldThenTheShip() {
        AlienCanvas c = Phone.play();
        Phone.gunship();
        // Clearing the vibra first means the 500 read below comes from this hit alone.
        DeviceControl.vibraduration = 0;
        Phone.missile(0, 1, 100);
        Phone.waitFor(() -> c.shipshield == 4);
        assertEquals(500, DeviceControl.vibraduration);
        // With one point left, the next hit empties the shield and starts the shield-down warning,
        // timed into the future.
        c.shipshield = 1;
        Phone.missile(0, 1, 100);
        Phone.waitFor(() -> c.shipshield == 0);
        assertTrue(c.showshipshielddown > c.gametime);
        // With no shield a hit ends the game, while the ore stays at 100.
        Phone.missile(0, 1, 100);
        Phone.waitFor(() -> c.gameover > 0);
        assertEquals(100, c.orereserves);
    }
}
