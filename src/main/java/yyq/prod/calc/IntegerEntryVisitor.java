package yyq.prod.calc;

/**
 * <p>
 * 键值访问器
 * </p>
 *
 * @param <T> 对象类型
 */
interface IntegerEntryVisitor<T> {
	/**
	 * <p>
	 * 访问键值
	 * </p>
	 * 
	 * @param entry 要被访问的键值
	 */
	public void visit(IntegerEntry<T> entry);
}
