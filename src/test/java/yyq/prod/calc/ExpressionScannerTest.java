/*
 * Drives ExpressionScanner directly, naming token ids through the ExpressionTokenTypes constants
 * the class implements. It checks that the longest match wins among names sharing a prefix and in
 * number literals, that white space is skipped while lines and columns are counted across \n, \r\n
 * and \r, that a NoMatchException reports where the unmatched token began, and that marked text
 * survives the buffer moving.
 */
package yyq.prod.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

public class ExpressionScannerTest implements ExpressionTokenTypes {

	private static ExpressionScanner scanner(String text) {
		return new ExpressionScanner(new StringReader(text), new ExpressionHandlerAdapter());
	}

	/** Each token as id, line and column. */
	private static int[] scan(String text) throws Exception {
		ExpressionScanner s = scanner(text);
		int[] r = {};
		int id;
		do {
			id = s.scan();
			r = Arrays.copyOf(r, r.length + 3);
			r[r.length - 3] = id;
			r[r.length - 2] = s.line();
			r[r.length - 1] = s.column();
		} while (id != EOI);
		return r;
	}

	private static int[] ids(String text) throws Exception {
		int[] all = scan(text);
		int[] r = new int[all.length / 3];
		for (int i = 0; i < r.length; i++)
			r[i] = all[3 * i];
		return r;
	}

	@Test
	public void takesTheLongestMatch() throws Exception {
		assertArrayEquals(new int[] {COSH, EOI}, ids("cosh"));
		assertArrayEquals(new int[] {COS, LPAREN, EOI}, ids("cos("));
		assertArrayEquals(new int[] {LOG10, LPAREN, FLOATING_POINT_LITERAL, RPAREN, EOI}, ids("log10(100)"));
		// "log1" has no name of its own, so it splits into LOG and a literal; an E not followed by
		// exponent digits is the constant, and only the first minus in "2e-3-1" belongs to the
		// exponent.
		assertArrayEquals(new int[] {LOG, FLOATING_POINT_LITERAL, EOI}, ids("log1"));
		assertArrayEquals(new int[] {FLOATING_POINT_LITERAL, E, EOI}, ids("2E"));
		assertArrayEquals(new int[] {FLOATING_POINT_LITERAL, MINUS, FLOATING_POINT_LITERAL, EOI}, ids("2e-3-1"));
		assertArrayEquals(new int[] {PI, MULT, MAX, COMMA, DIV, PLUS, EOI}, ids("PI*max,/+"));

		ExpressionScanner s = scanner("2.5e-3 .5 7.");
		for (String text : new String[] {"2.5e-3", ".5", "7."}) {
			assertEquals(FLOATING_POINT_LITERAL, s.scan());
			assertEquals(text, s.text());
		}
	}

	@Test
	public void skipsWhiteSpaceAndCountsLinesAndColumns() throws Exception {
		// A tab counts as one column, so "\t2" puts 2 at column 2, and EOI sits one column past
		// the last character; \r\n and a lone \r each end one line.
		assertArrayEquals(new int[] {FLOATING_POINT_LITERAL, 1, 1, PLUS, 1, 3, FLOATING_POINT_LITERAL, 2, 2, EOI, 2, 3},
			scan("1 +\n\t2"));
		assertArrayEquals(new int[] {FLOATING_POINT_LITERAL, 1, 1, FLOATING_POINT_LITERAL, 2, 1, FLOATING_POINT_LITERAL, 3, 2, EOI, 3, 3},
			scan("1\r\n2\r 3"));
	}

	private static void assertNoMatch(int line, int column, String text) {
		NoMatchException e = assertThrows(NoMatchException.class, () -> scan(text));
		assertEquals(text, line + ", " + column, e.getLine() + ", " + e.getColumn());
	}

	@Test
	public void noMatchPointsAtTheTokensStart() {
		// The column is the token's start, not the offending character: "exq" fails at 1, and
		// "1.." at 3 where the second dot begins.
		assertNoMatch(1, 3, "2 x");
		assertNoMatch(1, 1, ".");
		assertNoMatch(1, 3, "1..");
		assertNoMatch(1, 1, "exq");
		assertNoMatch(1, 3, "PI中");
		assertNoMatch(2, 3, "1\n+ ?");
	}

	@Test
	public void markedTextSurvivesTheBufferMovingItsToken() throws Exception {
		// A buffer of 4 holds "1+23", so reading on to the end of 2345 moves that token to the
		// buffer's start.
		ExpressionScanner s = new ExpressionScanner(4, new StringReader("1+2345"), new ExpressionHandlerAdapter());
		assertEquals(FLOATING_POINT_LITERAL, s.scan());
		assertEquals(PLUS, s.scan());
		// The mark is taken before 2345 is scanned, and its text must still read back whole after
		// the buffer moves.
		int mark = s.newMark();
		assertEquals(FLOATING_POINT_LITERAL, s.scan());
		assertEquals("2345", s.getMarkedText(mark));
	}
}
