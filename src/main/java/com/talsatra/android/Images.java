package com.talsatra.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Image helpers for picked attachments: thumbnails and EXIF rotation.
 */
public final class Images {
  private static final int THUMBNAIL_SIZE_DP = 96;

  private Images() {
  }

  /**
   * A square thumbnail of the image or of a video frame; null when the file can't be decoded.
   */
  @SuppressWarnings("deprecation")
  public static Bitmap buildThumbnailForAttachment(final Context context, final boolean isVideo, final String path) {
    final int size = Math.round(THUMBNAIL_SIZE_DP * context.getResources().getDisplayMetrics().density);
    if (isVideo) {
      return ThumbnailUtils.extractThumbnail(
          ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND), size, size);
    }
    final Bitmap bitmap = BitmapFactory.decodeFile(path);
    return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, size, size);
  }

  /**
   * Writes the image turned upright for its EXIF orientation over the original file, and returns
   * that file; a file that can't be decoded or written is returned unchanged.
   */
  public static File getRotatedFile(final int orientation, final String path, final Context context) {
    final File file = new File(path);
    final Matrix matrix = new Matrix();
    switch (orientation) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        matrix.postRotate(90);
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        matrix.postRotate(180);
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        matrix.postRotate(270);
        break;
      case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
        matrix.postScale(-1, 1);
        break;
      case ExifInterface.ORIENTATION_FLIP_VERTICAL:
        matrix.postScale(1, -1);
        break;
      default:
        return file;
    }
    final Bitmap bitmap = BitmapFactory.decodeFile(path);
    if (bitmap == null) {
      return file;
    }
    final Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    try (OutputStream out = new FileOutputStream(file)) {
      rotated.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
          90, out);
    } catch (IOException e) {
      Timber.e(e, "Could not write the rotated image %s", path);
    }
    return file;
  }
}
