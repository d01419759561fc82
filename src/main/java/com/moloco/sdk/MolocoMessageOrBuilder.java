/*
 * Declares an interface that adds nothing beyond the inherited protobuf MessageLiteOrBuilder
 * contract.
 */
package com.moloco.sdk;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MolocoMessageOrBuilder extends MessageLiteOrBuilder {
}
