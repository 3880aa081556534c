package com.cytavia.elderia.salariesdto;

import java.util.ArrayList;
import java.util.List;

/**
 * The "filters" of a salary search: the company and role facets.
 */
public class Filters {

	private List<CompanyName> companyName = new ArrayList<CompanyName>();
	private List<RoleName> roleName = new ArrayList<RoleName>();

	public List<CompanyName> getCompanyName() {
		return companyName;
	}

	public List<RoleName> getRoleName() {
		return roleName;
	}

}
