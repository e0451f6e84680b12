/*
 * Checks, on a MainActivity run under Robolectric, that each click of the settings button switches
 * sound in three places at once: the stored "sound" preference, SoundManager's static muted field,
 * and the colour drawn at the button's left edge.
 */
package com.belrivo.ninjamaskpuzzle;

import static com.belrivo.ninjamaskpuzzle.AppDriver.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import com.belrivo.ninjamaskpuzzle.ads.SoundManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {

    private static void assertSound(View button, boolean on) throws Exception {
        // muted is private and static, so it is read by reflection with a null receiver; an
        // instance field or a new name would break this lookup.
        Field muted = SoundManager.class.getDeclaredField("muted");
        muted.setAccessible(true);
        assertEquals(on, prefs().getBoolean("sound", true));
        assertEquals(!on, muted.get(null));
        // Samples pixel (3, mid-height) of the drawn button, which must show one fixed colour when
        // sound is on and another when it is off.
        assertEquals(on ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0xC6, 0x28, 0x28),
                draw(button).getPixel(3, button.getHeight() / 2));
    }

    @Test
    public void theSoundButtonFlipsTheStoredFlagTheMuteAndTheImage() throws Exception {
        MainActivity activity = launch();
        run(300);
        View button = activity.findViewById(R.id.btn_setting);
        assertSound(button, true);
        button.performClick();
        assertSound(button, false);
        button.performClick();
        assertSound(button, true);
    }
}
