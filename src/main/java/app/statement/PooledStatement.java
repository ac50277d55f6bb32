/*
 * Records SQL parameter bindings in per-index arrays so they can be replayed onto another binder,
 * and recycles instances through a shared pool keyed by capacity. A caller obtains an instance for
 * an SQL string and parameter count, binds values, has bindTo copy them to a real binder, then
 * calls release to return it.
 */
package app.statement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import db.BindableStatement;
import db.ParameterBinder;

public class PooledStatement implements BindableStatement, ParameterBinder {

    static final int BIND_NULL = 1;
    static final int BIND_LONG = 2;
    static final int BIND_DOUBLE = 3;
    static final int BIND_STRING = 4;
    static final int BIND_BLOB = 5;

    /**
     * Volatile so a thread reading getSql sees the value written by the latest setup.
     */
    private volatile String sql;

    final int capacity;

    /**
     * Sized capacity + 1 because indices are 1-based; slot 0 is never replayed. A type of 0 marks
     * a slot with nothing bound, which bindTo skips.
     */
    private final int[] types;

    final double[] doubleValues;

    final long[] longValues;

    final String[] stringValues;

    final byte[][] blobValues;

    int paramCount;

    private PooledStatement(int capacity) {
        this.capacity = capacity;
        this.types = new int[capacity + 1];
        this.longValues = new long[this.types.length];
        this.doubleValues = new double[this.types.length];
        this.stringValues = new String[this.types.length];
        this.blobValues = new byte[this.types.length][];
    }

    /**
     * Holds at most one instance per capacity, since put with an existing key replaces that entry.
     * All access is guarded by synchronizing on this map.
     */
    static final TreeMap<Integer, PooledStatement> pool = new TreeMap<>();

    // Drops the largest pooled statements once the pool grows past its limit
    private static void trimCache() {
        // For example, 16 entries give countToRemove 6, dropping the six largest capacities and
        // leaving 10.
        if (pool.size() > 15) {
            int countToRemove = pool.size() - 10;
            Iterator<Integer> iter = pool.descendingKeySet().iterator();
            while (countToRemove-- > 0) {
                iter.next();
                iter.remove();
            }
        }
    }

    public static PooledStatement obtain(String sql, int paramCount) {
        // Reuse the smallest pooled statement that can hold paramCount parameters
        synchronized (pool) {
            // ceilingEntry picks the smallest capacity at least paramCount, such as 5 from keys 2,
            // 5 and 9 when 4 are needed; removing it under the lock hands it to one caller only.
            Map.Entry<Integer, PooledStatement> ceiling = pool.ceilingEntry(paramCount);
            if (ceiling != null) {
                pool.remove(ceiling.getKey());
                ceiling.getValue().setup(sql, paramCount);
                return ceiling.getValue();
            }
        }

        // A new instance is sized exactly to paramCount and built outside the lock.
        PooledStatement pooledStatement = new PooledStatement(paramCount);
        pooledStatement.setup(sql, paramCount);
        return pooledStatement;
    }

    @Override
    public void close() {
        // Nothing to free here; instances go back to the pool through release()
    }

    @Override
    public void bindNull(int i) {
        // Index i must lie from 0 to capacity or the array access throws; writes above paramCount
        // are kept but never replayed.
        types[i] = BIND_NULL;
    }

    @Override
    public void bindLong(int i, long value) {
        types[i] = BIND_LONG;
        longValues[i] = value;
    }

    @Override
    public void bindDouble(int i, double value) {
        types[i] = BIND_DOUBLE;
        doubleValues[i] = value;
    }

    @Override
    public void bindString(int i, String value) {
        types[i] = BIND_STRING;
        stringValues[i] = value;
    }

    @Override
    public void bindBlob(int i, byte[] value) {
        types[i] = BIND_BLOB;
        blobValues[i] = value;
    }

    @Override
    public void bindTo(ParameterBinder binder) {
        // Only indices 1 to paramCount are replayed, so a larger pooled instance ignores its extra
        // slots.
        for (int i = 1; i <= paramCount; ++i) {
            switch (types[i]) {
                case BIND_NULL:
                    binder.bindNull(i);
                    break;
                case BIND_LONG:
                    binder.bindLong(i, longValues[i]);
                    break;
                case BIND_DOUBLE:
                    binder.bindDouble(i, doubleValues[i]);
                    break;
                case BIND_STRING:
                    binder.bindString(i, stringValues[i]);
                    break;
                case BIND_BLOB:
                    binder.bindBlob(i, blobValues[i]);
                    break;
            }
        }
    }

    void setup(String sql, int paramCount) {
        this.sql = sql;
        this.paramCount = paramCount;
    }

    public void release() {
        synchronized (pool) {
            // Clears the bound types so a reuse replays no slot of this query. The instance may be
            // handed out by obtain at once, so the releaser must stop using it.
            Arrays.fill(types, 0);
            pool.put(capacity, this);
            trimCache();
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

}
