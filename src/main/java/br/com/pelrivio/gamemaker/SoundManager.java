/*
 * Wraps a two-stream SoundPool on the music stream and plays samples at one shared volume.
 * addSound registers a raw resource under a caller's index for playSound. playSoundSingle keys
 * samples by raw id, loads each once and remembers its latest stream for pauseSound and stopSound.
 * initSounds must run first, since it creates the pool and the index map.
 */
package br.com.pelrivio.gamemaker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SoundManager {
		private SoundPool  mSoundPool;
		private AudioManager  mAudioManager;
		private Context mContext;
		private HashMap<Integer, Integer> mSoundPoolMap;
		private Vector<Integer> mKillSoundQueue;
		private Vector<Integer> mAvailibleSounds;
		private Handler mHandler;
		// playSoundSingle's samples, loaded once each, and the stream each last played on, by raw id
		private HashMap<Integer, Integer> mAmostras = new HashMap<Integer, Integer>();
		private HashMap<Integer, Integer> mStreams = new HashMap<Integer, Integer>();

		/**
		 * Left and right volume for each play, 0.05 by default; a change affects only later plays.
		 */
		private float volume=0.05f;

		public SoundManager()
		{
			mAvailibleSounds = new Vector<Integer>();
			mKillSoundQueue = new Vector<Integer>();
			mHandler = new Handler();
		}

		public void initSounds(Context theContext) { 
			mContext = theContext;
			mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			mSoundPoolMap = new HashMap<Integer, Integer>(); 
			mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
			// A sample that playSoundSingle asked for is played once it has loaded.
			mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				// Only samples in mAmostras are played here, so those loaded through addSound are
				// not started on load; a status of 0 means the load succeeded.
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					for (Map.Entry<Integer, Integer> amostra : mAmostras.entrySet()) {
						if (amostra.getValue() == sampleId && status == 0) {
							mStreams.put(amostra.getKey(), soundPool.play(sampleId, volume, volume, 1, 0, 1f));
						}
					}
				}
			});
		} 
		
		public void pauseSound(int SoundIDRaw) {
			mSoundPool.pause(stream(SoundIDRaw));
		} 
		
		public void stopSound(int SoundIDRaw) {
			mSoundPool.stop(stream(SoundIDRaw));
		} 

		private int stream(int SoundIDRaw) {
			Integer stream = mStreams.get(SoundIDRaw);
			// A raw id never played through playSoundSingle maps to 0, which SoundPool never
			// returns as a live stream id.
			return stream == null ? 0 : stream;
		}
		
		public void addSound(int Index,int SoundID)
		{
			mAvailibleSounds.add(Index);
			mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
		}

		public float getVolume() {
			return volume;
		}

		public void setVolume(float volume) {
			this.volume = volume;
		}

		

		public void playSound(int index) {
			mSoundPool.setVolume(AudioManager.STREAM_MUSIC, volume, volume);
			// An index never passed to addSound gives null here, which throws NullPointerException
			// when unboxed.
			mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, 0, 1f);
		}
		
		public void playSoundSingle(int SoundIDRaw)
		{
			// The first call for a raw id only starts loading and stores its sample id, and the
			// listener plays it once loaded. Later calls play it at once and overwrite the stored
			// stream id.
			if (mAmostras.containsKey(SoundIDRaw)) {
				mStreams.put(SoundIDRaw, mSoundPool.play(mAmostras.get(SoundIDRaw), volume, volume, 1, 0, 1f));
			} else {
				mAmostras.put(SoundIDRaw, mSoundPool.load(mContext, SoundIDRaw, 1));
			}
			
		}
		
}
