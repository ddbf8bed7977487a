/*
 * Declares a ContentProvider whose real work is done by another ContentProvider that is obtained
 * lazily. onCreate does nothing. Each query, type, insert, delete, update and file call first runs
 * ensureProvider and then delegates with the same arguments. If no delegate can be obtained, those
 * calls return null, or 0 for delete and update.
 */
package com.ak.torch.shell.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ak.torch.common.bridge.BridgeObjectProxy;
import com.ak.torch.shell.a.b;

import java.io.FileNotFoundException;

public class TorchProvider extends ContentProvider {
    /**
     * The delegate. Once set it is reused, because ensureProvider assigns it only while it is
     * null.
     */
    private ContentProvider provider;

    private void ensureProvider() {
        try {
            // A throw from the proxy lookup or the cast leaves provider null, and callers fall
            // back. A throw from the delegate's onCreate comes after the assignment, so the
            // delegate stays set.
            BridgeObjectProxy proxy = b.c().a(getContext());
            if (provider == null && proxy != null) {
                provider = (ContentProvider) proxy.invoke(71007);
                // The delegate's onCreate is called here because it was obtained through invoke
                // rather than started along with this provider.
                if (provider != null) provider.onCreate();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean onCreate() {
        // Returns true without touching the bridge, which defers obtaining the delegate until the
        // first data call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ensureProvider();
        if (provider == null) {
            return null;
        }
        return provider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        ensureProvider();
        if (provider == null) {
            return null;
        }
        return provider.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureProvider();
        if (provider == null) {
            return null;
        }
        return provider.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureProvider();
        if (provider == null) {
            return 0;
        }
        return provider.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureProvider();
        if (provider == null) {
            return 0;
        }
        return provider.update(uri, values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ensureProvider();
        if (provider == null) {
            // Declared to throw FileNotFoundException, but without a delegate it returns null
            // instead of throwing.
            return null;
        }
        return provider.openFile(uri, mode);
    }
}
