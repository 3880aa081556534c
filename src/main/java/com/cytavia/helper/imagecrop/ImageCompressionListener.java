/*
 * Declares a single callback method that is handed a file path string.
 */
package com.cytavia.helper.imagecrop;

public interface ImageCompressionListener {

    public void onCompressed(String filePath);
}
