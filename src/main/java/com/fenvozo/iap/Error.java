/*
 * Non-instantiable constants holder. IAP code builds a failure Result from Domain, a code and its
 * message, as PurchaseResponseHandler does for 40002 with MarketError.
 */
package com.fenvozo.iap;

import androidx.annotation.Keep;

/**
 * IAP error codes for the domain com.fenvozo.iap, numbered 40000 to 40009, each paired with a
 * message string.
 */
public final class Error {
    /**
     * Keep on each constant stops shrinkers from dropping or renaming the field.
     */
    @Keep
    public static final String Domain = "com.fenvozo.iap";
    @Keep
    public static final int SuccessButUserMissMatch = 40000;
    @Keep
    public static final String SuccessButUserMissMatchMessage = "SuccessButUserMissMatch";
    @Keep
    public static final int Waiting = 40001;
    @Keep
    public static final String WaitingMessage = "Waiting";
    @Keep
    public static final int MarketError = 40002;
    @Keep
    public static final String MarketErrorMessage = "MarketError";
    @Keep
    public static final int InitializeError = 40003;
    @Keep
    public static final String InitializeErrorMessage = "InitializeError";
    @Keep
    public static final int InvalidProduct = 40004;
    @Keep
    public static final String InvalidProductMessage = "InvalidProduct";
    @Keep
    public static final int NotSupportedError = 40005;
    /**
     * The message text "NotSupportedAPI" differs from the constant's name.
     */
    @Keep
    public static final String NotSupportedErrorMessage = "NotSupportedAPI";
    @Keep
    public static final int Purchased = 40006;
    /**
     * The message text "PurchasedNeedFlush" differs from the constant's name.
     */
    @Keep
    public static final String PurchasedMessage = "PurchasedNeedFlush";
    @Keep
    public static final int NotInitailizedError = 40007;
    /**
     * This message equals InitializeErrorMessage, so codes 40003 and 40007 share one text; compare
     * the int codes to tell them apart.
     */
    @Keep
    public static final String NotInitailizedErrorMessage = "InitializeError";
    @Keep
    public static final int ListenerError = 40008;
    @Keep
    public static final String ListenerErrorMessage = "ListenerError";
    @Keep
    public static final int InvalidUser = 40009;
    @Keep
    public static final String InvalidUserMessage = "InvalidUser";

    static {
        new Error();
    }

    private Error() {}
}
