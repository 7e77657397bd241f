/*
 * Builds a non-modal dialog owned by the given frame that shows fixed, bold, read-only text inside
 * a padded panel; packing, positioning and showing are left to the caller.
 */
package yyq.prod.calc;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

final class AboutDialog extends JDialog {

    public AboutDialog(JFrame frame) {
        super(frame, "关于计算器");

        setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));

        JTextArea info = new JTextArea(3, 25);
        info.setFont(new Font("Dialog", Font.BOLD, 14));
        info.setEditable(false);
        // Copies the panel background so the read-only text area blends in rather than looking
        // like an input box.
        info.setBackground(panel.getBackground());
        info.append("designed by calc!\nhttp://www.calc.example/");

        panel.add(info, BorderLayout.CENTER);

        add(panel);
    }
}
