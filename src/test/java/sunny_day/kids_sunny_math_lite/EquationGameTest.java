/*
 * Plays the equation game through Robolectric as a player would. Play starts MatrixMathGame1 with
 * a complexity, touches grid numbers and lets time pass, while private fields give the top
 * equation's result and operators. operands searches the visible grid for two or three distinct
 * numbers whose value, computed by valueWith through UtilFunction.getEquation and
 * PolynomialCalculation, meets or misses that result. The tests then check score, sounds, time,
 * screen and slot state after right and wrong answers.
 */
package sunny_day.kids_sunny_math_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "sunny_day.kids_sunny_math_lite")
public class EquationGameTest {

	/**
	 * mEqual holds the equation shown above the grid.
	 */
	private static Equation equation(MatrixMathGame1 game) {
		return Play.field(game, "mEqual");
	}

	/** The value of the equation on top with these operands in its open slots. */
	private static float valueWith(Equation equation, List<NumberArea> operands) {
		Vector<Integer> params = new Vector<Integer>();
		Vector<Integer> fuhaos = new Vector<Integer>();
		if (equation.getCurrentParams() == 1) params.add(0); // the hidden slot
		for (NumberArea area : operands) params.add(area.getNumber());
		// The operator tiles' indices are passed, in order, as the operators.
		for (YunSuanFu fuhao : Play.<Vector<YunSuanFu>>field(equation, "mYunSuanFuSprites")) {
			fuhaos.add(fuhao.getCurrentTileIndex());
		}
		return Float.parseFloat(PolynomialCalculation.getResult(UtilFunction.getEquation(params, fuhaos)));
	}

	/** Two or three distinct numbers of the grid that give (or, when right is false, miss) the result. */
	private static List<NumberArea> operands(MatrixMathGame1 game, boolean right) {
		Equation equation = equation(game);
		int result = Play.field(equation, "mResultValue");
		List<NumberArea> visible = new ArrayList<NumberArea>();
		for (NumberArea area : game.numbersArea) if (area.isVisible()) visible.add(area);
		// With no slot filled three numbers are picked; with one already filled, two.
		int count = 3 - equation.getCurrentParams();
		// Tries every ordered triple of visible numbers, keeping its first count entries.
		for (NumberArea a : visible) for (NumberArea b : visible) for (NumberArea c : visible) {
			List<NumberArea> picked = new ArrayList<NumberArea>(List.of(a, b, c).subList(0, count));
			// Skips picks that use one area twice.
			if (picked.stream().distinct().count() < count) continue;
			// Compared within EPS since the value is a float; right true returns the first match,
			// false the first miss.
			if ((Math.abs(valueWith(equation, picked) - result) < ConstParams.EPS) == right) return picked;
		}
		throw new AssertionError("no operands");
	}

	@Test
	public void aRightEquationScoresAndTheLastOneShowsTheSuccessPanel() {
		MatrixMathGame1 game = Play.start(MatrixMathGame1.class, "MatrixComplex", ConstParams.EASY);
		Equation equation = equation(game);
		assertEquals(String.valueOf((int) Play.field(equation, "mResultValue")),
				Play.<ChangeableText>field(equation, "mNumberResult").getText());
		List<NumberArea> picked = operands(game, true);
		for (NumberArea area : picked) assertTrue(Play.touch(game, area));
		assertTrue(Play.sounds().wasResourcePlayed(R.raw.right));
		// One right equation scores 150.
		assertEquals(150, game.getScoreValue());

		// After a second the used numbers are hidden; at EASY this ends the level, so the success
		// panel shows and level 1 is the highest reached.
		Play.idle(1);
		for (NumberArea area : picked) assertFalse(area.isVisible());
		assertEquals(ConstParams.GAME_SUCCESS_SCREEN, game.getScreenOption());
		assertEquals(1, game.getMatrixMaxLevel());
	}

	@Test
	public void aWrongEquationCosts150PointsAnd3Seconds() {
		// Stored current level 32 under the game-type-0 key gives a 4x4 grid.
		UtilFunction.setIntValue(RuntimeEnvironment.getApplication(), "0 MatrixKidsMathCurrentLevel", 32); // 4x4
		MatrixMathGame1 game = Play.start(MatrixMathGame1.class, "MatrixComplex", ConstParams.EASY);
		for (int ii = 0; ii < 2; ii++) {
			for (NumberArea area : operands(game, true)) Play.touch(game, area);
			Play.idle(1);
		}
		// Two right equations: 2 x 150 = 300.
		assertEquals(300, game.getScoreValue());
		long maxTime = game.getMaxTime();

		List<NumberArea> wrong = operands(game, false);
		for (NumberArea area : wrong) Play.touch(game, area);
		assertTrue(Play.sounds().wasResourcePlayed(R.raw.wrong));
		// A wrong equation takes 150 back, 300 to 150, and three seconds off the time.
		assertEquals(150, game.getScoreValue());
		assertEquals(maxTime - 3, game.getMaxTime());
		assertEquals(1, game.getErrorCount());
		// By 0.3 s the wrong numbers are visible and unpressed again, and the equation keeps one
		// filled slot.
		Play.idle(0.3);
		for (NumberArea area : wrong) {
			assertTrue(area.isVisible());
			assertFalse(area.isPush());
		}
		assertEquals(1, equation(game).getCurrentParams());
	}

	@Test
	public void slotsShowTwoDigitsPressedAndAWrongAnswerClearsEveryShownSlot() {
		MatrixMathGame1 game = Play.start(MatrixMathGame1.class, "MatrixComplex", ConstParams.EASY);
		Equation equation = equation(game);
		// Builds an equation from two zeros with result 12, then fills its slots one by one.
		equation.generateEquation(new Vector<Integer>(List.of(0, 0)), 12);
		Vector<NumberArea> slots = Play.field(equation, "mNumValues");
		equation.setCurrentValue(12);
		// Two digits show whole in the slot's lower text.
		assertEquals("12", Play.<ChangeableText>field(slots.get(0), "mTextDown").getText());
		equation.nextParams();
		equation.setCurrentValue(0);
		equation.nextParams();
		equation.setCurrentValue(0);
		// resetAll(false) returns to slot 0 and sets every slot's number to -1.
		equation.resetAll(false);
		assertEquals(0, equation.getCurrentParams());
		for (NumberArea slot : slots) assertEquals(-1, slot.getNumber());
	}
}
