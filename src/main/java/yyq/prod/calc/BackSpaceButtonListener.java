/*
 * Deletes text from the calculator screen as a backspace key does: with a selection it removes the
 * selected range, otherwise the one character before the caret.
 */
package yyq.prod.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.Caret;

class BackSpaceButtonListener implements ActionListener {

    private CalcPanel panel;

    public BackSpaceButtonListener(CalcPanel p) {
        panel = p;
    }

    public void actionPerformed(ActionEvent e) {
        Caret caret = panel.screen.getCaret();
        int start = caret.getDot();
        int end = caret.getMark();
        // Caret at the very start with no selection, so there is nothing before it to delete.
        if (start == 0 && end == 0) {
            return;
        }
        if (start == end) {
            panel.screen.replaceRange("", start - 1, start);
        } else {
            // Dot and mark come in either order when selecting backwards; swapping gives
            // replaceRange start before end, e.g. dot 5 and mark 2 remove 2..5.
            if (end < start) {
                int t = start;
                start = end;
                end = t;
            }
            panel.screen.replaceRange("", start, end);
        }
    }
}
