package com.jh.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The layout a native game ad is rendered in.
 */
public class NatGameAdContainer extends RelativeLayout {

    public NatGameAdContainer(Context context) {
        super(context);
    }

    /** The largest size a native game ad may take. */
    public static class NatGameAdLimitSize {
    }
}
