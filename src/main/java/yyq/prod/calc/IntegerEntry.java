package yyq.prod.calc;

/**
 * <p>
 * 整数类型和对象类型的键值映射
 * </p>
 *
 * @param <T> 对象类型
 */
public interface IntegerEntry<T> {
	
	/**
	 * <p>
	 * 获取键
	 * </p>
	 *
	 * @return 键
	 */
	public int getKey();
	
	/**
	 * <p>
	 * 获取对应键的值
	 * </p>
	 *
	 * @return 对应键的值
	 */
	public T getValue();
	
	/**
	 * <p>
	 * 设置对应键的值
	 * </p>
	 *
	 * @param value 要设置的值
	 */
	public void setValue(T value);
}
