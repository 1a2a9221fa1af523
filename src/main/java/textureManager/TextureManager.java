/*
 * Loads an asset image into a bilinear, premultiplied-alpha atlas at the origin and reads the
 * matching XML resource into a list of SubTexture entries. getTextureRegion then looks a name up
 * in that list and cuts that rectangle out of the atlas. After release, getTexture returns null
 * and every lookup finds nothing.
 */
package textureManager;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An asset image in an atlas at 0,0, cut into the named regions of an XML atlas resource.
 */
public class TextureManager {

	private BitmapTextureAtlas texture;
	private ArrayList<SubTexture> textures = new ArrayList<SubTexture>();

	public TextureManager(String image, int xml, Context context, int setWidth, int setHeight) {
		texture = new BitmapTextureAtlas(setWidth, setHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, context, image, 0, 0);
		readXML(context, xml);
	}

	/**
	 * Reads the SubTexture tags as PVRTextureManager does: missing numbers are 0, a missing name "".
	 */
	private void readXML(Context context, int xml) {
		XmlResourceParser xmlParse = context.getResources().getXml(xml);
		try {
			// Steps through the pull parser event by event until the end of the document. Only
			// start tags named SubTexture produce entries, and they are added in document order.
			for (int eventType = xmlParse.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParse.next()) {
				if (eventType == XmlPullParser.START_TAG && xmlParse.getName().equals("SubTexture")) {
					String name = xmlParse.getAttributeValue(null, "name");
					// frameX and frameY become the trim offsets. For example, a tag with x 10 and
					// no frameX gives x 10 and trimX 0.
					textures.add(new SubTexture(number(xmlParse, "x"), number(xmlParse, "y"), number(xmlParse, "height"),
							number(xmlParse, "width"), name == null ? "" : name, number(xmlParse, "frameX"), number(xmlParse, "frameY")));
				}
			}
		} catch (XmlPullParserException e) {
			// A parse or read error stops the walk and keeps the entries already added.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xmlParse.close();
		}
	}

	private static int number(XmlPullParser xmlParse, String attribute) {
		String value = xmlParse.getAttributeValue(null, attribute);
		return value == null ? 0 : Integer.parseInt(value);
	}

	public BitmapTextureAtlas getTexture() {
		return texture;
	}

	public TextureRegion getTextureRegion(String name) {
		for (SubTexture sub : textures) {
			if (sub.getName().equals(name)) {
				// The first entry with the name wins, so a later duplicate is never reached. Each
				// call makes a new region.
				return TextureRegionFactory.extractFromTexture(texture, sub.getX(), sub.getY(), sub.getWidth(), sub.getHeight(), true);
			}
		}
		return null;
	}

	public void release() {
		texture = null;
		textures.clear();
	}
}
