/*
 * Static forwarders to Guava Graph adjacency queries; a node missing from the graph makes Guava
 * throw IllegalArgumentException.
 */
package app.bridge;

import com.google.common.graph.Graph;

public final class GraphUtil {
    /**
     * Forwards to Graph.successors.
     */
    public static Iterable successorsOf(Graph graph, Object node) {
        return graph.successors(node);
    }

    /**
     * Forwards to Graph.predecessors.
     */
    public static Iterable predecessorsOf(Graph graph, Object node) {
        return graph.predecessors(node);
    }
}
