/*
 * Checks the bonus hoop stage, gametype 2: how it is earned, what each hoop type does and how it
 * ends. The first test puts the score just short of a thousand and shoots a stealer so that the
 * kill crosses it. It then steers hoops of types 0, 1 and 2 into the ship and follows the stage
 * back to the gunship. The second test starts the stage from the info pages after a gunship level
 * and ends it by its timer. Every value is set on the live canvas and then awaited, since the game
 * loop reads it on its own thread.
 */
package Alien;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BonusTest {

    @Test
    public void aThousandPointsEarnAHoopLevelThatASquareEnds() {
        AlienCanvas c = Phone.play();
        c.totalenemy = 1;
        // A stealer kill scores 20, as TurretTest shows, so 990 becomes 1010 and crosses the
        // thousand.
        c.bonus = 990;
        // Zero brings the next enemy in without the usual wait.
        c.nextenemy = 0;
        Phone.waitFor(() -> c.objecton[0] == AlienCanvas.ORESTEALER);
        Phone.shootStealer();
        assertEquals(1, c.bonuslevel);
        // Info page 4 announces the hoop stage before play resumes in gametype 2.
        Phone.waitFor(() -> c.page == AlienCanvas.INFOSCREEN && c.showinfo == 4);
        Phone.waitFor(() -> c.page == AlienCanvas.GAMEPLAY);
        assertEquals(2, c.gametype);

        int score = c.score;
        // Type 0 adds 50 points, type 1 sets ship speed 6, and type 2 ends the stage by way of
        // info pages 5 and 3, back to gametype 1.
        hoop(c, 0);
        Phone.waitFor(() -> c.score == score + 50);
        hoop(c, 1);
        Phone.waitFor(() -> c.shipspeed == 6);
        hoop(c, 2);
        Phone.waitFor(() -> c.page == AlienCanvas.INFOSCREEN && c.showinfo == 5);
        Phone.waitFor(() -> c.showinfo == 3);
        Phone.waitFor(() -> c.page == AlienCanvas.GAMEPLAY);
        assertEquals(1, c.gametype);
    }

    @Test
    public void theHoopLevelAfterAGunshipLevelEndsOnItsTimer() {
        AlienCanvas c = Phone.play();
        Phone.gunship();
        // Forcing info page 2 with its timer at zero moves straight on, and with bonuslevel set it
        // leads into the hoop stage.
        c.bonuslevel = 1;
        c.showinfo = 2;
        c.showinfotimer = 0;
        c.page = AlienCanvas.INFOSCREEN;
        Phone.waitFor(() -> c.page == AlienCanvas.GAMEPLAY && c.gametype == 2);
        // A bonus timer equal to the game time makes the stage run out now, so info page 5 and
        // then page 1 return to the turret, gametype 0.
        c.bonustimer = c.gametime;
        Phone.waitFor(() -> c.page == AlienCanvas.INFOSCREEN && c.showinfo == 5);
        Phone.waitFor(() -> c.showinfo == 1);
        Phone.waitFor(() -> c.page == AlienCanvas.GAMEPLAY);
        assertEquals(0, c.gametype);
    }

    /** Brings hoop 0 of the given type to the ship, in the middle of the view. */
    static void hoop(AlienCanvas c, int type) {
        // Only slot 0 is used, so each call replaces the last hoop.
        c.hooptype[0] = type;
        c.hoopx[0] = 0;
        c.hoopy[0] = 0;
        c.hoopz[0] = 30;
    }
}
