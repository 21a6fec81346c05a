/*
 * Binds a pass-check list item by loading its list image with Glide as a bitmap into a custom
 * target. The target runs the bitmap through ImagePicker.processBitmap before showing it, and
 * shows the error drawable if the load fails.
 */
package tv.telnevia.vs.shop.permit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.PermitCheckBean;
import tv.telnevia.vs.utils.photo.ImagePicker;

public class PermitListDeprecatedAdapter extends BaseQuickAdapter<PermitCheckBean.ListBean, BaseViewHolder> {

  public PermitListDeprecatedAdapter() {
    super(R.layout.item_permit_deprecated);
  }

  @Override
  protected void convert(BaseViewHolder helper, PermitCheckBean.ListBean item) {
    final ImageView iv = (ImageView) helper.getView(R.id.iv);

    Glide.with(mContext).asBitmap().load(item.getListImg()).placeholder(0).error(R.drawable.shape_2a2a3a_5).into(new CustomViewTarget<ImageView, Bitmap>(iv) {
      @Override
      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // If processing returns null, the view keeps whatever it was already showing.
        Bitmap bitmap = ImagePicker.processBitmap(resource);
        if (bitmap != null) {
          iv.setImageBitmap(bitmap);
        }
      }

      @Override
      public void onLoadFailed(Drawable errorDrawable) {
        iv.setImageDrawable(errorDrawable);
      }

      @Override
      protected void onResourceCleared(Drawable placeholder) {
        // When Glide clears the request, the view is reset to the drawable Glide passes, so a
        // recycled row does not keep a stale bitmap.
        iv.setImageDrawable(placeholder);
      }
    });
  }

}
