package com.cytavia.model;

/**
 * BaseDTO subtype holding a single boxed Boolean flag, null until setSucessFlag is called.
 */
public class HibernateDTO extends BaseDTO {

	private Boolean sucessFlag;

	public Boolean getSucessFlag() {
		return sucessFlag;
	}

	public void setSucessFlag(Boolean sucessFlag) {
		this.sucessFlag = sucessFlag;
	}

}
