/*
 * Click handler that types the button's action command into the screen at the caret, or replaces
 * the selected text with it.
 */
package yyq.prod.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.Caret;

class EditButtonListener implements ActionListener {
	private CalcPanel panel;

	public EditButtonListener(CalcPanel panel) {
		this.panel = panel;
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		Caret caret = panel.screen.getCaret();

		int dot = caret.getDot();
		int mark = caret.getMark();
		if (dot == mark) {
			panel.screen.insert(e.getActionCommand(), dot);
		} else {
			// The mark comes after the dot when text was selected backwards, so swapping them
			// gives replaceRange its start before its end.
			if (dot > mark) {
				int tmp = dot;
				dot = mark;
				mark = tmp;
			}
			panel.screen.replaceRange(e.getActionCommand(), dot, mark);
		}
	}
}
