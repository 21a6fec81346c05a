/*
 * Renders a list of join-mode choices, each an integer code, as rows with a title, a description
 * and a checkbox, and tracks which code is checked. convert passes each row to renderItem, which
 * reads the shared selected field. setSelected changes that field and refreshes the list so every
 * checkbox is redrawn.
 */
package tv.telnevia.vs.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;

public class AuditAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Holds an item value, not a list position: the row whose code equals it shows the checked
     * box. It starts at 0, so code 0 is checked until setSelected is called.
     */
    private int selected = 0;

    public AuditAdapter() {
        super(R.layout.item_team_audit);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        renderItem(viewHolder, item);
    }

    protected void renderItem(BaseViewHolder holder, Integer item) {
        TextView tv_title=holder.getView(R.id.tv_title);
        TextView tv_description=holder.getView(R.id.tv_description);
        ImageView iv_select=holder.getView(R.id.iv_select);
        ImageView iv_recommend=holder.getView(R.id.iv_recommend);
        // Codes outside 0 to 2 match no case, so the title, description and recommend icon keep
        // whatever the recycled row last showed.
        switch (item){
            case 1://审核加入
                tv_title.setText(mContext.getString(R.string.join_after_audit));
                tv_description.setText(mContext.getString(R.string.join_after_audit_description));
                iv_recommend.setVisibility(View.GONE);
                break;
            case 0://自由加入
                tv_title.setText(mContext.getString(R.string.join_without_audit));
                tv_description.setText(mContext.getString(R.string.join_without_audit_description));
                iv_recommend.setVisibility(View.VISIBLE);
                break;
            case 2://停止加入
                tv_title.setText(mContext.getString(R.string.suspend_audit));
                tv_description.setText(mContext.getString(R.string.suspend_audit_description));
                iv_recommend.setVisibility(View.GONE);
                break;
        }

        if(item==selected){
            Glide.with(mContext).load(R.drawable.ic_checkbox_selected).into(iv_select);
        }else {
            Glide.with(mContext).load(R.drawable.ic_checkbox_unchecked).into(iv_select);
        }

    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        // A full refresh is needed because both the old and the new checked rows must redraw;
        // setting the same code again skips it.
        if (this.selected != selected) {
            notifyDataSetChanged();
        }
        this.selected = selected;
    }
}
