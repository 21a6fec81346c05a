/*
 * Shows one cell of a screenshot picker, switching by the item's type between a bare cell, an add
 * cell, an uploaded photo with a delete button, and a dashed frame. The host receives taps on the
 * image and on the delete button through the item child click listener.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ScreenShotBean;

/**
 * @description :截图适配器
 */
public class ScreenShotAdapter extends BaseQuickAdapter{


    /**
     * Lets a caller supply another layout, which must still contain iv_content, iv_add and
     * iv_delete.
     */
    public ScreenShotAdapter(int layoutResId) {
        super(layoutResId);
    }
    public ScreenShotAdapter() {
        super(R.layout.item_rv_screen_shot);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertShot(helper, (ScreenShotBean) item);
    }


    protected void convertShot(BaseViewHolder helper, ScreenShotBean item) {
        ImageView ivContent = helper.getView(R.id.iv_content);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        //0 截图图标，1 添加图标，2 图片数据
        int itemType = item.getType();
        // Types 0 and 1 load no photo of the item and differ only in showing the add icon. Type 2
        // loads getPhotoUrl and shows delete. Any other type draws the dashed rectangle drawable.
        switch (itemType){
            case 0:
            case 1:
                Glide.with(mContext)
                        .load("")
                        .into(ivContent);
                ivAdd.setVisibility(itemType==1?View.VISIBLE:View.GONE);
                ivDelete.setVisibility(View.GONE);
                break;
            case 2:
                Glide.with(mContext)
                        .load(item.getPhotoUrl())
                        .into(ivContent);
                ivAdd.setVisibility(View.GONE);
                ivDelete.setVisibility(View.VISIBLE);
                break;
            default:
                Glide.with(mContext)
                        .load(R.drawable.shape_rectangle_dash)
                        .into(ivContent);
                ivAdd.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                break;
        }
        helper.addOnClickListener(R.id.iv_content,R.id.iv_delete);
    }
}
