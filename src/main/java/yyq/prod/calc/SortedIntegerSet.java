package yyq.prod.calc;

/**
 * <p>有序的整数集合。</p>
 */
public interface SortedIntegerSet extends IntegerSet
{
}
