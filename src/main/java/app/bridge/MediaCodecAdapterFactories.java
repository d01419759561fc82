package app.bridge;

import android.content.Context;

import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class MediaCodecAdapterFactories {
    // Reads the default factory so that its class is initialized with this one.
    static {
        MediaCodecAdapter.Factory factory = MediaCodecAdapter.Factory.DEFAULT;
    }

    /**
     * Returns a new factory on each call, built from the context passed in.
     */
    public static MediaCodecAdapter.Factory createMediaCodecAdapterFactory(Context context) {
        return new DefaultMediaCodecAdapterFactory(context);
    }
}
