package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of reputation (fame) changes.
 */
public class FameRecordBean {

    private ArrayList<ListDTO> list;

    public ArrayList<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        /** Unix seconds. */
        @SerializedName("create_time")
        private long createTime;
        private String icon;
        /** What the change came from, shown as the row title. */
        @SerializedName("source_name")
        private String sourceName;
        /** Detail line; may be empty. */
        private String name;
        /** The change in reputation, negative for a loss. */
        private int change;

        public long getCreateTime() {
            return createTime;
        }

        public String getIcon() {
            return icon;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getName() {
            return name;
        }

        public int getChange() {
            return change;
        }
    }
}
