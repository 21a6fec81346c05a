/*
 * Describes one service order between a user and a coach: ids, service details, original and final
 * price and count, status, timestamps, remark, team and each party's nick and photo. Every field
 * is a String, numeric ones included, such as price 200 in the sample, and the snake_case field
 * names match the keys shown there. It implements Parcelable by writing all 22 strings in one
 * order and reading them back in that same order.
 */
package tv.telnevia.vs.api.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {
    /**
     * create_time : 1580737281
     * finish_time : 0
     * team_id : 0
     * service_type : zhen_ying_bao_kuo
     * service_name : 阵营包括
     * service_value : 10
     * origin_price : 20
     * origin_count : 1
     * price : 200
     * count : 1
     * status : 0
     * accept_time : 0
     * remark :
     * team_name :
     */

    private String uid;
    private String create_time;
    private String coach_uid;
    /**
     * Kept as text; the sample pairs team_id 0 with an empty team_name.
     */
    private String team_id;
    private String service_type;//vip:大神特享      base:选定战队    position_pack:车型阵营礼包    duplicate:复刻宝箱    analyze_score:大神分析    spy_preference:偷窥阵容    zhen_ying_bao_kuo 阵营包括 gong_liao 贡寮  gong_ligong_liao：贡礼    gong_zheng：供正   giao_sijiao：交四脚
    private String service_name;
    private String service_icon;
    /**
     * service_value and the prices and counts all stay as text; the sample has service_value 10,
     * origin_price 20, origin_count 1, price 200 and count 1, and no code in this class relates
     * them by arithmetic.
     */
    private String service_value;
    private String origin_price;
    private String origin_count;
    private String price;
    private String count;
    /**
     * Status is text, 0 in the sample; this class defines no codes for it.
     */
    private String status;
    /**
     * In the sample accept_time and finish_time read 0 while create_time is set, so each time can
     * be 0 independently of the others.
     */
    private String accept_time;
    private String remark;
    private String finish_time;
    private String team_name;
    private String nick;
    private String photo_url;
    private String coach_nick;
    private String coach_photo_url;
    private String service_discounts_type;//1:满x减y，2:减n, 3:折扣

    /**
     * Like every getter in this class, it returns the stored string as is, or null when the key
     * was absent.
     */
    public String getService_discounts_type() {
        return service_discounts_type;
    }

    public void setService_discounts_type(String service_discounts_type) {
        this.service_discounts_type = service_discounts_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCoach_uid() {
        return coach_uid;
    }

    public void setCoach_uid(String coach_uid) {
        this.coach_uid = coach_uid;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }

    public String getService_value() {
        return service_value;
    }

    public void setService_value(String service_value) {
        this.service_value = service_value;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getOrigin_count() {
        return origin_count;
    }

    public void setOrigin_count(String origin_count) {
        this.origin_count = origin_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getCoach_nick() {
        return coach_nick;
    }

    public void setCoach_nick(String coach_nick) {
        this.coach_nick = coach_nick;
    }

    public String getCoach_photo_url() {
        return coach_photo_url;
    }

    public void setCoach_photo_url(String coach_photo_url) {
        this.coach_photo_url = coach_photo_url;
    }

    /**
     * Returns 0 because only strings, and no file descriptors, are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes is the whole wire format: the Parcel constructor reads the same 22
     * strings in the same order, so moving, dropping or inserting a write without the matching
     * read puts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.create_time);
        dest.writeString(this.coach_uid);
        dest.writeString(this.team_id);
        dest.writeString(this.service_type);
        dest.writeString(this.service_name);
        dest.writeString(this.service_icon);
        dest.writeString(this.service_value);
        dest.writeString(this.origin_price);
        dest.writeString(this.origin_count);
        dest.writeString(this.price);
        dest.writeString(this.count);
        dest.writeString(this.status);
        dest.writeString(this.accept_time);
        dest.writeString(this.remark);
        dest.writeString(this.finish_time);
        dest.writeString(this.team_name);
        dest.writeString(this.nick);
        dest.writeString(this.photo_url);
        dest.writeString(this.coach_nick);
        dest.writeString(this.coach_photo_url);
        // service_discounts_type is written last, matching the final read in the Parcel
        // constructor; appending any new field after it in both places keeps all earlier positions
        // intact.
        dest.writeString(this.service_discounts_type);
    }

    /**
     * Leaves every field null, for building an order through setters or by a reflection-based
     * parser.
     */
    public OrderInfoBean() {
    }

    /**
     * Only this class, its subclasses and same-package code call this directly, while others
     * rebuild through CREATOR; each readString returns null where null was written, so absent
     * values survive a round trip.
     */
    protected OrderInfoBean(Parcel in) {
        this.uid = in.readString();
        this.create_time = in.readString();
        this.coach_uid = in.readString();
        this.team_id = in.readString();
        this.service_type = in.readString();
        this.service_name = in.readString();
        this.service_icon = in.readString();
        this.service_value = in.readString();
        this.origin_price = in.readString();
        this.origin_count = in.readString();
        this.price = in.readString();
        this.count = in.readString();
        this.status = in.readString();
        this.accept_time = in.readString();
        this.remark = in.readString();
        this.finish_time = in.readString();
        this.team_name = in.readString();
        this.nick = in.readString();
        this.photo_url = in.readString();
        this.coach_nick = in.readString();
        this.coach_photo_url = in.readString();
        this.service_discounts_type = in.readString();
    }

    /**
     * Android reads this public static CREATOR to unmarshal the bean; createFromParcel delegates
     * to the protected constructor and newArray allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };
}
