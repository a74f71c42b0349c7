/*
 * Receives one result of type T; ResponseRunnable passes each response's data, which may be null.
 */
package jsbridge;

public interface ResultCallback<T> {
    void onResult(T data);
}
