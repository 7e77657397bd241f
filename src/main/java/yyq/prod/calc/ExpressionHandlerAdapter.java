/*
 * Empty ExpressionHandler implementation; Calculator passes an instance to ExpressionScanner.
 */
package yyq.prod.calc;

public class ExpressionHandlerAdapter implements ExpressionHandler {
}
