/*
 * Evaluates an expression on a stack of doubles as the callbacks arrive in postfix order. outToken
 * saves the text of a number literal, atoi parses it and pushes it, each operator or function pops
 * its operands and pushes the result, and constants push directly. A literal must reach outToken
 * before its atoi call. Once every callback has run, getLastValue reads the result from the top of
 * the stack.
 */
package yyq.prod.calc;

class ExpressionSemanticorImpl implements ExpressionSemanticor {
    private DoubleStack dbStack = new DoubleStack();
    private String floatStr;

    public ExpressionSemanticorImpl() {
    }

    /**
     * Peeks rather than pops, so the result stays on the stack.
     */
    public double getLastValue() {
        return dbStack.peek();
    }

    public void outToken(Token tk) {
        // Only FLOATING_POINT_LITERAL text is kept, for the next atoi call.
        if (tk.id == ExpressionTokenTypes.FLOATING_POINT_LITERAL) {
            floatStr = tk.text;
        }

    }

    /**
     * The right operand is on top and is popped first. For 7 - 2 the stack holds 7 then 2, so
     * subtract pops 2, then 7, and pushes 5.
     */
    public void add() {
        double op2 = dbStack.pop();
        double op1 = dbStack.pop();
        double result = op1 + op2;
        dbStack.push(result);
    }

    public void subtract() {
        double op2 = dbStack.pop();
        double op1 = dbStack.pop();
        double result = op1 - op2;
        dbStack.push(result);
    }

    public void multiply() {
        double op2 = dbStack.pop();
        double op1 = dbStack.pop();
        double result = op1 * op2;
        dbStack.push(result);
    }

    /**
     * Follows IEEE double rules rather than throwing: 1 / 0 gives Infinity and 0 / 0 gives NaN.
     */
    public void divide() {
        double op2 = dbStack.pop();
        double op1 = dbStack.pop();
        double result = op1 / op2;
        dbStack.push(result);
    }

    /**
     * Unary plus does not change the value, so the operand stays on the stack untouched.
     */
    public void plus() {
    }

    public void negation() {
        double result = -dbStack.pop();
        dbStack.push(result);
    }

    /**
     * Parses the most recently saved literal, then clears it so each literal is pushed only once.
     * With no saved text, Double.parseDouble throws NullPointerException.
     */
    public void atoi() {
        double result = Double.parseDouble(floatStr);
        floatStr = null;
        dbStack.push(result);
    }

    /**
     * Parentheses only affect the order of the callbacks; the grouped value is already on the
     * stack.
     */
    public void group() {
    }

    public void abs() {
        double op = dbStack.pop();
        double result = Math.abs(op);
        dbStack.push(result);
    }

    public void acos() {
        double op = dbStack.pop();
        double result = Math.acos(op);
        dbStack.push(result);
    }

    public void asin() {
        double op = dbStack.pop();
        double result = Math.asin(op);
        dbStack.push(result);
    }

    public void atan() {
        double op = dbStack.pop();
        double result = Math.atan(op);
        dbStack.push(result);
    }

    public void cbrt() {
        double op = dbStack.pop();
        double result = Math.cbrt(op);
        dbStack.push(result);
    }

    public void ceil() {
        double op = dbStack.pop();
        double result = Math.ceil(op);
        dbStack.push(result);
    }

    public void cos() {
        double op = dbStack.pop();
        double result = Math.cos(op);
        dbStack.push(result);
    }

    public void cosh() {
        double op = dbStack.pop();
        double result = Math.cosh(op);
        dbStack.push(result);
    }

    public void exp() {
        double op = dbStack.pop();
        double result = Math.exp(op);
        dbStack.push(result);
    }

    public void floor() {
        double op = dbStack.pop();
        double result = Math.floor(op);
        dbStack.push(result);
    }

    /**
     * Natural logarithm: 0 gives -Infinity and a negative operand gives NaN.
     */
    public void log() {
        double op = dbStack.pop();
        double result = Math.log(op);
        dbStack.push(result);
    }

    public void log10() {
        double op = dbStack.pop();
        double result = Math.log10(op);
        dbStack.push(result);
    }

    /**
     * The second argument is popped first, so max, min and pow keep the order in which the
     * operands were written; pow with 2 then 3 pushes 8.
     */
    public void max() {
        double op2 = dbStack.pop();
        double op1 = dbStack.pop();
        double result = Math.max(op1, op2);
        dbStack.push(result);
    }

    public void min() {
        double op2 = dbStack.pop();
        double op1 = dbStack.pop();
        double result = Math.min(op1, op2);
        dbStack.push(result);
    }

    public void pow() {
        double op2 = dbStack.pop();
        double op1 = dbStack.pop();
        double result = Math.pow(op1, op2);
        dbStack.push(result);
    }

    /**
     * Math.round returns a long that is widened back to double, and halves round up: 2.5 gives 3
     * and -2.5 gives -2.
     */
    public void round() {
        double op = dbStack.pop();
        double result = Math.round(op);
        dbStack.push(result);
    }

    public void sin() {
        double op = dbStack.pop();
        double result = Math.sin(op);
        dbStack.push(result);
    }

    public void sinh() {
        double op = dbStack.pop();
        double result = Math.sinh(op);
        dbStack.push(result);
    }

    /**
     * A negative operand gives NaN rather than an exception.
     */
    public void sqrt() {
        double op = dbStack.pop();
        double result = Math.sqrt(op);
        dbStack.push(result);
    }

    public void tan() {
        double op = dbStack.pop();
        double result = Math.tan(op);
        dbStack.push(result);
    }

    public void tanh() {
        double op = dbStack.pop();
        double result = Math.tanh(op);
        dbStack.push(result);
    }

    /**
     * Constants push a value without popping anything.
     */
    public void constantPi() {
        dbStack.push(Math.PI);
    }

    public void constantE() {
        dbStack.push(Math.E);
    }
}
