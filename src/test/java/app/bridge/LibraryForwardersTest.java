/*
 * Checks thin helpers that forward to Guava and the Kotlin serialization library: graph neighbour
 * lookups, static methods that feed values into a Guava Hasher, a serializer lookup for Kotlin
 * classes and a fixed two-element list. Each test compares a helper against the library called
 * directly, so any change in what the helper passes on shows up as a mismatch.
 */
package app.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.GraphBuilder;
import com.google.common.graph.MutableGraph;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import org.junit.Test;

public class LibraryForwardersTest {
    private static final HashFunction SHA = Hashing.sha256();

    // O5
    @Test
    public void o5_graphSuccessorsAndPredecessors() {
        MutableGraph<String> graph = GraphBuilder.directed().build();
        graph.putEdge("a", "b");
        graph.putEdge("c", "b");
        assertEquals(ImmutableSet.of("b"), ImmutableSet.copyOf(GraphUtil.successorsOf(graph, "a")));
        // b has edges from both a and c, so its predecessors are a and c.
        assertEquals(ImmutableSet.of("a", "c"), ImmutableSet.copyOf(GraphUtil.predecessorsOf(graph, "b")));
    }

    @Test
    public void hasherSinksFeedTheHasher() {
        Hasher hasher = SHA.newHasher();
        HasherSinks.putInt(hasher, 42);
        HasherSinks.putString(hasher, "text", UTF_8);
        HasherSinks.putBoolean(hasher, true);
        // Feeding through the helpers must give the same hash as the same calls made directly in
        // the same order.
        assertEquals(SHA.newHasher().putInt(42).putString("text", UTF_8).putBoolean(true).hash(), hasher.hash());
    }

    @Test
    public void aByteRangeHashesOnlyThatRangeAndUnencodedCharsDifferFromEncoded() {
        Hasher range = SHA.newHasher();
        // Offset 1 and length 2 of {1, 2, 3, 4} select the bytes 2 and 3.
        HasherSinks.putBytesRange(range, new byte[]{1, 2, 3, 4}, 1, 2);
        assertEquals(SHA.hashBytes(new byte[]{2, 3}), range.hash());

        Hasher raw = SHA.newHasher();
        HasherSinks.putUnencodedChars(raw, "text");
        // Unencoded chars hash each char as two bytes, so the result differs from hashing the
        // UTF-8 bytes of the same text.
        assertNotEquals(SHA.hashString("text", UTF_8), raw.hash());
    }

    @Test
    public void serializerLookupFindsBuiltInSerializersOnly() {
        assertSame(BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE),
                SerializerLookup.getSerializerForClass(JvmClassMappingKt.getKotlinClass(String.class)));
        // A class without a built-in serializer gives null rather than an exception.
        assertNull(SerializerLookup.getSerializerForClass(JvmClassMappingKt.getKotlinClass(Thread.class)));
    }

    @Test
    public void pairListIsFixed() {
        List pair = ObjectListHelper.pairToList("a", "b");
        assertEquals(List.of("a", "b"), pair);
        // The list has a fixed size, so adding throws.
        assertThrows(UnsupportedOperationException.class, () -> pair.add("c"));
    }
}
