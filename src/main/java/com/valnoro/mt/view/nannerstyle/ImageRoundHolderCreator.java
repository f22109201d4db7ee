/*
 * Builds each banner page by inflating a new rounded-image layout and loading a home banner
 * entry's image into it.
 */
package com.valnoro.mt.view.nannerstyle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.valnoro.mt.R;
import com.valnoro.mt.entity.HomeDataBean;
import com.valnoro.mt.utils.ImageUtils;
import com.to.aboomy.banner.HolderCreator;

public class ImageRoundHolderCreator implements HolderCreator {

    @Override
    public View createView(Context context, int position, Object data) {
        View view = View.inflate(context, R.layout.item_round_image, null);
        ImageView imageView = view.findViewById(R.id.iv_banner);

        // Null data returns the view with no image loaded; any other data must be a
        // HomeDataBean.Banner, or the cast throws ClassCastException.
        if (data != null) {
            ImageUtils.INSTANCE.loadImage(context, ((HomeDataBean.Banner) data).getImg(), imageView);
        }
        return view;
    }
}
