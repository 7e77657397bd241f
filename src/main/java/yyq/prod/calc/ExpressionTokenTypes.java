/*
 * Token ids that ExpressionScanner.scan returns, with EOI (0) for end of input. The ids follow a
 * different order from the scanner's action numbers: action 4 yields LPAREN, which is 6.
 */
package yyq.prod.calc;

public interface ExpressionTokenTypes {
    int EOI = 0;
    int PLUS = 1;
    int MINUS = 2;
    int MULT = 3;
    int DIV = 4;
    int FLOATING_POINT_LITERAL = 5;
    int LPAREN = 6;
    int RPAREN = 7;
    int ABS = 8;
    int ACOS = 9;
    int ASIN = 10;
    int ATAN = 11;
    int CBRT = 12;
    int CEIL = 13;
    int COS = 14;
    int COSH = 15;
    int EXP = 16;
    int FLOOR = 17;
    int LOG = 18;
    int LOG10 = 19;
    int MAX = 20;
    int COMMA = 21;
    int MIN = 22;
    int POW = 23;
    int ROUND = 24;
    int SIN = 25;
    int SINH = 26;
    int SQRT = 27;
    int TAN = 28;
    int TANH = 29;
    int PI = 30;
    int E = 31;
}
