// Stand-in for the maker's full-screen ad: shows the active "BIGAD" ad; a tap opens its link.
package com.sytera.webaccess;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytera.games.MoreGames;

import java.util.ArrayList;

public class BigAd extends ImageView {
	public BigAd(Context context, ViewGroup holder, float scale, ArrayList<DynamicAdData> ads, int shown) {
		super(context);
		setScaleX(scale);
		setScaleY(scale);
		for (DynamicAdData ad : ads) {
			if (ad.slotid.startsWith("BIGAD") && ad.getActive()) {
				setImageBitmap(ad.bm);
				setOnClickListener(v -> MoreGames.openStore(context, ad.adurl));
				break;
			}
		}
	}
}
