/*
 * Fills game account binding rows with each game's icon and name, plus, when the first binding
 * entry is bound, its server icon and in-game nickname. setOnBindClickListener wraps the library's
 * row click. It turns the row's first BindInfo, with the game's name and icon, into a BindingBean
 * and hands it to the caller. The unbind button's taps go through the library's child-click route
 * instead, registered for each row in convertBindInfo.
 */
package tv.telnevia.vs.profile.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.profile.network.entity.BindingBean;
import tv.telnevia.vs.profile.network.entity.GameBindInfo;

public class AccountBindAdapter extends BaseQuickAdapter<GameBindInfo,BaseViewHolder> {


    public AccountBindAdapter() {
        super(R.layout.item_account_bind);
    }

    /** A tap on a row gives its game's first binding slot. */
    public interface OnBindClickListener {
        /**
         * position is the adapter position the library reports for the tapped row.
         */
        void onBindClick(BindingBean bindingBean, int position);
    }

    public AccountBindAdapter(List<GameBindInfo> data) {
        super(R.layout.item_account_bind, data);
    }

    public void setOnBindClickListener(OnBindClickListener listener) {
        // The adapter holds one item-click listener, so calling this again replaces the earlier
        // wrapper. Rows whose game has a null or empty binding list are ignored, so the callback
        // fires only when there is at least one entry.
        setOnItemClickListener((adapter, view, position) -> {
            GameBindInfo info = getItem(position);
            if (info == null || ObjectUtils.isEmpty(info.getBindList())) {
                return;
            }
            BindingBean bean = new BindingBean();
            // Only the first binding entry is used; the game name and icon are copied in
            // afterwards from the row's GameInfo.
            bean.generateData(info.getBindList().get(0), null);
            bean.setGameName(info.getGameInfo().gameName);
            bean.setGameIcon(info.getGameInfo().icon);
            listener.onBindClick(bean, position);
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GameBindInfo bindInfo) {
        convertBindInfo(holder, bindInfo);

    }

    protected void convertBindInfo(@NonNull BaseViewHolder holder, GameBindInfo bindInfo){
        // Taps on tv_unbind are sent to the adapter's child-click listener rather than the row
        // click.
        holder.addOnClickListener(R.id.tv_unbind);

        GameInfo gameInfo = bindInfo.getGameInfo();
        ImageLoader2.loadAvatarWithPlaceholder(mContext, gameInfo.icon, R.drawable.shape_gradient_ff4958,
                R.drawable.shape_gradient_ff4958, holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, gameInfo.gameName);
        // The server icon and nickname are cleared first because rows are recycled. A view last
        // bound to a bound account would otherwise keep that game's icon and nick when an unbound
        // entry is bound to it.
        holder.setImageResource(R.id.iv_server, 0);
        holder.setText(R.id.tv_nick, "");

        boolean bindSuccess = false;
        List<BindInfo> bindList = bindInfo.getBindList();
        if(!ObjectUtils.isEmpty(bindList)){
            BindInfo bind = bindList.get(0);
            if(bind != null){
                bindSuccess = bind.isAccountBind();
                if(bindSuccess){
                    holder.setImageResource(R.id.iv_server, ViewUtils.getServerIconRes(bind.getGameId(), bind.getServerId()));
                    holder.setText(R.id.tv_nick, bind.getUser_game_nick());
                }
            }
        }

        // Exactly one of the two views shows: a bound account shows the unbind button and hides
        // the bind layout, and anything else does the reverse. An empty list or a null first entry
        // counts as unbound.
        holder.setGone(R.id.tv_unbind, !bindSuccess);
        holder.setGone(R.id.bind_layout, bindSuccess);

    }

}
