package com.cytavia.model;

import java.util.ArrayList;

/**
 * Holds a list of Pe entries that starts empty, not null; setPe replaces it with the caller's
 * list.
 */
public class JbPotentialCompanyDTO extends BaseDTO {

	private ArrayList<Pe> pe = new ArrayList<Pe>();

	public ArrayList<Pe> getPe() {
		return pe;
	}

	public void setPe(ArrayList<Pe> pe) {
		this.pe = pe;
	}

}
