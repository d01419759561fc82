package com.jh.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The layout a native game ad is rendered in: the ad's own layout (the SDK's native ad view)
 * holding, top to bottom, the icon and title, the image, the description and the action, with a
 * close button over its corner. It is laid over the game's root view (or the activity).
 */
public class NatGameAdContainer extends RelativeLayout {
    private static final int BACKGROUND_COLOR = Color.rgb(0xFA, 0xFA, 0xFA);
    private Builder builder;

    public NatGameAdContainer(Context context) {
        super(context);
    }

    /**
     * Lays the ad out and shows it over rootView (or the activity's content when null). A close
     * tap goes to listener.close(); without an ad layout the render fails.
     */
    public void render(Activity activity, NatGameAdLimitSize limitSize, final RenderListener listener, ViewGroup rootView) {
        if (builder == null || !(builder.nativeAdLayout instanceof ViewGroup)) {
            if (listener != null) {
                listener.onRenderFailure();
            }
            return;
        }
        ViewGroup adLayout = (ViewGroup) builder.nativeAdLayout;
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(BACKGROUND_COLOR);
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        addTo(header, builder.iconView);
        addTo(header, builder.titleView);
        column.addView(header);
        addTo(column, builder.imageView);
        addTo(column, builder.descView);
        addTo(column, builder.actionView);
        detach(column);
        adLayout.removeAllViews();
        adLayout.addView(column);

        removeAllViews();
        detach(adLayout);
        addView(adLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.DKGRAY);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(close, closeParams);

        detach(this);
        if (rootView != null) {
            rootView.addView(this);
        } else {
            activity.addContentView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        if (listener != null) {
            listener.onRenderSuccess(builder);
        }
    }

    /** Takes the ad off the screen and drops its views. */
    public void destory() {
        detach(this);
        removeAllViews();
    }

    private static void addTo(ViewGroup parent, View child) {
        if (child != null) {
            detach(child);
            parent.addView(child);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The largest size a native game ad may take. */
    public static class NatGameAdLimitSize {
    }

    /** Told how a render went, and when the player closes the ad. */
    public interface RenderListener {
        void close();

        void onRenderSuccess(Builder builder);

        void onRenderFailure();
    }

    /** The views of one native ad, given by its adapter. */
    public static class Builder {
        View nativeAdLayout;
        View imageView;
        View titleView;
        View descView;
        View iconView;
        View actionView;

        public Builder setNativeAdLayout(View view) {
            nativeAdLayout = view;
            return this;
        }

        public Builder setImageView(View view) {
            imageView = view;
            return this;
        }

        public Builder setTitleView(View view) {
            titleView = view;
            return this;
        }

        public Builder setDescView(View view) {
            descView = view;
            return this;
        }

        public Builder setIconView(View view) {
            iconView = view;
            return this;
        }

        public Builder setActionView(View view) {
            actionView = view;
            return this;
        }

        /** The container of these views; null without an ad layout. */
        public NatGameAdContainer build() {
            if (nativeAdLayout == null) {
                return null;
            }
            NatGameAdContainer container = new NatGameAdContainer(nativeAdLayout.getContext());
            container.builder = this;
            return container;
        }
    }
}
