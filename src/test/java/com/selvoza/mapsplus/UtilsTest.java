/*
 * Checks the utility classes under Robolectric: Logger's level mapping, PreferencesUtils parse
 * failures, NavigationMode parsing, GoogleMapsUtils geo intents, FontUtils caching and
 * SoundManager's sound and ringer handling. ShadowLog and ShadowToast capture output, and since
 * Robolectric resets them per test, get(0) is the first entry written in that test. SoundManager's
 * private pool is reached by reflection to see which sounds played.
 */
package com.selvoza.mapsplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.util.Log;

import com.selvoza.mapsplus.utils.FontUtils;
import com.selvoza.mapsplus.utils.GoogleMapsUtils;
import com.selvoza.mapsplus.utils.GoogleMapsUtils.NavigationMode;
import com.selvoza.mapsplus.utils.Logger;
import com.selvoza.mapsplus.utils.PreferencesUtils;
import com.selvoza.mapsplus.utils.SoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void loggerWritesEachLevelWithItsThrowable() {
        Throwable cause = new IllegalStateException("cause");
        Logger.info("T", "i");
        Logger.debug("T", "d", cause);
        Logger.error("T", "e");
        Logger.fatal("T", "f", cause);
        Logger.log("T", "l");
        Logger.warn("T", "w", cause);
        Logger.trace("T", "t");
        // Expected types in call order: fatal maps to ASSERT, while log and trace both map to
        // VERBOSE.
        int[] levels = {Log.INFO, Log.DEBUG, Log.ERROR, Log.ASSERT, Log.VERBOSE, Log.WARN, Log.VERBOSE};
        List<LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(levels.length, logs.size());
        for (int i = 0; i < levels.length; i++) {
            assertEquals(levels[i], logs.get(i).type);
            // Calls alternate between without and with a throwable, so odd indices carry cause and
            // even ones carry none.
            assertSame(i % 2 == 1 ? cause : null, logs.get(i).throwable);
        }

        // The throwable-only overload logs under tag Logger with a null message.
        Logger.error(cause);
        LogItem error = ShadowLog.getLogsForTag("Logger").get(0);
        assertEquals(Log.ERROR, error.type);
        assertNull(error.msg);
        assertSame(cause, error.throwable);
    }

    @Test
    public void preferencesReadBadCoordinateAsNullAndModesByTheirRules() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils preferences = new PreferencesUtils(context);
        // A never-saved location reads as a Location at 0, not null.
        assertEquals(0, preferences.getOfficeLocation().getLatitude(), 0);
        // Writes a non-number under the latitude key in the store PreferencesUtils reads; parsing
        // fails, so getOfficeLocation returns null and logs an error.
        context.getSharedPreferences("android.content", 0).edit()
                .putString("PREFERENCE_KEY_OFFICE_LOCATION_LAT", "north").commit();
        assertNull(preferences.getOfficeLocation());
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Logger").get(0).type);

        // null and unknown strings fall back to DRIVING; parsing trims and ignores case, so " W "
        // gives WALKING.
        assertEquals(NavigationMode.DRIVING, NavigationMode.fromString(null));
        assertEquals(NavigationMode.DRIVING, NavigationMode.fromString("x"));
        assertEquals(NavigationMode.WALKING, NavigationMode.fromString(" W "));
        assertEquals(NavigationMode.BICYCLING, NavigationMode.fromString("b"));
    }

    @Test
    public void displayLocationBoundsZoomAndMultipleAppsOpensOtherMaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleMapsUtils maps = new GoogleMapsUtils(activity);
        Location location = new Location("test");
        location.setLatitude(1.5);
        location.setLongitude(-2.5);

        // Only a non-Google maps app is installed and multiple apps are not allowed, so
        // displayLocation refuses with the same toast as when none is installed.
        Apps.installMapsApp("org.example.othermaps");
        maps.displayLocation(location, 21);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("no maps apps installed", ShadowToast.getTextOfLatestToast());

        maps.setAllowMultipleMapsApps(true);
        maps.displayLocation(location, 21);
        // Zoom 21 passes unchanged, while out-of-range values become 18: both 22 and -1 map to
        // z=18.
        assertEquals("geo:1.5,-2.5?z=21", shadowOf(activity).getNextStartedActivity().getDataString());
        maps.displayLocation(location, 22);
        assertEquals("geo:1.5,-2.5?z=18", shadowOf(activity).getNextStartedActivity().getDataString());
        maps.displayLocation(location, -1);
        assertEquals("geo:1.5,-2.5?z=18", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fontIsCachedUntilRelease() {
        Context context = RuntimeEnvironment.getApplication();
        Typeface font = FontUtils.getTypeface(context, FontUtils.Font.HELVETICA_NEUE_LTSTD_ULTLTCN);
        assertTrue(font != null);
        assertSame(font, FontUtils.getTypeface(context, FontUtils.Font.HELVETICA_NEUE_LTSTD_ULTLTCN));
        FontUtils.release();
        // release empties the cache, so the next call creates a new Typeface.
        assertNotSame(font, FontUtils.getTypeface(context, FontUtils.Font.HELVETICA_NEUE_LTSTD_ULTLTCN));
    }

    @Test
    public void soundPlaysBeepOnlyWhenOnAndMutesSystemAudioWhenOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SoundManager sounds = SoundManager.getInstance(context);
        // The test depends on the private field being named mSoundPool.
        Field pool = SoundManager.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(sounds);

        sounds.play(SoundManager.SOUND.BEEP);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.beep));
        // Clearing the record makes sure the earlier play cannot satisfy the next check.
        shadowOf(soundPool).clearPlayed();
        sounds.setPlaySounds(false);
        sounds.play(SoundManager.SOUND.BEEP);
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.beep));

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate is a non-silent starting mode, so muting and restoring are both visible.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Mute switches to silent at once; unmute restores after a 500 ms delay, still silent at
        // 499 ms and restored at 500.
        sounds.muteSystemAudioIfNeeded();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        sounds.unmuteSystemAudioIfNeeded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // The second mute cancels the pending restore, so after 500 ms the ringer stays silent.
        sounds.muteSystemAudioIfNeeded();
        sounds.unmuteSystemAudioIfNeeded();
        sounds.muteSystemAudioIfNeeded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // Unmute restores the mode saved before the first mute, vibrate, not the silent mode in
        // force at the second mute.
        sounds.unmuteSystemAudioIfNeeded();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        sounds.muteSystemAudioIfNeeded();
        sounds.unmuteSystemAudioIfNeeded();
        // release restores the ringer at once, before the delayed restore would have run.
        sounds.release();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // After release, getInstance builds a new instance; it is released too so no state leaks
        // into other tests.
        assertNotSame(sounds, SoundManager.getInstance(context));
        SoundManager.getInstance(context).release();
    }
}
