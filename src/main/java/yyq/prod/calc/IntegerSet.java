package yyq.prod.calc;

/**
 * <p>
 * 整数集合
 * </p>
 */
public interface IntegerSet {

	/**
	 * <p>
	 * 获取集合中整数数量
	 * </p>
	 *
	 * @return 集合中整数元素个数
	 */
	public int size();

	/**
	 * <p>
	 * 向集合中添加一个整数
	 * </p>
	 *
	 * @param value 要添加的整数
	 * @return 成功添加返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean add(int value);

	/**
	 * <p>
	 * 向集合中添加另一个集合中的所有元素
	 * </p>
	 *
	 * @param set 要添加元素的集合
	 */
	public void addAll(IntegerSet set);

	/**
	 * <p>
	 * 删除集合中一个整数
	 * </p>
	 *
	 * @param value 要删除的整数
	 * 
	 * @return 成功删除返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean remove(int value);

	/**
	 * <p>
	 * 从集合删除另一个集合中的所有整数
	 * </p>
	 *
	 * @param set 要删除整数的集合
	 */
	public void removeAll(IntegerSet set);

	/**
	 * <p>
	 * 删除当前集合中不在另一个集合中的所有整数
	 * </p>
	 *
	 * @param set 要保留整数的集合
	 */
	public void retainAll(IntegerSet set);

	/**
	 * <p>
	 * 在集合中是否存在给定的整数
	 * </p>
	 *
	 * @param value 要测试的整数
	 * 
	 * @return 指定元素在集合中返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean contains(int value);

	/**
	 * <p>
	 * 取得集合迭代器
	 * </p>
	 *
	 * @return 集合迭代器
	 * 
	 * @see IntegerIterator
	 */
	public IntegerIterator iterator();

	/**
	 * <p>
	 * 访问集合
	 * </p>
	 * 
	 * @param visitor 集合访问器
	 */
	public void visit(IntegerVisitor visitor);

	/**
	 * <p>
	 * 验证
	 * </p>
	 * 
	 * @throws ValidateException 验证失败时抛出该异常
	 */
	public void validate() throws ValidateException;

	/**
	 * <p>
	 * 当前集合是否和另一个集合相交，即是否存在两个集合的共同元素
	 * </p>
	 *
	 * @param value 要验证是否相关的另一个集合
	 * 
	 * @return 当前集合和另一个集合相交返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean isIntersect(IntegerSet value);

	/**
	 * <p>
	 * 集合是否为空
	 * </p>
	 *
	 * @return 集合为空返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean isEmpty();

	/**
	 * <p>
	 * 清空集合
	 * <p>
	 */
	public void clear();

	/**
	 * <p>
	 * 将集合保存到数组中
	 * </p>
	 *
	 * @return 集合元素
	 */
	public int[] toArray();

}
