/*
 * Wraps one image URI so it can travel inside a Bundle or Intent as a Parcelable. writeToParcel
 * writes the URI, and CREATOR reads it back. Outside this class, instances are made only by
 * localFile, which builds a file URI.
 */
package com.talsatra.android.ui.fragments.state;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * An image that the image viewer shows, by its address (a local file here).
 */
public class ImageData implements Parcelable {
  private final Uri uri;

  private ImageData(Uri uri) {
    this.uri = uri;
  }

  public static ImageData localFile(File file) {
    return new ImageData(Uri.fromFile(file));
  }

  public Uri getUri() {
    return uri;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(uri, flags);
  }

  public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
    @Override
    public ImageData createFromParcel(Parcel source) {
      // Uri's class loader is passed so the parcelable can be read back.
      return new ImageData(source.readParcelable(Uri.class.getClassLoader()));
    }

    @Override
    public ImageData[] newArray(int size) {
      return new ImageData[size];
    }
  };
}
