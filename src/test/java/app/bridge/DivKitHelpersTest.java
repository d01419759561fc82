/*
 * Tests the DivKit bridge helpers, each a thin pass-through onto a DivKit interface.
 * DivErrorLogger forwards parsing and template errors into an ErrorsCollectorEnvironment in call
 * order. DivLogHelper passes clicks, double and long clicks, shows and disappearances to a
 * Div2Logger but drops tap and focus actions. DivViewHelper turns state paths, state ids and
 * tooltip requests into DivViewFacade calls with chosen flags. Patch loading always fails, and
 * ParsingErrorHandler fails an assertion only while DivKit's Assert switch is enabled.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.yandex.div.core.Div2Logger;
import com.yandex.div.core.DivViewFacade;
import com.yandex.div.core.state.DivStatePath;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.data.ErrorsCollectorEnvironment;
import com.yandex.div.internal.Assert;
import com.yandex.div.json.expressions.ExpressionResolver;
import com.yandex.div2.DivAction;
import com.yandex.div2.DivDisappearAction;
import com.yandex.div2.DivVisibilityAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DivKitHelpersTest {
    /**
     * One object implements both interfaces so logger calls and view calls land in the same
     * ordered list of strings.
     */
    static class Recorder implements Div2Logger, DivViewFacade {
        final List<String> calls = new ArrayList<>();

        public void logViewDisappeared(Div2View d, ExpressionResolver r, View v, DivDisappearAction a) { calls.add("disappeared"); }
        public void logClick(Div2View d, ExpressionResolver r, View v, DivAction a) { calls.add("click"); }
        public void logViewShown(Div2View d, ExpressionResolver r, View v, DivVisibilityAction a) { calls.add("shown"); }
        public void logDoubleClick(Div2View d, ExpressionResolver r, View v, DivAction a) { calls.add("double"); }
        public void logLongClick(Div2View d, ExpressionResolver r, View v, DivAction a) { calls.add("long"); }
        public void switchToState(long stateId, boolean temporary) { calls.add("state " + stateId + " " + temporary); }
        public void showTooltip(String tooltipId) { calls.add("tooltip " + tooltipId); }
    }

    // O4
    @Test
    public void o4_parsingErrorsReachTheCollector() {
        ErrorsCollectorEnvironment environment = new ErrorsCollectorEnvironment();
        DivErrorLogger logger = new DivErrorLogger(environment);
        Exception parsing = new IllegalStateException("parsing");
        Exception template = new IllegalStateException("template");
        logger.logError(parsing);
        logger.logTemplateError(template, "card");
        // Both exceptions arrive in call order; the "card" template id is not part of what is
        // collected.
        assertEquals(List.of(parsing, template), environment.errors);
    }

    @Test
    public void onlyClicksShowsAndDisappearancesReachTheLogger() {
        Recorder logger = new Recorder();
        Div2View div = new Div2View();
        View view = new View(RuntimeEnvironment.getApplication());
        DivAction action = new DivAction();
        ExpressionResolver resolver = ExpressionResolver.EMPTY;
        DivLogHelper.logClick(logger, div, resolver, view, action, "ok");
        DivLogHelper.logDoubleClick(logger, div, resolver, view, action, "ok");
        DivLogHelper.logLongClick(logger, div, resolver, view, action, "ok");
        DivLogHelper.logViewShown(logger, div, resolver, view, new DivVisibilityAction(), "ok");
        DivLogHelper.logViewDisappeared(logger, div, resolver, view, new DivDisappearAction(), "ok");
        // The tap action leaves no trace, and the focus action with a null logger must return
        // without touching it.
        DivLogHelper.logTapAction(logger, div, resolver, view, action);
        DivLogHelper.logFocusAction(null, div, resolver, view, action);
        // Five entries only, so the tap and focus calls above recorded nothing.
        assertEquals(List.of("click", "double", "long", "shown", "disappeared"), logger.calls);
    }

    @Test
    public void viewCallsPassTheirChosenArguments() {
        Recorder view = new Recorder();
        // A path with state 7 is switched with the false flag passed through, while switching by
        // id always sends true, giving "state 3 true".
        DivViewHelper.switchToStateFromPath(view, new DivStatePath(7), false);
        DivViewHelper.switchToStateById(view, 3);
        // Only the tooltip id reaches the facade; the false argument is not forwarded.
        DivViewHelper.showTooltip(view, "tip", false);
        // The text callback records nothing on the facade.
        DivViewHelper.onTextNoop(view, "x");
        assertEquals(List.of("state 7 false", "state 3 true", "tooltip tip"), view.calls);
        // canShowTooltip answers true even with every argument null, and no shown-callback is ever
        // returned.
        assertTrue(DivTooltipHelper.canShowTooltip(null, null, null, false));
        assertNull(DivTooltipHelper.getShownCallback(null));
    }

    @Test
    public void patchesCannotBeLoadedAndAssertsFailOnlyWhenEnabled() {
        // Loading a patch throws AssertionError whatever the arguments.
        assertThrows(AssertionError.class, () -> DivPatchLoader.loadPatch(new Div2View(), "patch", null));
        Exception error = new Exception("broken");
        // Asserts start disabled in this test, so failAssert and logParsingError both return
        // quietly.
        ParsingErrorHandler.failAssert(error);
        ParsingErrorHandler.logParsingError(error);
        Assert.setEnabled(true);
        try {
            // Once enabled, failAssert throws an AssertionError carrying the exception's own
            // message.
            AssertionError thrown = assertThrows(AssertionError.class, () -> ParsingErrorHandler.failAssert(error));
            assertEquals("broken", thrown.getMessage());
        } finally {
            // Restored in finally so later tests run with asserts off even if an assertion here
            // fails.
            Assert.setEnabled(false);
        }
    }
}
