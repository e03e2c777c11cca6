/*
 * Checks PolynomialCalculation.getResult by parsing its string back to a float: operator rank,
 * left-to-right order within a rank, several-digit numbers, and negative or fractional results. A
 * delta of 0 works as every expected value is exact in float.
 */
package sunny_day.kids_sunny_math_lite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PolynomialCalculationTest {

	private static float valueOf(String equation) {
		return Float.parseFloat(PolynomialCalculation.getResult(equation));
	}

	@Test
	public void multiplicationAndDivisionComeBeforeAdditionAndSubtraction() {
		assertEquals(14f, valueOf("2+3*4"), 0f);
		assertEquals(2f, valueOf("8-3*2"), 0f);
		assertEquals(12f, valueOf("2+3*4-6/3"), 0f);
	}

	@Test
	public void operatorsOfOneRankGoLeftToRight() {
		assertEquals(3f, valueOf("10-4-3"), 0f);
		assertEquals(2f, valueOf("8/2/2"), 0f);
		assertEquals(6f, valueOf("8/4*3"), 0f);
	}

	@Test
	public void numbersOfSeveralDigitsAndResultsBelowZeroOrBetweenWholes() {
		assertEquals(7f, valueOf("7"), 0f);
		assertEquals(-21f, valueOf("3-24"), 0f);
		assertEquals(1.5f, valueOf("3/2"), 0f);
	}
}
