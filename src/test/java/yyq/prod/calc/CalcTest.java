/*
 * Runs Calc.main with standard output and error captured and checks what it prints: the value of a
 * valid expression on output, the line and column where a parse stopped on error, and a usage line
 * when no argument is given.
 */
package yyq.prod.calc;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CalcTest {

	private String out, err;

	/**
	 * The old streams are restored in finally, so a main that throws does not leave later tests
	 * writing into these buffers; out and err are only set when main returns.
	 */
	private void run(String... args) {
		PrintStream oldOut = System.out, oldErr = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o, true, StandardCharsets.UTF_8));
		System.setErr(new PrintStream(e, true, StandardCharsets.UTF_8));
		try {
			Calc.main(args);
		} finally {
			System.setOut(oldOut);
			System.setErr(oldErr);
		}
		out = o.toString(StandardCharsets.UTF_8).trim();
		err = e.toString(StandardCharsets.UTF_8).trim();
	}

	@Test
	public void printsTheResultOrWhereTheAnalysisFailed() {
		run("2*(3+4)");
		assertEquals("14.0", out);
		assertEquals("", err);

		run("1+");
		assertEquals("", out);
		assertEquals("分析失败：1, 3", err);

		run("2 x");
		assertEquals("分析失败：1, 3", err);

		run();
		assertEquals("使用方法：java yyq.prod.calc.Calc expression", out);
	}
}
