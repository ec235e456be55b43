package Alien;

import static org.junit.Assert.assertEquals;

import com.nokia.mid.ui.DeviceControl;

import org.junit.Test;

public class OptionsTest {

    @Test
    public void optionsToggleAndTakeEffectInPlay() {
        AlienCanvas c = Phone.open(2);
        assertEquals(AlienCanvas.OPTIONS, c.page);
        // Five options: up from 0 wraps to 4.
        Phone.key(-1, () -> c.optionselect == 4);
        Phone.key(-2, () -> c.optionselect == 0);
        Phone.key(-7, () -> c.optionson[0] == 0);
        assertEquals(1, DeviceControl.lightlevel);
        for (int i = 1; i < 5; i++) {
            int n = i;
            Phone.key(-2, () -> c.optionselect == n);
            // Options 1 and 2 start on and are turned off; options 3 and 4 start off and are
            // turned on.
            Phone.key(-7, () -> c.optionson[n] != (n < 3 ? 1 : 0));
        }
        assertEquals(0, DeviceControl.lightlevel);
        Phone.key(-6, () -> c.page == AlienCanvas.TITLESCREEN);

        // SOUND OFF: no red-alert or shot tone.
        Phone.play();
        int plays = c.sfx.plays;
        c.nextenemy = 0;
        Phone.waitFor(() -> c.showredalert > 0);
        Phone.waitFor(() -> c.showredalert == 0);
        Phone.key(42, () -> c.fire == 0);
        assertEquals(plays, c.sfx.plays);

        // INVERT CONTROLS and VETERAN: up slows the climb by 500 a frame.
        Phone.gunship();
        int[] seen = new int[1];
        Phone.key(-1, () -> (seen[0] = c.scrollspeedy) != 0);
        // Without these options, up gives +1000 (GunshipTest).
        assertEquals(-500, seen[0]);

        // VIBRATOR OFF: a missile hit takes a shield point without the vibra.
        DeviceControl.vibraduration = 0;
        Phone.missile(0, 1, 100);
        Phone.waitFor(() -> c.shipshield == 4);
        assertEquals(0, DeviceControl.vibraduration);
    }
}
