/*
 * A single shared SoundPool holder that loads the push, right and wrong clips and plays them by
 * constant. init first calls destroy, so calling it again frees the old pool before building a new
 * one. The static mbSoundOn flag silences every playSound call. If playSound runs before init, or
 * gets an id that was never mapped, the lookup fails and the exception is logged instead of
 * thrown. SoundPool loads clips asynchronously, so playing right after init may be silent.
 */
package sunny_day.kids_sunny_math_lite;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundManager {
    public static  SoundManager _INSTANCE = new SoundManager();
    public static  boolean mbSoundOn = true;
    
    public static final int PUSH_VOICE  = 1;
    public static final int RIGHT_VOICE = 2;
    public static final int WRONG_VOICE = 3;

    
    
    public static SoundManager getInstance()
    {
    	return _INSTANCE;
    }
    
    private SoundPool mSoundPool;
    /**
     * Maps the constants to the sample ids returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> mSoundPoolMap;
    private static final int MAX_STREAMS = 6;
    
    public void init(Context context)
    {
    	destroy();
    
    	mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC , 0);
    	
        mSoundPoolMap = new HashMap<Integer, Integer>();
    	mSoundPoolMap.put(PUSH_VOICE  , mSoundPool.load(context, R.raw.push , 1));
    	mSoundPoolMap.put(RIGHT_VOICE , mSoundPool.load(context, R.raw.right, 1));
    	mSoundPoolMap.put(WRONG_VOICE , mSoundPool.load(context, R.raw.wrong, 1));
    }
    
    public void destroy()
    {
    	if(mSoundPool != null)
        {
    		mSoundPool.release();
    		mSoundPool = null;
        }
        mSoundPoolMap = null;
    }
	public void playSound(int iSoundID)
    {
    	if(mbSoundOn == true)
    	{
	    	try
	    	{
	    		int SoundIdx   = mSoundPoolMap.get(iSoundID);
	    		float fLeftVol  = 0.5f;
	    		float fRightVol = 0.5f;
	    		int iPriority  = 1;
	    		int iLoop      = 0;
	    		float fRate      = 1.0f;

	    		// Both channels play at half volume, once, at normal speed.
	    		mSoundPool.play(SoundIdx, fLeftVol, fRightVol, iPriority, iLoop, fRate);

	    	}
	    	catch (Exception e)
	    	{
	    		Log.e(this.toString(), "error: " + e.toString());
	    	}
    	}
    }
}
