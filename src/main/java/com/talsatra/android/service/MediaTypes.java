package com.talsatra.android.service;

import android.webkit.MimeTypeMap;

import java.util.Locale;

import org.springframework.http.MediaType;

/**
 * The content types the app asks for and recognizes in the server's responses.
 */
public final class MediaTypes {

  /**
   * A form laid out for a phone (one column) or a tablet (two columns).
   */
  public static final MediaType TALSATRA_MOBILE_ONE_COLUMN =
      MediaType.valueOf("application/vnd.talsatra.mobile.one-column+json");
  public static final MediaType TALSATRA_MOBILE_TWO_COLUMNS =
      MediaType.valueOf("application/vnd.talsatra.mobile.two-columns+json");

  /**
   * A form the server allows to be used offline.
   */
  public static final MediaType TALSATRA_OFFLINE_FORM =
      MediaType.valueOf("application/vnd.talsatra.offline-form+json");

  /**
   * A feed of tasks and news entries.
   */
  public static final MediaType TALSATRA_FEED = MediaType.valueOf("application/vnd.talsatra.feed+json");

  private MediaTypes() {
  }

  public static boolean isImage(MediaType mediaType) {
    return mediaType != null && "image".equalsIgnoreCase(mediaType.getType());
  }

  public static boolean isOfflineForm(MediaType mediaType) {
    return mediaType != null && TALSATRA_OFFLINE_FORM.isCompatibleWith(mediaType);
  }

  public static boolean isFeed(MediaType mediaType) {
    return mediaType != null
        && (TALSATRA_FEED.isCompatibleWith(mediaType) || MediaType.APPLICATION_ATOM_XML.isCompatibleWith(mediaType));
  }

  /**
   * Plain JSON and any "+json" type that is not one of the types above.
   */
  public static boolean isJson(MediaType mediaType) {
    if (mediaType == null || isOfflineForm(mediaType) || isFeed(mediaType)) {
      return false;
    }
    String subtype = mediaType.getSubtype().toLowerCase(Locale.ROOT);
    return "json".equals(subtype) || subtype.endsWith("+json");
  }

  /**
   * @return the mime type of the file's extension, or null when it has none or is unknown
   */
  public static String getMimeType(String path) {
    String extension = MimeTypeMap.getFileExtensionFromUrl(path);
    if (extension == null || extension.isEmpty()) {
      int dot = path.lastIndexOf('.');
      extension = dot >= 0 ? path.substring(dot + 1) : null;
    }
    return extension == null ? null
        : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
  }
}
