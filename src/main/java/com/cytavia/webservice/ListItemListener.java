/*
 * Callback whose onComplete receives a list position and a token-changed flag.
 */
package com.cytavia.webservice;

public interface ListItemListener {
	void onComplete(int position, boolean isTokenChanged);
}
