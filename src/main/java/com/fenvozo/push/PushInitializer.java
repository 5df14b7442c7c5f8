/*
 * A content provider used only for its onCreate hook: when the platform creates it, it subscribes
 * token refreshers to authentication and localization changes. Its data methods are all empty,
 * returning 0 or null, so it serves no content.
 */
package com.fenvozo.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Keep;

import com.fenvozo.auth.AuthObserver;
import com.fenvozo.base.localization.LocalizationObserver;

import java.util.Objects;

/**
 * Registers the push token again when the authentication or the localization changes.
 */
public final class PushInitializer extends ContentProvider {

  @Override
  @Keep
  public boolean onCreate() {
    Context context = this.getContext();
    // Both observers need a context, so a null one fails here with a NullPointerException.
    Objects.requireNonNull(context);
    // Both observers follow the same steps: if an access token exists, fetch the Firebase token
    // and register it.
    AuthObserver.observe(new TokenRefreshOnAuth(context));
    LocalizationObserver.instance.observe(new TokenRefreshOnLocale(context));
    return true;
  }

  @Override
  @Keep
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  @Keep
  public String getType(Uri uri) {
    return null;
  }

  @Override
  @Keep
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  @Keep
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  @Keep
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
