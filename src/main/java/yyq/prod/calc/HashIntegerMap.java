/*
 * Maps int keys to values through a power-of-two array of buckets, where each bucket holds the
 * root of its own red-black tree ordered by key. A key's bucket comes from mixing its bits with
 * hash and masking with indexFor. put, remove and the iterator all find a bucket this way, then
 * walk or rebalance only that tree. While a tree changes, the shared dummyRoot temporarily parents
 * the bucket root so rotations at the root need no special case. modCount is shared with
 * EntryIterator so it can detect changes made during iteration.
 */
package yyq.prod.calc;

import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

final class HashIntegerMap<T> implements IntegerMap<T>, Cloneable {

	/**
	 * Starts with 16 buckets and a threshold of (int)(16 * 0.85) = 13, so the 13th distinct key
	 * triggers the first doubling.
	 */
	public HashIntegerMap() {
		this.dummyRoot = new RBIntegerEntryNode<T>();
		this.loadFactor = DEFAULT_LOAD_FACTOR;
		this.threshold = (int) (DEFAULT_CAPACITY * DEFAULT_LOAD_FACTOR);
		this.table = new RBIntegerEntryNode[DEFAULT_CAPACITY];
	}
	
	public HashIntegerMap(IntegerMap<T> m) {
		this();
		this.putAll(m);
	}

	public HashIntegerMap(int initialCapacity) {
		this(initialCapacity, DEFAULT_LOAD_FACTOR);
	}
	
	/**
	 * Rounds the capacity up to a power of two because indexFor masks with length - 1: 20 becomes
	 * 32, with threshold (int)(32 * 0.85) = 27. A request of 0 leaves capacity 1 and threshold 0,
	 * so the first put already doubles the table.
	 */
	public HashIntegerMap(int initialCapacity, float loadFactor) {
		if (initialCapacity < 0)
			throw new IllegalArgumentException("非法的初始容量：" + initialCapacity);
		if (initialCapacity > MAXIMUM_CAPACITY)
			initialCapacity = MAXIMUM_CAPACITY;
		if (loadFactor <= 0 || Float.isNaN(loadFactor))
			throw new IllegalArgumentException("非法的装载因子：" + loadFactor);
		this.dummyRoot = new RBIntegerEntryNode<T>();
		int capacity = 1;
		while (capacity < initialCapacity)
			capacity <<= 1;
		this.loadFactor = loadFactor;
		this.threshold = (int) (capacity * loadFactor);
		this.table = new RBIntegerEntryNode[capacity];
	}
	
	public HashIntegerMap(float loadFactor, int expectedSize) {
		// With load factor 0.85 and 100 expected entries, (int)(100 / 0.85) + 1 = 118, which
		// rounds up to 128 buckets with threshold 108.
		this((int) (expectedSize/loadFactor) + 1, loadFactor);
	}

	/**
	 * Searches only the key's bucket tree and returns the stored node itself, or null when the key
	 * is absent; unlike put and remove it never returns defaultValue.
	 */
	public IntegerEntry<T> get(int key) {
		int hash = hash(key);
		RBIntegerEntryNode<T> node = table[indexFor(hash, table.length)];
		int k;
		while(node!=null) {
			k = node.key;
			if(key==k) {
				return node;
			} else if(key < k) {
				node = node.left;
			} else {
				node = node.right;
			}
		}
		return null;
	}
	
