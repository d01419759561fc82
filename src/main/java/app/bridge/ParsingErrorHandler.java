/*
 * Routes parsing exceptions to DivKit's logging. One method hands them to a supplied
 * ParsingErrorLogger, another writes to the internal Log only when it is enabled, and a third
 * raises an assertion failure only when assertions are enabled.
 */
package app.bridge;

import androidx.annotation.NonNull;

import com.yandex.div.internal.Assert;
import com.yandex.div.internal.Log;
import com.yandex.div.json.ParsingErrorLogger;

/**
 * ParsingErrorHandler 类提供记录解析错误和断言失败的辅助方法。
 */
public final class ParsingErrorHandler {

    static {
        ParsingErrorLogger logger = ParsingErrorLogger.LOG;
    }


    /**
     * 将异常交给指定的日志器记录。
     */
    public static void logWithLogger(
            final ParsingErrorLogger logger,
            final @NonNull Exception error,
            final @NonNull String context) {
        // The context string is not passed on; only the exception reaches the logger.
        logger.logError(error);
    }


    public static void logParsingError(final Exception exception) {
        if (Log.isEnabled()) {
            Log.e("ParsingErrorLogger", "An error occurred during parsing process", exception);
        }
    }

    public static void failAssert(final Exception exception) {
        if (Assert.isEnabled()) {
            Assert.fail(exception.getMessage(), exception);
        }
    }
}
