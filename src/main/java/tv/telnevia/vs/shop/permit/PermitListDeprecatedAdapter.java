package tv.telnevia.vs.shop.permit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.request.a.e;
import com.bumptech.glide.request.b.f;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.PermitCheckBean;
import tv.telnevia.vs.utils.image.ImagePicker;

public class PermitListDeprecatedAdapter extends BaseQuickAdapter<PermitCheckBean.ListBean, BaseViewHolder> {

  public PermitListDeprecatedAdapter() {
    super(R.layout.item_permit_deprecated);
  }

  @Override
  protected void convert(BaseViewHolder helper, PermitCheckBean.ListBean item) {
    final ImageView iv = (ImageView) helper.getView(R.id.iv);

    d_2.c(mContext).j().b(item.getListImg()).a(0).c(R.drawable.shape_2a2a3a_5).a(new e<Bitmap>() {
      @Override
      public void a(Bitmap resource, f<? super Bitmap> transition) {
        Bitmap bitmap = ImagePicker.processBitmap(resource);
        if (bitmap != null) {
          iv.setImageBitmap(bitmap);
        }
      }

      @Override
      public void a(Drawable placeholder) {
      }
    });
  }

}
