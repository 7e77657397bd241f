/*
 * Holds the grammar's symbol-id ranges, loads the parse tables from the ExpressionData.pd resource
 * into TREES once, and maps action symbols to semantic calls. The loader reads variable-length
 * integers, builds a list of productions and a list of state nodes for each nonterminal, then
 * turns the states into nested maps keyed by token id, starting from state 0. Malformed or
 * unreadable data ends in an Error.
 */
package yyq.prod.calc;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class ExpressionData {
	public final static int MAX_LOOK = 1; /* 分析最多使用的向前看k值。 */

	/**
	 * Terminal ids run from 0 to 31, with EOI, the id that ends a parse, as 0.
	 */
	public final static int EOI = 0;
	public final static int TERMINAL_MIN = 0;
	public final static int TERMINAL_TOP = 32;

	/**
	 * Action ids are 32 to 62; ACTION_TOP is exclusive and equals NONTERMINAL_MIN, so 63 is a
	 * nonterminal.
	 */
	public final static int ACTION_MIN = TERMINAL_TOP;
	public final static int ACTION_TOP = 63;

	/**
	 * Nonterminals are 63 to 71, nine in all, which is the tree count the data file must declare.
	 */
	public final static int NONTERMINAL_MIN = ACTION_TOP;
	public final static int NONTERMINAL_TOP = 72;

	/**
	 * START is 68, so its table is TREES[5].
	 */
	public final static int START = 68; /* start symbol 开始符号识别号。 */

 	/**
 	 * Indexed by nonterminal id minus NONTERMINAL_MIN; each key is a token id, and its ParseNode
 	 * holds either a production or a map for the next lookahead token.
 	 */
 	public static IntegerMap<ParseNode>[] TREES; /* 解析表，每个非终结符一棵。 */
 	
 	private final static class Node {
 		/* 
 		 * type: 节点类型。若type为TYPE_PROD，value域为产生式序号；若type为
 		 *       TYPE_SUBTREE，value域为后继树的根结点序号。
 		 */
 		public final static byte TYPE_SUBTREE = 0, TYPE_PROD = 1;
 		public byte type;
 		public int id; /* id: 节点识别号。 */
 		public int value; /* value: 某类型节点的依属值。 */
 		public Node(byte type, int id, int value) {
 			this.type = type;
 			this.id = id;
 			this.value = value;
 		}
 	}

 	/* static init - start. */
 	private static boolean inited;
 	static {
		// Loading the class already runs the loader, so later staticInit calls return at once.
		inited = false;
		staticInit();
	}
	public final static void staticInit() {
		/* 只执行一次静态构造代码。 */
		if (inited) return;
		// Any IOException while reading, including EOFException on a truncated file, becomes an
		// Error.
		try (ExDataInputStream in = new ExDataInputStream(new BufferedInputStream(
				ExpressionData.class.getResourceAsStream("ExpressionData.pd")
			))) {
			// Layout: tree count, then for each tree a production count with each production's
			// length and symbols, then a state count with each state's node count and each node's
			// id, type byte and value.
			int trees = in.readInt2(); /* 分析树个数，须与非终结符个数一致。 */
			if (trees != NONTERMINAL_TOP - NONTERMINAL_MIN) {
				throw new Error("数据格式错误。");
			}
			TREES = new IntegerMap[trees];
			for (int k = 0; k < trees; k++) {
				/* 构建产生式表。 */
				int prodCount = in.readInt2();
				int[][] prods = new int[prodCount][];
				for  (int s = 0; s < prodCount; s++) {
					int prodLength = in.readInt2();
					int[] prod = new int[prodLength];
					for (int j = 0; j < prodLength; j++) /* 变长编码。 */
						prod[j] = in.readInt2();
					prods[s] = prod;
				}

				/* 读取状态节点：每个节点为 id、type、value。 */
				int stateCount = in.readInt2();
				Node[][] states = new Node[stateCount][];
				for (int s = 0; s < stateCount; s++) {
					int nodeCount = in.readInt2();
					Node[] _nodes = new Node[nodeCount];
					for (int n = 0; n < nodeCount; n++) {
						int id = in.readInt2();
						byte type = in.readByte();
						if (!(type == Node.TYPE_SUBTREE || type == Node.TYPE_PROD))
							throw new Error("数据格式错误。");
						int value = in.readInt2();
						_nodes[n] = new Node(type, id, value);
					}
					states[s] = _nodes;
				}

				/* 将分析状态树组装成IntegerMap形式的分析树。 */
				TREES[k] = buildParseTree(states, prods);
			}
			// Set only after every tree is built, so a load that throws leaves it false.
			inited = true;
		} catch (IOException e) {
			throw new Error("读取数据时发生致命错误。");
		}
	}
	/**
	 * State 0 is the root; marking it visited stops any node from pointing back to it.
	 */
	private final static IntegerMap<ParseNode> buildParseTree(Node[][] states, int[][] prods) {
		boolean[] visited = new boolean[states.length];
		visited[0] = true;
		return buildParseTree(states, prods, visited, 0);
	}
	/**
	 * The visited array is shared across the whole recursion, so each state can be the subtree of
	 * only one node, and a second reference, cyclic or not, is rejected.
	 */
	private final static IntegerMap<ParseNode> buildParseTree(Node[][] states, int[][] prods, boolean[] visited, int stateId) {
		Node[] entts = states[stateId];
		IntegerMap<ParseNode> tree = new HashIntegerMap<ParseNode>(
			0.85f,
			entts.length
		);
		for (int i = 0; i < entts.length; i++) {
			Node _entt = entts[i];
			if (_entt.type == Node.TYPE_PROD) {
				if (!(_entt.value >= 0 && _entt.value < prods.length))
					throw new Error("数据格式错误。");
				tree.put(_entt.id, new ParseNode(prods[_entt.value], null));
			} else if (_entt.type == Node.TYPE_SUBTREE) {
				if (visited[_entt.value]) /* 此处验证可保证加载数据一定无循环引用。 */
					throw new Error("数据格式错误。");
				if (!(_entt.value >= 0 && _entt.value < states.length))
					throw new Error("数据格式错误。");
				visited[_entt.value] = true;
				IntegerMap<ParseNode> subtree = buildParseTree(states, prods, visited, _entt.value);
				tree.put(_entt.id, new ParseNode(null, subtree));
			} else
				throw new Error("数据格式错误。");
		}
		return tree;
	}
 	/* static init - end */
 	
 	public final static void action(int x, ExpressionSemanticor semanticor) {
 		// Action ids 32 to 62 become cases 0 to 30; for example, id 34 gives case 2 and calls
 		// multiply.
 		x -= ACTION_MIN;
 		switch(x) {
 		case 0: /* add */
			semanticor.add();
			break;
		case 1: /* subtract */
			semanticor.subtract();
			break;
		case 2: /* multiply */
			semanticor.multiply();
			break;
		case 3: /* divide */
			semanticor.divide();
			break;
		case 4: /* plus */
			semanticor.plus();
			break;
		case 5: /* negation */
			semanticor.negation();
			break;
		case 6: /* atoi */
			semanticor.atoi();
			break;
		case 7: /* group */
			semanticor.group();
			break;
		case 8: /* abs */
			semanticor.abs();
			break;
		case 9: /* acos */
			semanticor.acos();
			break;
		case 10: /* asin */
			semanticor.asin();
			break;
		case 11: /* atan */
			semanticor.atan();
			break;
		case 12: /* cbrt */
			semanticor.cbrt();
			break;
		case 13: /* ceil */
			semanticor.ceil();
			break;
		case 14: /* cos */
			semanticor.cos();
			break;
		case 15: /* cosh */
			semanticor.cosh();
			break;
		case 16: /* exp */
			semanticor.exp();
			break;
		case 17: /* floor */
			semanticor.floor();
			break;
		case 18: /* log */
			semanticor.log();
			break;
		case 19: /* log10 */
			semanticor.log10();
			break;
		case 20: /* max */
			semanticor.max();
			break;
		case 21: /* min */
			semanticor.min();
			break;
		case 22: /* pow */
			semanticor.pow();
			break;
		case 23: /* round */
			semanticor.round();
			break;
		case 24: /* sin */
			semanticor.sin();
			break;
		case 25: /* sinh */
			semanticor.sinh();
			break;
		case 26: /* sqrt */
			semanticor.sqrt();
			break;
		case 27: /* tan */
			semanticor.tan();
			break;
		case 28: /* tanh */
			semanticor.tanh();
			break;
		case 29: /* constantPi */
			semanticor.constantPi();
			break;
		case 30: /* constantE */
			semanticor.constantE();
			break;
		default: throw new Error("非法值。");
		}
 	}

 	private final static class ExDataInputStream extends DataInputStream {
		public ExDataInputStream(InputStream in) {
			super(in);
		}
		/* 每字节低7位为数据，最高位为1表示后面还有字节。 */
		public int readInt2() throws IOException {
			// Seven bits per byte, lowest group first: bytes 0x85 0x01 give 5 | (1 << 7) = 133,
			// and a single byte up to 0x7f is its own value.
			int l, m, n, o, p;
			l = in.read();
			if (l < 0)
				throw new EOFException();
			if (l <= 0x7f)
				return l;
			l &= 0x7f;

			m = in.read();
			if (m < 0)
				throw new EOFException();
			if (m <= 0x7f)
				return l | (m << 7);
			m &= 0x7f;

			n = in.read();
			if (n < 0)
				throw new EOFException();
			if (n <= 0x7f)
				return l | (m << 7) | (n << 14);
			n &= 0x7f;

			o = in.read();
			if (o < 0)
				throw new EOFException();
			if (o <= 0x7f)
				return l | (m << 7) | (n << 14) | (o << 21);
			o &= 0x7f;

			p = in.read();
			if (p < 0)
				throw new EOFException();
			if (p <= 0x7f)
				return l | (m << 7) | (n << 14) | (o << 21) | (p << 28);
			throw new IOException("错误的数据格式。");
		}
	}
}
