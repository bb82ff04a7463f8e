/*
 * Checks that makeServiceCall returns the response body for a good request, and null for an error
 * status or for a string that is not a URL.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HttpHandlerTest extends AppTest {

    @Test
    public void returnsTheBodyOrNullOnAnyFailure() {
        assertTrue(new HttpHandler().makeServiceCall(server.uri() + "food/getbanner?Application_id=12").contains("Soups"));
        assertNull("an error status", new HttpHandler().makeServiceCall(server.uri() + "food/nothing"));
        assertNull("not a URL", new HttpHandler().makeServiceCall("recipes"));
    }
}
