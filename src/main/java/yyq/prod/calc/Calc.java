/*
 * Command-line entry point that evaluates the first argument as an expression and prints the
 * resulting double, or prints the line and column where reading or parsing failed.
 */
package yyq.prod.calc;

import java.io.IOException;

public class Calc {

    public static void main(String[] args) {
        // Without an argument it prints a usage line and returns normally.
        if (args.length == 0) {
            System.out.println("使用方法：java yyq.prod.calc.Calc expression");
            return;
        }

        try {
            double result = Calculator.calc(args[0]);
            System.out.println(result);
        } catch (IOException e) {
            System.err.println("分析失败：IO错误。");
        } catch (ParseException e) {
            System.err.println("分析失败：" + e.getLine() + ", " + e.getColumn());
        } catch (NoMatchException e) {
            System.err.println("分析失败：" + e.getLine() + ", " + e.getColumn());
        }
    }
}
