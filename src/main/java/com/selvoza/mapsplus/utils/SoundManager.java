/*
 * Plays short sounds from one shared SoundPool and, when the app's sounds are off, silences and
 * later restores system audio. The first getInstance builds the instance and loads the beep; later
 * calls only swap the context. Muting saves the ringer mode and silences audio, and unmuting
 * restores it 500 ms later through a Handler. A mute within that window cancels the restore, and
 * release settles any pending restore, frees the pool and drops the instance.
 */
package com.selvoza.mapsplus.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import com.selvoza.mapsplus.R;

public class SoundManager {

    private static final String TAG = SoundManager.class.getSimpleName();

    private static SoundManager INSTANCE = null;

    private Context mContext = null;
    private SoundPool mSoundPool = null;
    private boolean mPlaySounds = true;
    private float mVolume = 1;
    private int mLastRingerMode = -1;
    /**
     * True from unmuteSystemAudioIfNeeded until mUnmuteRunnable runs or is cancelled; the audio is
     * still muted then.
     */
    private boolean mUnmutePending = false;
    /**
     * Handler() binds to the looper of the thread that creates the instance and throws if that
     * thread has none, so the first getInstance needs a looper thread.
     */
    private Handler mHandler = new Handler();

    private SoundManager(Context ctx) {
        mContext = ctx;
        // Up to two streams can play at once, on the ring stream.
        mSoundPool  = new SoundPool(2, AudioManager.STREAM_RING, 100);
        // load works asynchronously, and its id is kept in the enum constant, which all instances
        // share and a new instance overwrites.
        SOUND.BEEP.setSoundId(mSoundPool.load(mContext, SOUND.BEEP.getSoundResId(), 1));
    }
    
    public void setContext(Context ctx) {
        mContext = ctx;
    }

    public boolean getPlaySounds() {
        return mPlaySounds;
    }

    public void setPlaySounds(boolean playSounds) {
        mPlaySounds = playSounds;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        this.mVolume = volume;
    }

    public static SoundManager getInstance(Context ctx) {
        if (INSTANCE == null) {
            INSTANCE = new SoundManager(ctx);
        } else {
            INSTANCE.setContext(ctx);
        }

        return INSTANCE;
    }

    public enum SOUND {
        BEEP(R.raw.beep)
        ;

        private int soundResId = 0;
        private int soundId = 0;

        SOUND(int soundResId) {
            this.soundResId = soundResId;
        }

        public int getSoundResId() {
            return soundResId;
        }

        public void setSoundId(int id) {
            this.soundId = id;
        }

        public int getSoundId() {
            return soundId;
        }
    }

    public void play(SOUND sound) {
        play(sound, mVolume);
    }

    public void play(SOUND sound, float volume) {
        if (mPlaySounds) {
            // Uses the same volume for both channels, priority 1, no loop and normal rate; nothing
            // plays when sounds are disabled.
            mSoundPool.play(
                sound.getSoundId(), 
                volume, 
                volume, 
                1, 
                0, 
                1.0f
            );
        }
    }

    public void muteSystemAudioIfNeeded() {
        if (!mPlaySounds) {
            Log.w(TAG, "muting system audio");

            // A pending unmute is cancelled instead: the audio is still muted by the earlier call,
            // and the ringer mode saved then is kept for the next unmute.
            if (mUnmutePending) {
                mHandler.removeCallbacks(mUnmuteRunnable);
                mUnmutePending = false;
                return;
            }

            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

            // remembered so the unmute can restore it
            mLastRingerMode = audioManager.getRingerMode();

            audioManager.setStreamSolo(AudioManager.STREAM_SYSTEM, true);
            // Silent ringer mode, together with the solo and mute on the system stream, holds back
            // system audio until the delayed unmute reverses all three.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
        }
    }

    public void unmuteSystemAudioIfNeeded() {
        if (!mPlaySounds) {
            Log.w(TAG, "unmuting system audio in 500 mm");
            mUnmutePending = true;
            mHandler.postDelayed(mUnmuteRunnable, 500);
        }
    }

    public void release() {
        // A pending unmute runs now, while the context is still held.
        if (mUnmutePending) {
            mHandler.removeCallbacks(mUnmuteRunnable);
            mUnmuteRunnable.run();
        }
        mContext = null;

        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }

        // Cleared so the next getInstance builds a new pool and reloads the beep.
        INSTANCE = null;
    }

    private final Runnable mUnmuteRunnable = new Runnable() {
        @Override
        public void run() {
            mUnmutePending = false;
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    
            audioManager.setStreamSolo(AudioManager.STREAM_SYSTEM, false);
            // -1 means no mode was saved, so the ringer falls back to normal.
            audioManager.setRingerMode((mLastRingerMode > -1)? mLastRingerMode : AudioManager.RINGER_MODE_NORMAL);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        }
    };

}
