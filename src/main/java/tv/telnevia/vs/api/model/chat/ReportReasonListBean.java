/*
 * Carries a list of report reasons read from JSON by Gson and lets it pass between Android
 * components as a Parcelable. The outer bean writes its list with writeTypedList, and each
 * ListBean writes name, id and description in that order. The Parcel constructors read back in the
 * same order, so adding a field means changing both sides together.
 */
package tv.telnevia.vs.api.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportReasonListBean implements Parcelable {
	
	@SerializedName("list")
	private ArrayList<ListBean> list;
	
	protected ReportReasonListBean(Parcel in) {
		// Rebuilds each element through ListBean.CREATOR; a null list written by writeToParcel
		// comes back as null.
		list = in.createTypedArrayList(ListBean.CREATOR);
	}

	public ArrayList<ListBean> getList() {
		return list;
	}

	public void setList(ArrayList<ListBean> list) {
		this.list = list;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings, ints and typed objects are written, no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(list);
	}

	public static class ListBean implements Parcelable {
		@SerializedName("reason_name")
		private String reasonName;
		@SerializedName("reason_id")
		private int reasonId;
		@SerializedName("desc")
		private String desc;
		
		/**
		 * Reads string, int, string in the exact order writeToParcel writes them; swapping any two
		 * would misread every later field.
		 */
		protected ListBean(Parcel in) {
			reasonName = in.readString();
			reasonId = in.readInt();
			desc = in.readString();
		}

		public String getDesc() {
			return desc;
		}

		public int getReasonId() {
			return reasonId;
		}

		public String getReasonName() {
			return reasonName;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setReasonId(int reasonId) {
			this.reasonId = reasonId;
		}

		public void setReasonName(String reasonName) {
			this.reasonName = reasonName;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(reasonName);
			dest.writeInt(reasonId);
			dest.writeString(desc);
		}

		/**
		 * createTypedArrayList in the outer constructor uses this CREATOR to rebuild each
		 * ListBean.
		 */
		public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
			@Override
			public ListBean createFromParcel(Parcel in) {
				return new ListBean(in);
			}

			@Override
			public ListBean[] newArray(int size) {
				return new ListBean[size];
			}
		};

	}

	/**
	 * The Android framework uses this CREATOR to rebuild the outer bean from a Parcel.
	 */
	public static final Creator<ReportReasonListBean> CREATOR = new Creator<ReportReasonListBean>() {
		@Override
		public ReportReasonListBean createFromParcel(Parcel in) {
			return new ReportReasonListBean(in);
		}

		@Override
		public ReportReasonListBean[] newArray(int size) {
			return new ReportReasonListBean[size];
		}
	};

}
