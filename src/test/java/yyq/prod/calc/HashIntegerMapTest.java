/*
 * Uses HashIntegerMap as an int-keyed map: put returns the previous value or null, get returns an
 * entry whose getValue holds the value, and validate checks the structure after changes. One test
 * puts a thousand keys through resizes; the other changes a clone and checks the original is
 * untouched.
 */
package yyq.prod.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HashIntegerMapTest {

	@Test
	public void putReplaceAndGetAcrossResizes() throws Exception {
		HashIntegerMap<String> map = new HashIntegerMap<String>(0.85f, 1);
		for (int i = -500; i < 500; i++)
			assertNull(map.put(i * 7, "v" + i));
		assertEquals("v3", map.put(21, "w3"));
		assertEquals(1000, map.size());
		for (int i = -500; i < 500; i++)
			assertEquals(i == 3 ? "w3" : "v" + i, map.get(i * 7).getValue());
		assertNull(map.get(1));
		map.validate();
	}

	@Test
	public void changingACloneLeavesTheOriginal() throws Exception {
		// Capacity 1 keeps every key in one bucket tree, so the copy's changes rotate it.
		HashIntegerMap<String> map = new HashIntegerMap<String>(1, 100f);
		for (int i = 0; i < 10; i++)
			map.put(i, "v" + i);
		@SuppressWarnings("unchecked")
		HashIntegerMap<String> copy = (HashIntegerMap<String>) map.clone();
		// Removes even keys and adds 10 to 19 in the copy only; the original must still hold 0 to
		// 9.
		for (int i = 0; i < 10; i += 2)
			copy.remove(i);
		for (int i = 10; i < 20; i++)
			copy.put(i, "w" + i);
		copy.validate();
		map.validate();
		assertEquals(10, map.size());
		for (int i = 0; i < 10; i++)
			assertEquals("v" + i, map.get(i).getValue());
		assertNull(map.get(10));
		assertEquals("{0->v0, 1->v1, 2->v2, 3->v3, 4->v4, 5->v5, 6->v6, 7->v7, 8->v8, 9->v9}", map.toString());
	}
}
