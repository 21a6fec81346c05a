package tv.telnevia.vs.data.shop;

import java.io.Serializable;
import java.util.List;

/**
 * A block of the shop home: its title, its jump entries and its goods.
 */
public class ActivityBean implements Serializable {
    private String moduleName;
    private List<JumpModuleBean> itemList;
    private List<ShopGoodsBean> goodsList;

    public String getModuleName() {
        return moduleName;
    }

    public List<JumpModuleBean> getItemList() {
        return itemList;
    }

    public List<ShopGoodsBean> getGoodsList() {
        return goodsList;
    }
}
