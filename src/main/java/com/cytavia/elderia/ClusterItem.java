/*
 * Serializable holder of four string fields, each empty by default, with a toString that lists all
 * of them.
 */
package com.cytavia.elderia;

import java.io.Serializable;

public class ClusterItem implements Serializable{
	private static final long serialVersionUID = 1L;

	String key = "";
	String count = "";
	String name = "";
	String actualName = "";

	@Override
	public String toString() {
		return "ClusterItem [actualName=" + actualName + ", count=" + count + ", key=" + key + ", name=" + name + "]";
	}

	

}
