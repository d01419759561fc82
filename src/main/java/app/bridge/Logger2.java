/*
 * Logging interface with a plain and a throwable variant; LoggerFactory returns the platform
 * logger when PlatformComponents is available, otherwise a console logger that prints "[LEVEL]
 * message" to standard output.
 */
package app.bridge;

import java.io.PrintStream;
import java.util.logging.Level;

public interface Logger2 {

    static class LoggerFactory {
        public static Logger2 createLogger() {
            if (PlatformComponents.isAvailable()) {
                return PlatformComponents.getInstance().logger;
            } else {
                return new ConsoleLogger();
            }
        }
    }


    static class ConsoleLogger implements Logger2 {
        @Override
        public void logWithThrowable(Level level, String message, Throwable throwable) {
            PrintStream out = System.out;
            out.println("[" + level + "] " + message);
            throwable.printStackTrace(out);
        }

        @Override
        public void log(Level level, String message) {
            System.out.println("[" + level + "] " + message);
        }
    }


    void logWithThrowable(Level logLevel, String message, Throwable throwable);

    void log(Level logLevel, String message);

}
