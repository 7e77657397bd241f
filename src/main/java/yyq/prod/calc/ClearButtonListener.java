/*
 * Click handler that empties the screen, info and result text fields of the CalcPanel it was built
 * with.
 */
package yyq.prod.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonListener implements ActionListener {
	private CalcPanel panel;

	public ClearButtonListener(CalcPanel panel) {
		this.panel = panel;
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(ActionEvent e) {
		panel.screen.setText("");
		panel.info.setText("");
		panel.result.setText("");
	}
}