	/**
	 * Returns the replaced value, or defaultValue for a new key. Only a new key changes size and
	 * modCount, so replacing a value leaves open iterators valid.
	 */
	private final T insertAt(int index, int key, T value) {
		RBIntegerEntryNode<T> node = this.table[index];
		if(node==null) {
			++this.modCount;
			++this.size;
			RBIntegerEntryNode<T> newNode = new RBIntegerEntryNode<T>(key, value, false);
			// An empty bucket takes the new node directly as a black root, so no rebalancing is
			// needed.
			this.table[index] = newNode;
			return this.defaultValue;
		}
		// Hanging the root under the sentinel lets rotations in fixAfterInsertion replace the root
		// through its parent pointer, like any other node.
		this.dummyRoot.left = node;
		node.parent = this.dummyRoot;
		int k;
		while(true) {
			k = node.key;
			if(key==k) {
				T oldValue = node.value;
				node.value = value;
				// The sentinel link is cut on every exit because successor treats a null parent as
				// the top of the tree.
				this.dummyRoot.left.parent = null;
				this.dummyRoot.left = null;
				return oldValue;
			} else if(key < k) {
				if(node.left==null) {
					++this.modCount;
					++this.size;
					// A new non-root node starts red, so black heights stay equal and only a
					// red-red conflict can need fixing.
					RBIntegerEntryNode<T> newNode = new RBIntegerEntryNode<T>(key, value, true);
					newNode.parent = node;
					node.left = newNode;
					fixAfterInsertion(newNode);
					this.dummyRoot.left.parent = null;
					// Rebalancing may rotate another node to the top, so the slot is refreshed
					// from the sentinel.
					this.table[index] = this.dummyRoot.left;//可能改变
					this.dummyRoot.left = null;
					return this.defaultValue;
				} else {
					node = node.left;
				}
			} else {
				if(node.right==null) {
					++this.modCount;
					++this.size;
					RBIntegerEntryNode<T> newNode = new RBIntegerEntryNode<T>(key, value, true);
					newNode.parent = node;
					node.right = newNode;
					fixAfterInsertion(newNode);
					this.dummyRoot.left.parent = null;
					this.table[index] = this.dummyRoot.left;//可能改变
					this.dummyRoot.left = null;
					return this.defaultValue;
				} else {
					node = node.right;
				}
			}
		}
	}
	
	/**
	 * Same walk as insertAt, but links the given node instead of allocating one; resize passes
	 * nodes whose parent and child links are already cleared.
	 */
	private final T quickInsertAt(int index, RBIntegerEntryNode<T> entry) {
		RBIntegerEntryNode<T> node = this.table[index];
		if(node==null) {
			++this.modCount;
			++this.size;
			// A reused node still carries its colour from the old table, so the colour is set
			// again here.
			entry.color = false;
			this.table[index] = entry;
			return this.defaultValue;
		}
		this.dummyRoot.left = node;
		node.parent = this.dummyRoot;
		int key = entry.key;
		int k;
		while(true) {
			k = node.key;
			if(key==k) {
				T oldValue = node.value;
				node.value = entry.value;
				this.dummyRoot.left.parent = null;
				this.dummyRoot.left = null;
				return oldValue;
			} else if(key < k) {
				if(node.left==null) {
					++this.modCount;
					++this.size;
					entry.color = true;
					entry.parent = node;
					node.left = entry;
					fixAfterInsertion(entry);
					this.dummyRoot.left.parent = null;
					this.table[index] = this.dummyRoot.left;//可能改变
					this.dummyRoot.left = null;
					return this.defaultValue;
				} else {
					node = node.left;
				}
			} else {
				if(node.right==null) {
					++this.modCount;
					++this.size;
					entry.color = true;
					entry.parent = node;
					node.right = entry;
					fixAfterInsertion(entry);
					this.dummyRoot.left.parent = null;
					this.table[index] = this.dummyRoot.left;//可能改变
					this.dummyRoot.left = null;
					return this.defaultValue;
				} else {
					node = node.right;
				}
			}
		}
	}
	
	public T put(int key, T value) {
		int index = indexFor(hash(key), this.table.length);
		T oldValue = insertAt(index, key, value);
		// Growth is checked after the insert: with 16 buckets the 13th new key brings size to 13
		// and the table doubles to 32.
		if(this.size>=this.threshold)
			resize(2*this.table.length);// <<1
		return oldValue;
	}
	
