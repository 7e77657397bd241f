/*
 * Package-private checked exception with an optional message and no extra state.
 */
package yyq.prod.calc;

class ValidateException extends Exception
{
	public ValidateException(String message)
	{
		super(message);
	}
	
	public ValidateException()
	{
		super();
	}
}
