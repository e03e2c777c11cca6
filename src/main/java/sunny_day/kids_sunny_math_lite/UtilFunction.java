/*
 * Static helpers for the game screens: an elapsed-seconds display that refreshes every half
 * second, int settings kept in a private preference file, equation text built from operands and
 * operator codes, star ratings on tiled sprites, and opening a store link that falls back to a web
 * URL. The static mStartTime is shared state: resetStartTime sets it, getPassedTime reads it, and
 * startTimer does both.
 */
package sunny_day.kids_sunny_math_lite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Vector;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;

public class UtilFunction {
	static final String SUNNY_MATH = "Kids_Sunny_Math";
	
	/**
	 * Shared by all callers, so starting a second timer restarts the count shown by any earlier
	 * one.
	 */
	private static long mStartTime = 0;
	public boolean mbShowAds = false;
	
	public static void resetStartTime()
	{
		mStartTime = System.currentTimeMillis();
	}
	
	public static long getPassedTime()
	{
		return System.currentTimeMillis() - mStartTime;
	}
	/**
	 * Registers a repeating 0.5 s timer that writes whole elapsed seconds, zero-padded to two
	 * digits plus a space, e.g. 7400 ms shows "07 "; the timer is not unregistered here.
	 */
	public static void startTimer(Scene scene, final ChangeableText timeElapsed) {
        resetStartTime();
        
        scene.registerUpdateHandler(new TimerHandler(0.5f,
                true, new ITimerCallback()                                                                                                                 
        {
		            @Override
		            public void onTimePassed(final TimerHandler pTimerHandler) {
		            	long lPassed = getPassedTime();
		            	String timePass = String.format("%02d ", lPassed/1000);
		            	
		            	timeElapsed.setText(timePass);
		            }
            }));
    }
	
	public static int getIntValue(Context ctx, String key, int defValue)
	{
		// Each call reopens the same private preference file named by SUNNY_MATH.
		SharedPreferences sp = ctx.getSharedPreferences(SUNNY_MATH, Context.MODE_PRIVATE);
		return sp.getInt(key, defValue);
	}
	
	public static void setIntValue(Context ctx, String key, int value)
	{
		SharedPreferences sp = ctx.getSharedPreferences(SUNNY_MATH, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit() writes synchronously; its success result is not checked.
		editor.commit();
	}
	
	/**
	 * Returns null unless there is exactly one more operand than operator. Example: params 3, 4, 2
	 * with JIA_FU and JIAN_FU gives "3+4-2"; an unknown operator code adds no sign, so its
	 * operands run together.
	 */
	public static String getEquation(Vector<Integer> params, Vector<Integer> fuhaos)
	{
		String strEquation = null;
		if((params.size() == (fuhaos.size()+1)))
		{
			strEquation = "";
			for(int ii=0; ii<(params.size()-1); ++ii)
			{
				strEquation += String.format("%d", params.get(ii));
				int fuhao = fuhaos.get(ii).intValue();
				switch(fuhao)
				{
				case ConstParams.JIA_FU:
					strEquation += "+";
					break;
				case ConstParams.JIAN_FU:
					strEquation += "-";
					break;
				case ConstParams.CHENG_FU:
					strEquation += "*";
					break;
				case ConstParams.CHU_FU:
					strEquation += "/";
					break;
				default:
					break;
					
				}
			}
			strEquation += String.format("%d", params.get(params.size()-1));
		}
		return strEquation;
	}
	
	/**
	 * The first stars sprites get tile 0 and the rest up to nCount get tile 1, e.g. nCount 3 and
	 * stars 2 give 0, 0, 1; nCount must not exceed the array length.
	 */
	public static void setStars(TiledSprite[] starsSprite, int nCount, int stars)
	{
		for(int ii=0; ii<nCount; ++ii)
		{
			if(ii<stars)
			{
				starsSprite[ii].setCurrentTileIndex(0);
			}
			else
			{
				starsSprite[ii].setCurrentTileIndex(1);
			}
		}
	}
	
	/**
	 * Any exception from the store intent, such as no app able to handle it, falls back to the web
	 * URL; an exception there is not caught.
	 */
	public static void openLink(Context ctx, String marketlink, String httpUrl) {
		try{
			Uri uriMarket = Uri.parse(marketlink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uriMarket);		
			ctx.startActivity(intent);
		}
		catch(Exception e)
		{
			Uri uriURL = Uri.parse(httpUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uriURL);		
			ctx.startActivity(intent);
		}
	}
	
	public static String getShowReferenceDialogKey()
	{
		return "Show the reference dialog";
	}
}
