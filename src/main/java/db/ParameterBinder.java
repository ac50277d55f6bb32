/*
 * Receives one typed value per positional parameter, with a method for each value type, and a
 * close call.
 */
package db;

/**
 * Takes values for 1-based positional parameters.
 */
public interface ParameterBinder {

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void close();
}
