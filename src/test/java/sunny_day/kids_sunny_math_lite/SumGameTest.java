/*
 * Robolectric tests that start MatrixMathJiQiRen through Play.start with a difficulty under the
 * "MatrixComplex" extra, touch its visible numbers, move time on with Play.idle and check score,
 * time, screen, stored values and sounds. Values saved through UtilFunction before a start shape
 * the game it opens, such as its level, so each save must come before the start it is meant for.
 * The helpers find subsets of the visible numbers whose sums meet or pass the target by trying
 * every bit mask.
 */
package sunny_day.kids_sunny_math_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sunny_day.kids_sunny_math_lite")
public class SumGameTest {

	/**
	 * Keeps the order of game.numbersArea, so bit ii of a mask in the callers always means the
	 * ii-th visible number.
	 */
	private static List<NumberArea> visibleNumbers(BasicGameActivity game) {
		List<NumberArea> visible = new ArrayList<NumberArea>();
		for (NumberArea area : game.numbersArea) {
			if (area.isVisible()) visible.add(area);
		}
		return visible;
	}

	/**
	 * Reads the private mResultArea field through Play.field on each call instead of keeping a
	 * copy.
	 */
	private static int target(MatrixMathJiQiRen game) {
		return ((MatrixMathJiQiRen.ResultNumber) Play.field(game, "mResultArea")).getResult();
	}

	/** Numbers of the grid whose sum is the target. */
	private static List<NumberArea> match(MatrixMathJiQiRen game) {
		List<NumberArea> visible = visibleNumbers(game);
		// Tries every non-empty subset, bit ii picking visible.get(ii), and returns the first
		// whose sum hits the target, in visible order. With numbers 2, 5, 3, 7 and target 8: mask
		// 1 gives 2, 2 gives 5, 3 gives 7, 4 gives 3, 5 gives 5, and 6 gives 5+3=8, so [5, 3] is
		// returned.
		for (int mask = 1; mask < (1 << visible.size()); mask++) {
			List<NumberArea> picked = new ArrayList<NumberArea>();
			int sum = 0;
			for (int ii = 0; ii < visible.size(); ii++) {
				if ((mask & (1 << ii)) != 0) {
					picked.add(visible.get(ii));
					sum += visible.get(ii).getNumber();
				}
			}
			if (sum == target(game)) return picked;
		}
		throw new AssertionError("no numbers give " + target(game));
	}

	@Test
	public void aMatchScoresByTimeAndTheLastOneShowsTheSuccessPanel() {
		MatrixMathJiQiRen game = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		assertEquals(4, visibleNumbers(game).size());
		List<NumberArea> picked = match(game);
		for (NumberArea area : picked) {
			assertTrue(Play.touch(game, area));
		}
		assertTrue(Play.sounds().wasResourcePlayed(R.raw.push));
		assertTrue(Play.sounds().wasResourcePlayed(R.raw.right));
		// Expects 50 points per touched number, e.g. 150 when the match took three numbers.
		assertEquals(50 * picked.size(), game.getScoreValue());

		// After one second the matched numbers are hidden, the success screen is up and level 1
		// counts as reached.
		Play.idle(1);
		for (NumberArea area : picked) assertFalse(area.isVisible());
		assertEquals(ConstParams.GAME_SUCCESS_SCREEN, game.getScreenOption());
		assertEquals(1, game.getMatrixMaxLevel());

		Play.idle(3);
		FinishScreen panel = Play.field(game, "mGameOverScreen");
		assertEquals(String.valueOf(game.getScoreValue()), Play.<ChangeableText>field(panel, "ScoreValue").getText());
		assertTrue(Play.<TiledSprite>field(panel, "mGameOverNextSprite").isVisible());
		assertEquals(5, UtilFunction.getIntValue(game, game.getStarCountKey(), 0));
	}

	private static void save(String key, int value) {
		UtilFunction.setIntValue(RuntimeEnvironment.getApplication(), key, value);
	}

	@Test
	public void anOvershootCosts150PointsAnd3Seconds() {
		save("0 MatrixKidsMath JiQiRen CurrentLevel", 8); // the first 3x3 level
		MatrixMathJiQiRen game = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		// One match is scored first so there is a score for the penalty to take from; after one
		// second the matched numbers are gone before the score is read.
		for (NumberArea area : match(game)) Play.touch(game, area);
		Play.idle(1);
		int score = game.getScoreValue();
		long maxTime = game.getMaxTime();

		// Numbers whose sum passes the target while all but the largest stay below it.
		List<NumberArea> visible = visibleNumbers(game);
		List<NumberArea> over = null;
		// Looks for the first subset whose sum passes the target while the sum without its largest
		// number stays below it. A number larger than all earlier picks is appended and any other
		// goes to the front, so the largest is touched last and only that touch goes past the
		// target. E.g. target 10 and picks 3, 7, 5 in grid order: the list becomes [5, 3, 7], 15 >
		// 10 and 15 - 7 = 8 < 10.
		for (int mask = 1; over == null && mask < (1 << visible.size()); mask++) {
			List<NumberArea> picked = new ArrayList<NumberArea>();
			int sum = 0, largest = 0;
			for (int ii = 0; ii < visible.size(); ii++) {
				if ((mask & (1 << ii)) != 0) {
					NumberArea area = visible.get(ii);
					if (area.getNumber() > largest) {
						largest = area.getNumber();
						picked.add(area);
					} else {
						picked.add(0, area);
					}
					sum += area.getNumber();
				}
			}
			if (sum > target(game) && sum - largest < target(game)) over = picked;
		}
		for (NumberArea area : over) Play.touch(game, area);

		assertTrue(Play.sounds().wasResourcePlayed(R.raw.wrong));
		// The wrong sum takes 150 points, floored at 0 (a score of 100 becomes 0, 200 becomes 50),
		// takes 3 seconds from the time limit and counts one error.
		assertEquals(Math.max(0, score - 150), game.getScoreValue());
		assertEquals(maxTime - 3, game.getMaxTime());
		assertEquals(1, game.getErrorCount());
		Play.idle(0.3);
		for (NumberArea area : over) {
			assertTrue(area.isVisible());
			assertFalse(area.isPush());
		}
	}

