/*
 * Updates the panel's caret label with the 1-based line and column of the caret in the screen text
 * area each time the caret moves.
 */
package yyq.prod.calc;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

final class ScreenCaretListener implements CaretListener
{
	private CalcPanel panel;
	
	public ScreenCaretListener(CalcPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void caretUpdate(CaretEvent event)
	{
		JTextArea screen = panel.screen;
		
		try
		{
			int dot = event.getDot();
			int line = screen.getLineOfOffset(dot);
			// Example: with the dot at offset 7 on a line starting at offset 5, the column is 3.
			int column = dot - screen.getLineStartOffset(line) + 1;
			++line;
			panel.caret.setText("行 " + line + "，列 " + column);
		}
		catch (BadLocationException ex)
		{}
	}
}
