/*
 * Holds a growable list of primitive ints in an array behind the IntegerList interface; only the
 * first size slots are live. Growth, copying and range checks follow the same scheme as the double
 * list, while equality and hashing use plain int values. modCount is bumped by every change, and
 * the inner iterator snapshots it so next and remove throw ConcurrentModificationException if the
 * list changed by another path. Elements can also be pushed to an IntegerVisitor in index order.
 */
package yyq.prod.calc;

import java.util.ConcurrentModificationException;

class ArrayIntegerList implements IntegerList, Cloneable {
	private int[] data;	//放置数据的字段
	private int size;	//列表的大小
	
	private int modCount = 0;	//修改计数
	
	public ArrayIntegerList(int initCapacity) {
		if(initCapacity < 0) {
			throw new IllegalArgumentException("非法容量：" + initCapacity);
		}
		data = new int[initCapacity];
	}
	
	public ArrayIntegerList() {
		this(10);
	}
	
	/**
	 * Sizes the array to the source's size so addAll fits without growing; the source may be any
	 * IntegerList, read only through size and get.
	 */
	public ArrayIntegerList(IntegerList list) {
		this(list.size());
		addAll(list);
	}

	public void trimToSize() {
		modCount++;
		
		int[] oldData = data;
		int oldCapacity = oldData.length;
		if(size < oldCapacity) {
			data = new int[size];
			System.arraycopy(oldData, 0, data, 0, size);
		}
	}
	
	public void ensureCapacity(int minCapacity) {
		modCount++;
		
		int oldCapacity = data.length;
		if(minCapacity > oldCapacity) {
			int[] oldData = data;
			// Capacity grows by half plus one, e.g. 10 becomes 16, or goes straight to minCapacity
			// when that is larger.
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if(newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			data = new int[newCapacity];
			System.arraycopy(oldData, 0, data, 0, size);
		}
	}
	
	public int size() {
		return size;
	}
	
	public boolean isEmpty() {
		return (size == 0);
	}
	
	public Object clone() {
		try {
			ArrayIntegerList newList = (ArrayIntegerList)super.clone();
			newList.data = new int[size];
			System.arraycopy(data, 0, newList.data, 0, size);
			return newList;
		} catch(CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
	
	private void rangeCheck(int index) {
		// Indexes at or past size raise IllegalArgumentException, keeping stale slots beyond size
		// out of reach.
		if(index >= size) {
			throw new IllegalArgumentException("索引：" + index);
		}
	}
	
	public int get(int index) {
		rangeCheck(index);
		
		return data[index];
	}
	
	public void set(int index, int element) {
		rangeCheck(index);
		
		modCount++;
		data[index] = element;
	}

	public void add(int element) {
		ensureCapacity(size + 1);
		
		data[size++] = element;
	}
	
	public void addAll(IntegerList list) {
		int len = list.size();
		ensureCapacity(size + len);
		
		// Reads through the source's get, so any IntegerList works; if the source is this list,
		// len was taken before size changed, so [1, 2, 3] becomes [1, 2, 3, 1, 2, 3].
		for(int i = size, j = 0; j < len; i++, j++) {
			data[i] = list.get(j);
		}
		
		size += len;
	}
	
	public void insert(int index, int element) {
		rangeCheck(index);
		ensureCapacity(size + 1);

		// Moves the elements from index to the end up one slot to open the gap for the new value.
		System.arraycopy(data, index, data, index + 1, size - index);
		data[index] = element;
		size++;
	}
	
	public int remove(int index) {
		rangeCheck(index);
		
		modCount++;
		int oldValue = data[index];

	    // Count of later elements that slide left; zero when the last element is removed.
	    int numMoved = size - index - 1;
	    if(numMoved > 0)
	        System.arraycopy(data, index + 1, data, index, numMoved);

	    size--;
	    return oldValue;
	}
	
	public int[] toArray() {
		int[] newData = new int[size];
		System.arraycopy(data, 0, newData, 0, size);
		return newData;
	}
	
	public IntegerIterator iterator() {
		return new Iterator();
	}

	public void visit(IntegerVisitor visitor) {
		// Visits elements in index order straight from the array, without the modCount check that
		// the iterator makes.
		for(int i = 0; i < size; i++) {
			visitor.visit(data[i]);
		}
	}
	
	public String toString() {
		StringBuilder b = new StringBuilder();
		
		b.append("[");
		if(size > 0) {
			b.append(get(0));
			int i = 1;
			while(i < size) {
				b.append(", ");
				b.append(get(i));
				i++;
			}
		}
		b.append("]");
		
		return b.toString();
	}
	
	public boolean equals(Object o) {
		if(o == this) {
			return true;
		}
		
		if(!(o instanceof IntegerList)) {
			return false;
		}
		
		IntegerList list = (IntegerList)o;
		if(size != list.size()) {
			return false;
		}
		
		int i = 0;
		while(i < size) {
			// Any IntegerList with the same size and the same values in order counts as equal, not
			// only another ArrayIntegerList.
			if(get(i) != list.get(i)) {
				return false;
			}
			i++;
		}
		
		return true;
	}
	
	public int hashCode() {
		int hashCode = 1;
		
		int i = 0;
		while(i < size) {
			// Same 31-multiplier scheme as List.hashCode, with each raw int as its own hash; e.g.
			// [1, 2] gives 31*(31+1)+2 = 994.
			hashCode = 31 * hashCode + get(i);
			i++;
		}
		
		return hashCode;
	}
	
	public void clear() {
		modCount++;
		
		size = 0;
	}
	
	private final class Iterator implements IntegerIterator {
		/**
		 * cursor is the next index to return; current is the index last returned, or -1 after a
		 * remove.
		 */
		private int current, cursor;
		private int savedModCount;
		
		public Iterator() {
			current = cursor = 0;
			// Snapshot of the list's change count, compared in next and remove to detect changes
			// made outside this iterator.
			savedModCount = modCount;
		}
		
		public boolean hasNext() {
			// hasNext only compares against size and does no modification check; next and remove
			// do that.
			return cursor != size;
		}
		
		public int next() {
			if(modCount != savedModCount) {
				throw new ConcurrentModificationException();
			}
			int value = get(cursor);
			// Remembers which index was just returned so remove knows which element to delete.
			current = cursor++;
			return value;
		}
		
		public void remove() {
			if(current == -1) {
				throw new IllegalStateException();
			}
			
			if(modCount != savedModCount) {
				throw new ConcurrentModificationException();
			}
			ArrayIntegerList.this.remove(current);
			//后面的元素已前移，游标退回到被删除的位置
			cursor = current;
			// Blocks a second remove until next is called again.
			current = -1;
			
			// Re-syncs the snapshot, because the list's own remove just bumped modCount; without
			// this the following next would throw.
			savedModCount = modCount;
		}
	}
}
