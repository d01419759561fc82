// Stand-in for BidMachine's private copy of media3 (io.bidmachine.media3), which no registry serves:
// only the members that app.bridge calls.
package io.bidmachine.media3.common.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface UnstableApi {}
