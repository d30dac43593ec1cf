package lib.system.audio;

import android.media.AudioManager;
import android.media.SoundPool;

import lib.system.entry.UtilWithConext;

/**
 * One raw sound resource in a SoundPool shared by all clips. A clip plays one stream at a time.
 */
public class AudioMusicClip {
	
	private static SoundPool _pool = null;
	
	private int _soundId = 0;
	private int _streamId = 0;
	
	@SuppressWarnings("deprecation")
	public AudioMusicClip(int rawId) {
		if (_pool == null) {
			_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		_soundId = _pool.load(UtilWithConext.staticContext(), rawId, 1);
	}
	
	/**
	 * volume 0-100; a looping clip repeats until stop().
	 */
	public void play(int volume, int unused, boolean loop) {
		stop();
		float v = volume / 100.0f;
		_streamId = _pool.play(_soundId, v, v, 1, loop ? -1 : 0, 1.0f);
	}
	
	public void stop() {
		if (_streamId != 0) {
			_pool.stop(_streamId);
			_streamId = 0;
		}
	}
	
	public void destroy() {
		stop();
		_pool.unload(_soundId);
	}
}
