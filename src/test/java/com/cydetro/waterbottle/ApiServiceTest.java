/*
 * Drives the ApiService calls that no screen makes against the test shop, and checks both the
 * request the server receives and the parsed reply. One test walks through register, the multipart
 * profile update, the four location lookups chained by parent id, and the delivery-man query. Each
 * step sets a reply for the path with answer, makes the call synchronously with execute, then
 * inspects the recorded request from requestTo.
 */
package com.cydetro.waterbottle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydetro.waterbottle.Model.DeliveryMan;
import com.cydetro.waterbottle.Model.User;
import com.cydetro.waterbottle.Request.DeliveryRequest;
import com.cydetro.waterbottle.Request.RegisterRequest;
import com.cydetro.waterbottle.Service.ApiClient;
import com.cydetro.waterbottle.Service.ApiService;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;

/** The calls that no screen makes, as a caller of ApiService would make them. */
public class ApiServiceTest extends ShopTestCase {

    /**
     * Wraps a plain string as a text/plain part for the multipart update call.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Test
    public void registerUpdateAndLookupsReachTheShopAndParse() throws Exception {
        ApiService api = ApiClient.getClient().create(ApiService.class);

        answer("/api/customer/register", "{\"status\":200,\"message\":\"Registration successful\"}");
        // The checks pin 3 to thana and 5 to day, so the constructor's argument order decides
        // which JSON key each number lands in.
        RegisterRequest register = new RegisterRequest("Karim", "01722000000", "pw", 2, 3, 4, 5, "Road 1");
        assertEquals(200, api.register(register).execute().body().getStatus());
        RecordedRequest request = requestTo("/api/customer/register");
        assertEquals("POST", request.getMethod());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("01722000000", body.getString("phone"));
        assertEquals(3, body.getInt("thana"));
        assertEquals(5, body.getInt("day"));

        answer("/api/customer/update", "{\"status\":200,\"message\":\"Profile updated\",\"data\":{\"id\":7,\"name\":\"Karim Mia\","
                + "\"image\":\"http://shop/images/7-a.png\"}}");
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "a.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[] {1, 2, 3}));
        // The update takes eight text parts and then the image part, all by position; of the text
        // parts, only the name's key is checked below.
        User user = api.update(text("7"), text("Karim Mia"), text("1"), text("1"), text("1"), text("2"), text("Road 1"),
                text("pw"), image).execute().body().getData();
        assertEquals("Karim Mia", user.getName());
        assertEquals("http://shop/images/7-a.png", user.getImage());
        request = requestTo("/api/customer/update");
        // Retrofit adds a boundary parameter after multipart/form-data, so the check uses
        // startsWith rather than equals.
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String parts = request.getBody().readUtf8();
        assertTrue(parts.contains("form-data; name=\"name\""));
        // In a multipart body, a part's value follows a blank line after its headers and ends with
        // CRLF, so this matches the name value exactly.
        assertTrue(parts.contains("\r\n\r\nKarim Mia\r\n"));
        assertTrue(parts.contains("name=\"image\"; filename=\"a.png\""));

        answer("/api/customer/districts", "[{\"id\":1,\"name\":\"Dhaka\"}]");
        answer("/api/customer/thanas", "[{\"id\":2,\"name\":\"Mirpur\"}]");
        answer("/api/customer/areas", "[{\"id\":3,\"name\":\"Section 10\"}]");
        answer("/api/customer/days", "[{\"id\":4,\"name\":\"Sunday\"}]");
        assertEquals("Dhaka", api.getDistricts().execute().body().get(0).getName());
        assertEquals("/api/customer/districts", requestTo("/api/customer/districts").getPath());
        // Each lookup sends its parent's id as a query parameter: district 1 for thanas, thana 2
        // for areas and area 3 for days, as the paths below show.
        assertEquals(Integer.valueOf(2), api.getThanas(1).execute().body().get(0).getId());
        assertEquals("/api/customer/thanas?district=1", requestTo("/api/customer/thanas").getPath());
        assertEquals("Section 10", api.getAreas(2).execute().body().get(0).getName());
        assertEquals("/api/customer/areas?thana=2", requestTo("/api/customer/areas").getPath());
        assertEquals("Sunday", api.getDays(3).execute().body().get(0).getName());
        assertEquals("/api/customer/days?area=3", requestTo("/api/customer/days").getPath());

        answer("/api/customer/delivery", "[{\"id\":2,\"name\":\"Jamal\",\"phone\":\"01900000002\"}]");
        // DeliveryRequest takes its four ids as strings, and they go out as JSON strings, not
        // numbers.
        DeliveryMan man = api.getDelivery(new DeliveryRequest("1", "2", "3", "4")).execute().body().get(0);
        assertEquals("Jamal", man.getName());
        assertEquals("01900000002", man.getPhone());
        request = requestTo("/api/customer/delivery");
        assertEquals("POST", request.getMethod());
        // Comparing the raw body, not parsed JSON, also pins the key order district, thana, area,
        // day.
        assertEquals("{\"district\":\"1\",\"thana\":\"2\",\"area\":\"3\",\"day\":\"4\"}", request.getBody().readUtf8());
    }
}
