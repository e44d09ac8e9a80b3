// Stand-in for AndEngine's texture region: the loaded image of a sprite.
package org.anddev.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public class TextureRegion {
	private final Bitmap mBitmap;

	public TextureRegion(Bitmap bitmap) { mBitmap = bitmap; }
}
