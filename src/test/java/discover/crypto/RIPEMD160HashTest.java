/*
 * Checks RIPEMD160Hash against known message and digest pairs, given as uppercase hex. The second
 * test shows that an array of strings is hashed as their concatenation. It also shows that
 * checkHashValue accepts two digests of the same text split differently.
 */
package discover.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RIPEMD160HashTest {

	private RIPEMD160Hash hash = new RIPEMD160Hash();

	private String hex(String message) {
		return hash.getHashValueHexa(message.toCharArray());
	}

	@Test
	public void standardVectors() {
		assertEquals("9C1185A5C5E9FC54612808977EE8F548B2258D31", hex(""));
		assertEquals("8EB208F7E05D987A9B044A8E98C6B087F15A0BFC", hex("abc"));
		assertEquals("5D0689EF49D2FAE572B881B123A85FFA21595F36", hex("message digest"));
		assertEquals("12A053384A9C0C88E405A06C27DCF49ADA62EB2B", hex("abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq"));
		StringBuffer eighty = new StringBuffer();
		for (int i = 0; i < 8; i++)
			eighty.append("1234567890");
		assertEquals("9B752E45573D4B39F4DBD3323CAB82BF63326BFB", hex(eighty.toString()));
		// The million-character message is passed as a char array directly.
		char[] million = new char[1000000];
		java.util.Arrays.fill(million, 'a');
		assertEquals("52783243C1697BDBE16D37F97F68F08325DC1528", hash.getHashValueHexa(million));
	}

	@Test
	public void stringArrayIsHashedAsOneMessage() {
		// The array {"a", "bc"} gives the digest of "abc".
		assertEquals("8EB208F7E05D987A9B044A8E98C6B087F15A0BFC", hash.getHashValueHexa(new String[] {"a", "bc"}));
		assertEquals(true, hash.checkHashValue(hash.getHashValue(new String[] {"ab", "c"}), hash.getHashValue("abc".toCharArray())));
	}
}
