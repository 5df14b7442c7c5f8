/*
 * Packs a ResultForwarder and a Result into a zero-argument Kotlin function whose invoke passes
 * that result to the forwarder's action and returns Unit.INSTANCE.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI.ResultForwarder;
import com.fenvozo.base.result.Result;

public final class TermsOfServiceResultAction extends Lambda implements Function0 {
   public final ResultForwarder callback;
   public final Result result;

   public TermsOfServiceResultAction(ResultForwarder forwarder, Result result) {
      // Arity 0 matches the Function0 interface this class implements.
      super(0);
      this.callback = forwarder;
      this.result = result;
   }

   // Hands the stored result to the forwarder's captured callback.
   @Override
   public Object invoke() {
      this.callback.action.invoke(this.result);
      return Unit.INSTANCE;
   }
}
