/*
 * Serializable wrapper around one File, which implements Serializable itself.
 */
package com.zenreno.android.money.request;

import java.io.File;
import java.io.Serializable;

public class UploadFilesRequest implements Serializable {
    public File file;
}
