/*
 * A shared no-op callback for a join result: invoking it with any argument does nothing and
 * returns Unit.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class JoinResultIgnorer extends Lambda implements Function1 {
   public static final JoinResultIgnorer INSTANCE = new JoinResultIgnorer();

   public JoinResultIgnorer() {
      super(1);
   }

   @Override
   public Object invoke(Object result) {
      return Unit.INSTANCE;
   }
}
