/*
 * Resolves a hostname to all its InetAddress entries. A null hostname, or a NullPointerException
 * from the platform lookup, becomes an UnknownHostException, and rethrowUnchecked lets that
 * checked exception escape undeclared.
 */
package app.bridge;

import com.zmaticoo.sdk.okhttp3.m;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver {
    static {
        // Reading m.a makes the JVM initialize class m along with this class, and the value is
        // discarded.
        m instance = m.a;
    }

    public static List lookup(String hostname) {
        try {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable th) {
            // T is inferred as RuntimeException here, so no throws clause is needed.
            throw rethrowUnchecked(th);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
