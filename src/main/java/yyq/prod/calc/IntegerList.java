package yyq.prod.calc;

/**
 * <p>
 * 整数列表
 * </p>
 */
interface IntegerList {

	/**
	 * <p>
	 * 获取整数列表元素个数
	 * </p>
	 *
	 * @return 元素个数
	 */
	public int size();

	/**
	 * <p>
	 * 整数列表是否为空
	 * </p>
	 *
	 * @return 为空返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean isEmpty();

	/**
	 * <p>
	 * 取得指定位置元素
	 * </p>
	 *
	 * @param index 元素位置（>=0）
	 * 
	 * @return 指定位置元素值
	 */
	public int get(int index);

	/**
	 * <p>
	 * 设置指定位置元素值
	 * </p>
	 *
	 * @param index 元素位置（>=0）
	 * 
	 * @param value 要设置的值
	 */
	public void set(int index, int value);

	/**
	 * <p>
	 * 在整数列表尾部添加元素
	 * </p>
	 *
	 * @param value 要添加的元素值
	 */
	public void add(int value);

	/**
	 * <p>
	 * 在整数列表尾部添加另一个整数列表的元素
	 * </p>
	 *
	 * @param list 要添加元素的整数列表
	 */
	public void addAll(IntegerList list);

	/**
	 * <p>
	 * 在指定位置插入元素
	 * </p>
	 *
	 * @param index 元素位置（>=0）
	 * 
	 * @param value 要插入的元素值
	 */
	public void insert(int index, int value);

	/**
	 * <p>
	 * 删除指定位置的元素值
	 * </p>
	 *
	 * @param index 元素位置（>=0）
	 * 
	 * @return 被删除元素值
	 */
	public int remove(int index);

	/**
	 * <p>
	 * 将整数列表转为整型数组
	 * </p>
	 *
	 * @return 整型数组，数组大小等于整数列表的大小
	 */
	public int[] toArray();

	/**
	 * <p>
	 * 取得列表迭代器
	 * </p>
	 *
	 * @return 列表迭代器
	 */
	public IntegerIterator iterator();

	/**
	 * <p>
	 * 用访问器访问列表
	 * </p>
	 * 
	 * @param visitor 访问器
	 */
	public void visit(IntegerVisitor visitor);

	/**
	 * <p>
	 * 测试两个列表是否相等
	 * </p>
	 *
	 * @param object 对象
	 * 
	 * @return 指定对象和此列表相等返回<code>true</code>，否则返回<code>false</code>
	 */
	public boolean equals(Object object);

	/**
	 * <p>
	 * 获取列表哈希值
	 * </p>
	 *
	 * @return 列表哈希值
	 */
	public int hashCode();

	/**
	 * <p>
	 * 清空列表
	 * <p>
	 */
	public void clear();

}
