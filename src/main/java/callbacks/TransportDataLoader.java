/*
 * Implements three interfaces, and only the mode fixed at construction matters, for apply. Mode 1
 * reads a Cursor and joins the first-column blob of every row into one byte array. Any other mode
 * takes a SQLiteDatabase and lists the transport contexts that have stored events, with rows
 * mapped by ResultMapper(1). The invocation and token callbacks ignore mode and pass their
 * argument straight to static helpers.
 */
package callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.unity3d.services.ads.token.INativeTokenGeneratorListener;
import com.unity3d.services.ads.token.InMemoryTokenStorage;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;

import java.util.ArrayList;

import eventstore.EventStoreDb;
import eventstore.ResultMapper;

public final class TransportDataLoader implements EventStoreDb.Transform, INativeTokenGeneratorListener, IInvocationCallbackInvoker {
    /**
     * Chooses the branch taken in apply; no other method reads it.
     */
    public final int mode;
    public TransportDataLoader(int mode) {
        this.mode = mode;
    }

    @Override // eventstore.EventStoreDb.Transform
    public final Object apply(Object object) {
        switch (mode) {
            // Any mode other than 1: list transport contexts that have stored events
            default: {
                SQLiteDatabase db = (SQLiteDatabase) object;
                // The join produces one row per event, so distinct collapses it to one row per
                // context that has at least one event.
                return EventStoreDb.mapCursor(db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new ResultMapper(1));
            }
            // Mode 1: concatenate the blob column of every row into one array
            case 1: {
                Cursor cursor = (Cursor) object;
                ArrayList<byte[]> chunks = new ArrayList<>();
                int size = 0;
                // The first pass gathers the chunks and totals their lengths so the result can be
                // allocated once at its exact size. For example, blobs of 3 and 5 bytes give size
                // 8, and the second blob is copied starting at offset 3. A cursor with no rows
                // yields a zero-length array.
                while (cursor.moveToNext()) {
                    byte[] bytes = cursor.getBlob(0);
                    chunks.add(bytes);
                    size += bytes.length;
                }
                byte[] bytes = new byte[size];
                int index = 0;
                for (int chunkIndex = 0; chunkIndex < chunks.size(); chunkIndex++) {
                    byte[] chunk = chunks.get(chunkIndex);
                    System.arraycopy(chunk, 0, bytes, index, chunk.length);
                    index += chunk.length;
                }
                return bytes;
            }
        }
    }

    @Override // com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
    public final void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override // com.unity3d.services.ads.token.INativeTokenGeneratorListener
    public final void onReady(String str) {
        InMemoryTokenStorage.a(str);
    }
}
