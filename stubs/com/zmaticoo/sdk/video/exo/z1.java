// Stand-in for a class of the zMaticoo SDK's built-in video player (com.zmaticoo.sdk.video), which no
// registry serves: only the members that app.bridge calls.
package com.zmaticoo.sdk.video.exo;

public class z1 {}
