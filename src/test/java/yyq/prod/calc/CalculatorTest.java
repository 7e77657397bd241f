/*
 * Checks Calculator.calc against exact double values: precedence and left associativity, unary
 * signs, each named function against the Math method at a fixed argument, literal forms, constants
 * and non-finite results. It also checks the line and column a ParseException carries for input
 * that stops the parser.
 */
package yyq.prod.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

import org.junit.Test;

public class CalculatorTest {

	private static void assertCalc(double expected, String expr) throws Exception {
		// A delta of 0.0 demands exact equality; JUnit counts NaN as equal to NaN, which the
		// sqrt(-1) case relies on.
		assertEquals(expr, expected, Calculator.calc(expr), 0.0);
	}

	@Test
	public void evaluatesTheLanguage() throws Exception {
		assertCalc(14, "2*(3+4)");
		assertCalc(7, "1 + 2 * 3");
		// Left associativity: (8-3)-2 is 3, whereas 8-(3-2) would be 7.
		assertCalc(3, "8-3-2");
		assertCalc(1, "8/4/2");
		assertCalc(-6, "-2*3");
		assertCalc(-6, "2*-3");
		assertCalc(2, "--2");
		assertCalc(1, "+1");
		assertCalc(10, "max(3, 7) + min(3, 7)");
		assertCalc(5, "log10(1000)+log(E)+exp(0)");
		// 1500 + 0.5 + 7 = 1507.5, covering an exponent, a leading dot and a trailing dot.
		assertCalc(1507.5, "1.5e3+.5+7.");
		assertCalc(0.0025, "2.5e-3");
		assertCalc(Math.PI, "PI");
		assertCalc(Double.NaN, "sqrt(-1)");
		assertCalc(Double.POSITIVE_INFINITY, "1/0");
		assertCalc(3, "1 +\n2");
	}

	@Test
	public void everyFunctionGivesMathsValue() throws Exception {
		String[] names = {"abs", "acos", "asin", "atan", "cbrt", "ceil", "cos", "cosh", "exp",
			"floor", "log", "log10", "round", "sin", "sinh", "sqrt", "tan", "tanh"};
		DoubleUnaryOperator[] ones = {Math::abs, Math::acos, Math::asin, Math::atan, Math::cbrt,
			Math::ceil, Math::cos, Math::cosh, Math::exp, Math::floor, Math::log, Math::log10,
			x -> Math.round(x), Math::sin, Math::sinh, Math::sqrt, Math::tan, Math::tanh};
		for (int i = 0; i < names.length; i++)
			assertCalc(ones[i].applyAsDouble(0.3), names[i] + "(0.3)");
		String[] pairs = {"max", "min", "pow"};
		DoubleBinaryOperator[] twos = {Math::max, Math::min, Math::pow};
		for (int i = 0; i < pairs.length; i++)
			assertCalc(twos[i].applyAsDouble(2, 10), pairs[i] + "(2, 10)");
	}

	private static void assertParseFails(int line, int column, String expr) {
		ParseException e = assertThrows(ParseException.class, () -> Calculator.calc(expr));
		assertEquals(expr, line + ", " + column, e.getLine() + ", " + e.getColumn());
	}

	@Test
	public void parseExceptionPointsAtTheToken() {
		// The position is that of the token the parser could not accept: end of input at 1,1 or
		// 1,3, the ")" where max needs a comma, the comma abs does not take, the end after cosh
		// where "(" is needed.
		assertParseFails(1, 1, "");
		assertParseFails(1, 3, "1+");
		assertParseFails(1, 6, "max(1)");
		assertParseFails(1, 6, "abs(1, 2)");
		assertParseFails(1, 5, "cosh");
		assertParseFails(1, 3, "1 2");
		assertParseFails(1, 3, "(1");
		assertParseFails(2, 1, "1\n)");
	}
}
