/*
 * Pairs SQL text with a way to push its bound values onto a ParameterBinder.
 */
package db;

/**
 * SQL with positional parameters that can be replayed onto a binder.
 */
public interface BindableStatement {

    String getSql();

    void bindTo(ParameterBinder binder);
}
