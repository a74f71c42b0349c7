/*
 * Binds a list of image URL strings to rows of item_shop_img and loads each URL with Glide into
 * R.id.img. When a picture arrives, a listener resizes the ImageView so its height follows the
 * picture's aspect ratio at the view's current width, and stretches the picture with FIT_XY.
 * setData swaps in a new list, or empties the current one, and redraws every row.
 */
package com.syvilor.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvilor.mall.R;
import com.syvilor.mall.base.AutoRVAdapter;
import com.syvilor.mall.base.ViewHolder;

import java.util.List;

public class ShopImgAdapter extends AutoRVAdapter {
    private Context mcontext;
    public ShopImgAdapter(Context context, List<String> list) {
        super(context, list);
        mcontext = context;
        this.list = list;
    }

    /**
     * A null argument empties the current list in place, so the adapter never holds a null list.
     * Any other list is stored by reference as the new backing list.
     */
    public void setData(List<String> data) {
        if (data == null) {
            list.clear();
            notifyDataSetChanged();
            return;
        }
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Entries are cast to String, so each list element must be a URL string; any other type
        // throws ClassCastException here.
        final String url = (String) list.get(position);
    ImageView img = holder.getImageView(R.id.img);
    Glide.with(mcontext).load(url).listener(new RequestListener<Drawable>() {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            // Returning false lets Glide carry on with its normal failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
                if (img == null) {
                    return false;
                }
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                // Height is scaled from the content width. For example, a 1080-pixel-wide view
                // with no padding and a 540x300 image gives scale 2.0 and height 600.
                int vw = img.getWidth() - img.getPaddingLeft() - img.getPaddingRight();
                float scale = (float) vw / (float) resource.getIntrinsicWidth();
                int vh = Math.round(resource.getIntrinsicHeight() * scale) + img.getPaddingTop() +
                        img.getPaddingBottom();
                layoutParams.height = vh;
                // Width stays the view's own width, the one the scale was taken from.
                layoutParams.width = img.getWidth();
                img.setLayoutParams(layoutParams);
                // Returning false still lets Glide put the drawable into the ImageView after the
                // resize.
                return false;
            }
        }).into(img);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_shop_img;
    }
}
