package yyq.prod.calc;

/**
 * <p>
 * 整数值访问器
 * </p>
 *
 */
public interface IntegerVisitor {

	/**
	 * <p>
	 * 尝试访问值
	 * </p>
	 *
	 * @param value 要访问的值
	 */
	public void visit(int value);

}
