package com.telbeza.testzapp.repository.dataprovider;

import android.content.Context;

import java.io.File;

/**
 * Base of the providers that read one extracted title content, the folder titleId.version inside
 * a title store (see TitleSchemaHelper). The store is set before init.
 */
public abstract class EntityDataProvider {
    private String mTitleStorePath;
    private String mContentPath;

    void setTitleStorePath(String titleStorePath) {
        mTitleStorePath = titleStorePath;
    }

    public void init(Context context, String titleId, String version, boolean optionChoiceNumerical) {
        mContentPath = mTitleStorePath + File.separator + titleId + "." + version;
    }

    /**
     * The absolute path of a file of the content, e.g. "logo/PosterImage.png".
     */
    public String getTitleContentPath(String relativePath) {
        return mContentPath + File.separator + relativePath;
    }
}
