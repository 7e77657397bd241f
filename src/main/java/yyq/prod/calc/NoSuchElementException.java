/*
 * Package-private unchecked exception with an optional message and no extra state.
 */
package yyq.prod.calc;

class NoSuchElementException extends RuntimeException
{
	public NoSuchElementException(String message)
	{
		super(message);
	}

	public NoSuchElementException()
	{
		super();
	}
}
