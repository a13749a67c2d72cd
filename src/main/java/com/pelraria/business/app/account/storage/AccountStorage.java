package com.pelraria.business.app.account.storage;

import android.content.Context;

import com.pelraria.business.app.account.bean.AccountInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the account in one file of the app's private storage.
 */
public class AccountStorage {
    private static final String FILE_NAME = "account.dat";

    /** The stored account, or null when there is none or it can't be read. */
    public static AccountInfo load(Context context) {
        // The file sits in the app's private files directory, so it is removed with the app's
        // data.
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        try {
            // Any failure gives null rather than an exception. This includes a file of another
            // type (ClassCastException) and a file written by an incompatible class.
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return (AccountInfo) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores the account; null removes the stored one. */
    public static void save(Context context, AccountInfo info) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (info == null) {
            // The result of delete is ignored; a file that is already gone is fine.
            file.delete();
            return;
        }
        try {
            // FileOutputStream truncates the old file before writing. A write that fails midway is
            // only logged, and the caller isn't told.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(info);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
