/*
 * Serializable string key/value pair; the empty defaults are replaced by whatever the constructor
 * receives, null included.
 */
package com.cytavia.elderia.message.dto;

import java.io.Serializable;

public class JsonMap implements Serializable{
	private static final long serialVersionUID = 1L;
    public String key = "";
    public String value = "";

    public JsonMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
