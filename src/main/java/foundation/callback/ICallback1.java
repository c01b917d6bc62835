/*
 * A single-method callback that takes one typed value.
 */
package foundation.callback;

/** A callback with one argument. */
public interface ICallback1<T> {
    void callback(T t);
}
