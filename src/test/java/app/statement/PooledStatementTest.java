/*
 * Tests the contract of PooledStatement's static pool: binds are recorded and replayed in index
 * order, released statements are handed out again, and the pool is bounded in size.
 */
package app.statement;

import static org.junit.Assert.*;

import db.ParameterBinder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class PooledStatementTest {

    /** Records each bind as "index:value". */
    static class Recorder implements ParameterBinder {
        /**
         * The order of the list is the order of the bind calls during the replay.
         */
        final List<String> binds = new ArrayList<>();
        public void bindNull(int i) { binds.add(i + ":null"); }
        public void bindLong(int i, long v) { binds.add(i + ":" + v); }
        public void bindDouble(int i, double v) { binds.add(i + ":" + v); }
        public void bindString(int i, String v) { binds.add(i + ":" + v); }
        public void bindBlob(int i, byte[] v) { binds.add(i + ":" + Arrays.toString(v)); }
        public void close() { }
    }

    @Test public void bindReplayReleaseReuse() {
        // The pool is static and outlives a single test, so each test empties it first.
        PooledStatement.pool.clear();
        // The capacity, 5, matches the number of placeholders in the SQL.
        PooledStatement statement = PooledStatement.obtain("INSERT INTO t VALUES (?, ?, ?, ?, ?)", 5);
        statement.bindNull(1);
        statement.bindLong(2, 42L);
        statement.bindDouble(3, 1.5);
        statement.bindString(4, "Brasil");
        statement.bindBlob(5, new byte[] {7, 8});
        Recorder recorder = new Recorder();
        // The replay is expected to follow the index order, not the order the values were set in.
        statement.bindTo(recorder);
        assertEquals("INSERT INTO t VALUES (?, ?, ?, ?, ?)", statement.getSql());
        // Values print by their own string forms: 1.5 stays "1.5", and the blob goes through
        // Arrays.toString as "[7, 8]".
        assertEquals(Arrays.asList("1:null", "2:42", "3:1.5", "4:Brasil", "5:[7, 8]"), recorder.binds);

        statement.release();
        PooledStatement reused = PooledStatement.obtain("SELECT ?", 1);
        // A capacity of 1 is served by the released object of capacity 5, and its SQL is replaced.
        assertSame(statement, reused);
        assertEquals("SELECT ?", reused.getSql());
        Recorder second = new Recorder();
        reused.bindString(1, "x");
        reused.bindTo(second);
        assertEquals(Arrays.asList("1:x"), second.binds); // only the new count is replayed
        assertNotSame(reused, PooledStatement.obtain("SELECT ?", 1)); // taken out of the pool while in use
    }

    @Test public void poolPastFifteenKeepsTheTenSmallest() {
        PooledStatement.pool.clear();
        List<PooledStatement> released = new ArrayList<>();
        // Sixteen statements, with capacities 1 to 16, are all taken out before any is released.
        for (int capacity = 1; capacity <= 16; capacity++) {
            PooledStatement statement = PooledStatement.obtain("SELECT 1", capacity);
            released.add(statement);
        }
        for (PooledStatement statement : released) {
            statement.release();
        }
        // Ten of the sixteen statements remain in the pool after all are released.
        assertEquals(10, PooledStatement.pool.size());
        // released.get(9) is the capacity-10 statement, so a request for 10 gets exactly that kept
        // object.
        assertSame(released.get(9), PooledStatement.obtain("SELECT 1", 10));
        // Capacities 11 and up were not kept, so a request for 11 gets a new object.
        assertFalse(released.contains(PooledStatement.obtain("SELECT 1", 11)));
    }
}
