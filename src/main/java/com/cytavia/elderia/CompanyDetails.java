/*
 * Plain holder for one employment entry: company, designation, from and to month and year, a
 * current-employer flag and an employer number. toString omits the flag and number.
 */
package com.cytavia.elderia;

 class CompanyDetails {
	
	boolean isCurrentEmployer;
	String mCompanyFromMonth;
	String mCompanyFromYear;
	String mCompanyName;
	String mCompanyToMonth;
	String mCompanyToYear;
	int mEmployerNumber;
	String mDesignation;
	
	
	@Override
	public String toString() {
		return "CompanyDetails [mCompanyFromMonth=" + mCompanyFromMonth + ", mCompanyFromYear=" + mCompanyFromYear
				+ ", mCompanyName=" + mCompanyName + ", mCompanyToMonth=" + mCompanyToMonth + ", mCompanyToYear="
				+ mCompanyToYear + ", mDesignation=" + mDesignation + "]";
	}

	
	
}
