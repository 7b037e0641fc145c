/*
 * Checks the JsonObject2 and JsonArray wrappers: optional getters on present and missing keys,
 * wrapping of nested objects, and the exception on bad text. It also checks JsonRequest's writer
 * building a one-key object around an array.
 */
package com.zentarex.common.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentarex.common.json.core.JsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The splash ad file, the post contents and the score-live sync request go through these. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonObject2Test {

    @Test
    public void readsNestedValuesAsWrappedTypes() {
        JsonObject2 json = new JsonObject2("{\"adPic\":[\"a.png\"],\"list\":[{\"content\":\"c\",\"url\":\"u\"}]}");
        assertEquals("a.png", json.optArray("adPic").optString(0));
        // optArray gives an empty array for a missing key while optJSONArray gives null, so
        // callers of the latter must check for null.
        assertEquals(0, json.optArray("missing").length());
        assertNull(json.optJSONArray("missing"));
        Object first = json.getJsonArray("list").get(0);
        // Nested objects come back wrapped as JsonObject2; the cast to JsonObject below relies on
        // that.
        assertTrue(first instanceof JsonObject2);
        assertEquals("u", ((JsonObject) first).getString("url"));
    }

    @Test(expected = JsonException.class)
    public void badTextThrows() {
        // A parse failure surfaces as JsonException.
        new JsonArray("{not json");
    }

    @Test
    public void requestWritesOneKeyObject() {
        JsonArray matches = new JsonArray().put(new JsonObject2().put("issue", "24001").put("matchId", "7"));
        String json = new JsonRequest().object().key("300").value(matches).endObject().toString();
        // Keys keep their insertion order in the output, as the exact string comparison requires.
        assertEquals("{\"300\":[{\"issue\":\"24001\",\"matchId\":\"7\"}]}", json);
    }
}
