/*
 * Describes a banner image with a numeric jump type and target string, read from jump_type,
 * jump_target and banner.
 */
package tv.telnevia.vs.api.model.my;

import com.google.gson.annotations.SerializedName;

public class HonorBanner {

    /**
     * jump_target : 描述
     * banner : 图片
     */

    @SerializedName("jump_type")
    public int jumpType;
    @SerializedName("jump_target")
    public String jumpTarget;
    public String banner;

}
