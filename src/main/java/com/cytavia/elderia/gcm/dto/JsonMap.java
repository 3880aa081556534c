/*
 * A serializable pair of key and value strings, held in the lists inside a message.
 */
package com.cytavia.elderia.gcm.dto;

import java.io.Serializable;

public class JsonMap implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String key;
	public String value;
	
	public JsonMap(String key, String value) {
		this.key=key;
		this.value=value;
	}
}
