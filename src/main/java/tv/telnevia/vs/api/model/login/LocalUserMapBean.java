/*
 * Wraps a map from Integer keys to LocalUserBean entries, each entry holding one isNew flag. Both
 * classes implement Android's Parcelable; the nested entry writes its flag as a single byte and
 * rebuilds itself from that byte through its CREATOR.
 */
package tv.telnevia.vs.api.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LocalUserMapBean implements Parcelable {
    /**
     * Keyed by Integer; the getter and setter hand the same map reference in and out.
     */
    private HashMap<Integer, LocalUserBean> mHashMap;

    public HashMap<Integer, LocalUserBean> getHashMap() {
        return mHashMap;
    }

    public void setHashMap(HashMap<Integer, LocalUserBean> hashMap) {
        mHashMap = hashMap;
    }

    public static class LocalUserBean implements Parcelable {
        private boolean isNew;

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean bNew) {
            isNew = bNew;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 for true and 0 for false; the Parcel constructor must read this byte in the
            // same position.
            dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        }

        protected LocalUserBean(Parcel in) {
            // Any nonzero byte reads back as true.
            this.isNew = in.readByte() != 0;
        }

        /**
         * Android uses this CREATOR to rebuild entries from a Parcel and to create typed arrays of
         * them at a given size.
         */
        public static final Parcelable.Creator<LocalUserBean> CREATOR = new Parcelable.Creator<LocalUserBean>() {
            @Override
            public LocalUserBean createFromParcel(Parcel source) {
                return new LocalUserBean(source);
            }

            @Override
            public LocalUserBean[] newArray(int size) {
                return new LocalUserBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected LocalUserMapBean(Parcel in) {
    }

    public static final Creator<LocalUserMapBean> CREATOR = new Creator<LocalUserMapBean>() {
        @Override
        public LocalUserMapBean createFromParcel(Parcel source) {
            return new LocalUserMapBean(source);
        }

        @Override
        public LocalUserMapBean[] newArray(int size) {
            return new LocalUserMapBean[size];
        }
    };
}
