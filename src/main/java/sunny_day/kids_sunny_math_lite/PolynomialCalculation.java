package sunny_day.kids_sunny_math_lite;

public class PolynomialCalculation {

	/**
	 * Evaluates whole numbers joined by + - * /, as UtilFunction.getEquation writes them:
	 * multiplication and division before addition and subtraction, left to right. For example,
	 * "2+3*4-6/3" gives "12.0".
	 */
	public static String getResult(String strEquation) {
		float result = 0;	// the finished terms
		float term = 0;		// the product or quotient being built
		int sign = 1;		// the sign before the term
		char termOp = 0;	// * or / before the next number, 0 at a term's start
		int ii = 0;
		while (true) {
			int start = ii;
			while (ii < strEquation.length() && Character.isDigit(strEquation.charAt(ii))) {
				ii++;
			}
			float value = Integer.parseInt(strEquation.substring(start, ii));
			if (termOp == '*') {
				term *= value;
			} else if (termOp == '/') {
				term /= value;
			} else {
				term = value;
			}
			if (ii == strEquation.length()) {
				break;
			}
			char op = strEquation.charAt(ii++);
			if (op == '*' || op == '/') {
				termOp = op;
			} else {
				result += sign * term;
				sign = (op == '-') ? -1 : 1;
				termOp = 0;
			}
		}
		result += sign * term;
		return String.valueOf(result);
	}
}
