/*
 * Stack of doubles built on ArrayDoubleList, using the list's last element as the top.
 */
package yyq.prod.calc;

/**<pre>
 * 双精度浮点数栈。
 * </pre>
 *
 */

public final class DoubleStack extends ArrayDoubleList {
	/**
	 * @param capacity int
	 */
	public DoubleStack(int capacity) {
		super(capacity);
	}

	public DoubleStack() {
		this(10);
	}
	public void push(double value) {
		add(value);
	}
	/**
	 * Callers should check empty() first, because on an empty stack peek asks get for index -1.
	 */
	public double pop() {
		int size = size();
		double ret = peek();
		remove(size - 1);
		return ret;
	}
	public double peek() {return get(size() - 1);}
	public boolean empty() {return isEmpty();}
}
