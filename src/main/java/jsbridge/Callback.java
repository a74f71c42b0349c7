/*
 * Generic interface with no methods; JsResponder implements its raw form.
 */
package jsbridge;

public interface Callback<T> {
}
