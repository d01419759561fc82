/*
 * A one-way flag: notifyFlowNode sets it to 1, and nothing sets it back to 0.
 */
package app.bridge;

/**
 * State of the start flow: 0 until the splash has reached its flow node, then 1.
 */
public class FlowStateHelper {

    private static int flowState = 0;

    public static void notifyFlowNode() {
        flowState = 1;
    }

    public static int getFlowState() {
        return flowState;
    }
}
