package com.jh.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The layout a banner is shown in. It remembers where it was last touched, so a click report can
 * say where on the banner the player clicked.
 */
public class BannerCantiner extends RelativeLayout {
    /** Where the last banner click landed, "x,y" in px of the banner; read by click reports. */
    public static String lastClickPosition = "";
    private float bannerX;
    private float bannerY;

    public BannerCantiner(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            bannerX = ev.getX();
            bannerY = ev.getY();
            lastClickPosition = (int) bannerX + "," + (int) bannerY;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public float getBanner_X() {
        return bannerX;
    }

    public float getBanner_Y() {
        return bannerY;
    }
}
