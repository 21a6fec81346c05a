/*
 * Binds game module entries to rows by loading each module's picture URL into iv_module_sketch
 * with Glide. convert hands each item to the protected bindModuleItem. The default layout is
 * item_game_module.
 */
package tv.telnevia.vs.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.GameModuleBean;

public class GameModuleItemAdapter extends BaseQuickAdapter<GameModuleBean.ModuleBean,BaseViewHolder> {

    public GameModuleItemAdapter(@Nullable List<GameModuleBean.ModuleBean> data) {
        this(R.layout.item_game_module, data);
    }

    public GameModuleItemAdapter(int layoutResId, @Nullable List<GameModuleBean.ModuleBean> data) {
        super(layoutResId, data);
    }

    public GameModuleItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameModuleBean.ModuleBean item) {
        bindModuleItem(helper, item);
    }


    protected void bindModuleItem(BaseViewHolder helper,  GameModuleBean.ModuleBean item) {
        ImageView ivSketch =  helper.getView(R.id.iv_module_sketch);
        TextView tvName =  helper.getView(R.id.tv);
        if (ivSketch != null) {
            // ic_module_default serves as both placeholder and error image, so a row whose picture
            // is still loading or fails to load shows the default module icon.
            Glide.with(ivSketch.getContext())
                    .load(item.getPic())
                    .placeholder(R.drawable.ic_module_default)
                    .error(R.drawable.ic_module_default)
                    .into(ivSketch);
        }
    }
}
