/*
 * Chat row: its text and a boolean display-side flag.
 */
package com.cytavia.elderia.chat;

public class OneComment {

	public boolean left;
	public String comment;

	public OneComment(boolean left, String comment) {
		super();
		this.left = left;
		this.comment = comment;
	}
	
}
