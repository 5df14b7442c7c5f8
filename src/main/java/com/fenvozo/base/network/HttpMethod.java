/*
 * Enumerates HTTP request methods; Keep stops shrinkers from removing or renaming the constants.
 */
package com.fenvozo.base.network;

import androidx.annotation.Keep;

@Keep
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH;
}
