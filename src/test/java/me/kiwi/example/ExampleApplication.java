package me.kiwi.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The example host: a Spring Boot application that loads kiwi's aspects and configuration.
 */
@SpringBootApplication(scanBasePackages = "me.kiwi")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
