package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Reading the ad server's reply.
 */
public class JsonTest {
	@Test
	public void keysAreReadAndAMissingKeyThrows() throws JsonException {
		JsonParser parser = new JsonParser(" { \"url\" : \"http://a/b?c=1\", 'isAdFound': true, \"n\": 12,"
				+ " \"text\": \"say \\\"hi\\\"\\u0021\" } ");
		assertEquals("http://a/b?c=1", parser.getString("url"));
		assertEquals("true", parser.getString("isAdFound"));
		assertEquals("12", parser.getString("n"));
		assertEquals("say \"hi\"!", parser.getString("text"));
		try {
			parser.getString("image");
			fail("a missing key must throw");
		} catch (JsonException expected) {
		}
	}

	@Test
	public void nestedValuesAreReadAndWrittenBack() throws JsonException {
		JsonParser parser = new JsonParser("{\"ad\": {\"size\": [240, 50.5, \"x\", null, [], {}]}, \"list\": [1,,2]}");
		assertEquals("{\"size\":[240,50.5,\"x\",null,[],{}]}", parser.getString("ad"));
		assertEquals("[1,null,2]", parser.getString("list"));
	}

	@Test
	public void malformedRepliesThrow() {
		String[] replies = { "", "[1]", "{\"url\" \"x\"}", "{\"url\": }", "{\"url\": \"x\" \"image\": 1}",
				"{\"url\": \"x", "{\"a\": [1 2]}", "{\"a\": [1, 2" };
		for (String reply : replies) {
			try {
				new JsonParser(reply);
				fail("no JsonException for " + reply);
			} catch (JsonException expected) {
			}
		}
	}
}
