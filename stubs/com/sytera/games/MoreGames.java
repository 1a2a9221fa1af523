// Stand-in for the maker's more-games helper: opens a store or web link.
package com.sytera.games;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MoreGames {
	public static void openStore(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
