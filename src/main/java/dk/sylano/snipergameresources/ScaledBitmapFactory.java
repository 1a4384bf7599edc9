package dk.sylano.snipergameresources;

import core.BitmapCacheEntry;
import core.BitmapLoader;
import core.BitmapTransform;
import core.ScaleAlgorithm;

/**
 * A helper class that returns scaled bitmaps. A new bitmap is generated for each transformation that has never
 * before been seen. If the same bitmap is requested over and over, the scaled version is returned from cache.
 */
public final class ScaledBitmapFactory {

	/**
	 * Entries are keyed only by transform.cacheKey, so two transforms sharing a key share one
	 * bitmap even if scale or size differ.
	 */
	public static BitmapCacheEntry getScaledBitmap(BitmapLoader bitmapLoader, BitmapTransform transform) {
		String cacheKey = transform.cacheKey;
		BitmapCacheEntry bitmapCacheEntry = bitmapLoader.getCached(cacheKey);
		// Only a cache miss builds a ScaleAlgorithm and loads a scaled copy.
		if (bitmapCacheEntry == null) {
			bitmapCacheEntry = bitmapLoader.loadScaled(cacheKey, new ScaleAlgorithm(transform.scale, transform.size));
		}
		return bitmapCacheEntry;
	}

	public enum Scale {
		WIDTH, HEIGHT;
	}
}
