/*
 * Covers the screens before a game: the main menu's images and back key, the reference screen,
 * each game type's level select and the instruction screen. Each screen is built with Robolectric
 * and touched at scene positions through Play, then checked by the intent it started next, its
 * toasts, stored values and whether it is finishing.
 */
package sunny_day.kids_sunny_math_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
			// Touch y 140 + type x 220 lies 100 px below the top of image type, which starts at y
			// 40 + type x 220.
			assertTrue(Play.touch(menu, 240, 140 + type * 220));
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(MatrixGameLevelSelectActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(type, started.getIntExtra("MatrixGameType", -1));
		}
	}

	/**
	 * Asserts the started screen's class and returns the intent for its extras.
	 */
	private static Intent started(android.app.Activity screen, Class<?> expected) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void backShowsTheReferenceScreenUntilItsDontShowAgain() {
		// as on a platform that refuses world-readable preferences
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// With nothing stored the default 1 applies, so the reference screen opens and the menu
		// closes.
		menu.onBackPressed();
		started(menu, ReferenceActivity.class);
		assertTrue(menu.isFinishing());

		ReferenceActivity reference = Robolectric.buildActivity(ReferenceActivity.class).setup().get();
		// This stores 0 under the reference key, so the next back starts nothing yet still closes
		// the menu.
		Play.touch(reference, 240, 660); // don't show again
		assertEquals(0, UtilFunction.getIntValue(reference, UtilFunction.getShowReferenceDialogKey(), 1));
		assertTrue(reference.isFinishing());

		MainMenuActivity again = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		again.onBackPressed();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertTrue(again.isFinishing());
	}

	@Test
	public void theReferenceScreenOpensTheStoreLinksAndExits() {
		ReferenceActivity reference = Robolectric.buildActivity(ReferenceActivity.class).setup().get();
		// The touches at y 170 and y 370 open the two store links held in string resources.
		Play.touch(reference, 240, 170);
		assertEquals(reference.getString(R.string.kidspianolite_ver_market), shadowOf(reference).getNextStartedActivity().getDataString());
		Play.touch(reference, 240, 370);
		assertEquals(reference.getString(R.string.kalido_ver_market), shadowOf(reference).getNextStartedActivity().getDataString());
		Play.touch(reference, 240, 540); // exit
		assertTrue(reference.isFinishing());
	}

	@Test
	public void theLevelSelectStartsEasyAndFreeAndAnswersThePaidLevelsWithThePurchaseMessage() {
		MatrixGameLevelSelectActivity sum = Play.start(MatrixGameLevelSelectActivity.class, "MatrixGameType", 0);
		// Type 0: easy and free open MatrixMathJiQiRen with their complexity; hard gives the
		// purchase toast and starts nothing.
		Play.touch(sum, 150, 460); // easy
		assertEquals(ConstParams.EASY, started(sum, MatrixMathJiQiRen.class).getIntExtra("MatrixComplex", -1));
		Play.touch(sum, 150, 560); // free
		assertEquals(ConstParams.FREE, started(sum, MatrixMathJiQiRen.class).getIntExtra("MatrixComplex", -1));
		Play.touch(sum, 330, 460); // hard
		assertEquals(sum.getString(R.string.purchaseMessage), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sum).getNextStartedActivity());
		Play.touch(sum, 330, 560); // how to play
		// How to play passes the game type on.
		assertEquals(0, started(sum, InstructionActivity.class).getIntExtra("MatrixGameType", -1));
		// The complaint menu item starts an ACTION_SENDTO with the complaint subject.
		shadowOf(sum).clickMenuItem(MatrixGameLevelSelectActivity.MENU_COMPLAINT);
		Intent mail = shadowOf(sum).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(sum.getString(R.string.email_complaint), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Play.touch(sum, 430, 40); // return
		assertTrue(sum.isFinishing());

		// Type 1 easy opens the equation game, type 2 easy the falling game with TetrisComplex
		// EASY.
		MatrixGameLevelSelectActivity equation = Play.start(MatrixGameLevelSelectActivity.class, "MatrixGameType", 1);
		Play.touch(equation, 150, 460);
		started(equation, MatrixMathGame1.class);

		MatrixGameLevelSelectActivity falling = Play.start(MatrixGameLevelSelectActivity.class, "MatrixGameType", 2);
		Play.touch(falling, 150, 460);
		assertEquals(ConstParams.EASY, started(falling, TetrisGameActivity.class).getIntExtra("TetrisComplex", -1));
		// Clears earlier toasts, so the next check sees only the challenge touch's toast.
		ShadowToast.reset();
		Play.touch(falling, 150, 560); // challenge
		assertEquals(falling.getString(R.string.purchaseMessage), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(falling).getNextStartedActivity());
	}

	@Test
	public void rateItOpensTheStoreOrElseTheWebAndBackCloses() {
		// Starting types 0 and 1 only has to succeed; type 2 is then tested.
		Play.start(InstructionActivity.class, "MatrixGameType", 0); // each game has its own image
		Play.start(InstructionActivity.class, "MatrixGameType", 1);
		InstructionActivity instruction = Play.start(InstructionActivity.class, "MatrixGameType", 2);
		// The first rate-it touch opens the store link.
		Play.touch(instruction, 100, 650); // rate it
		assertEquals(instruction.getString(R.string.marketlink), shadowOf(instruction).getNextStartedActivity().getDataString());

		// Without a store app, the web address opens.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(instruction.getString(R.string.marketurl)));
		// Only the web intent gets a resolving app, and checkActivities(true) makes starting an
		// unresolved intent throw, so the store link fails and the screen opens the web address
		// instead.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Play.touch(instruction, 100, 650);
		assertEquals(web.getDataString(), shadowOf(instruction).getNextStartedActivity().getDataString());

		// The back image closes the instruction screen.
		Play.touch(instruction, 350, 650); // back
		assertTrue(instruction.isFinishing());
	}
}
