package tv.telnevia.vs.profile.network.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.telnevia.vs.data.ExchangeItemBean;

/**
 * One tab of the exchange shop: its goods and the filter choices (exchange types and games).
 */
public class TabExchangeBean {

    private List<ExchangeItemBean> list;
    private Filter filter;

    public List<ExchangeItemBean> getList() {
        return list;
    }

    public Filter getFilter() {
        return filter;
    }

    public static class Filter {
        @SerializedName("exchange_type_list")
        private List<ExchangeTypeBean> exchangeTypeList;
        @SerializedName("apply_game_list")
        private List<ApplyGameBean> applyGameList;

        public List<ExchangeTypeBean> getExchangeTypeList() {
            return exchangeTypeList;
        }

        public List<ApplyGameBean> getApplyGameList() {
            return applyGameList;
        }
    }

    /** A goods type to filter by; selected is the dialog's own state. */
    public static class ExchangeTypeBean {
        private int type;
        private String name;
        private boolean selected;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /** A game to filter by; selected is the dialog's own state. */
    public static class ApplyGameBean {
        @SerializedName("game_id")
        private int gameId;
        private String icon;
        private boolean selected;

        public int getGameId() {
            return gameId;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
