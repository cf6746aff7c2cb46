/*
 * Two endpoints for the tests: /hello returns its result through Out.instance under an AccessLog
 * with a description, and /echo returns its value under a description-less AccessLog from another
 * package.
 */
package me.kiwi.example;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import me.kiwi.core.KV;
import me.kiwi.core.Out;

@RestController
public class ExampleController {

    @me.kiwi.anno.AccessLog("say hello")
    @GetMapping("/hello")
    public Out hello(@RequestParam String name) {
        return Out.instance(KV.by("name", name));
    }

    @me.kiwi.annonations.AccessLog
    @GetMapping("/echo")
    public KV echo(@RequestParam String name) {
        return KV.by("echo", name);
    }
}
