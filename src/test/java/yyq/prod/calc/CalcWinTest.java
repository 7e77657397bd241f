/*
 * Drives the calculator window on the event dispatch thread: each test opens a CalcWin, finds
 * buttons by their label, sets the screen's text and selection directly, clicks, and reads back
 * the screen, result, status and caret fields of the CalcPanel. Every Swing access goes through
 * edt, which blocks until the task has run, so assertions see the state the clicks left. After
 * each test all windows are disposed, including any dialog a test opened.
 */
package yyq.prod.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The window's jobs, on a real display, as CalcWin joins the frame and its panel. */
public class CalcWinTest {

	private CalcWin frame;
	private CalcPanel panel;

	/**
	 * Hands c's value back through a one-slot array, as the lambda cannot assign a local; a
	 * checked exception from c is wrapped in a RuntimeException, which invokeAndWait then reports
	 * as an InvocationTargetException.
	 */
	private static <T> T edt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) r[0];
		return t;
	}

	@Before
	public void open() throws Exception {
		frame = edt(() -> {
			CalcWin f = new CalcWin();
			f.setSize(400, 450);
			f.setVisible(true);
			return f;
		});
		panel = (CalcPanel) frame.getContentPane().getComponent(0);
	}

	@After
	public void close() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/**
	 * Depth-first over nested containers, returning the first button whose text equals label, or
	 * null, in which case click fails with a NullPointerException.
	 */
	private static AbstractButton find(Container c, String label) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = find((Container) child, label);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	private void click(String... labels) throws Exception {
		edt(() -> {
			for (String label : labels)
				find(frame, label).doClick();
			return null;
		});
	}

	/**
	 * setCaretPosition puts both mark and dot at mark, then moveCaretPosition moves only the dot,
	 * so the range between them is selected; type("1+9", 3, 1) selects "+9".
	 */
	private void type(String text, int dot, int mark) throws Exception {
		edt(() -> {
			panel.screen.setText(text);
			panel.screen.setCaretPosition(mark);
			panel.screen.moveCaretPosition(dot);
			return null;
		});
	}

	private String screen() throws Exception {
		return edt(() -> panel.screen.getText());
	}

	@Test
	public void editButtonsInsertAtTheCaretOrReplaceTheSelection() throws Exception {
		// Button labels need not match what they insert: π puts "PI" on the screen.
		click("2", "*", "(", "3", "+", "4", ")", "π", "sqrt", "log10", ",", ".", "E");
		assertEquals("2*(3+4)PIsqrtlog10,.E", screen());
		type("1+9", 1, 1);
		click("0");
		assertEquals("10+9", screen());
		type("1+9", 3, 1);
		click("max");
		assertEquals("1max", screen());
	}

	@Test
	public void backSpaceDeletesTheSelectionOrTheCharacterBeforeTheCaret() throws Exception {
		// Caret at the end deletes the 4; selection 0 to 6 deletes everything; selection 1 to 3
		// deletes "*("; caret at 0 deletes nothing.
		type("2*(3+4", 6, 6);
		click("←");
		assertEquals("2*(3+", screen());
		type("2*(3+4", 0, 6);
		click("←");
		assertEquals("", screen());
		type("2*(3+4", 3, 1);
		click("←");
		assertEquals("23+4", screen());
		type("2*(3+4", 0, 0);
		click("←");
		assertEquals("2*(3+4", screen());
	}

	@Test
	public void clearEmptiesScreenResultAndStatus() throws Exception {
		type("2*(3+4)", 7, 7);
		click("=", "清除");
		assertEquals("", screen());
		assertEquals("", edt(() -> panel.result.getText()));
		assertEquals("", edt(() -> panel.info.getText()));
	}

	private static void assertMatches(String regex, String actual) {
		assertTrue(actual, actual.matches(regex));
	}

	/** The result field and the status after = on the given text. */
	private String calc(String expr) throws Exception {
		type(expr, 0, 0);
		click("=");
		return edt(() -> panel.result.getText() + "|" + panel.info.getText());
	}

	@Test
	public void equalsShowsTheResultAndTimeOrWhereItFailed() throws Exception {
		// A result that is not a number, as for sqrt(-1), shows a message instead, and a failed
		// parse shows its line and column in the status.
		assertMatches("14\\| 用时：\\d+ms", calc("2*(3+4)"));
		assertMatches("1\\.5\\| 用时：\\d+ms", calc("min(1.5, 2)"));
		assertMatches("表达式无意义\\| 用时：\\d+ms", calc("sqrt(-1)"));
		assertMatches(".*\\|分析失败：1, 3", calc("1+"));
		assertMatches(".*\\|分析失败：1, 1", calc(""));
	}

	/**
	 * Polls every 50 ms, up to 100 times (about five seconds), until the background equals
	 * expected, so a colour set after the text change still passes; the last colour read is
	 * asserted.
	 */
	private void assertColour(String text, Color expected) throws Exception {
		type(text, 0, 0);
		Color c = null;
		for (int i = 0; i < 100 && !expected.equals(c); i++) {
			Thread.sleep(50);
			c = edt(() -> panel.screen.getBackground());
		}
		assertEquals(text, expected, c);
	}

	@Test
	public void screenColourFollowsTheParse() throws Exception {
		// Green for text that parses, red for a parse or scan failure, white for empty text.
		assertColour("2*(3+4)", new Color(132, 255, 132));
		assertColour("2*(3+", new Color(255, 132, 132));
		assertColour("2 x", new Color(255, 132, 132));
		assertColour("", Color.white);
	}

	@Test
	public void statusShowsTheCaretsLineAndColumn() throws Exception {
		type("1+2", 2, 2);
		assertEquals("行 1，列 3", edt(() -> panel.caret.getText()));
		type("1+\n23", 5, 5);
		assertEquals("行 2，列 3", edt(() -> panel.caret.getText()));
	}

	@Test
	public void aboutOpensAModelessDialogOverTheFrame() throws Exception {
		click("关于");
		JDialog d = edt(() -> {
			for (Window w : frame.getOwnedWindows())
				if (w instanceof JDialog && w.isVisible())
					return (JDialog) w;
			return null;
		});
		assertNotNull(d);
		assertEquals("关于计算器", d.getTitle());
		assertFalse(d.isModal());
	}
}
