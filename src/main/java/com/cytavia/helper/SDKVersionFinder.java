/*
 * Reads the platform API level once, in a static initializer, and answers whether it reaches
 * several Android version thresholds.
 */
package com.cytavia.helper;

import android.os.Build;

public class SDKVersionFinder {
	private static int sdkVersion=0;
	static{
		// If the SDK string fails to parse, sdkVersion stays 0, every at-least check returns false
		// and isLessThanAndroid40 returns true.
		try{
			sdkVersion=Integer.parseInt(android.os.Build.VERSION.SDK);
		}catch(Exception e){}
	}
	/**
	   * Whether we are running on Android 4.0 or later
	   */
	public static boolean isAndroid40(){
		
			return sdkVersion>= Build.VERSION_CODES.ICE_CREAM_SANDWICH ;
	  }
	
    /**
	   * Whether we are running below Android 3.0
	   */
	public static boolean isLessThanAndroid40(){
		
			return sdkVersion < Build.VERSION_CODES.HONEYCOMB;
	  }
	//Android version 2.2
	public static boolean isAndroid22(){
		
		return sdkVersion >= Build.VERSION_CODES.FROYO ;
	  }
    public static boolean isAndroid23(){
	
		return sdkVersion >= Build.VERSION_CODES.GINGERBREAD ;
	  }
    
    public static boolean isAndroid30(){
	
		return sdkVersion >= Build.VERSION_CODES.HONEYCOMB ;
	  }
   
}
