/*
 * Front-end screens and bonus-level effects, drawn onto the AlienCanvas gameScreen image: the
 * options menu, the scrolling info pages that start or switch game modes, the controls and
 * high-score screens, score insertion with name entry, the star field and the bonus hoops. Each
 * draw method renders one frame per call and reads key bits from keypressed and allkeys. It moves
 * the game on by writing the canvas's page, showinfo and timer fields. testHighScore must run
 * before enterYourName, because it picks highscorepos and blanks the name buffers that name entry
 * fills.
 */
package Alien;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lang.Text;

public class HighScores {

    /**
     * Rank 0 to 3 that testHighScore gave the new score; enterYourName writes the typed name into
     * highscorenames at this index.
     */
    int highscorepos = 0;
    int entername = 0;
    int currentchr = 0;
    int currentpos = 0;
    /**
     * Name being typed, one character per position. currentpos (0 to 7) is the cursor and
     * currentchr is the hschrs index selected there. newnametab keeps that index for each
     * position, so delete can restore the selection one step back.
     */
    char[] newname = new char[8];
    char[] newnametab = new char[8];
    /**
     * Counts the frames the current key has been held, or is set to 1 as a latch after advance or
     * delete. It is cleared only when none of key bits 1, 2, 4 or 8 are down.
     */
    int keyisdown = 0;
    /**
     * Letter choices for name entry, indexed by currentchr: 26 letters, then space, dash and dot,
     * 29 in all. Index 26 is the space that blank positions hold in newnametab.
     */
    char[] hschrs = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
        'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', ' ', '-', '.'};
    int hsdrawn = 0;
    String[] onoff = {Text.OFF, Text.ON};
                                
    /**
     * Only the first four entries are displayed or ranked. The slot at highscorepos also serves as
     * the live buffer while a name is being typed.
     */
    String[] highscorenames = {"VORLON  ", "TRON    ", "KLAATU  ", "GOOBY   ", "ZERO    ", "DR. G   "};
    /**
     * Eight slots, but only indexes 0 to 3 are ranked, shifted or drawn.
     */
    int[] highscoretable = {24000, 16500, 12400, 10, 6, 1, 7, 5};
    long holdhighscoretimer = 0;
    long showhsinstructions = 0;

    int cscrolly;

    /**
     * Five toggles are stored as 0 or 1 in optionson, which also indexes onoff (OFF, ON) and, for
     * row 3, the level names. Rows sit 10 pixels apart from y = 2, so the box at 1 + optionselect
     * * 10 frames the selected row; row 3, for example, is boxed from y = 31.
     */
    public void drawOptions(AlienCanvas aliencanvas) {
        String[] level = {Text.ROOKIE, Text.VETERAN};
        Graphics f = aliencanvas.gameScreen.getGraphics();
        f.setColor(0x000000);
        f.fillRect(0, 0, aliencanvas.cwidth, aliencanvas.cheight);
        f.setColor(0xffffff);
        f.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        aliencanvas.drawText(f, Text.SOUND + onoff[aliencanvas.optionson[0]], 2, 2);
        aliencanvas.drawText(f, Text.VIBRATOR + onoff[aliencanvas.optionson[1]], 2, 12);
        aliencanvas.drawText(f, Text.LIGHT + onoff[aliencanvas.optionson[2]], 2, 22);
        aliencanvas.drawText(f, Text.LEVEL_COLON + level[aliencanvas.optionson[3]], 2, 32);
        aliencanvas.drawText(f, Text.INVERT_CONTROLS + onoff[aliencanvas.optionson[4]], 2, 42);
        f.drawRect(1, 1 + aliencanvas.optionselect * 10, 93, 11);


        // Bit 8 moves down and bit 4 moves up, wrapping across rows 0 to 4. holdkey latches after
        // a move or toggle and clears only when allkeys reads 0, so a held key acts once, not
        // every frame.
        if (((aliencanvas.keypressed & 8) == 8) && aliencanvas.holdkey == 0) {
            aliencanvas.optionselect++;
            if (aliencanvas.optionselect == 5) {
                aliencanvas.optionselect = 0;
            }
            aliencanvas.holdkey = 1;
        } else if (((aliencanvas.keypressed & 4) == 4) && aliencanvas.holdkey == 0) {
            aliencanvas.optionselect--;
            if (aliencanvas.optionselect < 0) {
                aliencanvas.optionselect = 4;
            }
            aliencanvas.holdkey = 1;

        }

        if (((aliencanvas.keypressed & 2) == 2) && aliencanvas.holdkey == 0) {
            // 1 - x flips between 0 and 1. After every toggle the lights are set from row 2,
            // whichever row changed, so the backlight matches the stored light option.
            aliencanvas.optionson[aliencanvas.optionselect] = 1 - aliencanvas.optionson[aliencanvas.optionselect];
            if (aliencanvas.optionson[2] == 1) {
                DeviceControl.setLights(0, 1);
            } else {
                DeviceControl.setLights(0, 0);
            }
            aliencanvas.holdkey = 1;
        }

        // The labels blink: they are shown while the low ten bits of the millisecond clock are
        // under 512, which is half of every 1024 ms.
        if ((System.currentTimeMillis() & 1023) < 512) {
            aliencanvas.drawText(f, Text.BACK, 1, 54);
            aliencanvas.drawText(f, Text.CHANGE, 65, 54);
        }

        // Bit 1 leaves for the title without checking holdkey and starts a fresh 6000 ms attract
        // countdown.
        if ((aliencanvas.keypressed & 1) == 1) {
            aliencanvas.page = AlienCanvas.TITLESCREEN;
            aliencanvas.attractmodetimer = aliencanvas.gametime + 6000;
        }


        if (aliencanvas.allkeys == 0) {
            aliencanvas.holdkey = 0;
        }
    }

    /**
     * info picks the info page. Each page draws every frame and moves on once showinfotimer passes or
     * anykey is -1.
     */
    public void drawInfo(AlienCanvas aliencanvas, int info) {
        Graphics f = aliencanvas.gameScreen.getGraphics();
        f.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL));
        // Two copies of track[0], 96 pixels apart, scroll up one pixel per call. Resetting the
        // offset at -96 puts the pair back where it started, so the background loops.
        f.drawImage(aliencanvas.track[0], 0, 0 + aliencanvas.infovscroll, 0);
        f.drawImage(aliencanvas.track[0], 0, 96 + aliencanvas.infovscroll, 0);
        aliencanvas.infovscroll--;
        if (aliencanvas.infovscroll == -96) {
            aliencanvas.infovscroll = 0;
        }
        switch (info) {
            case 1:

                // Page 1 sets up play with initNextLevel(1), gametype 0 and ship speed 2, and then
                // calls initialiseGame.
                aliencanvas.drawTextCentered(f, Text.PROTECT_EARTHS, 2, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.ORE_RESERVES_FROM, 14, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.THE_ALIEN_HORDES, 26, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.USING_YOUR_GUN, 38, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.TURRET, 50, 0x2222ff);
                if (!((aliencanvas.gametime > aliencanvas.showinfotimer) || (aliencanvas.anykey == -1))) {
                    break;
                }
                aliencanvas.initNextLevel(1);
                aliencanvas.gametype = 0;
                aliencanvas.shipspeed = 2;
                aliencanvas.initialiseGame();
                aliencanvas.page = AlienCanvas.GAMEPLAY;
                break;
            case 2:

                aliencanvas.drawTextCentered(f, Text.EARTHS_ORE, 10, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.RESERVES, 22, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.REMAINING, 34, 0x2222ff);
                aliencanvas.drawTextCentered(f, ("" + aliencanvas.orereserves + "%"), 46, 0x2222ff);
                if (!((aliencanvas.gametime > aliencanvas.showinfotimer) || (aliencanvas.anykey == -1))) {
                    break;
                }
                // A pending bonus (bonuslevel > 0) goes to page 4. Otherwise gametype 0 goes to
                // page 3 and gametype 1 goes to page 1. Pages 3 and 1 set gametype to 1 and 0, so
                // each ore report switches the next round to the other mode. With gametype 2,
                // showinfo stays 2 and only the timer restarts.
                if (aliencanvas.bonuslevel > 0) {
                    aliencanvas.showinfo = 4;
                } else if (aliencanvas.gametype == 0) {
                    aliencanvas.showinfo = 3;
                } else if (aliencanvas.gametype == 1) {
                    aliencanvas.showinfo = 1;
                }
                aliencanvas.showinfotimer = aliencanvas.gametime + 3000;
                break;
            case 3:
                aliencanvas.drawTextCentered(f, Text.ENEMY_SPACECRAFT, 2, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.ARE_ESCAPING_WITH, 12, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.EARTHS_ORE_EXCL, 22, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.TRACK_THEM_DOWN, 32, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.AND_DESTROY_THEM, 42, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.IN_YOUR_GUNSHIP, 52, 0x2222ff);

                if (!((aliencanvas.gametime > aliencanvas.showinfotimer) || (aliencanvas.anykey == -1))) {
                    break;
                }
                // Page 3 calls initialiseGame before initNextLevel(0), the reverse of page 1's
                // order.
                aliencanvas.gametype = 1;
                aliencanvas.initialiseGame();
                aliencanvas.initNextLevel(0);

                aliencanvas.page = AlienCanvas.GAMEPLAY;
                break;
            case 4:                     //bonus level explained
                // The circle, triangle and square drawn on the left match hoop types 0, 1 and 2 in
                // drawHoops, beside the score-bonus, speed-up and exit labels.
                f.setColor(255, 0, 255);
                aliencanvas.drawTextCentered(f, Text.LIGHTSPEED, 2, 0xffffff);
                aliencanvas.drawTextCentered(f, Text.BONUS_LEVEL, 12, 0xffffff);


                aliencanvas.drawText(f, Text.BONUS, 50, 26);
                aliencanvas.drawText(f, Text.SPEED_UP, 50, 39);
                aliencanvas.drawText(f, Text.EXIT, 50, 52);
                f.setColor(0xffffff);
                // Circle is drawn from 36 chords, with angles running up to 350. a + 10 reaches
                // 350, so the tables need at least 351 entries.
                for (int a = 0; a < 349; a += 10) {
                    f.drawLine(15 + (aliencanvas.cos_table[a] >> 6), 30 + (aliencanvas.sin_table[a] >> 6), 15 + (aliencanvas.cos_table[a + 10] >> 6), 30 + (aliencanvas.sin_table[a + 10] >> 6));
                }

                f.drawLine(10, 47, 20, 47);
                f.drawLine(10, 47, 15, 37);
                f.drawLine(20, 47, 15, 37);
                f.drawRect(10, 52, 10, 10);
                if (!((aliencanvas.gametime > aliencanvas.showinfotimer) || (aliencanvas.anykey == -1))) {
                    break;
                }
                // bgametype saves the mode for page 5 to restore. bonuslevel is zeroed so that the
                // next page 2 check routes by gametype. bonustimer gives the level 100000 ms,
                // which is 100 seconds.
                aliencanvas.bgametype = aliencanvas.gametype;
                aliencanvas.gametype = 2;
                aliencanvas.initialiseGame();

                aliencanvas.page = AlienCanvas.GAMEPLAY;
                aliencanvas.bonuslevel = 0;
                aliencanvas.shipspeed = 4;
                aliencanvas.bonustimer = aliencanvas.gametime + 20000 * 5;
                break;
            case 5:
                f.setColor(255, 0, 255);

                aliencanvas.drawTextCentered(f, Text.BONUS_LEVEL, 30, 0x2222ff);
                aliencanvas.drawTextCentered(f, Text.COMPLETE, 42, 0x2222ff);
                f.setColor(0xffffff);
                if (!((aliencanvas.gametime > aliencanvas.showinfotimer) || (aliencanvas.anykey == -1))) {
                    break;
                }
                // The saved mode comes back, and page 3 follows for gametype 0, otherwise page 1,
                // after another 3000 ms.
                aliencanvas.gametype = aliencanvas.bgametype;
                if (aliencanvas.gametype == 0) {
                    aliencanvas.showinfo = 3;
                } else {
                    aliencanvas.showinfo = 1;
                }
                aliencanvas.showinfotimer = aliencanvas.gametime + 3000;

                break;
        }
    }

    public void showControls(AlienCanvas aliencanvas) {
        Graphics f = aliencanvas.gameScreen.getGraphics();
        f.setColor(0x000000);
        f.fillRect(0, 0, aliencanvas.cwidth, aliencanvas.cheight);
        f.setColor(0xffffff);
        f.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        aliencanvas.drawText(f, Text.CTRLS1, 1, 1);
        aliencanvas.drawText(f, Text.CTRLS2, 1, 10);
        aliencanvas.drawText(f, Text.CTRLS3, 1, 19);

        aliencanvas.drawText(f, Text.CTRLS4, 1, 28);
        aliencanvas.drawText(f, Text.CTRLS5, 1, 37);

        aliencanvas.drawText(f, Text.CTRLS6, 1, 46);
        // No key is read on this screen; only the attract timer passing leaves it.
        if (aliencanvas.gametime > aliencanvas.attractmodetimer) {
            aliencanvas.page = AlienCanvas.TITLESCREEN;
            aliencanvas.attractmodetimer = aliencanvas.gametime + 6000;
        }

    }

    public void drawHighScores(AlienCanvas aliencanvas) {
        Graphics f = aliencanvas.gameScreen.getGraphics();
        f.setColor(0x000000);
        f.fillRect(0, 0, aliencanvas.cwidth, aliencanvas.cheight);
        f.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        aliencanvas.drawTextCentered(f, Text.HI_SCORES, 4, 0x2222ff);
        f.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // Four rows 10 pixels apart from y = 20: rank at x 1, name at x 16, score at x 66.
        for (int i = 0; i < 4; i++) {
            aliencanvas.drawText(f, (i + 1) + ". ", 1 , 20 + i * 10 );
            aliencanvas.drawText(f, highscorenames[i], 16 , 20 + i * 10 );
            aliencanvas.drawText(f, "" + highscoretable[i], 66 , 20 + i * 10 );
        }
        

        // A zero attractmodetimer keeps this screen up. Once a set timer passes, the title follows
        // with hsdrawn cleared.
        if ((aliencanvas.attractmodetimer > 0) && (aliencanvas.gametime > aliencanvas.attractmodetimer)) {
            aliencanvas.page = AlienCanvas.TITLESCREEN;
            hsdrawn = 0;
            aliencanvas.attractmodetimer = aliencanvas.gametime + 6000;

        }
    }

    /**
     * Inserts the score at the first rank it strictly beats and shifts lower entries down. A tie
     * does not qualify. The name slot at highscorepos is then left for enterYourName to fill.
     */
    public boolean testHighScore(AlienCanvas aliencanvas) {
        // Example: with 24000, 16500, 12400, 10, a score of 13000 first beats slot 2. Slot 3 takes
        // 12400 and its name, slot 2 gets 13000, highscorepos becomes 2, and the 10 drops off.
        // Slot 2's name still holds the displaced name until enterYourName overwrites it.
        for (int i = 0; i < 4; i++) {
            if (aliencanvas.score > highscoretable[i]) {
                highscorepos = i;

                for (int j = 3; j > i; j--) {
                    highscorenames[j] = highscorenames[j - 1];
                    highscoretable[j] = highscoretable[j - 1];
                }
                highscoretable[i] = aliencanvas.score;
                // Each position becomes a space, and 26 is that space's index in hschrs.
                for (int j = 0; j < 8; j++) {
                    newname[j] = ' ';
                    newnametab[j] = 26;
                }

                return true;
            }
        }
        return false;
    }

    public void drawStars(AlienCanvas aliencanvas, int stars) {
        Graphics f = aliencanvas.gameScreen.getGraphics();
        f.setColor(0xffffff);
        for (int i = 0; i < stars; i++) {
            // Positions are fixed point with 10 fraction bits, relative to the screen centre. Each
            // star is plotted as one pixel, moved along its angle by table entry times speed, and
            // respawned once outside half the screen on either axis.
            int k = aliencanvas.starx[i] >> 10;
            int l = aliencanvas.stary[i] >> 10;

            f.drawLine(k + aliencanvas.centerx, l + aliencanvas.centery, k + aliencanvas.centerx, l + aliencanvas.centery);

            {
                if (aliencanvas.gamepaused == 0) {
                    aliencanvas.starx[i] += aliencanvas.cos_table[aliencanvas.starangle[i]] * aliencanvas.starspeed[i];
                    aliencanvas.stary[i] += aliencanvas.sin_table[aliencanvas.starangle[i]] * aliencanvas.starspeed[i];
                }
                // Speed grows by shipspeed whenever timer & 7 is 1, even while paused, so a star
                // accelerates the longer it lives.
                if ((aliencanvas.timer & 7) == 1) {
                    aliencanvas.starspeed[i] += aliencanvas.shipspeed;
                }
                // The test uses the position read before this call's move, so a star is respawned
                // on the call after it leaves the bounds.
                if ((k >= -aliencanvas.centerx && k <= aliencanvas.centerx && l >= -aliencanvas.centery && l <= aliencanvas.centery)) {
                    continue;
                }
            }

            aliencanvas.starx[i] = 0;
            aliencanvas.stary[i] = 0;
            // On respawn the angle is 0 to 358 from abs(nextInt % 359), the speed is 1, and the
            // start offset is 8 to 135 times the table entry along that angle.
            aliencanvas.starangle[i] = (Math.abs(aliencanvas.rand.nextInt() % 359));
            aliencanvas.starspeed[i] = 1;
            aliencanvas.starx[i] += aliencanvas.cos_table[aliencanvas.starangle[i]] * (8 + Math.abs(aliencanvas.rand.nextInt() % 128));
            aliencanvas.stary[i] += aliencanvas.sin_table[aliencanvas.starangle[i]] * (8 + Math.abs(aliencanvas.rand.nextInt() % 128));


        }

    }

    public void enterYourName(AlienCanvas aliencanvas) {
        Graphics f = aliencanvas.gameScreen.getGraphics();
        f.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        aliencanvas.drawTextCentered(f, Text.ENTER_NAME, 1, 0x2222ff);
        aliencanvas.drawText(f, Text.FOUR_EQUALS_DELETE, 5,26);
        aliencanvas.drawText(f, Text.SIX_EQUALS_ADVANCE, 5,35);
        aliencanvas.drawText(f, Text.UP_DN_LETTERS, 5,44);
        aliencanvas.drawText(f, Text.RIGHT_EQUALS_END, 5,53);
        
        if (aliencanvas.nameentered == 0) {
            String thename = new String(newname, 0, currentpos + 1);
            highscorenames[highscorepos] = thename;

            newname[currentpos] = hschrs[currentchr];
            newnametab[currentpos] = (char) currentchr;

            if ((aliencanvas.keypressed & 4) == 4) { //previous letter
                keyisdown++;
                // Holding a key steps the letter on the first frame and then on every frame past
                // the tenth, which gives auto-repeat after a pause. Selection wraps across all 29
                // hschrs entries.
                if (keyisdown == 1 || keyisdown > 10) {
                    currentchr--;
                }
                if (currentchr < 0) {
                    currentchr = hschrs.length - 1;
                }
            } else if ((aliencanvas.keypressed & 8) == 8) { //next letter
                keyisdown++;
                if (keyisdown == 1 || keyisdown > 10) {
                    currentchr++;
                }
                if (currentchr >= hschrs.length) {
                    currentchr = 0;
                }
            } else if (((aliencanvas.keypressed & 2) == 2) && keyisdown == 0) { //advance
                currentchr = 0;
                if (currentpos < 7) {
                    currentpos++;
                }
                keyisdown = 1;
            } else if (((aliencanvas.keypressed & 1) == 1) && keyisdown == 0) {//delete
                keyisdown = 1;
                // Delete blanks the cursor position and steps back, reloading currentchr from
                // newnametab so that the earlier letter stays selected.
                newname[currentpos] = ' ';
                newnametab[currentpos] = 26;
                if (currentpos > 0) {
                    currentpos--;
                    currentchr = newnametab[currentpos];
                }
            }


            // Cursor blink: while no key is held, the cursor position shows as a space when the
            // low two bits of timer are 0 or 1. The chosen letter survives in currentchr and is
            // written back on the next call.
            if (keyisdown == 0 && (aliencanvas.timer & 3) < 2) {
                newname[currentpos] = ' ';
                thename = new String(newname, 0, currentpos + 1);
                highscorenames[highscorepos] = thename;
            }
            if ((aliencanvas.keypressed & 15) == 0) {
                keyisdown = 0;
            }

            // The character under the cursor becomes a space, so only letters already passed with
            // advance are kept. The name shows for 2000 ms before the table, and currentpos is
            // reset for the next entry.
            if (aliencanvas.allkeys == -7) {
                newname[currentpos] = ' ';
                thename = new String(newname, 0, currentpos + 1);
                entername = 0;
                aliencanvas.holdnametimer = aliencanvas.gametime + 2000;
                currentpos = 0;
                highscorenames[highscorepos] = thename;

                aliencanvas.nameentered = 1;

            }
        }

        // The name box is cleared and framed, 80 by 12 pixels from (6, 12), with the name centred
        // at y = 14.
        f.setColor(0x000000);
        f.fillRect(6, 12, 80, 12);
        aliencanvas.drawTextCentered(f, highscorenames[highscorepos], 14, 0x2222ff);
        f.drawRect(6, 12, 80, 12);

        // After the hold, the table stays up for 3000 ms before attract mode returns to the title.
        if (aliencanvas.gametime > aliencanvas.holdnametimer) {
          if(aliencanvas.nameentered == 1) {
            aliencanvas.page = AlienCanvas.HIGHSCORES;
            hsdrawn = 0;
            aliencanvas.attractmodetimer = aliencanvas.gametime + 3000;
          }

        }
    }

    public void drawHoops(AlienCanvas aliencanvas) {


        // Each of five hoops has world x and y and a depth hoopz that shrinks by twice shipspeed
        // on each unpaused call. Projection divides by depth around (50, 32). Example: hoopx 20 at
        // depth 1000 gives 20480 / 1000 = 20, times 128 is 2560, and >> 10 gives 2, so scrx = 52.
        // The size is 50000 / 1000 * 128 >> 10 = 6, halved to 3.
        Graphics f = aliencanvas.gameScreen.getGraphics();

        f.setColor(0xffffff);
        for (int i = 0; i < 5; i++) {
            int x = aliencanvas.hoopx[i] << 10;
            int y = aliencanvas.hoopy[i] << 10;

            int scrx = 50 + ((x / aliencanvas.hoopz[i] * 128) >> 10);
            int scry = 32 + ((y / aliencanvas.hoopz[i] * 128) >> 10);
            int size = (50000 / aliencanvas.hoopz[i] * 128) >> 10;

            size >>= 1;
            // Hoops spawn at depth 2200 and are drawn only once nearer than 1000: type 0 as a
            // circle, type 1 as a triangle, others as a square.
            if (aliencanvas.hoopz[i] < 1000) {
                if (aliencanvas.hooptype[i] == 0) {
                    for (int a = 0; a < 360; a += 20) {
                        // Each 20-degree arc joins a to a + 19, so the table must reach index
                        // 359.
                        f.drawLine(scrx + (aliencanvas.cos_table[a] * size) / 400, scry + (aliencanvas.sin_table[a] * size) / 400,
                                scrx + (aliencanvas.cos_table[a + 19] * size) / 400, scry + (aliencanvas.sin_table[a + 19] * size) / 400);
                    }
                } else if (aliencanvas.hooptype[i] == 1) {
                    f.drawLine(scrx - (size >> 1), scry - (size >> 1), scrx + (size >> 1), scry - (size >> 1));
                    f.drawLine(scrx - (size >> 1), scry - (size >> 1), scrx, scry + (size >> 1));
                    f.drawLine(scrx, scry + (size >> 1), scrx + (size >> 1), scry - (size >> 1));

                } else {
                    f.drawLine(scrx - (size >> 1), scry - (size >> 1), scrx + (size >> 1), scry - (size >> 1));
                    f.drawLine(scrx + (size >> 1), scry - (size >> 1), scrx + (size >> 1), scry + (size >> 1));
                    f.drawLine(scrx + (size >> 1), scry + (size >> 1), scrx - (size >> 1), scry + (size >> 1));
                    f.drawLine(scrx - (size >> 1), scry + (size >> 1), scrx - (size >> 1), scry - (size >> 1));

                }

            }

            // Hoops drift with the scroll speed shifted down 9 bits, even while paused; only the
            // depth change stops.
            aliencanvas.hoopx[i] += aliencanvas.scrollspeedx >> 9;
            aliencanvas.hoopy[i] += aliencanvas.scrollspeedy >> 9;
            if (aliencanvas.gamepaused == 0) {
                aliencanvas.hoopz[i] -= aliencanvas.shipspeed * 2;
            }

            // This is checked once per hoop and sets the same values each time: when the bonus
            // timer runs out and the game is unpaused, info page 5 ends the level.
            if (aliencanvas.gametime > aliencanvas.bonustimer) {
                if (aliencanvas.gamepaused == 0) {
                    aliencanvas.page = AlienCanvas.INFOSCREEN;
                    aliencanvas.showinfo = 5;
                    aliencanvas.showinfotimer = aliencanvas.gametime + 4000;
                }
            }
            // Passing depth 20 counts as flying through when the projected point lies within
            // -100..200 by -100..180. Type 0 scores 50, and type 1 adds 2 to shipspeed up to 18
            // (4, 6, ... 18). Type 2 ends the level early. Every such hoop respawns at depth 2200
            // with x and y from -50 to 49 and a type from 0 to 2.
            if (aliencanvas.hoopz[i] < 20) {
                if (scrx > -100 && scrx < 200 && scry > -100 && scry < 180) {

                    {
                        if (aliencanvas.hooptype[i] == 0) {
                            aliencanvas.updateScore(50);
                        } else if ((aliencanvas.hooptype[i] == 1)) {
                            if (aliencanvas.shipspeed < 18) {
                                aliencanvas.shipspeed += 2;
                            }
                        } else {
                            aliencanvas.page = AlienCanvas.INFOSCREEN;
                            aliencanvas.showinfo = 5;
                            aliencanvas.showinfotimer = aliencanvas.gametime + 4000;
                        }
                    }

                }
                aliencanvas.hoopz[i] = 2200;
                aliencanvas.hoopx[i] = (Math.abs(aliencanvas.rand.nextInt() % 100)) - 50;
                aliencanvas.hoopy[i] = (Math.abs(aliencanvas.rand.nextInt() % 100)) - 50;
                aliencanvas.hooptype[i] = (Math.abs(aliencanvas.rand.nextInt() % 3));
            }

        }
        if (aliencanvas.gamepaused == 0) {
            // Whole seconds left on the bonus timer, hidden while paused.
            aliencanvas.drawTextCentered(f, "" + (aliencanvas.bonustimer - aliencanvas.gametime) / 1000, 2, 0x2222ff);
        }
    }
}
