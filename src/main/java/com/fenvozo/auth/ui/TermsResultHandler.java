/*
 * Decides whether fetched terms of service need the user's agreement. A successful fetch with at
 * least one term opens the terms screen, which is given onResult to call later. Otherwise onResult
 * runs at once with the original result and list.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;

import android.app.Activity;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TermsResultHandler extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
   public final Function2 onResult;
   public final Activity activity;

   public TermsResultHandler(Function2 onResult, Activity activity) {
      super(2);
      this.onResult = onResult;
      this.activity = activity;
   }

   @Override
   public Unit invoke(Result resultObject, List<TermsOfServiceData> listObject) {
      Result result = (Result) resultObject;
      List list = (List) listObject;
      // A successful fetch with an empty list skips the screen and reaches onResult as a success
      // with that empty list.
      if (result.isSuccessful() && !list.isEmpty()) {
         TermsOfServiceUI.INSTANCE.launchTermsOfService(this.activity, list, true, this.onResult);
      } else {
         this.onResult.invoke(result, list);
      }
      return Unit.INSTANCE;
   }
}
