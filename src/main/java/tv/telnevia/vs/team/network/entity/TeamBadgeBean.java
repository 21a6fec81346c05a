/*
 * Holds a response's list of badges, each entry a MultiItemEntity so a multi-type adapter can
 * choose a layout from getItemType().
 */
package tv.telnevia.vs.team.network.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TeamBadgeBean {

    /**
     * Returned as stored, so it is null until set or filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements MultiItemEntity {
        /**
         * badge_id : 服务器badgeId
         * badge_url : 图片地址
         */

        private String badge_id;
        private String badge_url;
        /**
         * Starts at 2, so an entry reports type 2 until setItemType gives it another value.
         */
        private int itemType = 2;

        public String getBadge_id() {
            return badge_id;
        }

        public void setBadge_id(String badge_id) {
            this.badge_id = badge_id;
        }

        public String getBadge_url() {
            return badge_url;
        }

        public void setBadge_url(String badge_url) {
            this.badge_url = badge_url;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
