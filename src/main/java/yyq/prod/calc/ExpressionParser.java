/*
 * Runs a table-driven predictive parse. A stack starts with EOI under START. Action symbols popped
 * from it call semantic methods, a terminal that matches the current token is passed to outToken
 * and consumed, and a nonterminal is replaced by a production chosen from ExpressionData.TREES
 * using the lookahead tokens. Parsing ends when EOI on the stack meets the EOI token, and any
 * mismatch throws ParseException with the current token's line and column.
 */
package yyq.prod.calc;

import java.io.IOException;

final class ExpressionParser {
	public static void parse(ExpressionBufferedScanner scanner, ExpressionSemanticor semanticor) throws IOException, NoMatchException, ParseException {
		if (scanner.getK() < ExpressionData.MAX_LOOK)
			throw new IllegalArgumentException(
				"扫描器向前看的记号个数小于分析器的要求："
				+ scanner.getK() + "<" + ExpressionData.MAX_LOOK
			);
		ExpressionData.staticInit(); /* 确保解析表已加载。 */
		IntegerStack parseStack = new IntegerStack();
		// EOI sits below START so that the end of input is matched only after the start symbol is
		// fully expanded.
		parseStack.push(ExpressionData.EOI);
		parseStack.push(ExpressionData.START);

		IntegerMap<ParseNode>[] trees = ExpressionData.TREES;
		Token _freshToken = null;
		for (int _top;;) {
			_top = parseStack.pop();
			// Actions run as soon as they reach the top, before the next token is read, so
			// semantic calls follow their place in the production.
			while (
				_top >= ExpressionData.ACTION_MIN && _top < ExpressionData.ACTION_TOP
			) { // 处理完动作后直接进入下次检测，勿作他想。
				ExpressionData.action(_top, semanticor);
				_top = parseStack.pop();
			}
			// The token is read once and reused until consumed, because consume moves the ring
			// past it.
			if (_freshToken == null) _freshToken = scanner.look(0);

			/*
			 * 栈顶终结符与当前记号相同时，将记号回送给具体用户实现并取下一个
			 * 输入符号；遇到EOI时正常结束。栈顶为非终结符时按分析表展开产生式。
			 */

			if (_freshToken.id >= ExpressionData.TERMINAL_MIN
				&& _freshToken.id < ExpressionData.TERMINAL_TOP) {
				if (_top == _freshToken.id) {
					// With EOI on top but input left over, the else branch throws, since 0 is not
					// a nonterminal.
					if (_top == ExpressionData.EOI) return;
					semanticor.outToken(_freshToken);
					scanner.consume(1);
					_freshToken = null;
				} else {
					if (_top >= ExpressionData.NONTERMINAL_MIN &&
						_top < ExpressionData.NONTERMINAL_TOP) {
						// For example, START 68 selects trees[5], looked up by the current token
						// id.
						final IntegerEntry<ParseNode> entry = trees[_top - ExpressionData.NONTERMINAL_MIN].get(_freshToken.id);
						if (entry != null) {
							// k is the lookahead index the next subtree level reads; each level
							// checks one more token without consuming it.
							int k = 1; /* 当前前看之k最大值。 */
							for (IntegerEntry<ParseNode> _entt = entry;;k++) {
								final ParseNode _node = _entt.getValue();
								if (_node.isProd()) {
									/* 产生式逆序压栈。 */
									final int[] prod = _node.getProd();
									// Pushing in reverse leaves prod[0] on top, so {a, b, c} is
									// pushed c, b, a.
									for (int _m = prod.length - 1; _m >= 0; _m--)
										parseStack.push(prod[_m]);
									break;
								}
								// With MAX_LOOK at 1 and k starting at 1, any subtree node ends
								// the parse here.
								if (k >= ExpressionData.MAX_LOOK)
									throw new ParseException(
										"分析遇到非法的句子",
										_freshToken.line,
										_freshToken.column
									);
								/* 继续向前看，进入后继树。 */
								IntegerMap<ParseNode> _subtree = _node.getTree();
								final int _cid = scanner.look(k).id;
								if (!(_cid >= ExpressionData.TERMINAL_MIN &&
									_cid < ExpressionData.TERMINAL_TOP))
									throw new ParseException(
										"非法的符号值：" + _cid,
										_freshToken.line,
										_freshToken.column
									);
								_entt = _subtree.get(_cid);
								if (_entt == null)
									throw new ParseException(
										"分析遇到非法的句子",
										_freshToken.line,
										_freshToken.column
									);
							} /* for (IntegerEntry<ParseNode> _entt = entry;;k++) 循环块结束。 */
						} else {
							throw new ParseException(
								"分析遇到非法的句子",
								_freshToken.line,
								_freshToken.column
							);
						}
					} else
						throw new ParseException(
							"分析遇到非法的句子",
							_freshToken.line,
							_freshToken.column
						);
				} /* (_top == _freshToken.id) 分支块结束。 */
			} else {
				throw new ParseException(
					"非法的符号值：" + _freshToken.id,
					_freshToken.line,
					_freshToken.column
				);
			} /* if (_freshToken.id >= ExpressionData.TERMINAL_MIN ...) 分支块结束。 */
		}
	}
}
