/*
 * Interface with no methods, reached by ExpressionScanner through ExpressionHandlerAdapter.
 */
package yyq.prod.calc;

public interface ExpressionHandler {
}
