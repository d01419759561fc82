// Stand-in for a class of the Mintegral SDK's built-in player (com.mbridge.msdk.playercommon), which no
// registry serves: only the members that app.bridge calls.
package com.mbridge.msdk.playercommon.exoplayer2.upstream;

public interface DataSource {}
