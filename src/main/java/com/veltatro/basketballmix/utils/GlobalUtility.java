/*
 * Keeps screen-wide static state: init stores the activity and camera, derives a size factor from
 * the camera width, scales the ad height and picks a device type. initArea then fixes an inset
 * play rectangle that the percentage and clamping helpers read, so those helpers need both calls
 * first.
 */
package com.veltatro.basketballmix.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.veltatro.basketballmix.DeviceType;
import com.veltatro.basketballmix.MixActivity;
import com.veltatro.basketballmix.MixCamera;
import com.veltatro.basketballmix.physics.paint.Energy;
import com.veltatro.basketballmix.xml.XYBean;

import java.math.BigDecimal;

public class GlobalUtility {

	public static final String FONT_PATH = "font/";
	public static final String PATH_ASSET = "gfx/";
	public static final String SOUND_PATH = "mfx/";

	/**
	 * Base ad height, scaled by init into mHeightAds; with a factor of 3 it becomes 150.
	 */
	public static final int HEIGHT_ADS = 50;

	// how much for WIDTH in px
	private static final float DEV_WIDTH = 480;
	private static final float DEV_DIMENSION = 1.5f;

	private static MixActivity mContext;
	private static float mDimension;
	private static DeviceType mDeviceType;

	private static MixCamera mCamera;

	private static XYBean mAreaXY1;
	private static XYBean mAreaXY2;

	public static int mHeightAds;

	public GlobalUtility() {
	}

	public static float applyDimension(float val) {
		return mDimension * val;
	}

	/**
	 * Truncates after scaling: 5 at factor 1.5 gives 7.5, returned as 7.
	 */
	public static int applyDimension(int val) {
		return (int) applyDimension((float) val);
	}

	public static int applyDimensionMetrics(int val) {
		return (int) applyDimensionMetrics((float) val);
	}

	/**
	 * Converts val from dip to pixels with the display metrics, then multiplies by the device
	 * type's scale, so init must have set a device type.
	 */
	public static float applyDimensionMetrics(float val) {
		final DisplayMetrics metrics = mContext.getResources()
				.getDisplayMetrics();
		return mDeviceType.getScale()
				* TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val,
						metrics);
	}

	/**
	 * Insets the area 2 units from each camera edge, with its top 2 below the Energy height.
	 */
	public static void initArea() {
		mAreaXY1 = new XYBean(2, Energy.getHeight() + 2);
		mAreaXY2 = new XYBean(mCamera.getWidth() - 2, mCamera.getHeight() - 2);
	}

	/**
	 * Values above 1 are capped at 1; 0.5 over an area from y 10 to 410 gives 210.
	 */
	public static float getY(float percent) {
		percent = percent > 1 ? 1 : percent;
		return mAreaXY1.getY() + (mAreaXY2.getY() - mAreaXY1.getY()) * percent;
	}

	/**
	 * Scales the right edge alone, so 0.5 with a right edge of 478 gives 239.
	 */
	public static float getX(float percent) {
		percent = percent > 1 ? 1 : percent;
		return mAreaXY2.getX() * percent;
	}

	/**
	 * Shifts pX so pX to pX+width fits; the right edge is tested first, so it wins when both are
	 * crossed.
	 */
	public static float xInArea(float pX, float width) {
		if (pX + width > mAreaXY2.getX()) {
			return mAreaXY2.getX() - width;
		}
		if (pX < mAreaXY1.getX()) {
			return mAreaXY1.getX();
		}
		return pX;
	}

	public static float yInArea(float pY, float height) {
		if (pY + height > mAreaXY2.getY()) {
			return mAreaXY2.getY() - height;
		}
		if (pY < mAreaXY1.getY()) {
			return mAreaXY1.getY();
		}
		return pY;
	}

	/**
	 * Keeps the aspect ratio: 100 by 50 at factor 2 yields {200, 100}, and a zero width gives a
	 * NaN height.
	 */
	public static float[] getSizeAttrs(float width, float height) {
		final float scaledWidth = applyDimension(width);
		height = scaledWidth / width * height;
		return new float[] { scaledWidth, height };
	}

	/**
	 * Halves round away from zero: 2.5 gives 3 and -2.5 gives -3.
	 */
	public static int roundHalfUp(double num) {
		return new BigDecimal(num).setScale(0, BigDecimal.ROUND_HALF_UP)
				.intValue();
	}

	/**
	 * Drops the fraction toward zero: 2.7 gives 2 and -2.7 gives -2.
	 */
	public static int roundDown(double num) {
		return new BigDecimal(num).setScale(0, BigDecimal.ROUND_DOWN)
				.intValue();
	}

	/**
	 * Thresholds are tested smallest to largest so the last one reached wins; a width under the
	 * phone width keeps the previous type, null on first run.
	 */
	public static void initDeviceType() {
		final int x = (int) mCamera.getWidth();
		if (x >= DeviceType.PHONE.getWidth()) {
			mDeviceType = DeviceType.PHONE;
		}
		if (x >= DeviceType.TABLET_7.getWidth()) {
			mDeviceType = DeviceType.TABLET_7;
		}
		if (x >= DeviceType.TABLET_10.getWidth()) {
			mDeviceType = DeviceType.TABLET_10;
		}
	}

	/**
	 * mCamera must be set before initDeviceType reads it, and mDimension before the ads height is
	 * scaled.
	 */
	public static void init(MixActivity context, MixCamera camera) {
		GlobalUtility.mContext = context;
		GlobalUtility.mCamera = camera;
		// A 960-wide camera gives 960 / 480 * 1.5 = 3.
		mDimension = (camera.getWidth() / DEV_WIDTH) * DEV_DIMENSION;
		mHeightAds = applyDimension(HEIGHT_ADS);
		initDeviceType();
	}

	public static MixActivity getContext() {
		return mContext;
	}

	public static DeviceType getDeviceType() {
		return mDeviceType;
	}

	public static int getHeightAds() {
		return mHeightAds;
	}

}
