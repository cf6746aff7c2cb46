/*
 * Tests HttpClientKit's posting helpers against an embedded JDK HttpServer started once for the
 * class. The handler stores the last request body and its Accept and Content-Type headers in
 * static fields, which each test reads after its call returns. Because those fields are shared,
 * the tests rely on running one at a time.
 */
package me.kiwi.kit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class HttpClientKitTest {

    static HttpServer server;
    static String base;
    /**
     * volatile because the server's handler thread writes these and the test thread reads them.
     */
    static volatile String received;
    static volatile String accept;
    static volatile String contentType;

    /** echoes what it received: as JSON under /json, with status 403 under /deny */
    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 picks a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            accept = exchange.getRequestHeaders().getFirst("Accept");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String path = exchange.getRequestURI().getPath();
            byte[] reply = (path.equals("/json") ? "{\"ok\":true,\"echo\":" + received + "}" : received)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/deny") ? 403 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void postLogsIn() throws Exception {
        Map result = HttpClientKit.post(base + "/login", "bob", "s3cret");
        // The login post sends user and password as the form fields j_username and j_password and
        // asks for a UTF-8 JSON answer.
        assertEquals("j_username=bob&j_password=s3cret", received);
        assertEquals("application/json;charset=UTF-8", accept);
        // The result map holds the status under code and the raw response body, here the echoed
        // form, under data.
        assertEquals(200, result.get("code"));
        assertEquals(received, result.get("data"));
    }

    @Test
    void postFormSendsEachEntry() throws Exception {
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("a", 1);
        form.put("b", "x y");
        // Entries are sent in map order, hence the LinkedHashMap; the space is encoded as +, and
        // postForm returns the response body.
        assertEquals("a=1&b=x+y", HttpClientKit.postForm(base + "/form", form));
        assertEquals("a=1&b=x+y", received);
        HttpClientKit.postForm(base + "/form", Collections.singletonMap("name", "张三"));
        // Non-ASCII values are percent-encoded as UTF-8; skipping the five characters of name= and
        // decoding gives the original back.
        assertEquals("张三", URLDecoder.decode(received.substring(5), "UTF-8"));
    }

    @Test
    void non200Throws() {
        Exception login = assertThrows(Exception.class, () -> HttpClientKit.post(base + "/deny", "bob", "bad"));
        // A non-200 status throws with the message code:, the status, a space, then the response
        // body, here the echoed form.
        assertEquals("code:403 j_username=bob&j_password=bad", login.getMessage());
        Exception form = assertThrows(Exception.class,
                () -> HttpClientKit.postForm(base + "/deny", Collections.singletonMap("a", "1")));
        assertEquals("code:403 a=1", form.getMessage());
    }

    @Test
    void postJsonXParsesTheAnswer() throws Exception {
        Map result = HttpClientKit.postJsonX(base + "/json", Collections.singletonMap("name", "bob"));
        // postJsonX sends the map as a JSON body with a UTF-8 JSON content type.
        assertEquals("{\"name\":\"bob\"}", received);
        assertEquals("application/json;charset=UTF-8", contentType);
        assertEquals(true, result.get("ok"));
        assertEquals("bob", ((Map) result.get("echo")).get("name"));
        // The parsed answer gains the HTTP status under statusCode next to its own keys.
        assertEquals(200, result.get("statusCode"));
        HttpClientKit.postJsonX(base + "/json", Collections.singletonMap("name", "张三"));
        // Chinese text arrives as the same characters in the UTF-8 body, not as escapes.
        assertEquals("{\"name\":\"张三\"}", received);
    }
}
