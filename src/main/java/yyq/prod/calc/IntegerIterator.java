package yyq.prod.calc;

/**
 * <p>
 * 整数迭代器
 * </p>
 */
public interface IntegerIterator {
	/**
	 * <p>
	 * 是否存在下一个元素
	 * </p>
	 *
	 * @return 存在下一个元素返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean hasNext();
	
	/**
	 * <p>
	 * 获取下一个元素
	 * </p>
	 *
	 * @return 下一个元素
	 */
	public int next();
	
	/**
	 * <p>
	 * 删除当前元素
	 * </p>
	 * <p>
	 * 查看 {@link IntegerSet#remove(int)} 了解更多该方法的使用细节
	 * </p>
	 */
	public void remove();
}
