/*
 * Plain holder for image details: two URIs, width and height as strings, a size and a local URI.
 * Only the four string fields carry @SerializedName, but Gson still maps size and localUri by
 * their field names. It has no encode or Parcel logic of its own, unlike MKImageMessage.
 */
package tv.telnevia.vs.im.message;

import com.google.gson.annotations.SerializedName;

public class MKImageMessageContent {
    @SerializedName("thumbUri")
    private String thumbUri;
    @SerializedName("imageUri")
    private String imageUri;
    /**
     * Stays 0 until setSize is called.
     */
    private long size;
    @SerializedName("width")
    private String width;
    @SerializedName("height")
    private String height;

    private String localUri;

    public MKImageMessageContent() {

    }

    public String getHeight() {
        return height;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getLocalUri() {
        return localUri;
    }

    public long getSize() {
        return size;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
