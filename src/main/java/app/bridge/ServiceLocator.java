package app.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Finds the provider of a route contract: the first implementation that the class path lists
 * for it (META-INF/services). A contract without one gives null.
 */
public class ServiceLocator {

    private static ServiceLocator instance;

    private final Map<Class<?>, Object> found = new HashMap<>();

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public synchronized <T> T getProvider(Class<T> type) {
        if (!found.containsKey(type)) {
            T provider = null;
            Iterator<T> it = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (it.hasNext()) {
                provider = it.next();
            }
            found.put(type, provider);
        }
        return type.cast(found.get(type));
    }

    public <T> T getService(Class<T> type) {
        return getProvider(type);
    }
}
