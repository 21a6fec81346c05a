/*
 * Constants shared by the order screens: a page size for list requests and string keys, three of
 * which OrderDetailActivity reads as Intent extras.
 */
package tv.telnevia.vs.order;

public class OrderConstants {

    /**
     * Rows requested per page; OrderListActivity treats any page shorter than this as the last
     * one.
     */
    public static final int PAGE_SIZE = 10;

    public static final String ORDER_ID_KEY = "order_id";
    public static final String ORDER_TYPE_KEY = "order_type"; // 界面传参
    public static final String ORDER_DIALOG_DATA_KEY = "order_dialog_data";
    public static final String ORDER_INFO_BEAN_KEY = "order_info_bean";
    public static final String ORDER_COACH_INFO_BEAN_KEY = "order_coach_info_bean";
    public static final String POSITION_KEY = "position";

    public static final String ORDER_CREATE_TIME_KEY = "order_create_time";
    public static final String ORDER_UID_KEY = "order_uid";
    public static final String ORDER_FROM_TYPE_KEY = "order_from_type";

}
