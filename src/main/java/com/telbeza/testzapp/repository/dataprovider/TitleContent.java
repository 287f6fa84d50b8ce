package com.telbeza.testzapp.repository.dataprovider;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbeza.testzapp.repository.models.Question;

import java.util.Set;

/**
 * The public side of this package: one extracted title content (titleStorePath/contentKey, the
 * content key being "productKey.edition") and the package's providers over it. Creating it loads
 * the content's questions.
 */
public class TitleContent {
    private final QuestionsDataProvider mQuestionsDataProvider = new QuestionsDataProvider();

    public TitleContent(Context context, String titleStorePath, String contentKey, boolean optionChoiceNumerical) {
        init(mQuestionsDataProvider, context, titleStorePath, contentKey, optionChoiceNumerical);
    }

    /**
     * The content's logo scaled for the screen density, or null when it is missing.
     */
    public static Bitmap getTitleLogo(Context context, String titleStorePath, String contentKey) {
        TitleDataProvider titleDataProvider = new TitleDataProvider();
        init(titleDataProvider, context, titleStorePath, contentKey, false);
        return titleDataProvider.getTitleLogoFromContents();
    }

    /**
     * The content key splits at its last dot into title id and version; the provider joins them
     * back with a dot, so any dots in the product key are kept.
     */
    private static void init(EntityDataProvider provider, Context context, String titleStorePath,
                             String contentKey, boolean optionChoiceNumerical) {
        int dot = contentKey.lastIndexOf('.');
        provider.setTitleStorePath(titleStorePath);
        provider.init(context, contentKey.substring(0, dot), contentKey.substring(dot + 1), optionChoiceNumerical);
    }

    public Question getQuestion(int id) {
        return mQuestionsDataProvider.getQuestion(id);
    }

    public Set<Integer> getQuestionIds() {
        return mQuestionsDataProvider.getQuestionIds();
    }
}
