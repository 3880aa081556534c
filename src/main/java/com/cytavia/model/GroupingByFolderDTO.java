package com.cytavia.model;

/**
 * All four values are boxed Integers and stay null until set. Unboxing an unset one into int
 * throws NullPointerException.
 */
public class GroupingByFolderDTO extends BaseDTO {

	private Integer j;

	private Integer ja;

	private Integer jas;

	private Integer rv;

	/**
	 * @return The jas
	 */
	public Integer getJas() {
		return jas;
	}

	/**
	 * @param jas
	 *            The jas
	 */
	public void setJas(Integer jas) {
		this.jas = jas;
	}

	/**
	 * @return The rv
	 */
	public Integer getRv() {
		return rv;
	}

	/**
	 * @param rv
	 *            The rv
	 */
	public void setRv(Integer rv) {
		this.rv = rv;
	}

	/**
	 * @return The j
	 */
	public Integer getJ() {
		return j;
	}

	/**
	 * @param j
	 *            The j
	 */
	public void setJ(Integer j) {
		this.j = j;
	}

	/**
	 * @return The ja
	 */
	public Integer getJa() {
		return ja;
	}

	/**
	 * @param ja
	 *            The ja
	 */
	public void setJa(Integer ja) {
		this.ja = ja;
	}

}
