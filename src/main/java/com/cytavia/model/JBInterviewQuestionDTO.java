package com.cytavia.model;

import java.util.ArrayList;

/**
 * Holds a list of Iq entries that starts empty, not null; setIq replaces it with the caller's
 * list.
 */
public class JBInterviewQuestionDTO extends BaseDTO {

	private ArrayList<Iq> iq = new ArrayList<Iq>();

	public ArrayList<Iq> getIq() {
		return iq;
	}

	public void setIq(ArrayList<Iq> iq) {
		this.iq = iq;
	}

}
