/*
 * Extends BonusConfBean with two boolean flags, playAnim and isDrawn, both false by default, and
 * carries them through a Parcel after the parent's own fields.
 */
package tv.telnevia.vs.enroll.data;

import android.os.Parcel;
import android.os.Parcelable;

import tv.telnevia.vs.data.BonusConfBean;

public class BrawlArenaItemBean extends BonusConfBean implements Parcelable {
	private boolean playAnim;

	private boolean isDrawn;

	public BrawlArenaItemBean() {
	}

	public boolean isPlayAnim() {
		return playAnim;
	}

	public void setPlayAnim(boolean playAnim) {
		this.playAnim = playAnim;
	}

	public boolean isDrawn() {
		return isDrawn;
	}

	public void setDrawn(boolean drawn) {
		isDrawn = drawn;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first, so the Parcel constructor calls super(in) before it reads
		// the two flag bytes. Each flag is one byte, 1 for true, and any nonzero byte reads back
		// as true.
		super.writeToParcel(dest, flags);
		dest.writeByte(this.playAnim ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isDrawn ? (byte) 1 : (byte) 0);
	}

	protected BrawlArenaItemBean(Parcel in) {
		super(in);
		this.playAnim = in.readByte() != 0;
		this.isDrawn = in.readByte() != 0;
	}

	public static final Parcelable.Creator<BrawlArenaItemBean> CREATOR = new Parcelable.Creator<BrawlArenaItemBean>() {
		@Override
		public BrawlArenaItemBean createFromParcel(Parcel source) {
			return new BrawlArenaItemBean(source);
		}

		@Override
		public BrawlArenaItemBean[] newArray(int size) {
			return new BrawlArenaItemBean[size];
		}
	};
}
