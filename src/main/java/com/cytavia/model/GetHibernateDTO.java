package com.cytavia.model;

import java.util.ArrayList;

/**
 * Hibernate-status reply: the keys and values of the JSON object, index for index.
 */
public class GetHibernateDTO extends BaseDTO {

	private ArrayList<String> keys;
	private ArrayList<String> values;

	public ArrayList<String> getKeys() {
		return keys;
	}

	public void setKeys(ArrayList<String> keys) {
		this.keys = keys;
	}

	public ArrayList<String> getValues() {
		return values;
	}

	public void setValues(ArrayList<String> values) {
		this.values = values;
	}

}
