/*
 * Evaluates the screen text when the equals button fires and shows the formatted result plus the
 * elapsed time, or the line and column of a failure in the status label.
 */
package yyq.prod.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.NumberFormat;

class CalcButtonListener implements ActionListener {

    private CalcPanel panel;
    private NumberFormat nf;

    public CalcButtonListener(CalcPanel p) {
        panel = p;
        //初始化数字格式化器
        nf = NumberFormat.getInstance();
        // Up to 20 fraction digits and no grouping, so 1e10 shows as 10000000000 instead of with
        // separators or an exponent.
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            long startTime = System.currentTimeMillis();
            double r = Calculator.calc(panel.screen.getText());
            long endTime = System.currentTimeMillis();

            // A NaN result gets a text message in place of the formatted value.
            if (Double.isNaN(r)) {
                panel.result.setText("表达式无意义");
            } else {
                panel.result.setText(nf.format(r));
            }
            // Timing is shown only on success; on failure the info label gets the error instead
            // and the result field keeps its previous text.
            panel.info.setText(" 用时：" + (endTime - startTime) + "ms");
        } catch (IOException ex) {
            panel.info.setText("分析失败：IO错误。");
        } catch (ParseException ex) {
            panel.info.setText("分析失败：" + ex.getLine() + ", " + ex.getColumn());
        } catch (NoMatchException ex) {
            panel.info.setText("分析失败：" + ex.getLine() + ", " + ex.getColumn());
        }
    }
}
