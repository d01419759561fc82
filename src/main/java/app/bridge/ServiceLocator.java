/*
 * Looks up the implementations of an interface through java.util.ServiceLoader once per interface
 * and caches them as an unmodifiable list. One instance per implementation class is reused across
 * interfaces. getProvider, getService and get all return the first entry of getProviders, or null
 * when it is empty. A lazily created singleton holds both caches.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Finds the providers of a contract (com.common.route.*). The implementations a jar holds are
 * named in its META-INF/services/&lt;contract&gt; files (java.util.ServiceLoader), so a game adds its
 * own the same way. Each implementation class is made once and shared by every contract it
 * serves; a contract with no provider gives null (getProviders an empty list).
 */
public class ServiceLocator {
    private static volatile ServiceLocator instance;

    /**
     * Cache of results per interface. Empty lists are cached too, so an interface with no
     * providers is scanned only once.
     */
    private final Map<Class<?>, List<?>> providers = new HashMap<>();
    /**
     * One instance per implementation class, so a class listed under two interfaces is the same
     * object from both lookups.
     */
    private final Map<Class<?>, Object> made = new HashMap<>();

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public <T> T getProvider(Class<T> type) {
        List<T> list = getProviders(type);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T getService(Class<T> type) {
        return getProvider(type);
    }

    public <T> T get(Class<T> type) {
        return getProvider(type);
    }

    /**
     * Synchronized so the two maps are never filled concurrently. ServiceLoader still creates a
     * fresh object for each entry, but a class seen before is swapped for the kept instance.
     * Example: if A implements X and Y, getProviders(X) followed by getProviders(Y) both hold the
     * same A.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getProviders(Class<T> type) {
        List<T> list = (List<T>) providers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            // The locator's own class loader, not the thread's context loader, decides which
            // service files are seen.
            ClassLoader loader = ServiceLocator.class.getClassLoader();
            Iterator<T> it = ServiceLoader.load(type, loader).iterator();
            while (it.hasNext()) {
                T found = it.next();
                Object same = made.get(found.getClass());
                if (same == null) {
                    made.put(found.getClass(), found);
                } else {
                    found = (T) same;
                }
                list.add(found);
            }
            list = Collections.unmodifiableList(list);
            providers.put(type, list);
        }
        return list;
    }
}
