package util;

import android.os.Build;

/**
 * What the device's platform version allows.
 */
public final class DeviceFlags {
	/**
	 * Canvas.setDensity exists from API level 4; it is called through reflection.
	 */
	public static final boolean densityReflection = Build.VERSION.SDK_INT >= 4;
}
