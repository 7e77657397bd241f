package yyq.prod.calc;

/**
 * Checked exception thrown by the parser, with the line and column of the token where analysis
 * stopped.
 */
public class ParseException extends Exception
{
	private int line;
	private int column;

	public ParseException(String message, int line, int column)
	{
		super(message);
		this.line = line;
		this.column = column;
	}
	
	public int getLine()
	{
		return line;
	}
	
	public int getColumn()
	{
		return column;
	}
}
