package app.host;

/**
 * Interface for defining a callback that receives a single value.
 */
public interface ValueCallback<T> {
    /**
     * Receives one value per call and returns nothing to the caller.
     */
    void handle(T t);
}
