package sunny_day.kids_sunny_math_lite;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Base of every screen: starts the sounds and keeps the ad slot at the foot of the screen.
 */
public abstract class BaseExample extends BaseGameActivity {
	/**
	 * The ad slot: a plain blank view that stands in for the ad service, hidden until a panel
	 * shows it. It is null while the scene loads.
	 */
	private View mAdView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdView = new View(this);
		mAdView.setVisibility(View.GONE);
		addContentView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50, Gravity.BOTTOM));
	}

	/**
	 * Each screen calls this first in onLoadEngine.
	 */
	protected void initActivity() {
		SoundManager.getInstance().init(this);
	}

	public View getAdView() {
		return mAdView;
	}

	public void setAdViewVisible(boolean bVisible) {
		mAdView.setVisibility(bVisible ? View.VISIBLE : View.GONE);
	}
}
