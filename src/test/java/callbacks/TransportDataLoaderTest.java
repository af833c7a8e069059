/*
 * Each test builds TransportDataLoader with a different number and checks the result. With 0 it
 * lists, from a database, the transport contexts that have events. With 1 it joins byte blobs from
 * a cursor. With 2 it stores a token and passes an invocation on to shared static fields.
 */
package callbacks;

import static org.junit.Assert.*;

import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;
import eventstore.EventStoreDb;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportDataLoaderTest {
    @Test
    public void listsContextsThatHaveEvents() {
        SQLiteDatabase db = new EventStoreDb(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Context 2 has no events, so only context 1 may come back, and only once even though it
        // has two events.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, 'e'), (2, 'fcm', 1, 'x')");
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1)");
        Object contexts = new TransportDataLoader(0).apply(db);
        db.close();
        // The expected row holds a Long id and an Integer priority, so the boxed types must match
        // for equals to pass.
        assertEquals(List.of(List.of(1L, "cct", 0, "e")), contexts);
    }

    @Test
    public void joinsBlobsInCursorOrder() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"bytes"});
        cursor.addRow(new Object[] {new byte[] {1, 2, 3}});
        cursor.addRow(new Object[] {new byte[] {4, 5}});
        // Rows are joined in cursor order: {1,2,3} then {4,5} gives {1,2,3,4,5}.
        Object joined = new TransportDataLoader(1).apply(cursor);
        cursor.close();
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, (byte[]) joined);
    }

    @Test
    public void storesTokenAndPassesInvocationOn() {
        TransportDataLoader loader = new TransportDataLoader(2);
        loader.onReady("token-1");
        // The token and the invocation land in static fields, which keep their values for later
        // tests in the same process.
        assertEquals("token-1", InMemoryTokenStorage.token);
        Invocation invocation = new Invocation();
        loader.invokeCallback(invocation);
        assertSame(invocation, SharedInstances.invocation);
    }
}
