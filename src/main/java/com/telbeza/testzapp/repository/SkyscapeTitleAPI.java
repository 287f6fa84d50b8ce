package com.telbeza.testzapp.repository;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.dataprovider.TitleContent;
import com.telbeza.testzapp.repository.models.Catalog;
import com.telbeza.testzapp.repository.models.Edition;
import com.telbeza.testzapp.repository.models.InAppSubscription;
import com.telbeza.testzapp.repository.models.Question;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;
import com.telbeza.testzapp.statistics.DataManager;
import com.telbeza.testzapp.util.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Reads the downloaded title: the product manifest and catalog in the manifest store, the
 * extracted contents in the title stores, and the receipts the receipt server verified.
 */
public class SkyscapeTitleAPI {
    private static final String RECEIPT_PRODUCT_ID = "productId";
    private static final String RECEIPT = "receipt";

    private final Context mContext;
    private TitleContent mTitleContent;

    public SkyscapeTitleAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The product manifest productKey.manifest, or null when it is missing or not a manifest.
     */
    public Title getTitle(String productKey) {
        return readJson(TitleSchemaHelper.getTitleManifestStorePath(mContext) + File.separator + productKey + ".manifest", Title.class);
    }

    /**
     * The catalog.json of the manifest store; an empty catalog when there is none.
     */
    public Catalog getCatalog() {
        Catalog catalog = readJson(TitleSchemaHelper.getTitleManifestStorePath(mContext) + File.separator + "catalog.json", Catalog.class);
        return catalog != null ? catalog : new Catalog();
    }

    private <T> T readJson(String path, Class<T> type) {
        try {
            return new Gson().fromJson(FileUtils.readFile(mContext, path), type);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * The logo of the content contentKey ("productKey.edition") in the customer's purchased title
     * store, or in the sample store; null when it is missing.
     */
    public Bitmap getTitleLogoFromContents(String customerId, String contentKey, boolean purchased) {
        return TitleContent.getTitleLogo(mContext, TitleSchemaHelper.getTitleStorePath(mContext, customerId, purchased), contentKey);
    }

    /**
     * Keeps the receipt server's answer beside the user's receipt.
     */
    public void saveReceiptVerificationAPIResponse(String userId, String json) {
        String path = new File(TitleSchemaHelper.getReceiptPath(mContext, userId)).getParent() + File.separator + "receipt_verification.json";
        try {
            FileUtils.writeFile(path, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a purchase (Play's purchase JSON) that the receipt server verified, with the product
     * id it unlocks. From then on the user counts as purchased until the purchase is marked expired.
     */
    public void saveReceipt(String userId, String json, String productId) {
        try {
            String receipt = new JSONObject().put(RECEIPT_PRODUCT_ID, productId).put(RECEIPT, json).toString();
            FileUtils.writeFile(TitleSchemaHelper.getReceiptPath(mContext, userId), receipt);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The edition that the user's verified product unlocks: the edition selling that product, or the
     * current edition for a subscription of the title. Null without a receipt, manifest or match.
     */
    public String getPurchasedEdition(String userId) {
        String productId;
        try {
            productId = new JSONObject(FileUtils.readFile(mContext, TitleSchemaHelper.getReceiptPath(mContext, userId))).getString(RECEIPT_PRODUCT_ID);
        } catch (IOException | JSONException e) {
            return null;
        }
        Title title = getTitle(mContext.getString(R.string.product_key_name));
        if (title == null) {
            return null;
        }
        Edition edition = title.getEditionByProductId(productId);
        if (edition != null) {
            return edition.getName();
        }
        if (title.getInAppSubscriptions() != null) {
            for (InAppSubscription subscription : title.getInAppSubscriptions()) {
                if (subscription.getProductId().equals(productId)) {
                    return title.getCurrentEdition();
                }
            }
        }
        return null;
    }

    /**
     * The content this customer studies, loaded on first use: the purchased edition for a buyer,
     * the sample otherwise (as SkyscapeDownloadManager names the zip it extracts).
     */
    synchronized TitleContent getTitleContent() {
        if (mTitleContent == null) {
            String productKey = mContext.getString(R.string.product_key_name);
            boolean purchased = DataManager.getInstance(mContext).isPurchasedUser();
            String version;
            if (purchased) {
                version = PrefUtils.getPurchasedEdition();
            } else {
                Title title = getTitle(productKey);
                version = title != null ? title.getSample() : null;
            }
            mTitleContent = new TitleContent(mContext,
                    TitleSchemaHelper.getTitleStorePath(mContext, PrefUtils.getSkyscapeCustomerId(), purchased),
                    productKey + "." + version, mContext.getResources().getBoolean(R.bool.option_choice_numerical));
        }
        return mTitleContent;
    }

    /**
     * Null for an id the content does not hold.
     */
    public Question getQuestion(int id) {
        return getTitleContent().getQuestion(id);
    }

    public Set<Integer> getQuestionIds() {
        return getTitleContent().getQuestionIds();
    }
}
