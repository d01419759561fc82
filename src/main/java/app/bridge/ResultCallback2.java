package app.bridge;

/**
 * Receives a result.
 */
public interface ResultCallback2<T> {

  /**
   * Called with the result.
   *
   * @param result The result object.
   */
  void onResult(T result);
}
