/*
 * Lays out the whole calculator: an editable multi-line screen, a read-only result field, a grid
 * of input buttons, and a status bar with a message label, a caret-position label and an about
 * button. The fields are package-visible so the listeners built here for backspace and calculate
 * read and write them directly. Edit buttons share one listener and differ only by action command.
 * The constructor also starts a background thread that recolours the screen as its document
 * changes, while the about button's listener is attached later by the owning frame.
 */
package yyq.prod.calc;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

final class CalcPanel extends JPanel {
    /**
     * Editable expression input; the calculate listener evaluates its text and the backspace
     * listener edits it through its caret.
     */
    JTextArea screen;
    /**
     * Read-only output, written by the calculate listener.
     */
    JTextField result;
    /**
     * Status message: timing after a successful calculation, failure position otherwise.
     */
    JLabel info;
    JLabel caret;

    /**
     * Left without a listener here; the frame adds one through addAboutActionListener so the
     * dialog can be owned by that frame.
     */
    JButton about;

    public CalcPanel() {
        //设置面板总的布局管理器
        setLayout(new BorderLayout());

        //编辑面板
        JPanel editorPanel = new JPanel();
        editorPanel.setLayout(new BorderLayout());
        editorPanel.setBorder(new EmptyBorder(5, 10, 10, 10));

        //屏幕
        screen = new JTextArea(3, 50);
        screen.setFont(new Font("Dialog", Font.BOLD, 14));
        // The caret listener receives this panel so it can reach the other widgets.
        screen.addCaretListener(new ScreenCaretListener(this));

        JPanel screenBorderPanel = new JPanel(new BorderLayout());
        screenBorderPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        screenBorderPanel.add(screen, BorderLayout.CENTER);

        editorPanel.add(screenBorderPanel, BorderLayout.CENTER);

        //屏幕下面显示计算结果
        result = new JTextField();
        result.setFont(new Font("Dialog", Font.BOLD, 14));
        result.setBorder(new BevelBorder(BevelBorder.LOWERED));
        result.setEditable(false);

        JPanel resultPanel = new JPanel(new BorderLayout());
        resultPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
        resultPanel.add(result, BorderLayout.CENTER);

        editorPanel.add(resultPanel, BorderLayout.SOUTH);

        //按钮
        JPanel buttonBorderPanel = new JPanel();
        Border border1 = new EmptyBorder(0, 10, 0, 10);
        Border border2 = new BevelBorder(BevelBorder.LOWERED);
        CompoundBorder border3 = new CompoundBorder(border1, border2);
        Border border4 = new BevelBorder(BevelBorder.RAISED);
        // Nested compound borders give an outer 10-pixel side margin, then a lowered bevel, then a
        // raised bevel inside it.
        CompoundBorder border5 = new CompoundBorder(border3, border4);
        buttonBorderPanel.setBorder(border5);

        //编辑按钮（数字,运算符,函数）
        JPanel buttonPanel = new JPanel();
        // Zero rows means rows are added as needed in five columns; 3 and 2 are the horizontal and
        // vertical gaps between buttons.
        buttonPanel.setLayout(new GridLayout(0, 5, 3, 2));
        // A single listener instance is shared by every edit button; the buttons differ only by
        // their action command.
        EditButtonListener editorButtonListener = new EditButtonListener(this);
        makeEditButton("1", "1", editorButtonListener, buttonPanel);
        makeEditButton("2", "2", editorButtonListener, buttonPanel);
        makeEditButton("3", "3", editorButtonListener, buttonPanel);
        makeEditButton("4", "4", editorButtonListener, buttonPanel);
        makeEditButton("5", "5", editorButtonListener, buttonPanel);
        makeEditButton("6", "6", editorButtonListener, buttonPanel);
        makeEditButton("7", "7", editorButtonListener, buttonPanel);
        makeEditButton("8", "8", editorButtonListener, buttonPanel);
        makeEditButton("9", "9", editorButtonListener, buttonPanel);
        makeEditButton("0", "0", editorButtonListener, buttonPanel);

        makeEditButton("+", "+", editorButtonListener, buttonPanel);
        makeEditButton("-", "-", editorButtonListener, buttonPanel);
        makeEditButton("*", "*", editorButtonListener, buttonPanel);
        makeEditButton("/", "/", editorButtonListener, buttonPanel);
        makeEditButton(".", ".", editorButtonListener, buttonPanel);

        makeEditButton("(", "(", editorButtonListener, buttonPanel);
        makeEditButton(")", ")", editorButtonListener, buttonPanel);
        makeEditButton(",", ",", editorButtonListener, buttonPanel);
        // The only edit button whose label differs from its command: it shows the symbol while its
        // command is PI.
        makeEditButton("π", "PI", editorButtonListener, buttonPanel);
        makeEditButton("E", "E", editorButtonListener, buttonPanel);

        makeEditButton("abs", "abs", editorButtonListener, buttonPanel);
        makeEditButton("acos", "acos", editorButtonListener, buttonPanel);
        makeEditButton("asin", "asin", editorButtonListener, buttonPanel);
        makeEditButton("atan", "atan", editorButtonListener, buttonPanel);
        makeEditButton("cbrt", "cbrt", editorButtonListener, buttonPanel);
        makeEditButton("ceil", "ceil", editorButtonListener, buttonPanel);
        makeEditButton("cos", "cos", editorButtonListener, buttonPanel);
        makeEditButton("cosh", "cosh", editorButtonListener, buttonPanel);
        makeEditButton("exp", "exp", editorButtonListener, buttonPanel);
        makeEditButton("floor", "floor", editorButtonListener, buttonPanel);
        makeEditButton("log", "log", editorButtonListener, buttonPanel);
        makeEditButton("log10", "log10", editorButtonListener, buttonPanel);
        makeEditButton("max", "max", editorButtonListener, buttonPanel);
        makeEditButton("min", "min", editorButtonListener, buttonPanel);
        makeEditButton("pow", "pow", editorButtonListener, buttonPanel);
        makeEditButton("round", "round", editorButtonListener, buttonPanel);
        makeEditButton("sin", "sin", editorButtonListener, buttonPanel);
        makeEditButton("sinh", "sinh", editorButtonListener, buttonPanel);
        makeEditButton("sqrt", "sqrt", editorButtonListener, buttonPanel);
        makeEditButton("tan", "tan", editorButtonListener, buttonPanel);
        makeEditButton("tanh", "tanh", editorButtonListener, buttonPanel);

        //空白占位
        buttonPanel.add(new JLabel());

        //退格按钮
        buttonPanel.add(makeBackSpaceButton());

        //清除按钮
        buttonPanel.add(makeClearingButton());

        //计算按钮
        buttonPanel.add(makeCalcButton());

        JPanel buttonRowPanel = new JPanel();
        buttonRowPanel.setLayout(new BoxLayout(buttonRowPanel, BoxLayout.X_AXIS));
        buttonRowPanel.add(buttonPanel);

        buttonBorderPanel.add(buttonRowPanel);

        //状态栏
        JPanel statusPanel = new JPanel();
        statusPanel.setBorder(new EmptyBorder(2, 0, 0, 0));
        statusPanel.setLayout(new BorderLayout());
        info = new JLabel("");
        info.setBorder(new BevelBorder(BevelBorder.LOWERED));
        statusPanel.add(info, BorderLayout.CENTER);

        JPanel caretPanel = new JPanel(new BorderLayout());
        caret = new JLabel("行 1，列 1");
        caret.setBorder(new BevelBorder(BevelBorder.LOWERED));
        caretPanel.add(caret, BorderLayout.CENTER);

        about = new JButton("关于");
        about.setBorder(new BevelBorder(BevelBorder.LOWERED));
        caretPanel.add(about, BorderLayout.EAST);

        // The caret label and about button sit together at the east end of the status bar, leaving
        // the centre to the message label.
        statusPanel.add(caretPanel, BorderLayout.EAST);

        JPanel centerPanel = new JPanel(new BorderLayout());

        centerPanel.add(editorPanel, BorderLayout.CENTER);
        // The editor takes all spare space, and the button block stays at its preferred height
        // below it.
        centerPanel.add(buttonBorderPanel, BorderLayout.SOUTH);

        add(centerPanel, BorderLayout.CENTER);
        add(statusPanel, BorderLayout.SOUTH);

        //启动计算器面板验证线程
        CalcValidateThread thread = new CalcValidateThread(this);
        // Each edit to the screen's document wakes the validating thread, which then tints the
        // screen with its normal, success or failure colour.
        screen.getDocument().addDocumentListener(thread);
        thread.start();
    }

    /**
     * Exposes only the about button so the frame can attach a handler that needs the frame as the
     * dialog owner.
     */
    public void addAboutActionListener(ActionListener listener) {
        about.addActionListener(listener);
    }

    private void makeEditButton(
            String name,
            String actionCommand,
            ActionListener listener,
            JPanel parent) {
        JButton btn = new JButton(name);
        // Label and action command are set separately, so a button's visible text can differ from
        // its command.
        btn.setActionCommand(actionCommand);
        btn.addActionListener(listener);
        parent.add(btn);
    }

    private JButton makeBackSpaceButton() {
        JButton backSpace = new JButton("←");
        // Each special button gets its own listener holding this panel, unlike the shared edit
        // listener.
        backSpace.addActionListener(new BackSpaceButtonListener(this));
        return backSpace;
    }

    private JButton makeClearingButton() {
        JButton clear = new JButton("清除");
        clear.addActionListener(new ClearButtonListener(this));
        return clear;
    }

    private JButton makeCalcButton() {
        JButton calc = new JButton("=");
        calc.addActionListener(new CalcButtonListener(this));
        return calc;
    }
}
