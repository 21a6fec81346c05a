/*
 * Screen where the user types a category name and submits it for the chat whose id arrives in the
 * launching intent. Each text change sets the commit button's enabled state through an RxBinding
 * stream, and a click disables the button and passes the trimmed name to the presenter. Results
 * come back through the view contract's callbacks. A failed create-category request re-enables the
 * button if the name is still non-empty. Success shows a toast and finishes the screen after a
 * short delay unless it is already destroyed.
 */
package tv.telnevia.vs.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.Disposable;

import okhttp3.Call;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.view.ToastUtils;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 创建分类页
 */
public class CreateCategoryActivity extends BaseUIActivity implements ChatContract.ContractChatChannelView {

    private ChannelPresenter presenter;
    private TextView titleView;
    private EditText nameEdit;
    private Button commitButton;
    Disposable disposable;

    private int chatId;

    /**
     * Launch the screen through this method so the chat id is stored under "chat_id", the key
     * initialData reads.
     */
    public static void start(Context context, int chatId) {
        Intent intent = new Intent(context, CreateCategoryActivity.class);
        intent.putExtra("chat_id", chatId);
        context.startActivity(intent);
    }

    private void initView() {
        titleView = findViewById(R.id.tv_top);
        nameEdit = findViewById(R.id.et_name);
        commitButton = findViewById(R.id.btn_commit);
    }

    @Override
    public void showLoading() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        MonkeyLoadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        MonkeyLoadingDialog.dismissLoading();
    }

    @Override
    public void addCall(Call call) {
        addCallToList(call);
    }

    @Override
    protected void initialData() {
        presenter = new ChannelPresenter(this);
        // A missing extra yields 0, which is passed to createCategory unchanged.
        chatId = getIntent().getIntExtra("chat_id", 0);
    }

    @Override
    protected void initialEvent() {
        // Commit is only enabled while the trimmed name is non-empty
        disposable = RxTextView.textChanges(nameEdit)
                .doOnNext(s -> {
                    commitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                }).subscribe();

        commitButton.setOnClickListener(v -> {
            // Disabling the button before the request stops a second tap from sending a duplicate.
            // Only onError for this API turns it back on.
            commitButton.setEnabled(false);
            presenter.createCategory(chatId, nameEdit.getText().toString().trim());
        });
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getResources().getString(R.string.create_category));
        initView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_category);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the text stream from touching the button after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(String api, int code, String msg) {
        // The toast is shown even when the screen is already destroyed. Only the button update is
        // skipped.
        ToastUtils.show(msg);
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        // Errors from other APIs leave the button alone. For this API the button is re-enabled
        // only while the trimmed name is non-empty, so a name of "  " keeps it disabled.
        if (ApiUrls.CREATE_CATEGORY.equals(api)) {
            commitButton.setEnabled(!TextUtils.isEmpty(nameEdit.getText().toString().trim()));
        }
    }

    @Override
    public void onCreateSucceeded() {
        ToastUtils.show(getString(R.string.create_category_succeed));
        // Finishing is deferred by 300 ms, and the activity may be destroyed in that window, so
        // the callback checks for that before finishing.
        App.postDelayed(this::finishIfNotDestroyed, 300L);
    }

    private void finishIfNotDestroyed() {
        if (BaseCompatActivity.isDestroy(this)) {
            return;
        }
        finish();
    }

}
