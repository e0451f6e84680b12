/*
 * Plays short sounds through one static SoundPool at the music stream's current volume. init must
 * run before loadSounds, which maps the keys 2, 7 and 8 to pool sound IDs. playSound looks a key
 * up and plays it unless muted.
 */
package com.belrivo.ninjamaskpuzzle.ads;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.belrivo.ninjamaskpuzzle.R;

import java.util.HashMap;

public class SoundManager {
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundIds;
	private static SoundManager instance;
	private static Context context;
	private static AudioManager audioManager;
	private static boolean muted = false;

	public static synchronized SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public static void playSound(int id) {
		// Calling before init, or with an unmapped key whose lookup unboxes null, throws
		// NullPointerException, which is swallowed so nothing plays.
		try {
			if (!muted) {
				// Scales the volume to 0..1; for example, volume 7 of max 15 gives about 0.47.
				float vol = (float) audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC)
						/ audioManager
								.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				soundPool.play(soundIds.get(id), vol, vol, 1, 0, 1f);
			}
		} catch (NullPointerException e) {

		}
	}

	public static void init(Context _context) {
		context = _context;

		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<Integer, Integer>();

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void setMuted(boolean value) {
		muted = value;
	}

	public static void loadSounds() {
		soundIds.put(2, soundPool.load(context, R.raw.cliked1,
				1));
		soundIds.put(7, soundPool
				.load(context, R.raw.ballhit1, 1));

		soundIds.put(8, soundPool.load(context, R.raw.harprun2, 1));
	}
}
