/*
 * Tree node keyed by an int and exposed as an IntegerEntry. It links to left, right and parent
 * nodes and carries a boolean color.
 */
package yyq.prod.calc;

final class RBIntegerEntryNode<T> implements IntegerEntry<T>, Cloneable
{
	int key;
	public T value;
	RBIntegerEntryNode<T> left;
	RBIntegerEntryNode<T> right;
	RBIntegerEntryNode<T> parent;
	boolean color;
	
	public RBIntegerEntryNode(int key, T value, boolean color, RBIntegerEntryNode<T> left, RBIntegerEntryNode<T> right, RBIntegerEntryNode<T> parent)
	{
		this.key = key;
		this.value = value;
		this.left = left;
		this.color = color;
		this.right = right;
		this.parent = parent;
	}

	public RBIntegerEntryNode(int key, T value, boolean color, RBIntegerEntryNode<T> left, RBIntegerEntryNode<T> right)
	{
		this(key, value, color, left, right, null);
	}

	public RBIntegerEntryNode(int key, T value, boolean color)
	{
		this(key, value, color, null, null);
	}
	
	public RBIntegerEntryNode(int key, T value)
	{
		// Unless a color is given, new nodes get color true, with no links.
		this(key, value, true);
	}

	/**
	 * Leaves key 0, value null and every link null.
	 */
	public RBIntegerEntryNode()
	{
		color = true;
	}
	
	@Override
	public int getKey()
	{
		return key;
	}
	
	@Override
	public T getValue()
	{
		return value;
	}
	
	@Override
	public void setValue(T value)
	{
		this.value = value;
	}
	
	@Override
	public String toString()
	{
		return key + "->" + value;
	}
	
	/**
	 * Deep-copies this node and everything below it. Object.clone copies the fields shallowly, so
	 * the value is shared and the copy's parent is still the original's parent. Each child is then
	 * cloned recursively.
	 */
	public Object clone()
	{
		try
		{
			RBIntegerEntryNode node = (RBIntegerEntryNode)super.clone();
			
			if (left != null)
				node.left = (RBIntegerEntryNode)left.clone();
			if (right != null)
				node.right = (RBIntegerEntryNode)right.clone();
			// Each recursive clone still points its parent at the original node, so both children
			// are re-aimed at the copy.
			if (node.left != null)
				node.left.parent = node;
			if (node.right != null)
				node.right.parent = node;
			
			return node;
		}
		catch (CloneNotSupportedException ex)
		{
			// Cannot happen, since the class implements Cloneable.
			throw new InternalError();
		}
	}
}
