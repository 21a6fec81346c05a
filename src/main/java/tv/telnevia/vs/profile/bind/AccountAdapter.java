/*
 * Shows the accounts bound to a payment account, each with an avatar, a nickname and a "current"
 * marker. The marker is chosen by comparing each item's uid with the logged-in user's uid, which
 * is read once when the adapter is built.
 */
package tv.telnevia.vs.profile.bind;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.bind.BindUserListBean;
import tv.telnevia.vs.login.manager.UserManager;

public class AccountAdapter extends BaseQuickAdapter<BindUserListBean.ListBean, BaseViewHolder> {

    /**
     * String form of the logged-in uid, compared against item uids as strings. It stays null when
     * no user is cached.
     */
    private String currentUid;

    public AccountAdapter() {
        super(R.layout.item_account_bound);
        MKUser bean = UserManager.getUser();
        if (bean != null) {
            currentUid = String.valueOf(bean.getUid());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BindUserListBean.ListBean item) {
        bindAccount(helper, item);
    }

    protected void bindAccount(BaseViewHolder helper, BindUserListBean.ListBean item) {
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // placeholder(0) shows nothing while loading, and a failed load falls back to ic_avatar.
        Glide.with(mContext)
                .load(item.getPhotoUrl())
                .placeholder(0).error(R.drawable.ic_avatar)
                .into(avatar);
        helper.setText(R.id.tv_account, item.getNick());

        // The marker is shown only on the row whose uid matches. Every other row sets it to gone,
        // which also clears it on recycled rows.
        if (currentUid.equals(item.getUid())) {
            helper.setGone(R.id.tv_current, true);
        } else {
            helper.setGone(R.id.tv_current, false);
        }
    }
}
