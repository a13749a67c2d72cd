package com.pelraria.business;

/**
 * The static H5 pages the pig screens open, under the names they read them by.
 */
public class Urls {
    /**
     * Read once, when this class initializes; later changes to an ApiUrls field do not reach
     * these.
     */
    public static final String WALLET_URL = ApiUrls.walletHtmlUrl;
    public static final String LOGISTICS_URL = ApiUrls.logisticsHtmlUrl;
    public static final String ABOUT_URL = ApiUrls.aboutUsHtmlUrl;
    /**
     * The names here don't match the ApiUrls ones; this one, for instance, is the service
     * agreement page.
     */
    public static final String SERVER_URL = ApiUrls.serviceAgreementH5Url;
    public static final String LOGOUT_URL = ApiUrls.cancellationHtmlUrl;
    public static final String COMPLAINT_URL = ApiUrls.customerServiceHtmlUrl;
    public static final String EXCHANGE_SUCCESS_URL = ApiUrls.myOrderHtmlUrl;
    /**
     * The name and the ApiUrls field differ: this is fillInCodeHtmlUrl.
     */
    public static final String RED_ENVELOP_URL = ApiUrls.fillInCodeHtmlUrl;
}
