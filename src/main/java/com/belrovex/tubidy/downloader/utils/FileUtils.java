/*
 * Sends a file to another app: an ACTION_SEND intent accepting any MIME type carries the file's
 * URI and is wrapped in a chooser titled with the file name.
 */
package com.belrovex.tubidy.downloader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FileUtils {

    /**
     * Offers the file to other apps through the system chooser.
     */
    public static void shareFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
