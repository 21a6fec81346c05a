/*
 * Models an order pushed over IM as nested data, then attachment, then order_data. The innermost
 * OrderDataBean is also Parcelable: it writes itself to a Parcel as one Gson JSON string and reads
 * that string back through CREATOR.
 */
package tv.telnevia.vs.api.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A coach order pushed by the IM server.
 */
public class CoachPushOrderBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private AttachmentBean attachment;

        public AttachmentBean getAttachment() {
            return attachment;
        }

        public static class AttachmentBean implements Serializable {
            private int uid;
            private OrderDataBean order_data;

            public int getUid() {
                return uid;
            }

            public OrderDataBean getOrder_data() {
                return order_data;
            }

            /**
             * The order itself; status "0" is a new order.
             */
            public static class OrderDataBean implements Serializable, Parcelable {
                /**
                 * Every order value is a String, status included, so a status check compares the
                 * text "0" with equals rather than an int.
                 */
                private String status;
                private String price;
                private String count;
                private String origin_count;
                private String service_type;
                private String service_name;
                private String team_name;

                public String getStatus() {
                    return status;
                }

                public String getPrice() {
                    return price;
                }

                public String getCount() {
                    return count;
                }

                public String getOrigin_count() {
                    return origin_count;
                }

                public String getService_type() {
                    return service_type;
                }

                public String getService_name() {
                    return service_name;
                }

                public String getTeam_name() {
                    return team_name;
                }

                /**
                 * Rebuilds an order from the one string that writeToParcel put in the parcel;
                 * reads must stay in step with writes, since any other value written in its place
                 * would be parsed as this JSON.
                 */
                public static final Creator<OrderDataBean> CREATOR = new Creator<OrderDataBean>() {
                    @Override
                    public OrderDataBean createFromParcel(Parcel in) {
                        return new Gson().fromJson(in.readString(), OrderDataBean.class);
                    }

                    @Override
                    public OrderDataBean[] newArray(int size) {
                        // Returns an array of the requested size with every slot null, as
                        // Parcelable expects.
                        return new OrderDataBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    // Zero says the parcel carries no file descriptors.
                    return 0;
                }

                /** Written as its JSON, so nested lists need no parcel code of their own. */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Gson skips static fields, so CREATOR is left out of the JSON; with default
                    // settings null fields are not written and stay null on reading, so a null
                    // price survives the round trip.
                    dest.writeString(new Gson().toJson(this));
                }
            }
        }
    }
}
