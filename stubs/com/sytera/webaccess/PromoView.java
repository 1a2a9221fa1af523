// Stand-in for the maker's promo ad: shows the ad's image at a screen fraction; a tap opens its link.
package com.sytera.webaccess;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytera.games.MoreGames;

public class PromoView extends ImageView {
	public PromoView(int width, int height, float x, float y, Context context, DynamicAdData ad, float scale, Context appContext, RelativeLayout holder) {
		super(context);
		setImageBitmap(ad.bm);
		int w = (int) (ad.bm.getWidth() * scale), h = (int) (ad.bm.getHeight() * scale);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.leftMargin = (int) ((width - w) * x);
		params.topMargin = (int) ((height - h) * y);
		setLayoutParams(params);
		setOnClickListener(v -> MoreGames.openStore(appContext, ad.adurl));
	}
}
