package tv.telnevia.vs.team.network.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the member tab: type 0 is a member, type 1 the add row.
 */
public class MemberItem implements MultiItemEntity {

    private final int itemType;

    public MemberItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
