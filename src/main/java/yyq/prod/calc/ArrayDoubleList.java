/*
 * Keeps a growable list of primitive doubles in an array, where only the first size slots are live
 * and the array length is the capacity. Every add and copy goes through ensureCapacity, and
 * indexed reads and writes go through rangeCheck. Equality and hashing work element by element on
 * the double values, so two lists with the same values in the same order compare equal and hash
 * alike.
 */
package yyq.prod.calc;

class ArrayDoubleList implements Cloneable {
	private double[] data;	//放置数据的字段
	private int size;	//列表的大小
	
	private int modCount = 0;	//修改计数
	
	public ArrayDoubleList(int initCapacity) {
		if(initCapacity < 0) {
			throw new IllegalArgumentException("非法容量：" + initCapacity);
		}
		data = new double[initCapacity];
	}
	
	public ArrayDoubleList() {
		this(10);
	}
	
	/**
	 * Starts with capacity exactly equal to the source's size, so the following addAll never has
	 * to grow the array.
	 */
	public ArrayDoubleList(ArrayDoubleList list) {
		this(list.size());
		addAll(list);
	}

	public void trimToSize() {
		modCount++;
		
		double[] oldData = data;
		int oldCapacity = oldData.length;
		// Shrinks capacity down to size, e.g. 3 elements in a 10-slot array move into a 3-slot
		// array; a full array is left as it is.
		if(size < oldCapacity) {
			data = new double[size];
			System.arraycopy(oldData, 0, data, 0, size);
		}
	}
	
	public void ensureCapacity(int minCapacity) {
		modCount++;
		
		int oldCapacity = data.length;
		if(minCapacity > oldCapacity) {
			double[] oldData = data;
			// Grows by half plus one, e.g. capacity 10 becomes 16; if that still falls short, as
			// when addAll needs 40, the requested size is used instead. Only the first size slots
			// are copied across.
			int newCapacity = (oldCapacity * 3) / 2 + 1;
			if(newCapacity < minCapacity) {
				newCapacity = minCapacity;
			}
			data = new double[newCapacity];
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
			ArrayDoubleList newList = (ArrayDoubleList)super.clone();
			// Gives the clone its own array trimmed to size, so later changes to either list do
			// not show in the other; size itself comes across through super.clone.
			newList.data = new double[size];
			System.arraycopy(data, 0, newList.data, 0, size);
			return newList;
		} catch(CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
	
	private void rangeCheck(int index) {
		// Rejects indexes at or past size with IllegalArgumentException, so slots beyond size that
		// still hold old values are not read through get, set, insert or remove.
		if(index >= size) {
			throw new IllegalArgumentException("索引：" + index);
		}
	}
	
	public double get(int index) {
		rangeCheck(index);
		
		return data[index];
	}
	
	public void set(int index, double element) {
		rangeCheck(index);
		
		modCount++;
		data[index] = element;
	}

	public void add(double element) {
		ensureCapacity(size + 1);
		
		data[size++] = element;
	}
	
	public void addAll(ArrayDoubleList list) {
		int len = list.size();
		ensureCapacity(size + len);
		
		// Appends the source elements after the current last one; capacity was ensured above, so
		// the loop cannot run off the array.
		for(int i = size, j = 0; j < len; i++, j++) {
			data[i] = list.get(j);
		}
		
		size += len;
	}
	
	public void insert(int index, double element) {
		rangeCheck(index);
		ensureCapacity(size + 1);

		// Shifts the elements from index to the end up one slot to open the gap; rangeCheck has
		// already required index to be below size.
		System.arraycopy(data, index, data, index + 1, size - index);
		data[index] = element;
		size++;
	}
	
	public double remove(int index) {
		rangeCheck(index);
		
		modCount++;
		double oldValue = data[index];

	    // Number of elements after the removed one that must slide left; zero when removing the
	    // last element, e.g. index 4 of 5.
	    int numMoved = size - index - 1;
	    if(numMoved > 0)
	        System.arraycopy(data, index + 1, data, index, numMoved);

	    size--;
	    return oldValue;
	}
	
	public double[] toArray() {
		double[] newData = new double[size];
		System.arraycopy(data, 0, newData, 0, size);
		return newData;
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
		
		if(!(o instanceof ArrayDoubleList)) {
			return false;
		}
		
		ArrayDoubleList list = (ArrayDoubleList)o;
		if(size != list.size()) {
			return false;
		}
		
		int i = 0;
		while(i < size) {
			// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
			// matches the bit-based hash below.
			if(Double.compare(get(i), list.get(i)) != 0) {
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
			long value = Double.doubleToLongBits(get(i));
			// Folds each element's 64 bits into 32 as Double.hashCode does, then mixes it into the
			// running value by multiplying by 31.
			hashCode = 31 * hashCode + (int)(value ^ (value >>> 32));
			i++;
		}
		
		return hashCode;
	}
	
	public void clear() {
		modCount++;
		
		// Old values stay in the array but cannot be reached, since every read is bounded by size.
		size = 0;
	}
}
