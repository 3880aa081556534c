/*
 * Holds two string-to-string maps, one for pros and one for cons, both null until set. The
 * accessors store and return the same HashMap references, so changes made through either side are
 * shared.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.util.HashMap;

public class ProsConsDTO extends BaseDTO {

	private HashMap<String, String> mParseProsMap;
	private HashMap<String, String> mParseConsMap;
	
	public HashMap<String, String> getmParseProsMap() {
		return mParseProsMap;
	}
	
	public void setmParseProsMap(HashMap<String, String> mParseProsMap) {
		this.mParseProsMap = mParseProsMap;
	}
	
	public HashMap<String, String> getmParseConsMap() {
		return mParseConsMap;
	}
	
	public void setmParseConsMap(HashMap<String, String> mParseConsMap) {
		this.mParseConsMap = mParseConsMap;
	}
}
