/*
 * Builds the main window around one calculator panel, connects its about button to a dialog owned
 * by this frame, and exits the process when the window closes.
 */
package yyq.prod.calc;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class CalcWin extends JFrame {

    public CalcWin() {
        CalcPanel calcPanel = new CalcPanel();
        add(calcPanel);
        calcPanel.addAboutActionListener(new AboutButtonListener(this));
    }

    public static void main(String args[]) {
        CalcWin frame = new CalcWin();
        frame.setTitle("计算器");
        frame.setSize(400, 450);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // Closing the window ends the JVM through System.exit, which also stops the validation
        // thread's endless loop.
        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
    }
}
