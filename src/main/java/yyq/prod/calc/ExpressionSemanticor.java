/*
 * Declares one callback for each operator, function and constant in an expression, plus outToken
 * for scanned tokens. ExpressionSemanticorImpl evaluates these callbacks on a stack of doubles,
 * and ExpressionSemanticorAdapter gives every callback an empty body.
 */
package yyq.prod.calc;

public interface ExpressionSemanticor {
    void outToken(Token tk);

    void add();

    void subtract();

    void multiply();

    void divide();

    void plus();

    void negation();

    void atoi();

    void group();

    // ------------------ 数学函数 ------------------
    void abs();

    void acos();

    void asin();

    void atan();

    void cbrt();

    void ceil();

    void cos();

    void cosh();

    void exp();

    void floor();

    void log();

    void log10();

    void max();

    void min();

    void pow();

    void round();

    void sin();

    void sinh();

    void sqrt();

    void tan();

    void tanh();

    // ------------------ 数学常量 ------------------
    void constantPi();

    void constantE();
}
