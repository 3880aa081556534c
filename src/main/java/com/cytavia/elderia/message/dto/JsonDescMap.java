/*
 * Serializable pair of key/value entries: one holds content, the other holds its description.
 */
package com.cytavia.elderia.message.dto;

import java.io.Serializable;

public class JsonDescMap implements Serializable{
	private static final long serialVersionUID = 1L;
    public JsonMap content;
    public JsonMap desc;
    public JsonDescMap(JsonMap content, JsonMap desc){
    	this.content = content;
    	this.desc = desc;
    }
}
