/*
 * Translates a finished Firebase token task into a Result and a token string for the
 * FcmTokenFetcher callback, and never passes a null token.
 */
package com.fenvozo.push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenvozo.base.result.Result;

public final class TokenCompleteListener<TResult> implements OnCompleteListener<String> {
  public final FcmTokenFetcher owner;

  public TokenCompleteListener(FcmTokenFetcher owner) {
    this.owner = owner;
  }

  @Override
  public final void onComplete(Task<String> task) {
    if (!task.isSuccessful()) {
      Exception exception = task.getException();
      String message;
      // On failure, the message falls back to an empty string when there is no exception or it has
      // no message, and the result uses the same domain and code as Push.Domain and
      // Push.GoogleServerError.
      if (exception == null || (message = exception.getMessage()) == null) {
        message = "";
      }
      this.owner.$callback.invoke(new Result("com.fenvozo.push", 50001, message), "");
      return;
    }

    String token = task.getResult();
    // On success, a null task result is passed on as an empty token.
    this.owner.$callback.invoke(Result.Companion.getSuccessResult(), token == null ? "" : token);
  }
}
