/*
 * Renders a draggable list of join-threshold options, one row per JoinThresholdBean, and marks one
 * row at a time as selected through selectedPosition. On each bind, the bean's inType decides the
 * title, the hint and which editors are shown. For types 2 and 3, text watchers are attached that
 * copy typed text back into the selected bean. Every bind and every edit recomputes the bean's
 * canSave flag, and edits also report it through SaveStateListener. setSelectedPosition rebinds
 * every row, so the selection icon and the expanded editors follow the new choice.
 */
package tv.telnevia.vs.channel.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.chat.JoinThresholdBean;

public class JoinThresholdAdapter extends BaseItemDraggableAdapter<JoinThresholdBean, BaseViewHolder> {

    /**
     * initView points these view fields at the current row on every convert call. They are valid
     * only inside that call and hold no per-row state.
     */
    private ImageView selectIcon;
    private TextView titleView;
    private TextView descView;
    private TextView questionView;
    private ConstraintLayout answerLayout;
    private TextView answerView;
    private ConstraintLayout answerWayLayout;
    private TextView selectView;
    private LinearLayout bottomLayout;
    /**
     * Adapter position of the chosen row. It starts at 0, so the first row counts as selected
     * until setSelectedPosition is called. The watchers compare against this live value, not the
     * one seen at bind time.
     */
    private int selectedPosition = 0;
    /**
     * This listener is optional and is called only from the text watchers, never from convert, so
     * the canSave value set during binding is not reported.
     */
    private SaveStateListener saveStateListener;

    public JoinThresholdAdapter() {
        // The adapter starts with an empty list, so the data must be supplied after construction.
        super(R.layout.item_join_threshold, new ArrayList<>());
    }

