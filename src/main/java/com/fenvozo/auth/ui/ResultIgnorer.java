/*
 * A shared no-op callback taking one argument, used where a result handler needs a completion that
 * can be discarded.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultIgnorer extends Lambda implements Function1 {
   public static final ResultIgnorer INSTANCE = new ResultIgnorer();

   public ResultIgnorer() {
      super(1);
   }

   @Override
   public Object invoke(Object result) {
      return Unit.INSTANCE;
   }
}
