/*
 * Passes the Result and list of a terms-of-service request to the callback of the parent
 * TermsOfServiceRequest, requiring both to be non-null.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import java.util.List;

public final class ResultListCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final TermsOfServiceRequest parent;

    public ResultListCallback(TermsOfServiceRequest termsOfServiceRequest) {
        super(2);
        this.parent = termsOfServiceRequest;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result result = (Result) o;
        // The list is neither copied nor filtered; the receiver gets the same instance.
        List list = (List) o2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        this.parent.callback.invoke(result, list);
        return kotlin.Unit.INSTANCE;
    }
}
