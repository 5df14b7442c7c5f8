/*
 * Forwards a check result and two optional characters to the Function3 callback held by the
 * RsaPublicKeyCallback, reached through parent.registerHandler.parent.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class CheckResultCharacterCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Result, Character, Character, kotlin.Unit> {
    public final RegisterResultCallback parent;

    public CheckResultCharacterCallback(RegisterResultCallback registerResultCallback) {
        super(3);
        this.parent = registerResultCallback;
    }

    @Override
    public kotlin.Unit invoke(Result result, Character sourceCharacter, Character targetCharacter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "checkResult");
        // Only the Result is null-checked, so null characters pass through unchanged.
        this.parent.registerHandler.parent.rsaPublicKeyCallback.callback.invoke(result, sourceCharacter, targetCharacter);
        return kotlin.Unit.INSTANCE;
    }
}
