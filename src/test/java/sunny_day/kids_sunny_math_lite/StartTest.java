package sunny_day.kids_sunny_math_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sunny_day.kids_sunny_math_lite")
public class StartTest {

	@Test
	public void eachGameImageOpensItsLevelSelect() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		for (int type = 0; type < 3; type++) {
			assertTrue(Play.touch(menu, 240, 140 + type * 220));
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(MatrixGameLevelSelectActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(type, started.getIntExtra("MatrixGameType", -1));
		}
	}
}
