/*
 * Checks the screen text in the background as the user types and tints the screen by the outcome.
 * Document events, arriving on the Swing thread, only set a changed flag and notify a shared lock.
 * The loop in run waits on that lock, clears the flag, reads the text back on the Swing thread,
 * runs the scanner and parser over it, and queues a background change only when the resulting
 * state differs from the last one. Several edits arriving during one check collapse into a single
 * further check.
 */
package yyq.prod.calc;

import java.awt.Color;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class CalcValidateThread extends Thread
        implements DocumentListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAIL = 2;
    private CalcPanel panel;
    private Object waiter;
    /**
     * Set by document events and cleared by the loop, both while holding waiter's lock.
     */
    private boolean changed;
    private Color normal;
    private Color success;
    private Color fail;
    /**
     * Last state applied; read and written only on this thread, so a repeated result skips queuing
     * a repaint.
     */
    private int state;

    public CalcValidateThread(CalcPanel p) {
        waiter = new Object();
        panel = p;
        changed = false;
        normal = Color.white;
        success = new Color(132, 255, 132);
        fail = new Color(255, 132, 132);
        state = STATE_NORMAL;
    }

    public void changedUpdate(DocumentEvent e) {
        synchronized (waiter) {
            changed = true;
            // notifyAll wakes run if it is waiting; if it is busy validating, the flag makes it
            // check again once it finishes.
            waiter.notifyAll();
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void run() {
        while (true) {
            synchronized (waiter) {
                try {
                    // Loops to ignore wakeups without a change; the flag is cleared before the
                    // text is read, so an edit made during validation leads to another pass.
                    while (!changed) {
                        waiter.wait();
                    }
                    changed = false;
                } catch (InterruptedException e) {
                }
            }

            int newState;
            try {
                final String value = getText();
                // Empty text is neither success nor failure and returns the screen to its normal
                // colour.
                if (value == null || value.length() == 0) {
                    newState = STATE_NORMAL;
                } else {
                    // validate returns normally when the text parses and throws on any read, scan
                    // or parse error, which selects the fail state.
                    validate(value);
                    newState = STATE_SUCCESS;
                }
            } catch (IOException e) {
                newState = STATE_FAIL;
            } catch (ParseException e) {
                newState = STATE_FAIL;
            } catch (NoMatchException e) {
                newState = STATE_FAIL;
            }
            updateColor(newState);
        }
    }

    private String getText() {
        // The one-element array lets the anonymous Runnable hand the text back, since it can only
        // write into the holder, not reassign a local.
        final String[] value = new String[1];
        Runnable runner = new Runnable() {

            public void run() {
                value[0] = panel.screen.getText();
            }
        };
        try {
            // The text is read on the event thread; invokeAndWait blocks until it is copied. On
            // any failure value[0] stays null, which run treats as empty.
            SwingUtilities.invokeAndWait(runner);
        } catch (Exception e) {
        }
        return value[0];
    }

    private void updateColor(final int newState) {
        // An unchanged state needs no repaint, so nothing is queued.
        if (newState == state) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                switch (newState) {
                    case STATE_NORMAL:
                        panel.screen.setBackground(normal);
                        break;
                    case STATE_SUCCESS:
                        panel.screen.setBackground(success);
                        break;
                    case STATE_FAIL:
                        panel.screen.setBackground(fail);
                        break;
                }

            }
        });
        // state changes at once on this thread even though the colour change runs later on the
        // event thread.
        state = newState;
    }

    private static void validate(String expr) throws IOException, NoMatchException, ParseException {
        ExpressionSemanticorAdapter semanticor = new ExpressionSemanticorAdapter();
        // A fresh scanner and buffered lookahead scanner are built for each check over the string,
        // with the adapter handler and semantic objects; ExpressionData.staticInit runs before
        // every parse.
        ExpressionScanner s = new ExpressionScanner(expr.length(),
                new StringReader(expr), new ExpressionHandlerAdapter());
        ExpressionBufferedScanner bs = new ExpressionBufferedScanner(s, ExpressionData.MAX_LOOK);
        ExpressionData.staticInit();
        ExpressionParser.parse(bs, semanticor);
    }
}
