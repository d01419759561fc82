/*
 * Adapts a div parsing-error logger to an errors-collector environment. Plain errors go to the
 * environment through its static helper. Template errors go to ParsingErrorHandler, together with
 * this logger and the extra string.
 */
package app.bridge;

import com.yandex.div.data.ErrorsCollectorEnvironment;
import com.yandex.div.json.ParsingErrorLogger;

public final class DivErrorLogger implements ParsingErrorLogger {
    public final ErrorsCollectorEnvironment environment;

    public DivErrorLogger(ErrorsCollectorEnvironment errorsCollectorEnvironment) {
        this.environment = errorsCollectorEnvironment;
    }

    @Override
    public final void logError(Exception e) {
        ErrorsCollectorEnvironment.YJn(this.environment, e);
    }

    @Override
    public void logTemplateError(Exception e, String str) {
        ParsingErrorHandler.logWithLogger(this, e, str);
    }
}
