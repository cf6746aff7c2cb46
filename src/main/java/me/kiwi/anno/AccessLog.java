/*
 * Marks a method so that AccessLogAspect logs each call to it. The annotation is kept at runtime
 * so the advice can read it by reflection.
 */
package me.kiwi.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface AccessLog {

    /**
     * Label that AccessLogAspect writes as the last field of the request log line.
     */
    String value() default "";
}
