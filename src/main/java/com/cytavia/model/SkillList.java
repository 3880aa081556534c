/*
 * Wraps a single ArrayList of SkillRow entries; the setter keeps the caller's list itself rather
 * than a copy.
 */
package com.cytavia.model;

import java.util.ArrayList;

public class SkillList extends BaseDTO{

	 private ArrayList<SkillRow> mSkilllist;

	public ArrayList<SkillRow> getmSkilllist() {
		return mSkilllist;
	}

	public void setmSkilllist(ArrayList<SkillRow> mSkilllist) {
		this.mSkilllist = mSkilllist;
	}
	
	
}
