/*
 * Follows the start through loading and the logo to the title. It then checks that images loaded
 * and that the trig tables hold values scaled by 256: sin 90 is 256 and cos 180 is -256.
 */
package Alien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {

    @Test
    public void passesLoadingAndLogoToTheTitle() {
        AlienCanvas c = Phone.start();
        Phone.waitFor(() -> c.page == AlienCanvas.LOGO);
        Phone.waitFor(() -> c.page == AlienCanvas.TITLESCREEN);
        assertNotNull(c.backs[5]);
        assertNotNull(c.saucerspr[5]);
        assertEquals(256, c.sin_table[90]);
        assertEquals(-256, c.cos_table[180]);
    }
}
