package tv.telnevia.vs.data.shop;

import java.io.Serializable;

/**
 * The shop home: a banner, the goods block and the activity block.
 */
public class ShopMallBean implements Serializable {
    private JumpModuleBean banner;
    private ActivityBean goods;
    private ActivityBean activity;

    public JumpModuleBean getBanner() {
        return banner;
    }

    public ActivityBean getGoods() {
        return goods;
    }

    public ActivityBean getActivity() {
        return activity;
    }
}
