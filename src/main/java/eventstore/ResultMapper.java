package eventstore;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a cursor into a list. Mode 1, the only one callers use, reads transport_contexts rows
 * (_id, backend_name, priority, extras): one entry per row, a list of those four values.
 */
public final class ResultMapper implements EventStoreDb.Transform {
    public final int mode;

    public ResultMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object object) {
        Cursor cursor = (Cursor) object;
        List<List<Object>> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(Arrays.asList(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
        }
        return rows;
    }
}
