/*
 * Integration tests that boot ExampleApplication on a random port and exercise its Spring-facing
 * pieces: access logging through the example endpoints, ServletKit against a mock request bound to
 * the thread, SpringContextHolder bean and message lookup, and the RestTemplate bean against a
 * local JDK HttpServer. Console output is captured for each test so log lines can be matched as
 * text.
 */
package me.kiwi.example;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.sun.net.httpserver.HttpServer;

import me.kiwi.kit.ServletKit;
import me.kiwi.spring.SpringContextHolder;

@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class SpringPiecesTest {

    @Autowired
    TestRestTemplate client;

    @Test
    void requestAccessLog(CapturedOutput output) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-Forwarded-For", "10.1.2.3, 127.0.0.1");
        String body = client.exchange("/hello?name=bob", HttpMethod.GET, new HttpEntity<>(headers), String.class)
                .getBody();

        // The hello result reaches the client as JSON with code SUCCESS, the returned value under
        // data and success true.
        assertEquals("{\"code\":\"SUCCESS\",\"data\":{\"name\":\"bob\"},\"success\":true}", body);
        // The expected log line gives client address, HTTP method, path, controller and method,
        // then the annotation's text.
        assertTrue(output.getOut().contains("AccessLog REQ 10.1.2.3 GET /hello ExampleController.hello() say hello"));
    }

    @Test
    void beanMethodAccessLog(CapturedOutput output) {
        assertEquals("{\"echo\":\"ann\"}", client.getForObject("/echo?name=ann", String.class));
        // The second AccessLog annotation logs a different form: the fully qualified class and
        // method name after REQ.
        assertTrue(output.getOut().contains("AccessLog REQ me.kiwi.example.ExampleController.echo()"));
    }

    @Test
    void servletKitInsideRequest() throws Exception {
        // The URI carries the /app context path and a jsessionid path parameter; getURI is
        // expected to drop both, giving /orders/1.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/orders/1;jsessionid=abc");
        request.setContextPath("/app");
        request.addHeader("token", "t1");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // rootPath, request and response take no request argument, so the mock pair is bound to
        // this thread first and unbound in finally so it cannot leak into later tests on the same
        // thread.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, response));
        try {
            assertEquals("/app", ServletKit.rootPath());
            assertEquals("/orders/1", ServletKit.getURI(ServletKit.request()));
            assertEquals("t1", ServletKit.getHeader(ServletKit.request(), "token"));
            // out writes the text into the response body, which the mock response then returns.
            ServletKit.out(ServletKit.response(), "done");
            assertEquals("done", response.getContentAsString());
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    void contextHolderGivesBeansAndMessages() {
        // Lookups by name, by type, and by name and type must all return the same restTemplate
        // bean.
        RestTemplate byName = SpringContextHolder.getBean("restTemplate");
        assertSame(byName, SpringContextHolder.getBean(RestTemplate.class));
        assertSame(byName, SpringContextHolder.getBean("restTemplate", RestTemplate.class));
        // i18n resolves the greeting key and fills its single argument, giving Hello, bob!.
        assertEquals("Hello, bob!", SpringContextHolder.i18n("greeting", "bob"));
    }

    @Test
    void restTemplateGetsFromServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            byte[] reply = ("pong " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 reply, which must match what is
            // written.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            RestTemplate restTemplate = SpringContextHolder.getBean(RestTemplate.class);
            // The bean is expected to use Apache HttpComponents as its request factory.
            assertTrue(restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping?n=1";
            assertEquals("pong n=1", restTemplate.getForObject(url, String.class));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
