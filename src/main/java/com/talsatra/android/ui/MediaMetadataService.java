package com.talsatra.android.ui;

/**
 * Reads the metadata of media files (videos) that the React Native video view shows. Its callers
 * (the video view) are not in the tree yet, so it declares no members of its own yet.
 */
public interface MediaMetadataService {
}
