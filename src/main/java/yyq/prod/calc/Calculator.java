/*
 * Evaluates an arithmetic expression string: it wraps the text in a scanner and a lookahead
 * buffer, makes sure the parse tables are loaded, runs the parser with a fresh semantic object,
 * and returns that object's last value.
 */
package yyq.prod.calc;

import java.io.IOException;
import java.io.StringReader;

public class Calculator {
	public static double calc(String expr) throws IOException, NoMatchException, ParseException {
		ExpressionSemanticorImpl impl = new ExpressionSemanticorImpl();
		int bufferSize = expr.length();
		if (bufferSize > 4096) bufferSize = 4096;
		// The lookahead is ExpressionData.MAX_LOOK; a smaller k makes parse throw
		// IllegalArgumentException.
		ExpressionBufferedScanner scanner = new ExpressionBufferedScanner(
			new ExpressionScanner(bufferSize, new StringReader(expr), new ExpressionHandlerAdapter()), ExpressionData.MAX_LOOK
		);
		ExpressionData.staticInit();
		ExpressionParser.parse(scanner, impl);
		return impl.getLastValue();
	}
}
