/*
 * A deferred action that holds a result and its parameter map and, when invoked, passes both
 * unchanged to the shared email result dispatcher.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatchAction3 extends Lambda implements Function0 {
   public final Result result;
   public final Map params;

   public ResultDispatchAction3(Result result, Map params) {
      super(0);
      this.result = result;
      this.params = params;
   }

   @Override
   public Object invoke() {
      EmailResultDispatcher.INSTANCE.invoke(this.result, this.params);
      return Unit.INSTANCE;
   }
}
