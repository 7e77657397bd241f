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
}
