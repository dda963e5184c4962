/*
 * Registers a plain VideoView with React under the name ReactVideo. Each view React asks for is a
 * new VideoView on the themed context, while the preview cache and the media metadata service are
 * fixed at construction.
 */
package com.talsatra.android.react.components;

import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.talsatra.android.ui.MediaMetadataService;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * View manager for the native video view of React forms. Every manager of one package shares the
 * package's preview cache.
 */
public class ReactVideo extends SimpleViewManager<VideoView> {
    /**
     * getName returns this value, so it is the name under which React looks up this view manager.
     */
    public static final String NAME = "ReactVideo";

    private final ArrayMap<String, Object> videoPreviewCache;
    private final MediaMetadataService mediaMetadataService;

    public ReactVideo(ArrayMap<String, Object> videoPreviewCache, MediaMetadataService mediaMetadataService) {
        this.videoPreviewCache = videoPreviewCache;
        this.mediaMetadataService = mediaMetadataService;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected VideoView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // No source or property is set here, so every new view starts empty.
        return new VideoView(reactContext);
    }
}
