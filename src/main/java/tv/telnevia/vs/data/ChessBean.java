/*
 * Carries a list of chess result entries and a progress value between Android components as a
 * Parcel. Each entry is written and read through ChessResultBean's own Parcel code.
 */
package tv.telnevia.vs.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChessBean implements Parcelable {

    /**
     * With no no-arg constructor, instances come only from a Parcel through CREATOR.
     */
    private ArrayList<ChessResultBean> results;
    private int                        progress = 0;

    protected ChessBean (Parcel in) {
        progress = in.readInt();
        // progress is read first and the list second, matching writeToParcel. A null list written
        // by writeTypedList comes back as null here, not as an empty list.
        results = in.createTypedArrayList(ChessResultBean.CREATOR);
    }

    public ArrayList<ChessResultBean> getResults () {
        return results;
    }

    public void setResults (ArrayList<ChessResultBean> results) {
        this.results = results;
    }

    public int getProgress () {
        return progress;
    }

    public void setProgress (int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel parcel, int i) {
        parcel.writeInt(progress);
        parcel.writeTypedList(results);
    }

   public static final  Creator<ChessBean> CREATOR = new Creator<ChessBean>() {
        @Override
        public ChessBean createFromParcel (Parcel in) {
            return new ChessBean(in);
        }

        @Override
        public ChessBean[] newArray (int size) {
            return new ChessBean[size];
        }
    };
}
