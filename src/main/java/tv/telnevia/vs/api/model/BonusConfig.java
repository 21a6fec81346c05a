/*
 * Holds four int fee settings that Gson reads from the snake_case JSON keys named in the
 * SerializedName annotations, with plain getters and setters. A key missing from the JSON leaves
 * its field at 0.
 */
package tv.telnevia.vs.api.model;

import com.google.gson.annotations.SerializedName;

public class BonusConfig {
    @SerializedName("max_fee")
    private int maxFee;
    @SerializedName("min_fee")
    private int minFee;
    @SerializedName("fee_grad")
    private int feeGrad;
    @SerializedName("min_fee_config")
    private int minFeeConfig;

    public int getMaxFee() {
        return maxFee;
    }

    public void setMaxFee(int maxFee) {
        this.maxFee = maxFee;
    }

    public int getMinFee() {
        return minFee;
    }

    public void setMinFee(int minFee) {
        this.minFee = minFee;
    }

    public int getFeeGrad() {
        return feeGrad;
    }

    public void setFeeGrad(int feeGrad) {
        this.feeGrad = feeGrad;
    }

    public int getMinFeeConfig() {
        return minFeeConfig;
    }

    public void setMinFeeConfig(int minFeeConfig) {
        this.minFeeConfig = minFeeConfig;
    }
}
