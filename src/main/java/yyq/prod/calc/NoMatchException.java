/*
 * Checked exception that carries a line and column position along with the usual message and
 * cause. Each constructor that omits the position passes -1 for both, so -1 means the location is
 * unknown.
 */
package yyq.prod.calc;

public class NoMatchException extends Exception
{
	private int line;
	private int column;
	
	public NoMatchException()
	{
		this(-1, -1);
	}

	public NoMatchException(String message)
	{
		this(message, -1, -1);
	}

	public NoMatchException(String message, Throwable cause)
	{
		this(message, cause, -1, -1);
	}

	public NoMatchException(Throwable cause)
	{
		this(cause, -1, -1);
	}

	/**
	 * Calls the no-argument superclass constructor, so getMessage and getCause both return null.
	 */
	public NoMatchException(int line, int column)
	{
		this.line = line;
		this.column = column;
	}

	public NoMatchException(String message, int line, int column)
	{
		super(message);
		this.line = line;
		this.column = column;
	}

	public NoMatchException(String message, Throwable cause, int line, int column)
	{
		super(message, cause);
		this.line = line;
		this.column = column;
	}

	public NoMatchException(Throwable cause, int line, int column)
	{
		super(cause);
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
