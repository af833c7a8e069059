/*
 * Checks the value behaviour of Pair and Result and the fixed message of ServiceBindException.
 */
package core;

import static org.junit.Assert.*;

import org.junit.Test;

public class ValuesTest {
    @Test
    public void pairComparesHashesAndPrints() {
        assertEquals(new Pair<>(1, 2), new Pair<>(1, 2));
        assertEquals(new Pair<>(null, null), new Pair<>(null, null));
        assertNotEquals(new Pair<>(1, 2), new Pair<>(2, 1));
        // 33 is 1 × 31 + 2, the first hash times 31 plus the second; a null side counts as 0.
        assertEquals(33, new Pair<>(1, 2).hashCode());
        assertEquals(0, new Pair<>(null, null).hashCode());
        assertEquals("(1, null)", new Pair<>(1, null).toString());
    }

    @Test
    public void resultHoldsValueOrFailure() {
        IllegalStateException boom = new IllegalStateException("boom");
        Result<String> ok = new Result<>("x");
        // A failure is a Result whose value is a Result.Failure wrapping the exception, which
        // exceptionOrNull unwraps; two failures with the same exception are equal and a success
        // hashes as its value.
        Result<String> failed = new Result<>(new Result.Failure(boom));
        assertEquals(ok, new Result<String>("x"));
        assertEquals(failed, new Result<String>(new Result.Failure(boom)));
        assertNotEquals(ok, failed);
        assertEquals("x".hashCode(), ok.hashCode());
        assertEquals("Success(x)", ok.toString());
        assertEquals("Failure(" + boom + ")", failed.toString());
        assertSame(boom, ResultKt.exceptionOrNull(failed.getValue()));
        assertNull(ResultKt.exceptionOrNull(ok.getValue()));
    }

    @Test
    public void serviceBindExceptionHasFixedMessage() {
        assertEquals("Failed to bind to the service.", new ServiceBindException().getMessage());
    }
}
