/*
 * Unwraps an UndeclaredThrowableException to the throwable it wraps, and returns any other
 * throwable unchanged.
 */
package me.kiwi.kit;

import java.lang.reflect.UndeclaredThrowableException;

public class ExceptionKit {

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T handleUndeclaredThrowableException(T ex) {
        if (ex instanceof UndeclaredThrowableException) {
            return (T) ((UndeclaredThrowableException) ex).getUndeclaredThrowable();
        }

        return ex;
    }
}
