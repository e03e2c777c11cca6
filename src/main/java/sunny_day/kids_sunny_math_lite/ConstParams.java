/*
 * Shared constants: the 480×720 play area, nine color tile indices, screen options, difficulty
 * levels and the four codes JIA_FU through CHU_FU.
 */
package sunny_day.kids_sunny_math_lite;

public class ConstParams {

	public static final double EPS = 0.001;
	public static final int SCREEN_WIDTH = 480;
	public static final int SCREEN_HEIGHT = 720;
	
	//number color
	
	public static final int COLOR_COUNT 	= 9;
	/**
	 * Indices 0..8 address the COLOR_COUNT tiles cut from colors.png.
	 */
	public static final int	ZI_SE			= 0;
	public static final int HONG_SE			= 1;
	public static final int	CHENHUANG_SE	= 2;
	public static final int LV_SE			= 3;
	public static final int	SHENGLAN_SE		= 4;
	public static final int QIANLAN_SE		= 5;
	public static final int	FENHONG_SE		= 6;
	public static final int	HUI_SE			= 7;
	public static final int DOWN_SE			= 8; //number mark text >color 

	//screen option
	public static final int MAIN_GAME_SCREEN  = 0;
	/**
	 * Values passed to showScreen and returned by getScreenOption.
	 */
	public static final int GAME_OVER_SCREEN  = 1;
	public static final int GAME_SUCCESS_SCREEN = 2;
	
	//level
	public static final int EASY 	= 0;
	/**
	 * BasicGameActivity accepts EASY through FREE from the intent and plays FREE as untimed HARD;
	 * COMPETITION is outside that range and is reset to EASY there.
	 */
	public static final int MIDDLE 	= 1;				
	public static final int HARD	= 2;
	public static final int FREE	= 3;
	public static final int COMPETITION = 4;			//competition
	
	public static final int JIA_FU = 0;
	public static final int JIAN_FU = 1;
	public static final int CHENG_FU = 2;
	public static final int CHU_FU = 3;	
}
