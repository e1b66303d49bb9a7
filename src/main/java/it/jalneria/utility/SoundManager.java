/*
 * Wraps one SoundPool of up to four streams on the music stream and maps small integer keys to
 * loaded sample ids. All fields are static, so every instance shares the pool built by the latest
 * constructor. Sounds are loaded with addSound or loadSounds, played by key, and cleanup releases
 * everything.
 */
package it.jalneria.utility;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import it.jalneria.angryhornetslight.R;

import java.util.HashMap;

public class SoundManager 
{
	private static SoundManager _instance;
	
	private static SoundPool mSoundPool;
	
	private static AudioManager  mAudioManager;
		
	private static HashMap<Integer, Integer> mSoundPoolMap; 
	
	private static Context mContext;	
	
	
	public SoundManager(Context theContext)  
	{  
	   mContext = theContext;
	   mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);	  
	   mSoundPoolMap = new HashMap<Integer, Integer>();
	   mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);	  
	}

	   // assign sound to an index
	public void addSound(int Index,int SoundID) 
	{
	   // The map stores the sample id returned by load, not the resource id.
	   mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));		
	}
	
	public void loadSounds() 
	{
		// load sounds from raw resources
		mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.scoppiopal, 1));	
		mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.errore2, 1));
		mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.errore1, 1));
		mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.canary, 1));
	}
	
	/**
	* Plays a sound once at the current music stream volume and the given rate
	*/
	 public void playSound_(int index, float speed) 
	 {
		  // Getting the user sound settings
		  float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		  // Scales the current music volume into the range 0 to 1; for example, level 7 of 15
		  // gives about 0.47.
		  streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		  mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed);
	 }
	
	public void playSound(int index, float volume, int loop) 
	{
		try
		{
			// An unknown key makes get return null, and unboxing that null throws; the exception
			// is caught and logged.
			mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, loop, 1.0f);
		} catch (Exception e) 
		{
		  Log.w("Log",e.getMessage());
		}
	}

	public void stopSound(int index)
	{
	  mSoundPool.stop(mSoundPoolMap.get(index));
	}

	public void cleanup()
	{
		// After cleanup the pool is gone, so a new SoundManager must be built before sounds can
		// play again.
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();
		_instance = null;
	}

}
