/*
 * Plays the falling-equation game through Play. start opens it at EASY and lets 0.1 s pass so the
 * first block exists; type presses keypad keys by scene position; answerUntil answers the first
 * stored block every 4 s until a score is reached; entry reads the keypad display's text. The
 * tests cover falling and stacking in columns, scoring and levels, clearing the entry, game over,
 * replay and return.
 */
package sunny_day.kids_sunny_math_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sunny_day.kids_sunny_math_lite")
public class FallingEquationGameTest {

	private static TetrisGameActivity start() {
		TetrisGameActivity game = Play.start(TetrisGameActivity.class, "TetrisComplex", ConstParams.EASY);
		Play.idle(0.1);
		return game;
	}

	private static Vector<TetrisEquation> blocks(TetrisGameActivity game) {
		return game.getTetrisFunctionPanel().getEquations();
	}

	/** Touches the keys of the keypad: 1-9 in three rows from y 590 up, 0 and C on the left. */
	private static void type(TetrisGameActivity game, String keys) {
		for (char key : keys.toCharArray()) {
			// For "5", digit 4 gives x 180 + 1 x 120 = 300 and y 625 - 1 x 70 = 555.
			int digit = key - '1';
			if (key == 'C') Play.touch(game, 60, 555);
			else if (key == '0') Play.touch(game, 60, 625);
			else Play.touch(game, 180 + digit % 3 * 120, 625 - digit / 3 * 70);
		}
	}

	/** Types the result of the oldest block every 4 seconds until the score reaches the given one. */
	private static void answerUntil(TetrisGameActivity game, int score) {
		while (game.getTetrisTopPanel().getScore() < score) {
			Play.idle(4);
			// The first block in the vector is the one answered.
			type(game, String.valueOf(blocks(game).get(0).getResult()));
			Play.idle(0.05);
		}
	}

	private static String entry(TetrisGameActivity game) {
		// Entry 11 of mNumberMaps is the display of typed digits.
		Object display = game.getTetrisNumbersPanel().mNumberMaps.get(11);
		return Play.<ChangeableText>field(display, "mText").getText();
	}

	@Test
	public void blocksFallAndStackInFourColumns() {
		TetrisGameActivity game = start();
		TetrisEquation first = blocks(game).get(0);
		float startY = first.getY();
		Play.idle(1);
		// A second later the block is lower, and its centred text sits below its top edge.
		assertTrue(first.getY() > startY);
		assertTrue(first.getTextControl().getY() > first.getY());

		Play.idle(20);
		// After 20 s the first block rests at BASE_MAX_Y, stopped, and at least five blocks are
		// out.
		assertEquals(TetrisMainThread.BASE_MAX_Y, first.getY(), 0f);
		assertFalse(first.getCanMove());
		assertTrue(blocks(game).size() >= 5);
		for (TetrisEquation block : blocks(game)) {
			// Columns are 120 px wide, so x is a multiple of 120; blocks in one column keep 40 px,
			// a block's height, apart.
			assertEquals(0, block.getX() % 120, 0f);
			for (TetrisEquation other : blocks(game)) {
				if (other != block && other.getX() == block.getX()) {
					assertTrue(Math.abs(other.getY() - block.getY()) >= 40);
				}
			}
		}
	}

	@Test
	public void typingAResultRemovesItsBlockScoresAndRaisesTheLevel() {
		TetrisGameActivity game = start();
		TetrisEquation block = blocks(game).get(0);
		type(game, String.valueOf(block.getResult()));
		assertTrue(Play.sounds().wasResourcePlayed(R.raw.push));
		Play.idle(0.05);
		// Within 0.05 s the answered block leaves the list, its text turns to "+10", and score and
		// best score become 10.
		assertFalse(blocks(game).contains(block));
		assertEquals("+10", block.getTextControl().getText());
		assertTrue(Play.sounds().wasResourcePlayed(R.raw.right));
		assertEquals(10, game.getTetrisTopPanel().getScore());
		assertEquals(10, game.getTetrisLogoPanel().getBestScore());
		assertEquals("10", Play.<ChangeableText>field(game.getTetrisLogoPanel(), "mBestScoreText").getText());

		// Reaching 30 points raises the level to 2.
		answerUntil(game, 30);
		assertEquals(2, game.getTetrisTopPanel().getLevel());
	}

	@Test
	public void theEntryClearsItselfAfterAPauseAndWithC() {
		TetrisGameActivity game = start();
		type(game, "1");
		assertEquals("1", entry(game));
		// One idle second clears the entry; C clears it at once.
		Play.idle(1);
		assertEquals("", entry(game));
		type(game, "1");
		type(game, "C");
		assertEquals("", entry(game));
	}

	@Test
	public void aFullColumnEndsTheGameAndReplayStartsANewRound() {
		TetrisGameActivity game = start();
		// At 60 points the level is 3; then up to 100 steps of 10 s let the columns fill.
		answerUntil(game, 60);
		assertEquals(3, game.getTetrisTopPanel().getLevel());
		for (int ii = 0; ii < 100 && game.getScreenOption() == ConstParams.MAIN_GAME_SCREEN; ii++) {
			Play.idle(10);
		}
		assertEquals(ConstParams.GAME_OVER_SCREEN, game.getScreenOption());
		Play.idle(1);
		TetrisGameOverScreen panel = Play.field(game, "mGameOverScreen");
		// A second of count-up shows the final score and level.
		assertEquals("60", Play.<ChangeableText>field(panel, "ScoreValue").getText());
		assertEquals("3", Play.<ChangeableText>field(panel, "LevelValue").getText());

		// Replay restarts with one block and the level counting from 1 again.
		assertTrue(Play.touch(game, 230, 530)); // replay
		assertEquals(ConstParams.MAIN_GAME_SCREEN, game.getScreenOption());
		Play.idle(0.05);
		assertEquals(1, blocks(game).size());
		answerUntil(game, 30); // the new round levels up at 30 points again
		assertEquals(2, game.getTetrisTopPanel().getLevel());

		// Return closes the screen.
		Play.touch(game, 430, 20); // return
		assertTrue(game.isFinishing());
	}
}
