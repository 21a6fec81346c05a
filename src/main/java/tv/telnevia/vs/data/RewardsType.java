package tv.telnevia.vs.data;

/**
 * Plain int constants, not an enum, so nothing rejects values outside 1 to 5.
 */
public interface RewardsType {
    int TYPE_BONUS = 1; //奖金
    int TYPE_TICKETS = 2; //代金券 奖券
    int TYPE_CDKEY = 3;  //CDKEY
    int TYPE_VIRTUAL_GOODS = 4; //虚拟物品
    int TYPE__GOODS = 5; //实物
}
