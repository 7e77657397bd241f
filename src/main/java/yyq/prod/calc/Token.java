package yyq.prod.calc;

/**
 * A token handed from the scanner to the parser: its id from ExpressionTokenTypes, its text, and
 * the line and column where it starts.
 */
public class Token {
	public int id;
	public String text;
	public int line;
	public int column;

	public Token(int id, String text) {
		this.id = id;
		this.text = text;
	}
}
