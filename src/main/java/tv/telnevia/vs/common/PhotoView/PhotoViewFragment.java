/*
 * Shows a single page of the viewer: one image from either a URL or a drawable resource id. The
 * two newInstance factories store a type code in the arguments, 1 for a URL and 3 for an id (the
 * same codes the activity uses), along with the value. initialData reads them back and loads the
 * image into the PhotoView that onCreateView looked up, so initialData and initialEvent both
 * depend on onCreateView having run first. Tapping the image closes the host activity.
 */
package tv.telnevia.vs.common.PhotoView;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.BaseFragment;

public class PhotoViewFragment extends BaseFragment {

    /**
     * Set in onCreateView; the Glide target and the click handler use it later.
     */
    private PhotoView photoView;

    private static final String KEY_TYPE = "photo_type";
    private static final String KEY_ID = "photo_id";
    private static final String KEY_URL = "photo_url";

    public static PhotoViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, 1);
        bundle.putString(KEY_URL, url);
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoViewFragment newInstance(Integer id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, 3);
        bundle.putInt(KEY_ID, id);
        PhotoViewFragment fragment = new PhotoViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photoview, container, false);
        photoView = view.findViewById(R.id.pv);
        return view;
    }

    @Override
    protected void initialData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments or an unknown type leave the view empty.
            int type = bundle.getInt(KEY_TYPE, -1);
            switch (type) {
                case 1:
                    String url = bundle.getString(KEY_URL);
                    if (!TextUtils.isEmpty(url)) {
                        // The request is bound to the application context, so it follows the
                        // application's lifecycle rather than this fragment's. The custom target
                        // puts the loaded drawable straight into the PhotoView.
                        Glide.with(App.getAppContext())
                                .asDrawable()
                                .load(url)
                                .into(new CustomTarget<Drawable>() {

                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        photoView.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable drawable) {
                                    }
                                });
                    }
                    break;
                case 3:
                    int id = bundle.getInt(KEY_ID, -1);
                    // -1 is the default for a missing id, so only ids of 0 or more are shown.
                    if (id > -1) {
                        photoView.setImageResource(id);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initialEvent() {
        photoView.setOnClickListener(this::onPhotoClick);
    }

    private void onPhotoClick(View v) {
        // Finishes the host activity only if BaseCompatActivity.isDestroy does not report it as
        // destroyed.
        if (!BaseCompatActivity.isDestroy(mActivity)) {
            mActivity.finish();
        }
    }
}
