/*
 * Stand-in for Facebook's side of the login (Facebook can't be reached here): a Robolectric shadow
 * over the one LoginManager call that opens Facebook's login screen (FacebookActivity, which talks to
 * Facebook). In its place the logging-in activity gets, on the main looper, the result that screen
 * would give for the answer a test set: the user `userId` signs in and grants what was asked and
 * public_profile (a token is issued for them, which the Graph stand-in, com.facebook.
 * ShadowGraphRequest, then knows), or the login fails with `errorMessage`, or, with neither set, the
 * user cancels. A test calls reset() first.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.ShadowGraphRequest;
import com.facebook.internal.CallbackManagerImpl;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.util.HashSet;
import java.util.Set;

@Implements(LoginManager.class)
@DoNotInstrument
public class ShadowLoginManager {
    public static String userId;
    /** The user's ids in the business's other apps, {id, app id} each (Graph's me/ids_for_business). */
    public static String[][] idsForBusiness = {};
    public static String errorMessage;

    public static void reset() {
        userId = null;
        idsForBusiness = new String[0][];
        errorMessage = null;
    }

    @Implementation
    protected boolean tryFacebookActivity(StartActivityDelegate delegate, LoginClient.Request request) {
        LoginClient.Result result;
        if (errorMessage != null) {
            result = LoginClient.Result.createErrorResult(request, errorMessage, null);
        } else if (userId == null) {
            result = LoginClient.Result.createCancelResult(request, "User canceled log in.");
        } else {
            // Every permission asked for is granted and none is declined, unlike Facebook's login
            // screen, where the user may decline some.
            Set<String> granted = new HashSet<>(request.getPermissions());
            granted.add("public_profile");
            String token = ShadowGraphRequest.issueToken(userId, idsForBusiness);
            result = LoginClient.Result.createTokenResult(request, new AccessToken(token, request.getApplicationId(),
                    userId, granted, null, null, AccessTokenSource.WEB_VIEW, null, null, null));
        }
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, result);
        int resultCode = result.code == LoginClient.Result.Code.CANCEL ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        Activity activity = delegate.getActivityContext();
        new Handler(Looper.getMainLooper()).post(() -> Shadows.shadowOf(activity)
                .callOnActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), resultCode, data));
        // Returns true although no activity is started, where the library returns false when
        // FacebookActivity can't be resolved.
        return true;
    }
}
