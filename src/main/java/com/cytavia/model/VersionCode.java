/*
 * Wraps one int version code, which is 0 until the setter is called.
 */
package com.cytavia.model;

public class VersionCode extends BaseDTO{

	int mVersionCode;

	public int getmVersionCode() {
		return mVersionCode;
	}

	public void setmVersionCode(int mVersionCode) {
		this.mVersionCode = mVersionCode;
	}
	
	
}
