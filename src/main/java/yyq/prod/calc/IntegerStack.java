package yyq.prod.calc;

/**
 * <p>
 * 整数栈
 * </p>
 */
public final class IntegerStack extends ArrayIntegerList {

	/**
	 * <p>
	 * 指定容量
	 * </p>
	 *
	 * @param size 初始栈容量
	 */
	public IntegerStack(int size) {
		super(size);
	}

	/**
	 * <p>
	 * 默认10容量
	 * </p>
	 *
	 */
	public IntegerStack() {
		this(10);
	}

	/**
	 * <p>
	 * 入栈
	 * </p>
	 *
	 * @param value 要入栈的整数
	 */
	public void push(int value) {
		add(value);
	}

	/**
	 * <p>
	 * 出栈
	 * </p>
	 *
	 * @return 出栈的整数
	 */
	public int pop() {
		int n = this.size();
		// The top value is read before it is removed. On an empty stack both calls use index -1,
		// and what happens then depends on get and remove.
		int value = this.peek();
		this.remove(n - 1);
		return value;
	}

	/**
	 * <p>
	 * 返回栈顶元素但不出栈
	 * </p>
	 *
	 * @return 栈顶元素
	 */
	public int peek() {
		return this.get(this.size() - 1);
	}

	/**
	 * <p>
	 * 栈是否为空
	 * </p>
	 *
	 * @return 栈为空返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean empty() {
		return this.isEmpty();
	}

}