    /**
     * Looks up every child of the row layout and stores it in the shared fields. It must run
     * before convert uses any of them.
     */
    private void initView(View view) {
        selectIcon = view.findViewById(R.id.iv_select);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        questionView = view.findViewById(R.id.tv_question);
        answerLayout = view.findViewById(R.id.cl_answer);
        answerView = view.findViewById(R.id.tv_answer);
        answerWayLayout = view.findViewById(R.id.cl_answer_way);
        selectView = view.findViewById(R.id.tv_select);
        bottomLayout = view.findViewById(R.id.ll_bottom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, JoinThresholdBean item) {
        // The two editors are read straight from the holder rather than through fields, so the
        // anonymous watchers capture this row's own EditText instances.
        EditText questionEditText = holder.getView(R.id.et_question);
        EditText answerEditText = holder.getView(R.id.et_answer);
        // 设置该布局不可复用
        holder.setIsRecyclable(false);
        // Captured once per bind. The watchers read the row's current position when text changes
        // and compare it with selectedPosition, so typing only updates a bean while its row is the
        // selected one.
        final int position = holder.getAdapterPosition();
        initView(holder.itemView);
        // 是否选中
        if (position == selectedPosition) {
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        // 加入类型
        int inType = item.getInType();
        // Only types 1 to 4 are handled. Any other value leaves the title text, the hint and the
        // canSave flag as they were.
        switch (inType) {
            case 1:
                titleView.setText(mContext.getString(R.string.join_threshold1));
                descView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // Types 1 and 4 need no input, so they are always savable.
                item.setCanSave(true);
                break;
            case 2:
                titleView.setText(mContext.getString(R.string.join_threshold2));
                descView.setVisibility(View.VISIBLE);
                // The question editors are shown only on the selected row. Other rows of this type
                // collapse to their title and hint.
                if (position == selectedPosition) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.VISIBLE);
                    answerWayLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                descView.setText(mContext.getString(R.string.join_threshold2_hint));
                // Text is set before the old watcher is removed, so a watcher left from an earlier
                // bind of this holder still receives it. That watcher writes only if the holder's
                // row is the selected one. The cursor is then moved to the end of the text.
                questionEditText.setText(item.getQuestion());
                questionEditText.setSelection(questionEditText.length());
                answerEditText.setText(item.getAnswer());
                answerEditText.setSelection(answerEditText.length());
                // 避免注册多个计数器
                Object questionWatcher = questionEditText.getTag();
                // The tag holds the watcher added by this holder's previous bind, which keeps one
                // watcher per editor. The instanceof check also skips a null tag on the first
                // bind.
                if (questionWatcher instanceof TextWatcher) {
                    questionEditText.removeTextChangedListener(((TextWatcher) questionWatcher));
                }
                TextWatcher questionEditTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The position is re-read at edit time because rows can be moved. An edit
                        // on a row that is not selected changes nothing.
                        int currentPosition = holder.getAdapterPosition();
                        JoinThresholdBean bean = getItem(currentPosition);
                        if (currentPosition == selectedPosition) {
                            bean.setQuestion(s.toString());
                            // Type 2 needs both fields. For example, question "abc" with an empty
                            // answer gives false; typing "x" as the answer then gives true through
                            // the answer watcher.
                            boolean canSave = !TextUtils.isEmpty(s)
                                    && !TextUtils.isEmpty(answerEditText.getEditableText().toString());
                            bean.setCanSave(canSave);
                            if (saveStateListener != null) {
                                saveStateListener.onSaveStateChanged(canSave);
                            }
                        }
                    }
                };
                questionEditText.addTextChangedListener(questionEditTextWatcher);
                // Stored so that the next bind of this holder can find and remove it.
                questionEditText.setTag(questionEditTextWatcher);
                Object answerWatcher = answerEditText.getTag();
                if (answerWatcher instanceof TextWatcher) {
                    answerEditText.removeTextChangedListener(((TextWatcher) answerWatcher));
                }
                TextWatcher answerEditTextWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int currentPosition = holder.getAdapterPosition();
                        JoinThresholdBean bean = getItem(currentPosition);
                        if (currentPosition == selectedPosition) {
                            bean.setAnswer(s.toString());
                            boolean canSave = !TextUtils.isEmpty(s)
                                    && !TextUtils.isEmpty(questionEditText.getEditableText().toString());
                            bean.setCanSave(canSave);
                            if (saveStateListener != null) {
                                saveStateListener.onSaveStateChanged(canSave);
                            }
                        }
                    }
                };
                answerEditText.addTextChangedListener(answerEditTextWatcher);
                answerEditText.setTag(answerEditTextWatcher);
                // Recomputes the flag from the bean's stored text at bind time, using the same
                // rule as the watchers.
                if (!TextUtils.isEmpty(item.getQuestion()) && !TextUtils.isEmpty(item.getAnswer())) {
                    item.setCanSave(true);
                } else {
                    item.setCanSave(false);
                }
                break;
            // Type 3 swaps the typed answer for the answer-way block, whose label shows
            // getAnswerWayName().
            case 3:
                titleView.setText(mContext.getString(R.string.join_threshold3));
                descView.setVisibility(View.VISIBLE);
                if (position == selectedPosition) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    answerLayout.setVisibility(View.GONE);
                    answerWayLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                descView.setText(mContext.getString(R.string.join_threshold3_hint));
                questionEditText.setText(item.getQuestion());
                questionEditText.setSelection(questionEditText.length());
                selectView.setText(item.getAnswerWayName());
                // 避免注册多个计数器
                Object questionWatcher3 = questionEditText.getTag();
                if (questionWatcher3 instanceof TextWatcher) {
                    questionEditText.removeTextChangedListener(((TextWatcher) questionWatcher3));
                }
                TextWatcher questionEditTextWatcher3 = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int currentPosition = holder.getAdapterPosition();
                        JoinThresholdBean bean = getItem(currentPosition);
                        if (currentPosition == selectedPosition) {
                            bean.setQuestion(s.toString());
                            // Only the question is required here; the answer way is not checked.
                            boolean canSave = !TextUtils.isEmpty(s);
                            bean.setCanSave(canSave);
                            if (saveStateListener != null) {
                                saveStateListener.onSaveStateChanged(canSave);
                            }
                        }
                    }
                };
                questionEditText.addTextChangedListener(questionEditTextWatcher3);
                questionEditText.setTag(questionEditTextWatcher3);
                if (TextUtils.isEmpty(item.getQuestion())) {
                    item.setCanSave(false);
                } else {
                    item.setCanSave(true);
                }
                break;
            case 4:
                titleView.setText(mContext.getString(R.string.join_threshold4));
                descView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                item.setCanSave(true);
                break;
        }
        // Taps on the answer-way label are forwarded to the adapter's item child click listener.
        holder.addOnClickListener(R.id.tv_select);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds every row, so the old selection loses its icon and editors and the new one gains
        // them. convert also recomputes canSave for each row.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSaveStateListener(SaveStateListener saveStateListener) {
        this.saveStateListener = saveStateListener;
    }

    /**
     * Reports the edit-time save state of the selected row; canSave is the value just stored on
     * that bean.
     */
    public interface SaveStateListener {

        void onSaveStateChanged(boolean canSave);

    }

}
