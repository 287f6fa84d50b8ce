/*
 * Loads a title's poster logo from its content folder and rescales it by a factor chosen from the
 * screen density. init must run first, since it keeps the context that the density lookup reads.
 */
package com.telbeza.testzapp.repository.dataprovider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

class TitleDataProvider extends EntityDataProvider {
    private Context mContext;

    @Override
    public void init(Context context, String titleId, String version, boolean optionChoiceNumerical) {
        super.init(context, titleId, version, optionChoiceNumerical);
        mContext = context;
    }

    /**
     * Returns null when decoding or scaling fails. For example, a 600x900 image on an xhigh screen
     * scales by 0.6666667 to 400x600.
     */
    public Bitmap getTitleLogoFromContents() {
        String imagePath = getTitleContentPath("logo" + File.separator + "PosterImage.png");
        BitmapFactory.Options options = new BitmapFactory.Options();
        float densityMultiplier = getScaleBasedOnDeviceDensity();
        try {
            // Decodes at full resolution; scaling happens afterwards.
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // A missing or unreadable file makes decodeFile return null, and the exception from
            // this call is caught below, returning null.
            int width = (int) (bitmap.getWidth() * densityMultiplier);
            int height = (int) (bitmap.getHeight() * densityMultiplier);
            // A factor that truncates a side to zero, e.g. a 3-pixel width at 0.25, makes
            // createScaledBitmap throw, which also returns null.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            return null;
        }
    }

    // Fixed logo scale per screen density bucket; other densities keep the original size.
    public float getScaleBasedOnDeviceDensity() {
        float densityMultiplier = 1;
        int densityInEnum = mContext.getResources().getDisplayMetrics().densityDpi;
        // Matches only these exact dpi constants, so xxhigh and in-between densities keep the
        // factor 1.
        switch (densityInEnum) {
            case DisplayMetrics.DENSITY_LOW:
                densityMultiplier = 0.25f;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityMultiplier = 0.33333334f;
                break;
            case DisplayMetrics.DENSITY_TV:
                densityMultiplier = 0.4333333f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityMultiplier = 0.5f;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityMultiplier = 0.6666667f;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityMultiplier = 1.3333334f;
                break;
        }
        return densityMultiplier;
    }
}
