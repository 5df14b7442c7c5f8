/*
 * A content provider used only for its onCreate hook. When the provider is registered, Android
 * calls that hook as the process starts. onCreate initializes the Network singleton and then loads
 * cached configuration into Constants, both from the provider's context. Every data method only
 * checks that the uri is non-null and then returns null or 0, so the provider never serves data.
 */
package com.fenvozo.base.network;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Keep;

import com.fenvozo.base.constants.Constants;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkInitializer extends ContentProvider {
    @Keep
    @Override
    public boolean onCreate() {
        Context context = getContext();
        // getContext could be null in general; checkNotNull throws here instead of passing null on
        // to Network and Constants.
        Intrinsics.checkNotNull(context);
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Network.INSTANCE.initialize(context);
        Constants.INSTANCE.loadCachedConfig(context);
        // Returning true tells Android that the provider loaded successfully.
        return true;
    }

    @Keep
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        return null;
    }

    @Keep
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        return null;
    }

    @Keep
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        return 0;
    }

    @Keep
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        return 0;
    }

    @Keep
    @Override
    public String getType(Uri uri) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        return null;
    }
}
