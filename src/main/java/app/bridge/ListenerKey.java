/*
 * Pairs a listener object with its handler method, so dispatch can call it through reflection and
 * log it as "Class#method".
 */
package app.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * One listener registered for an event: the object and the method of it that receives the event.
 */
public final class ListenerKey {
    final Object listener;
    final Method method;

    public ListenerKey(Object listener, Method method) {
        this.listener = listener;
        this.method = method;
    }

    void invoke(Object event) throws InvocationTargetException, IllegalAccessException {
        // An exception thrown by the handler arrives wrapped in InvocationTargetException and is
        // left to the caller.
        method.invoke(listener, event);
    }

    @Override
    public String toString() {
        return listener.getClass().getName() + "#" + method.getName();
    }
}
