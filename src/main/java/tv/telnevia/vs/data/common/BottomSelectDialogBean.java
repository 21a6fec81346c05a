/*
 * Holds a dialog row's id, name and selected flag, and can be cloned, parcelled and serialized.
 * Across a Parcel it travels as one Gson JSON string that CREATOR reads back. clone gives an
 * independent copy, so a caller can change the copy's flag without touching the original row.
 */
package tv.telnevia.vs.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A row of a bottom select dialog.
 */
public class BottomSelectDialogBean implements Serializable, Cloneable, Parcelable {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The getter is named isSelected, while the field and setter use select. Gson works from the
     * field name, so the JSON key stays select.
     */
    public boolean isSelected() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static final Creator<BottomSelectDialogBean> CREATOR = new Creator<BottomSelectDialogBean>() {
        @Override
        public BottomSelectDialogBean createFromParcel(Parcel in) {
            // Parses back the one string that writeToParcel wrote, restoring id, name and select
            // together.
            return new Gson().fromJson(in.readString(), BottomSelectDialogBean.class);
        }

        @Override
        public BottomSelectDialogBean[] newArray(int size) {
            return new BottomSelectDialogBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written as its JSON, so nested lists need no parcel code of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Keeps a no-argument way to build an empty row, which declaring the name constructor would
     * otherwise remove.
     */
    public BottomSelectDialogBean() {
    }

    /**
     * Sets only the name, leaving id at 0 and select false.
     */
    public BottomSelectDialogBean(String name) {
        this.name = name;
    }

    @Override
    public BottomSelectDialogBean clone() {
        try {
            // Object.clone copies each field. Since the fields are an int, an immutable String and
            // a boolean, the copy shares nothing mutable with the original.
            return (BottomSelectDialogBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, so it becomes an error
            // rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
