/*
 * Base64 helpers around android.util.Base64 that use the platform default charset; DEFAULT output
 * wraps long lines and ends with a newline, and decoding accepts that form back.
 */
package com.util;

import android.util.Base64;

public class MCrypt
{
   public static String getBase64Text(String text)
   {
      byte[] byteVal = text.getBytes();
      return Base64.encodeToString(byteVal, Base64.DEFAULT);
   }

   public static String getDecBase64Text(String encTxt)
   {
      byte[] data = Base64.decode(encTxt, Base64.DEFAULT);
      return new String(data);
   }
}
