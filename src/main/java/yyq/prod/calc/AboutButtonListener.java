/*
 * On each action event, builds a new about dialog owned by the stored frame, sizes it to its
 * contents, centres it over that frame and shows it.
 */
package yyq.prod.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

class AboutButtonListener implements ActionListener {
	
	private JFrame frame;

	public AboutButtonListener(JFrame f) {
		frame = f;
	}

	public void actionPerformed(ActionEvent e) {
		AboutDialog d = new AboutDialog(frame);

	    d.pack();
	    d.setLocationRelativeTo(frame);
	    d.setVisible(true);
	}
}
