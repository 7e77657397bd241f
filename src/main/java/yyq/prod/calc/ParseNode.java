/*
 * Parse-tree node that holds exactly one of two things: an int array production, or an IntegerMap
 * of child nodes keyed by int.
 */
package yyq.prod.calc;

import java.util.Arrays;

final class ParseNode
{
	int[] prod;
	IntegerMap<ParseNode> subtree;
	
	public ParseNode(int[] prod, IntegerMap<ParseNode> subtree)
	{
		// Rejects the case where both are null and the case where both are set, so right after
		// construction exactly one of isProd and isTree is true.
		if (prod == null && subtree == null || prod != null && subtree != null)
			throw new IllegalArgumentException();
		
		this.prod = prod;
		this.subtree = subtree;
	}

	public int[] getProd()
	{
		return prod;
	}

	public IntegerMap<ParseNode> getTree()
	{
		return subtree;
	}
	
	public boolean isProd()
	{
		return prod != null;
	}
	
	public boolean isTree()
	{
		return subtree != null;
	}
	
	@Override
	public String toString()
	{
		if (prod != null)
			return Arrays.toString(prod);
		else
			return "(" + subtree.toString() + ")";
	}
}
