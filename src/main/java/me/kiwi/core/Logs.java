/*
 * Forwards info, debug and error calls unchanged to one shared SLF4J logger named after this
 * class, so every caller's messages share its category and level.
 */
package me.kiwi.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 静态日志门面
 */
public class Logs {
    private static final Logger log = LoggerFactory.getLogger(Logs.class);

    public static void info(String format, Object... args) {
        log.info(format, args);
    }

    public static void debug(String msg) {
        log.debug(msg);
    }

    public static void error(String msg, Throwable t) {
        log.error(msg, t);
    }
}
