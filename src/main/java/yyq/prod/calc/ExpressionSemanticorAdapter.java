/*
 * Implements every callback with an empty body, so a subclass overrides only the ones it needs.
 * Used as it stands, it receives every token and operation and ignores them all, leaving no value
 * and no state behind.
 */
package yyq.prod.calc;

public class ExpressionSemanticorAdapter implements ExpressionSemanticor {

    /**
     * Receives each token but keeps nothing.
     */
    public void outToken(Token tk) {
    }

    public void add() {
    }

    public void subtract() {
    }

    public void multiply() {
    }

    public void divide() {
    }

    public void plus() {
    }

    public void negation() {
    }

    public void atoi() {
    }

    public void group() {
    }

    public void abs() {
    }

    public void acos() {
    }

    public void asin() {
    }

    public void atan() {
    }

    public void cbrt() {
    }

    public void ceil() {
    }

    public void cos() {
    }

    public void cosh() {
    }

    public void exp() {
    }

    public void floor() {
    }

    public void log() {
    }

    public void log10() {
    }

    public void max() {
    }

    public void min() {
    }

    public void pow() {
    }

    public void round() {
    }

    public void sin() {
    }

    public void sinh() {
    }

    public void sqrt() {
    }

    public void tan() {
    }

    public void tanh() {
    }

    public void constantPi() {
    }

    public void constantE() {
    }
}
