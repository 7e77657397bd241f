/*
 * Gives the parser up to k tokens of lookahead over an ExpressionScanner, kept in a ring of k+1
 * reused Token objects. head is the next unconsumed token and tail the slot after the last scanned
 * one. look and consume call scanFull whenever a request reaches past what has been scanned.
 */
package yyq.prod.calc;

import java.io.IOException;

public class ExpressionBufferedScanner {
	private Token[] queue;
	private int head;
	private int tail;

	private int k;
	private ExpressionScanner scanner;

	public ExpressionBufferedScanner(ExpressionScanner scanner, int k) {
		if (k <= 0)
		  throw new IllegalArgumentException("k=" + k);
		this.k = k;
		// The spare slot keeps a full ring, where tail is one behind head, apart from an empty
		// ring, where the two are equal.
		queue = new Token[(k + 1)];
		head = tail = 0;
		this.scanner = scanner;

		for (int i = 0; i < queue.length; i++)
			queue[i] = new Token(0, null); /* 预分配对象 */
	}

	private void scanFull() throws IOException, NoMatchException {
		int length = queue.length;
		// Unwraps tail so it is not behind head: with k=1 (length 2), head=1 and tail=0 give start
		// 2.
		int start = (head <= tail ? tail : tail + length);
		for (int i = start; i < head + k; i++) {
			Token t = queue[i % length];
			// Tokens are refilled in place, so a Token returned by look changes once its slot is
			// scanned again.
			t.id = scanner.scan();
			t.text = scanner.text();
			t.line = scanner.line();
			t.column = scanner.column();
		}
		tail = (head + k) % length;
	}
	public Token look(int i) throws IOException, NoMatchException {
		if (!(i >= 0 && i < k)) throw new IllegalArgumentException("i=" + i);
		int length = queue.length;
		int start = (head <= tail ? tail : tail + length);
		if (head + i >= start) scanFull();
		return queue[(head + i) % length];
	}
	public void consume(int num) throws IOException, NoMatchException {
		if (!(num > 0 && num <= k)) throw new IllegalArgumentException("num=" + num);
		int length = queue.length;
		int start = (head <= tail ? tail : tail + length);
		if (head + num > start) scanFull(); /* 尝试读满一次队列 */
		head = (head + num) % length;
	}
	public int getK() {return k;}
}
