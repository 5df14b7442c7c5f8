/*
 * One-argument callback that keeps a TermsOfServiceFetchHandler plus a Result and a List captured
 * at construction, and when called passes that captured pair to the handler's callback field.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ForwardResultAction extends Lambda<Unit> implements Function1<Result, Unit> {
    public final TermsOfServiceFetchHandler this$0;
    public final Result $it;
    public final List $list;

    public ForwardResultAction(TermsOfServiceFetchHandler termsOfServiceFetchHandler, Result result, List list) {
        super(1);
        this.this$0 = termsOfServiceFetchHandler;
        this.$it = result;
        this.$list = list;
    }

    @Override
    public Unit invoke(Result result) {
        // The Result passed to invoke is ignored; the value captured as $it is what reaches the
        // callback, alongside $list.
        this.this$0.callback.invoke(this.$it, this.$list);
        return Unit.INSTANCE;
    }
}
