// Stand-in for the maker's ad record: one served ad and its image.
package com.sytera.webaccess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DynamicAdData {
	public String slotid, adurl, imgurl;
	public int updatetime;
	public boolean hd;
	public float x, y;
	public Bitmap bm;
	public ImageView img;
	private boolean active, updated;

	public DynamicAdData(Context context) {}

	public boolean getActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
	public boolean getUpdated() { return updated; }
	public void setUpdated(boolean updated) { this.updated = updated; }

	public void forceLoadImage() {
		try (InputStream in = new URL(imgurl).openStream()) {
			bm = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			bm = null;
		}
	}
}
