/*
 * Delivers two values to a listener in a single call.
 */
package app.host;

public interface BiCallback<T,K>  {

    void accept(T t,K k);

}
