/*
 * Declares a one-method callback that receives a single string result.
 */
package app.bridge;

 public interface StringCallback {
        void result(String result);
    }
