/*
 * Package-private unchecked exception that can be built with or without a message.
 */
package yyq.prod.calc;

/**
 * 当往集合中增加或删除元素时发生此异常。<br />
 */
class ConcurrentModificationException extends RuntimeException {

	public ConcurrentModificationException(String message) {
		super(message);
	}

	public ConcurrentModificationException() {
		super();
	}
}
