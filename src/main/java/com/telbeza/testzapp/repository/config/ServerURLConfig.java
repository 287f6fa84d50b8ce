/*
 * Holds the fixed endpoint addresses and web pages the app uses, as string constants only, with no
 * logic. Several endpoints appear twice: once as a full address, and once split into a base ending
 * in a slash plus a last path segment. The two forms join to the same string, so a change to one
 * must be mirrored in the other.
 */
package com.telbeza.testzapp.repository.config;

public class ServerURLConfig {
    /**
     * Ends with a slash, so a value appended directly becomes the next path segment.
     */
    public static final String LOGIN_API = "https://accounts.vendor.example/api/login/";

    public static final String NEW_REGISTRATION_URL = "https://profile.vendor.example/registration";
    /**
     * Equal to VOUCHER_DAYS_BASE_API + VOUCHER_DAYS_PARAMETER; keep the three in step.
     */
    public static final String VOUCHER_DAYS_API = "https://api.vendor.example/api/voucher";
    public static final String VOUCHER_DAYS_PARAMETER ="voucher";
    public static final String VOUCHER_DAYS_BASE_API ="https://api.vendor.example/api/";
    public static final String BASE_TITLE_SERVER_URL="https://downloads.vendor.example/download/ota/testzapp/";
    /**
     * RESTORE_API with /available added.
     */
    public static final String CHECK_BACKUP_AVAILABLE_API ="https://reports.vendor.example/api/studentreport/available";
    /**
     * Same address as BACKUP_INTERVAL_API + BACKUP_PARAMETER.
     */
    public static final String BACKUP_API="https://reports.vendor.example/api/studentreports";
    public static final String BACKUP_INTERVAL_API="https://reports.vendor.example/api/";
    public static final String BACKUP_PARAMETER="studentreports";
    /**
     * Equals BACKUP_RESTORE_BASE_API + RESTORE_PARAMETER, and differs from BACKUP_API only by the
     * final s.
     */
    public static final String RESTORE_API ="https://reports.vendor.example/api/studentreport";
    public static final String RESTORE_PARAMETER="studentreport";
    /**
     * RESTORE_API plus a trailing slash, ready for another segment to be appended.
     */
    public static final String RESET_SERVER_DATA_API = "https://reports.vendor.example/api/studentreport/";
    public static final String BACKUP_RESTORE_BASE_API ="https://reports.vendor.example/api/";

    public static final String VALIDATE_PARAMETER="validateproduct";
    /**
     * VALIDATE_PRODUCT_BASE_API + VALIDATE_PARAMETER gives this same versioned address.
     */
    public static final String VALIDATE_PRODUCT_API = "https://accounts.vendor.example/api/v3/validateproduct";
    public static final String VALIDATE_PRODUCT_BASE_API = "https://accounts.vendor.example/api/v3/";
    public static final String REGISTER_API ="https://accounts.vendor.example/api/customer/add";
    /**
     * Trailing slash, like LOGIN_API, so an appended value forms the next segment.
     */
    public static final String GROUP_API="https://accounts.vendor.example/api/groupdetails/";
    public static final String UPDATE_INSTITUTION_API ="https://groups.vendor.example/api/institution";
    public static final String PROFESSION_API = "https://groups.vendor.example/api/profession";
    /**
     * Also ends with a slash for a value appended after it.
     */
    public static final String RESET_PASSWORD_API ="https://api.vendor.example/api/resetpasswordlink/";
    /**
     * CATALOG_CONTENTS_BASE_API + CATALOG_CONTENTS_API_PARAMETER rebuilds this, and
     * CHECK_CATALOG_CONTENTS_UPDATE_BASE_API holds the same base string.
     */
    public static final String CATALOG_CONTENTS_API = "https://catalog.vendor.example/api/catalog/data";
    public static final String CATALOG_CONTENTS_BASE_API = "https://catalog.vendor.example/api/catalog/";
    public static final String CATALOG_CONTENTS_API_PARAMETER = "data";
    /**
     * Equals CHECK_CATALOG_CONTENTS_UPDATE_BASE_API + CHECK_CATALOG_CONTENTS_UPDATE_API_PARAMETER.
     */
    public static final String CHECK_CATALOG_CONTENTS_UPDATE_API = "https://catalog.vendor.example/api/catalog/IsDataUpdated";
    public static final String CHECK_CATALOG_CONTENTS_UPDATE_BASE_API = "https://catalog.vendor.example/api/catalog/";
    public static final String CHECK_CATALOG_CONTENTS_UPDATE_API_PARAMETER = "IsDataUpdated";
    /**
     * Joined with INCREMENTAL_BACKUP_PARAMETER, this yields the studentreports/incremental path.
     */
    public static final String INCREMENTAL_BACKUP_BASE_API = "https://reports.vendor.example/api/studentreports/";
    public static final String INCREMENTAL_BACKUP_PARAMETER = "incremental";
    public static final String CATALOG_IMAGES_API = "https://s3.amazonaws.com/cdn.vendor.example/images/LoneStar/LoneStar_Catalog_Images";
    public static final String CHAT_SUPPORT_URL = "https://s3.amazonaws.com/vendor-assets/InfoScreen/Lonestar.html";
    public static final String USMLE_REDIRECT_URL = "https://medical.vendor.example/#androidapps";
    public static final String NCLEX_REDIRECT_URL = "https://nursing.vendor.example/#iosAndAndroidApps";
    public static final String TUTORIAL_URL = "https://nursing.vendor.example/tutorials";
    /**
     * Ends with a slash, so a value appended directly forms the last segment.
     */
    public static final String VERIFY_RECEIPT_URL = "https://catalog.vendor.example/api/receipt/";
    /**
     * Also split as LICENSE_AGREEMENT_BASE_URL + LICENSE_AGREEMENT_URL_PARAMETER.
     */
    public static final String LICENSE_AGREEMENT_URL ="https://s3.amazonaws.com/cdn.vendor.example/images/LoneStar/license_agreement/lonestar_licenseagreement.htm";
    public static final String LICENSE_AGREEMENT_URL_PARAMETER ="lonestar_licenseagreement.htm";
    public static final String LICENSE_AGREEMENT_BASE_URL ="https://s3.amazonaws.com/cdn.vendor.example/images/LoneStar/license_agreement/";

    /**
     * GROUP_API_PUBLISH_BASE_URL + GROUP_API_PUBLISH_PARAMETER produces this same address.
     */
    public static final String GROUP_API_PUBLISH ="https://groups.vendor.example/api/publishedData";
    public static final String GROUP_API_PUBLISH_BASE_URL ="https://groups.vendor.example/api/";
    public static final String GROUP_API_PUBLISH_PARAMETER = "publishedData";

}
