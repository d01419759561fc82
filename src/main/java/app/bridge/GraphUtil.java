package app.bridge;

import com.google.common.graph.Graph;

public final class GraphUtil {
    /**
     * Forwards to the suffixed successors_2 method on Graph.
     */
    public static Iterable successorsOf(Graph graph, Object node) {
        return graph.successors_2(node);
    }

    /**
     * Forwards to the suffixed predecessors_2 method on Graph.
     */
    public static Iterable predecessorsOf(Graph graph, Object node) {
        return graph.predecessors_2(node);
    }
}
