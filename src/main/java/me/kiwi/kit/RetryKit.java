/*
 * Calls a Callable again and again until it returns without throwing, up to a fixed limit, and
 * returns the result. The Results interface supplies the json() text used in the warning log.
 */
package me.kiwi.kit;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RetryKit {

    private static final Logger log = LoggerFactory.getLogger(RetryKit.class);

    public static interface Results{
        public boolean matching();

        public String json();
    }
    /**
     * Makes limit + 1 attempts, one after another with no pause. With limit 2, failures at cnt 0,
     * 1 and 2 end the loop once ++cnt reaches 3. v is set only on success, so when every attempt
     * fails the result is null.
     */
    public static <V extends Results> V retryOnException(int limit, Callable<V> retryCallable){
        V v = null ;
        int cnt = 0;
        do{
            try {
                v = retryCallable.call();
                // stop retrying once a call succeeds
                break;
            } catch (Exception e) {
                log.warn(StrKit.format("retry on {} times;  v={}", limit, v == null ? null : v.json()),e);
            }
        } while (++ cnt <= limit );

        return v;
    }
}
