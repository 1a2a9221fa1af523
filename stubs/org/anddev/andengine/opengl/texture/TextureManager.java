// Stand-in for AndEngine's TextureManager: keeps which textures are loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {

	private final HashSet<ITexture> mTextures = new HashSet<ITexture>();

	public synchronized boolean loadTexture(ITexture pTexture) {
		return mTextures.add(pTexture);
	}

	public synchronized boolean unloadTexture(ITexture pTexture) {
		return mTextures.remove(pTexture);
	}

	/**
	 * True at once after loadTexture here; AndEngine waits for the GL upload.
	 */
	public synchronized boolean isTextureLoaded(ITexture pTexture) {
		return mTextures.contains(pTexture);
	}
}
