package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI.ResultForwarder;
import com.fenvozo.base.result.Result;

/**
 * Keeps a forwarder and a result so the call can happen later, when b() runs.
 */
public final class TermsOfServiceResultAction extends g.b0.c.j implements g.b0.b.a {
   public final ResultForwarder callback;
   public final Result result;

   public TermsOfServiceResultAction(ResultForwarder forwarder, Result result) {
      super(0);
      this.callback = forwarder;
      this.result = result;
   }

   // Hands the stored result to the forwarder's captured callback.
   @Override
   public Object b() {
      // Passes the same stored result on every call to b(). Nothing here stops it being delivered
      // more than once.
      this.callback.action.invoke(this.result);
      return g.v.a;
   }
}
