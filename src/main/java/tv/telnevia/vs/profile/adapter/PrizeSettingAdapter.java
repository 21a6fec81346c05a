/*
 * Edits a list of prize amounts by rank, with each row's input field tied to its PrizeInputBean.
 * Typing writes the parsed value straight into the item and then calls the OnPrizeChangeListener,
 * so the caller can recompute from the data. The delete icon is passed to the base adapter's child
 * click handling.
 */
package tv.telnevia.vs.profile.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.data.PrizeInputBean;
import tv.telnevia.vs.listener.SimpleTextWatcher;

public class PrizeSettingAdapter extends BaseQuickAdapter<PrizeInputBean, BaseViewHolder> {
    private OnPrizeChangeListener listener;

    public PrizeSettingAdapter() {
        super(R.layout.item_prize_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInputBean item) {
        // Rows are never recycled, so each row keeps its EditText, and the watcher added to it,
        // for a single item.
        helper.setIsRecyclable(false);

        // Ranks are two-digit and start at one, so position 0 shows "01" and position 11 shows
        // "12".
        helper.setText(R.id.tv_rank, String.format("%02d", helper.getLayoutPosition() + 1));

        helper.addOnClickListener(R.id.iv_delete);

        EditText etOption = helper.getView(R.id.et_option);
        ViewUtils.setMaxInputLength(etOption);
        etOption.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Blank or whitespace-only input stores 0. Any other text must parse as an int.
                String text = s.toString().trim();

                if (!TextUtils.isEmpty(text)) {
                    item.setPrize(Integer.parseInt(text));
                } else {
                    item.setPrize(0);
                }

                if (listener != null) {
                    listener.onPrizeChanged();
                }
            }
        });
        // Shows the stored prize, so an item with prize 0 shows "0".
        ViewUtils.setTextSafe(etOption, String.valueOf(item.getPrize()));
    }

    public void setListener(OnPrizeChangeListener l) {
        this.listener = l;
    }

    public interface OnPrizeChangeListener {
        void onPrizeChanged();
    }
}
