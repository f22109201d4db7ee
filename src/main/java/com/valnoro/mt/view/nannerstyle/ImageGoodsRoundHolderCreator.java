/*
 * Supplies banner pages: each call inflates a new rounded goods-image layout, loads the page's
 * data into its image view, and returns that view.
 */
package com.valnoro.mt.view.nannerstyle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valnoro.mt.R;
import com.valnoro.mt.utils.ImageUtils;
import com.to.aboomy.banner.HolderCreator;

public class ImageGoodsRoundHolderCreator implements HolderCreator {

    @Override
    public View createView(Context context, int position, Object data) {
        View view = View.inflate(context, R.layout.item_round_goods_image, null);
        ImageView imageView = view.findViewById(R.id.iv_banner);
        // The data object goes to the image loader as-is, without casting or unwrapping.
        ImageUtils.INSTANCE.loadImage(context, data, imageView);
        return view;
    }
}
