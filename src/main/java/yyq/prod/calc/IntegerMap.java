package yyq.prod.calc;

import java.util.Set;

/**
 * <p>
 * 整数键值对集合
 * </p>
 * <p>
 * 整数键为<code>int</code>类型，值为对象类型。
 * </p>
 *
 * @param <T> 对象类型
 */
public interface IntegerMap<T> {

	/**
	 * <p>
	 * 获取集合键值对数量
	 * </p>
	 *
	 * @return 集合键值对数量
	 */
	public int size();

	/**
	 * <p>
	 * 取得键对应的键值
	 * </p>
	 *
	 * @param key 键
	 * 
	 * @return 键对应的键值，若不存在该键返回<code>null</code>
	 */
	public IntegerEntry<T> get(int key);

	/**
	 * <p>
	 * 向集合中添加一个键值对，允许覆盖值
	 * </p>
	 *
	 * @param key   键
	 * 
	 * @param value 值
	 * 
	 * @return 若该键已被映射返回以前的值，否则返回默认值
	 */
	public T put(int key, T value);

	/**
	 * <p>
	 * 添加一个键值对集合中的所有键值对覆盖或添加到该集合中
	 * </p>
	 *
	 * @param t 要添加的键值对集合
	 */
	public void putAll(IntegerMap<T> t);

	/**
	 * <p>
	 * 删除一个键值对
	 * </p>
	 *
	 * @param key 键
	 * 
	 * @return 若该键被映射返回对应的值，否则返回默认值
	 */
	public T remove(int key);

	/**
	 * <p>
	 * 返回一个该集合中所有键值对的一个<code>Set</code>视图
	 * </p>
	 *
	 * @return 一个<code>Set</code>，其元素含该集合中的所有键值对的一个
	 *         {@link IntegerEntry}
	 */
	public Set<IntegerEntry<T>> entrySet();

	/**
	 * <p>
	 * 用此方法迭代键值集合的所有元素
	 * </p>
	 *
	 * @param visitor 值访问器
	 */
	public void visit(IntegerEntryVisitor<T> visitor);

	/**
	 * <p>
	 * 验证
	 * </p>
	 *
	 * @throws ValidateException 验证失败时抛出此异常
	 */
	public void validate() throws ValidateException;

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
	
}
