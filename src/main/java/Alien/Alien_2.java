/*
 * MIDlet entry point that shows a single AlienCanvas and turns menu commands into a numeric code.
 * startApp builds the canvas only once, and destroyApp hands shutdown to it. commandAction stores
 * the chosen command's code in the static gameoptions field, and the exit command runs destroyApp
 * before notifyDestroyed. The nested Security canvas paints nothing; its error method shows a
 * message form and then holds the calling thread.
 */
package Alien;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import lang.Text;

public class Alien_2 extends MIDlet implements CommandListener {

    Command cmdPlay;
    Command cmdControls;
    Command cmdHiScores;
    Command cmdOptions;
    Command cmdExit;
    Command cmdContinue = new Command(Text.CONTINUE_GAME, Command.SCREEN, 1);
    AlienCanvas canvas;
    /**
     * Code of the last menu command: 1 play, 2 controls, 3 high scores, 4 options, 5 continue. It
     * stays 0 until the first command arrives.
     */
    public static int gameoptions = 0;

    public Alien_2() {
        cmdPlay = new Command(Text.PLAY, Command.SCREEN, 1);
        cmdControls = new Command(Text.CONTROLS, Command.SCREEN, 1);
        cmdHiScores = new Command(Text.HI_SCORES, Command.SCREEN, 1);
        cmdOptions = new Command(Text.OPTIONS, Command.SCREEN, 1);
        cmdExit = new Command(Text.QUIT_GAME, Command.EXIT, 1);
    }
    private static boolean fSecure = true;
    public static final long PURCHASE_TIME = 3000000L;

    protected void startApp() throws MIDletStateChangeException {

        int timer = 0;

        // On a resume after pauseApp the same canvas comes back, so the game goes on.
        if (canvas == null) canvas = new AlienCanvas();
        Display.getDisplay(this).setCurrent(canvas);

    }


    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional)
            throws MIDletStateChangeException {
        // Shutdown is handed to the canvas. commandAction also calls this on exit, just before
        // notifyDestroyed.
        canvas.destroy();

    }

    //from javax.microedition.lcdui.CommandListener
    public void commandAction(Command c, Displayable s) {
        // An exception from destroyApp is swallowed here, so notifyDestroyed is still reached when
        // shutdown throws.
        if (c == cmdExit) {
            try {
                destroyApp(false);
            } catch (Exception e) {
            }
            notifyDestroyed();
        } else if (c == cmdPlay) {
            gameoptions = 1;
        } else if (c == cmdContinue) {
            gameoptions = 5;
        } else if (c == cmdControls) {
            gameoptions = 2;
        } else if (c == cmdHiScores) {
            gameoptions = 3;
        } else if (c == cmdOptions) {
            gameoptions = 4;

        }

    }

    public class Security extends Canvas {

        String msg = null;

        /**
         * With a non-null message this shows it in a form and then sleeps in 250 ms steps in an
         * endless loop, so the call never returns and the calling thread stays held. A null
         * message returns at once.
         */
        public void error(final MIDlet m, final String s) {

            if (s != null) {
                Form f = new Form("Error");
                f.append(new StringItem("", s));

                Display.getDisplay(m).setCurrent(f);

                for (;;) {
                    try {
                        Thread.sleep(250);
                    } catch (final Exception e) {
                    }
                }

            }
        }

        public void paint(Graphics g) {

        }
    }

}
