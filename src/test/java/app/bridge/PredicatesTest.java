/*
 * Checks the predicate classes built on androidx.core.util.Predicate: combining with or, and, and
 * negate; the null check when combining; the two combined classes; object equality including null;
 * and the sanitizer checks on class, URI authority and component.
 */
package app.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.util.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredicatesTest {
    // O3
    @Test
    public void o3_predicatesCombine() {
        Predicate<String> a = new StringEqualsPredicate("a");
        Predicate<String> b = new StringEqualsPredicate("b");
        assertTrue(a.or(b).test("b"));
        assertFalse(a.or(b).test("c"));
        assertFalse(a.and(b).test("a"));
        assertTrue(a.and(a).test("a"));
        assertTrue(a.negate().test("c"));
        assertFalse(a.negate().test("a"));
        // Worked case: "z" is neither a nor b, so a.or(b) is false and its negation true.
        // a.negate() is also true for "z", so the whole chain is true.
        assertTrue(a.or(b).negate().and(a.negate()).test("z"));
    }

    @Test
    public void combiningNeedsAnOperand() {
        // Both and and or throw as soon as the operand is null, inside the combining call rather
        // than later at test time.
        assertThrows(NullPointerException.class, () -> new StringEqualsPredicate("a").and(null));
        assertThrows(NullPointerException.class, () -> new ObjectPredicate("a").or(null));
    }

    @Test
    public void combinedPredicatesTestOrAndBoth() {
        Predicate yes = o -> true;
        Predicate no = o -> false;
        // As the four cases show, CombinedPredicate is true when either part is, and
        // CombinedPredicate2 only when both are.
        assertTrue(new CombinedPredicate(no, yes).test("x"));
        assertFalse(new CombinedPredicate(no, no).test("x"));
        assertFalse(new CombinedPredicate2<Object>(yes, no).test("x"));
        assertTrue(new CombinedPredicate2<Object>(yes, yes).test("x"));
    }

    @Test
    public void objectPredicateMatchesEqualValuesAndNullOnlyNull() {
        assertTrue(new ObjectPredicate(7).test(7));
        assertFalse(new ObjectPredicate(7).test(8));
        // A null expected value matches only null, and comparing it against "x" does not throw.
        assertTrue(new ObjectPredicate(null).test(null));
        assertFalse(new ObjectPredicate(null).test("x"));
    }

    @Test
    public void sanitizerRulesCheckClassAuthorityAndComponent() {
        // A raw Predicate whose String cast is reached only for String inputs. ClassPredicate
        // rejects other types first, so 5 gives false without a ClassCastException.
        Predicate startsWithX = s -> ((String) s).startsWith("x");
        ClassPredicate strings = new ClassPredicate(String.class, startsWithX);
        assertTrue(strings.test("xy"));
        assertFalse(strings.test("ay"));
        assertFalse(strings.test(5));

        TargetStringPredicate authority = new TargetStringPredicate("com.app.files");
        assertTrue(authority.test(Uri.parse("content://com.app.files/a.png")));
        assertFalse(authority.test(Uri.parse("content://other/a.png")));

        // NegatingPredicate answers false for this component, and its negate() answers true.
        assertFalse(new NegatingPredicate().test(new ComponentName("com.app", "com.app.Main")));
        assertTrue(new NegatingPredicate().negate().test(new ComponentName("com.app", "com.app.Main")));
    }
}
