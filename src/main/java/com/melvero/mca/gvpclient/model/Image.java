/*
 * Describes an image, mapped from JSON by @Key: its URL, pixel size, id and a numeric type that
 * type() exposes as ImageType. It is Serializable, so other model classes such as AgeRating can
 * hold it.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.io.Serializable;

public class Image implements Serializable {

  @Key("Height")
  public int height;
  @Key("ID")
  public long id;
  @Key("Type")
  public int type;
  @Key("Url")
  public String url;
  @Key("Width")
  public int width;

  public long maxDateImageNeeded;

  public Image() {
  }

  @Override
  public String toString() {
    return "Image [ID=" + id + ", Type=" + type + ", URL=" + url + ", Width=" + width + ", Height=" + height + "]";
  }

  /**
   * Converts the raw type number to ImageType on each call. The public int field keeps the same
   * name.
   */
  public ImageType type() {
    return ImageType.fromInt(type);
  }
}