	@Test
	public void theTimeBarEndsInGameOverExceptInFree() {
		MatrixMathJiQiRen game = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		Play.idle(49); // level 0 gives 50 seconds
		assertEquals(ConstParams.MAIN_GAME_SCREEN, game.getScreenOption());
		Play.idle(2);
		assertEquals(ConstParams.GAME_OVER_SCREEN, game.getScreenOption());
		Play.idle(2);
		FinishScreen panel = Play.field(game, "mGameOverScreen");
		assertTrue(Play.<ChangeableText>field(panel, "GameOverText").isVisible());
		assertTrue(Play.<TiledSprite>field(panel, "mReplayBtnSprite").isVisible());
		assertFalse(Play.<TiledSprite>field(panel, "mGameOverNextSprite").isVisible());

		MatrixMathJiQiRen free = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.FREE);
		// Free mode shows 25 numbers and, as the 120 idle seconds show, no time limit ends it.
		assertEquals(25, visibleNumbers(free).size());
		Play.idle(120);
		assertEquals(ConstParams.MAIN_GAME_SCREEN, free.getScreenOption());
	}

	@Test
	public void theTopPanelChangesTheLevelUpToTheHighestReachedAndReturns() {
		// Only this value is stored at first, so the next touch below is refused with a toast.
		save("0 MatrixKidsMath JiQiRen StartCountLevel 1", 3);
		MatrixMathJiQiRen game = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		Play.touch(game, 135, 40); // next
		assertEquals(0, game.getLevel());
		assertEquals("Finish level 1 first.", ShadowToast.getTextOfLatestToast());

		save("0 MatrixKidsMath JiQiRen MaxLevel", 1);
		Play.touch(game, 135, 40);
		assertEquals(1, game.getLevel());
		// The top panel's star sprites for level 1: with 3 stored under StartCountLevel 1, star 2
		// shows tile 0 and star 3 shows tile 1.
		TiledSprite[] stars = Play.field(Play.field(game, "mLogoPanel"), "mBestRecordStarsSprite");
		assertEquals(0, stars[2].getCurrentTileIndex());
		assertEquals(1, stars[3].getCurrentTileIndex());
		Play.touch(game, 55, 40); // previous
		assertEquals(0, game.getLevel());
		Play.touch(game, 55, 40);
		assertEquals(0, game.getLevel());

		Play.touch(game, 430, 40); // return
		assertTrue(game.isFinishing());
	}

	@Test
	public void theCurrentLevelIsKeptWhenTheGameIsLeft() {
		save("0 MatrixKidsMath JiQiRen MaxLevel", 3);
		// Built through ActivityController so the game can be paused, stopped and destroyed;
		// MaxLevel 3 lets two nextLevel(false) calls go from level 0 to 2, which the new start
		// must restore.
		ActivityController<MatrixMathJiQiRen> controller = Robolectric.buildActivity(MatrixMathJiQiRen.class,
				new android.content.Intent().putExtra("MatrixComplex", ConstParams.EASY)).setup();
		controller.get().nextLevel(false);
		controller.get().nextLevel(false);
		controller.pause().stop().destroy();
		MatrixMathJiQiRen again = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		assertEquals(2, again.getLevel());
	}

	@Test
	public void theMenuTurnsTheSoundOffAndOn() {
		MatrixMathJiQiRen game = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		// Menu.FIRST toggles the sound: the first click turns it off so the touch plays no push
		// sound, the second turns it on again.
		shadowOf(game).clickMenuItem(Menu.FIRST);
		Play.touch(game, visibleNumbers(game).get(0));
		assertFalse(Play.sounds().wasResourcePlayed(R.raw.push));
		shadowOf(game).clickMenuItem(Menu.FIRST);
		assertTrue(SoundManager.mbSoundOn);
		Play.touch(game, visibleNumbers(game).get(1));
		assertTrue(Play.sounds().wasResourcePlayed(R.raw.push));
	}

	@Test
	public void pastTheLastEasyLevelTheDialogOffersToStartAgainOrToClose() {
		// Level 55 is past the last easy level, so the start shows a dialog asking whether to
		// start again.
		save("0 MatrixKidsMath JiQiRen CurrentLevel", 55);
		MatrixMathJiQiRen game = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.MoveNext), shadowOf(dialog).getMessage());
		Play.idle(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Play.idle(0.1);
		assertEquals(0, game.getLevel());
		assertEquals(4, visibleNumbers(game).size());
		Play.idle(1);
		assertEquals(ConstParams.MAIN_GAME_SCREEN, game.getScreenOption());

		save("0 MatrixKidsMath JiQiRen CurrentLevel", 55);
		MatrixMathJiQiRen closing = Play.start(MatrixMathJiQiRen.class, "MatrixComplex", ConstParams.EASY);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Play.idle(0.1);
		assertTrue(closing.isFinishing());
	}
}