	private final void resize(int newLength) {
		// At the maximum capacity the table stops growing, and a threshold of Integer.MAX_VALUE
		// keeps put from calling resize again.
		if(this.table.length==MAXIMUM_CAPACITY) {
			this.threshold = Integer.MAX_VALUE;
			return;
		}
		// All trees are flattened into one list first, so each node object can be reinserted
		// without copying.
		RBIntegerEntryNode<T> head = toList(this.table);
		this.table = null;
		this.table = new RBIntegerEntryNode[newLength];
		// size restarts at 0 because quickInsertAt counts each reinserted node again, ending at
		// the old count.
		this.size = 0;
		RBIntegerEntryNode<T> node;
		int index;
		while(head!=null) {
			// The list link lives in left, so it is saved before the node's links are cleared for
			// reinsertion.
			node = head.left;
			index = indexFor(hash(head.key), newLength);
			head.parent = null;
			head.right = null;
			head.left = null;
			quickInsertAt(index, head);
			head = node;
		}
		this.threshold = (int) (newLength * loadFactor);
	}
	
	public void putAll(IntegerMap<T> m) {
		// modCount is bumped even when m is empty, which invalidates any open iterator.
		++this.modCount;
		for(IntegerEntry<T> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Red-black removal on one bucket tree, with the sentinel as the root's parent so the root
	 * itself can be unlinked or rotated away.
	 */
	private void removeNode(int index, RBIntegerEntryNode<T> node) {
		this.dummyRoot.left = this.table[index];
		this.table[index].parent  = this.dummyRoot;
		++this.modCount;
		--this.size;
		RBIntegerEntryNode<T> child;
		if(node.left==null) {
			child = node.right;
		} else if(node.right==null) {
			child = node.left;
		} else {//左右都有
			// With two children, the node takes its in-order successor's key and value, and the
			// successor node is unlinked instead. The node object for the removed key therefore
			// survives holding another entry; EntryIterator.remove relies on this.
			RBIntegerEntryNode<T> replacement = node.right;
			while(replacement.left!=null) {
				replacement = replacement.left;
			}
			node.key = replacement.key;
			node.value = replacement.value;
			node = replacement;
			child = replacement.right;
		}
		if(child!=null) {//至少一边为空
			if(node==node.parent.left) {
				node.parent.left = child;
			} else {
				node.parent.right = child;
			}
			child.parent = node.parent;
			// Removing a red node keeps every path's black count, so only a black one needs
			// fixing, starting from the child that took its place.
			if(node.color==false) {
				fixAfterDeletion(child);
			}
			node.parent = null;
			node.right = null;
			node.left = null;
		} else {//全是空的
			// A childless black node is fixed before it is unlinked, using the node's own
			// position, so its parent and sibling are still reachable.
			if(node.color==false) {
				fixAfterDeletion(node);
			}
			if(node==node.parent.left) {
				node.parent.left = null;
			} else {
				node.parent.right = null;
			}
			node.parent = null;
		}
		// The sentinel's left is null once the bucket's last node is gone, which empties the table
		// slot.
		if(this.dummyRoot.left!=null)
		this.dummyRoot.left.parent = null;
		this.table[index] = this.dummyRoot.left;
		this.dummyRoot.left = null;
	}
	
	/**
	 * An absent key returns defaultValue and leaves size and modCount untouched.
	 */
	private T deleteAt(int index, int key) {
		RBIntegerEntryNode<T> node = this.table[index];
		int k;
		while(node!=null) {
			k = node.key;
			if(key==k) {
				break;
			} else if(key < k) {
				node = node.left;
			} else {
				node = node.right;
			}
		}
		if(node==null) {
			return this.defaultValue;
		}
		T oldValue = node.value;
		removeNode(index, node);
		return oldValue;
	}
	
	public T remove(int key) {
		return deleteAt(indexFor(hash(key), this.table.length), key);
	}

	public Set<IntegerEntry<T>> entrySet() {
		return new EntrySet();
	}
	
	/**
	 * Finds the in-order successor within one bucket tree through parent pointers; it returns null
	 * after the tree's largest key because the root's parent is null.
	 */
	private RBIntegerEntryNode<T> successor(RBIntegerEntryNode<T> node) {
		RBIntegerEntryNode<T> t = node;
		if(t==null) {
			throw new NoSuchElementException();
		}
		if(t.right==null) {
			RBIntegerEntryNode<T> p = null;
			// Climbs while coming up from a right child; the first ancestor reached from its left
			// side holds the next larger key.
			do {
				p = t;
				t = t.parent;
				if(t==null)
					break;
			}while(p==t.right);
			return t;
		} else {
			t = t.right;
			while(t.left!=null)
				t = t.left;
			return t;
		}
	}
	
	/**
	 * Visits buckets in ascending index order, and each tree in ascending key order.
	 */
	public void visit(IntegerEntryVisitor<T> visitor) {
		RBIntegerEntryNode<T>[] t = this.table;
		for(int i=0; i<t.length; i++) {
			RBIntegerEntryNode<T> node = t[i];
			if(node==null)
				continue;
			while(node.left!=null)
				node = node.left;
			do {
				RBIntegerEntryNode<T> current = node;
				node = successor(node);
				visitor.visit(current);
			}while(node!=null);
		}
	}
	
	/**
	 * Copies the fields, then gives the copy its own table array holding clones of each bucket
	 * root and a cloned sentinel; the sentinel's links are cleared first so its clone carries
	 * none.
	 */
	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			HashIntegerMap<T> v = (HashIntegerMap<T>) super.clone();
			this.dummyRoot.right = null;
			this.dummyRoot.left = null;
			v.dummyRoot = (RBIntegerEntryNode<T>) this.dummyRoot.clone();
			RBIntegerEntryNode<T>[] t = new RBIntegerEntryNode[this.table.length];
			for(int i=0; i<this.table.length; i++) {
				if(this.table[i]!=null)t[i] = (RBIntegerEntryNode<T>) this.table[i].clone();
			}
			v.table = t;
			return v;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append('{');
		EntryIterator it = new EntryIterator();
		if(it.hasNext()) {
			sb.append(it.next());
			while(it.hasNext()) {
				sb.append(", ");
				sb.append(it.next());
			}
		}
		sb.append('}');
		return sb.toString();
	}
	
	public void validate() throws ValidateException {
		validate(this.table);
	}
	
	private static final <T> void validate(RBIntegerEntryNode<T>[] t) throws ValidateException {
		for(int i=0; i<t.length; i++) {
			if(t[i]!=null)validate(t[i]);
		}
	}

	private static final <T> void validate(RBIntegerEntryNode<T> n) throws ValidateException {
		doValidateColor(n);
		doValidateOrderLeft(n);
		doValidateOrderRight(n);
	}
	
	/**
	 * Returns the black height of n's subtree, with null counting 0: a black leaf gives 1, and a
	 * red node over two black leaves also gives 1. It fails on unequal child heights, on a red
	 * node with a red child, or on a child whose parent pointer does not point back.
	 */
	private static final <T> int doValidateColor(RBIntegerEntryNode<T> n) throws ValidateException {
		if(n==null)
			return 0;
		int lb = doValidateColor(n.left);
		int rb = doValidateColor(n.right);
		if(lb!=rb)
			throw new ValidateException("不平衡的节点："+n);
		if(n.left!=null) {
			if(!n.color || !n.left.color) {//可以全黑
			} else 
				throw new ValidateException("都是红色的父子节点："+n);
			if(n.left.parent!=n) {
				throw new ValidateException("非法的父子指针："+n);
			}
		}
		if(n.right!=null) {
			if(!n.color || !n.right.color) {
			} else 
				throw new ValidateException("都是红色的父子节点："+n);
			if(n.right.parent!=n) {
				throw new ValidateException("非法的父子指针："+n);
			}
		}
		return n.color?lb:lb+1;
	}
	
	private static final int max(int m, int n) {
		return m>=n?m:n;
	}
	private static final int min(int m, int n) {
		return m<=n?m:n;
	}
	/**
	 * Returns the largest key under n and fails when a left subtree's largest key is not below
	 * n.key; doValidateOrderRight mirrors this with smallest keys.
	 */
	private static final <T> int doValidateOrderLeft(RBIntegerEntryNode<T> n) throws ValidateException {
		if(n==null)
			return 0;
		int max = n.key;
		if(n.left!=null && n.right!=null) {//左右都有，那他左子树的最大值要比他小
			int lm = doValidateOrderLeft(n.left);
			int rm = doValidateOrderLeft(n.right);
			max = max(lm, rm);
			if(lm>=n.key) {
				throw new ValidateException("非法的节点顺序："+n);
			}
		} else if(n.left!=null) {
			max = doValidateOrderLeft(n.left);
			if(max>=n.key) {
				throw new ValidateException("非法的节点顺序："+n);
			}
		} else if(n.right!=null) {
			max = doValidateOrderLeft(n.right);
		} else {//全是空的，自己就是最大值
		}
		return max(max, n.key);//转一圈，返回最大值
	}
	
	private static final <T> int doValidateOrderRight(RBIntegerEntryNode<T> n) throws ValidateException {
		if(n==null)
			return 0;
		int min = n.key;
		if(n.left!=null && n.right!=null) {//左右都有，那他右子树的最小值要比他大
			int lm = doValidateOrderRight(n.left);
			int rm = doValidateOrderRight(n.right);
			min = min(lm, rm);
			if(rm<=n.key) {
				throw new ValidateException("非法的节点顺序："+n);
			}
		} else if(n.left!=null) {
			min = doValidateOrderRight(n.left);
		} else if(n.right!=null) {
			min = doValidateOrderRight(n.right);
			if(min<=n.key) {
				throw new ValidateException("非法的节点顺序："+n);
			}
		} else {//全是空的，自己就是最小值
		}
		return min(min, n.key);//转一圈，返回最小值
	}

	/**
	 * 假设插入的时候没有出现重复的key
	 */
	private final void fixAfterInsertion(RBIntegerEntryNode<T> x) {
		// The loop runs only while the parent is red, so the parent is not the black root and a
		// grandparent exists.
		RBIntegerEntryNode<T> parent = x.parent;
		while(x!=this.dummyRoot.left && parent.color) {
			RBIntegerEntryNode<T> grandparent = parent.parent;
			if(parent==grandparent.left) {
				RBIntegerEntryNode<T> uncle = grandparent.right;
				// A red uncle lets recolouring push the red-red conflict up to the grandparent,
				// where the loop continues.
				if(uncle!=null && uncle.color) {
					uncle.color = false;
					parent.color = false;
					grandparent.color = true;
					x = grandparent;
					parent = x.parent;
				} else {
					// With a black or missing uncle, an inner grandchild is first rotated to the
					// outer side, so one rotation at the grandparent finishes.
					if(x==parent.right) {
						rotateLeft(parent);
						parent = x;
					}
					grandparent.color = true;
					parent.color = false;
					rotateRight(grandparent);
					break;
				}
			} else {
				RBIntegerEntryNode<T> uncle = grandparent.left;
				if(uncle!=null && uncle.color) {
					uncle.color = false;
					parent.color = false;
					grandparent.color = true;
					x = grandparent;
					parent = x.parent;
				} else {
					if(x==parent.left) {
						rotateRight(parent);
						parent = x;
					}
					grandparent.color = true;
					parent.color = false;
					rotateLeft(grandparent);
					break;
				}
			}
		}
		// Recolouring may have turned the root red, so it is forced black.
		this.dummyRoot.left.color = false;
	}

	/**
	 * Resolves the missing black at x after a black node was removed; a red x, or the root,
	 * absorbs it in the final colouring.
	 */
	private final void fixAfterDeletion(RBIntegerEntryNode<T> x) {
		while(x!=this.dummyRoot.left && !x.color) {
			RBIntegerEntryNode<T> parent = x.parent;
			if(x==parent.left) {
				RBIntegerEntryNode<T> br = parent.right;
				// A red sibling is rotated above the parent, so x gets a black sibling before the
				// cases below.
				if(br.color) {
					br.color = false;
					parent.color = true;
					rotateLeft(parent);
					br = parent.right;
				}
				RBIntegerEntryNode<T> brl = br.left;
				RBIntegerEntryNode<T> brr = br.right;
				
				// With both nephews black, the sibling turns red, and the deficit moves up to the
				// parent.
				if((brl==null || !brl.color) && (brr==null || !brr.color)) {
					br.color = true;
					x = parent;
				} else {
					// A black far nephew means the near one is red; rotating at the sibling makes
					// the far side red, so the final rotation at the parent ends the loop.
					if(brr==null || !brr.color) {
						brl.color = false;
						br.color = true;
						rotateRight(br);
						br = parent.right;
						brl=br.left;
						brr=br.right;
					}
					br.color = parent.color;
					parent.color = false;
					brr.color = false;
					rotateLeft(parent);
					x=this.dummyRoot.left;
					break;
				}
			} else {
				RBIntegerEntryNode<T> bl = parent.left;
				if(bl.color) {
					bl.color = false;
					parent.color = true;
					rotateRight(parent);
					bl = parent.left;
				}
				RBIntegerEntryNode<T> bll = bl.left;
				RBIntegerEntryNode<T> blr = bl.right;
				
				// Mirror of the left-side cases, with left and right swapped.
				if((bl.left==null || !bll.color) && (bl.right==null || !blr.color)) {
					bl.color = true;
					x = parent;
				} else {
					if(bl.left==null || !bll.color) {
						blr.color = false;
						bl.color = true;
						rotateLeft(bl);
						bl = parent.left;
						bll=bl.left;
						blr=bl.right;
					}
					bl.color = parent.color;
					parent.color = false;
					bll.color = false;
					rotateRight(parent);
					x=this.dummyRoot.left;
					break;
				}
			}
		}
		x.color = false;
	}

	public int size() {
		return this.size;
	}
	public boolean isEmpty() {
		return this.size==0;
	}
	/**
	 * Empties every slot but keeps the table length and threshold.
	 */
	public void clear() {
		++this.modCount;
		RBIntegerEntryNode<T>[] t = this.table;
		for(int i=0; i<t.length; ++i) {
			t[i] = null;
		}
		size = 0;
	}
	public T getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(T defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	private final class EntrySet extends AbstractSet<IntegerEntry<T>>{

		@Override
		public int size() {
			return HashIntegerMap.this.size();
		}

		@Override
		public Iterator<IntegerEntry<T>> iterator() {
			return new EntryIterator();
		}
		
	}
	
	/**
	 * Walks buckets from the highest index down to 0, and each tree in ascending key order,
	 * keeping next one step ahead. index is the bucket of next, and currentIndex is the bucket of
	 * the entry last returned, which remove needs.
	 */
	private final class EntryIterator implements Iterator<IntegerEntry<T>> {
		private RBIntegerEntryNode<T> current = null;
		private RBIntegerEntryNode<T> next;
		private int currentIndex;
		private int index;
		
		//遍历时不允许修改
		private int savedModCount;

		public EntryIterator() {
			// An empty map leaves next null, so hasNext is false at once.
			if(HashIntegerMap.this.size==0){
				this.next = null;
				this.index = -1;
				this.currentIndex = -1;
				return;
			}
			this.savedModCount = HashIntegerMap.this.modCount;
			RBIntegerEntryNode<T>[] t = HashIntegerMap.this.table;
			int i = t.length;
			RBIntegerEntryNode<T> p = null;
			while(i-- > 0) {
				if((p=t[i])!=null)
					break;
			}
			this.next = first(p);
			this.index = i;
		}

		@Override
		public boolean hasNext() {
			return next!=null;
		}

		@Override
		public IntegerEntry<T> next() {
			RBIntegerEntryNode<T> t = this.next;
			if(t==null)
				throw new NoSuchElementException();
			if(HashIntegerMap.this.modCount != this.savedModCount)
				throw new ConcurrentModificationException();
			this.current = t;
			this.currentIndex = this.index;
			t = successor(t);
			if(t==null) {//这条链到头了，找下个链。如果全没了，返回
				RBIntegerEntryNode<T>[] tt = HashIntegerMap.this.table;
				int i = this.index;
				// Stops at bucket 0; if no lower bucket holds a node, t stays null and iteration
				// ends.
				while(t==null && i>0) {
					t = tt[--i];
				}
				this.index = i;
				if(t!=null)
				t = first(t);
			}
			this.next = t;
			return this.current;
		}

		@Override
		public void remove() {
			RBIntegerEntryNode<T> p = this.current;
			if (p==null)
				throw new IllegalStateException();
			if(HashIntegerMap.this.modCount != this.savedModCount)
				throw new ConcurrentModificationException();
			// With two children, removeNode moves the successor's entry into p and unlinks the
			// successor's node, so p itself becomes the next entry to return.
			if (p.left!=null && p.right!=null) {
				this.next = p;
			}
			HashIntegerMap.this.removeNode(this.currentIndex, p);
			// The iterator's own removal changed modCount, so the saved count is refreshed;
			// clearing current blocks a second remove of the same entry.
			this.savedModCount = HashIntegerMap.this.modCount;
			this.current = null;
		}
	}
	
	/**
	 * Moves ol's right child into ol's place; ol needs a non-null parent, which the sentinel
	 * supplies for a bucket root.
	 */
	private final static <T> void rotateLeft(RBIntegerEntryNode<T> ol) {
		RBIntegerEntryNode<T> r = ol.right;
		ol.right = r.left;
		if(r.left!=null)
			r.left.parent = ol;
		r.parent = ol.parent;
		if(ol.parent.left==ol) {
			ol.parent.left = r;
		} else {
			ol.parent.right = r;
		}
		r.left = ol;
		ol.parent = r;
	}

	private final static <T> void rotateRight(RBIntegerEntryNode<T> ol) {
		RBIntegerEntryNode<T> l = ol.left;
		ol.left = l.right;
		if(l.right!=null)
			l.right.parent = ol;
		l.parent = ol.parent;
		if(ol.parent.right==ol) {
			ol.parent.right = l;
		} else {
			ol.parent.left = l;
		}
		l.right = ol;
		ol.parent = l;
	}
	
	private static final <T> RBIntegerEntryNode<T> first(RBIntegerEntryNode<T> p) {
		RBIntegerEntryNode<T> t = p;
		if (t != null)
			while (t.left != null)
				t = t.left;
		return t;
	}
	
	//打散键的各个位，使低位分布更均匀
	private final static int hash(int h) {
		// indexFor keeps only the low bits, so these steps fold higher bits of the key into them;
		// otherwise keys differing only in high bits would share a bucket.
		h += ~(h << 9);
		h ^= (h >>> 14);
		h += (h << 4);
		h ^= (h >>> 10);
		return h;
	}

	private final static int indexFor(int h, int length) {
		// With 16 buckets, h = 37 gives 37 & 15 = 5, and a negative h still lands in 0..15.
		return h & (length-1);
	}

	/**
	 * Chains every node through its left pointer, bucket by bucket in key order. Overwriting left
	 * on a node already passed is harmless, because successor follows left links only into nodes
	 * not yet reached.
	 */
	private final RBIntegerEntryNode<T> toList(RBIntegerEntryNode<T>t[]) {
		int length = t.length;
		RBIntegerEntryNode<T> dummy = new RBIntegerEntryNode<T>();
		RBIntegerEntryNode<T> tail = dummy;
		RBIntegerEntryNode<T> p = null;
		RBIntegerEntryNode<T> r;
		int i=0;
		while(i<length) {
			while(i<length && (p=t[i++])==null);
			if(p==null) {
				break;
			}
			while(p.left!=null)
				p=p.left;
			do {
				r = p;
				p = successor(p);
				tail.left = r;
				tail = r;
			}while(p!=null);
		}
		tail.left = null;//用left指针串成链表
		return dummy.left;
	}
	
	/**
	 * Between operations the sentinel's left and the bucket roots' parents are null.
	 */
	private RBIntegerEntryNode<T> dummyRoot;
	private float loadFactor;
	private int threshold;
	private int size;
	private RBIntegerEntryNode<T>[] table;
	/**
	 * Returned by put and remove when the key had no mapping; null until set.
	 */
	private T defaultValue;
	private int modCount = 0;

	private static final int DEFAULT_CAPACITY = 16;
	private static final float DEFAULT_LOAD_FACTOR = 0.85f;
	private static final int MAXIMUM_CAPACITY = 1<<30;

}
