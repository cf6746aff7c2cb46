/*
 * Unit tests for small helpers: NumberKit rounding and money formatting, Validator.notZero,
 * ExceptionKit unwrapping, RetryKit's retry-on-exception loop, and SqlKit's rewriting of queries
 * into count queries. Each case pins an exact output, including whitespace for the SQL rewrites.
 */
package me.kiwi.kit;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class KitTest {

    @Test
    void roundingAndMoney() {
        // The default keeps two places and rounds the tie 2.345 down to 2.34, so it is not
        // half-up.
        assertEquals(new BigDecimal("2.34"), NumberKit.round(new BigDecimal("2.345")));
        // With an explicit half-even mode, 2.5 rounds to the even neighbour 2.0.
        assertEquals(2.0, NumberKit.round(2.5, 0, BigDecimal.ROUND_HALF_EVEN));
        // The double 2.675, whose binary value lies just below it, still rounds to 2.68, so the
        // decimal form is rounded, not the binary value.
        assertEquals(2.68, NumberKit.round(2.675));
        assertNull(NumberKit.round(null));
        // format shows exactly two decimals and no grouping separator: 1234.5 becomes 1234.50.
        assertEquals("1234.50", NumberKit.format(new BigDecimal("1234.5")));
    }

    @Test
    void notZero() {
        assertThrows(IllegalArgumentException.class, () -> Validator.notZero(BigDecimal.ZERO));
        assertThrows(IllegalArgumentException.class, () -> Validator.notZero(null));
        // Zero with scale, 0.00, is rejected too, so the check cannot rest on BigDecimal.equals,
        // which compares scale; null is rejected as well.
        assertThrows(IllegalArgumentException.class, () -> Validator.notZero(new BigDecimal("0.00")));
        Validator.notZero(BigDecimal.ONE);
    }

    @Test
    void unwrapsUndeclaredOnly() {
        IOException cause = new IOException("io");
        // Only an UndeclaredThrowableException is replaced by its cause; any other exception comes
        // back as is.
        assertSame(cause, ExceptionKit.handleUndeclaredThrowableException(new UndeclaredThrowableException(cause)));
        RuntimeException other = new RuntimeException();
        assertSame(other, ExceptionKit.handleUndeclaredThrowableException(other));
    }

    /**
     * A Results implementation for retryOnException to return.
     */
    static class Result implements RetryKit.Results {
        public boolean matching() {
            return true;
        }

        public String json() {
            return "{}";
        }
    }

    @Test
    void retriesUntilSuccess() {
        AtomicInteger calls = new AtomicInteger();
        // The supplier throws on calls 1 and 2 and succeeds on call 3, within the limit of 5.
        Result result = RetryKit.retryOnException(5, () -> {
            if (calls.incrementAndGet() < 3) {
                throw new IllegalStateException("not yet");
            }
            return new Result();
        });
        assertNotNull(result);
        assertEquals(3, calls.get());
    }

    @Test
    void retryGivesUpAfterLimit() {
        AtomicInteger calls = new AtomicInteger();
        // A limit of 2 allows two retries after the first attempt: 3 calls in all, then null
        // instead of an exception.
        Result result = RetryKit.retryOnException(2, () -> {
            calls.incrementAndGet();
            throw new IllegalStateException("never");
        });
        assertNull(result);
        assertEquals(3, calls.get());
    }

    @Test
    void countQueries() {
        // The trailing order by is cut and the rest wrapped as a subquery aliased tt; the case of
        // the kept keywords is unchanged.
        assertEquals("select count(*) from ( select * from t where name='bob' ) tt",
                SqlKit.getCntSql("select * from t where name='bob' order by id"));
        assertEquals("select count(*) from ( Select a From t ) tt",
                SqlKit.getCntSql("Select a From t Order By a, b"));
        // Without order by the whole query is wrapped, with no space before the closing
        // parenthesis.
        assertEquals("select count(*) from ( select * from t) tt", SqlKit.getCntSql("select * from t"));
        // getCntHql replaces the select list with count(*) and drops order by, leaving the spaces
        // around the cut parts.
        assertEquals("select count(*) from  User u where u.age > 1  ",
                SqlKit.getCntHql("select u from User u where u.age > 1 order by u.id"));
        assertEquals("select count(*) from  t where a=1 ", SqlKit.getCntHql0("select * from t where a=1 order by a"));
        assertEquals("select count(*) from  t", SqlKit.getCntHql0("select * from t"));
        // Upper-case SELECT, FROM and ORDER BY are matched as well, while WHERE keeps its original
        // case.
        assertEquals("select count(*) from  User u  ", SqlKit.getCntHql("SELECT u FROM User u ORDER BY u.id"));
        assertEquals("select count(*) from  t WHERE a=1 ", SqlKit.getCntHql0("SELECT * FROM t WHERE a=1 ORDER BY a"));
    }
}
