/*
 * Sorts a candidate's employment history and education lists in place, newest first, placing
 * entries that lack an end date or passing year before all dated ones. Each public static method
 * hands its list to Collections.sort with a private comparator, so the caller's own list is
 * reordered and nothing is returned.
 */
package com.cytavia.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JsonObjectSortingUtil {

	/**
	 * The list must be modifiable; Collections.sort is stable, so entries that compare equal keep
	 * their existing relative order.
	 */
	public static void sortEmploymentHistoryJoinDate(
			List<CandidateEmploymentDetailsFormBean> mDetailsFormBeans) {

		/*
		 *	Sort the Employment History
		 */
		Collections.sort(mDetailsFormBeans,new EmploymentHistoryComparator());
	}

	private static class EmploymentHistoryComparator implements Comparator<CandidateEmploymentDetailsFormBean> {

		
		@Override
		public int compare(CandidateEmploymentDetailsFormBean mEmploymentDetailsFormBean1, CandidateEmploymentDetailsFormBean mEmploymentDetailsFormBean2) {
			// A null bean compares equal to every other entry instead of throwing.
			if(mEmploymentDetailsFormBean1!=null && mEmploymentDetailsFormBean2!=null){
				if(mEmploymentDetailsFormBean1.getEndDate()==null && mEmploymentDetailsFormBean2.getEndDate()==null){
					return 0;
				}else if(mEmploymentDetailsFormBean1.getEndDate()!=null && mEmploymentDetailsFormBean2.getEndDate()==null){
					return 1;
				}else if(mEmploymentDetailsFormBean1.getEndDate()==null && mEmploymentDetailsFormBean2.getEndDate()!=null){
					return -1;
				}else{
					// The arguments are swapped to sort end dates descending: a null end date plus
					// dates d1 earlier than d2 come out as null, d2, d1.
					return mEmploymentDetailsFormBean2.getEndDate().compareTo(mEmploymentDetailsFormBean1.getEndDate());
				}
			}else{
				return 0;
			}

		}
	}

	public static void sortEducationalListByPassingYear(List<CandidateSelectedEducationFormBean> mDetailsFormBeans) {

		/*
		 *	Sort the education list by passing year
		 */
		Collections.sort(mDetailsFormBeans,new EducationListComparator());
	}

	private static class EducationListComparator implements Comparator<CandidateSelectedEducationFormBean> {

		
		@Override
		public int compare(CandidateSelectedEducationFormBean mPassingYearBean1, CandidateSelectedEducationFormBean mPassingYearBean2) {
			if(mPassingYearBean1!=null && mPassingYearBean2!=null){
				if(mPassingYearBean1.getPassingYear()==null && mPassingYearBean2.getPassingYear()==null){
					return 0;
				}else if(mPassingYearBean1.getPassingYear()==null && mPassingYearBean2.getPassingYear()!=null){
					return -1;
				}else if(mPassingYearBean1.getPassingYear()!=null && mPassingYearBean2.getPassingYear()==null){
					return 1;
				}else{
					// The same descending rule applies to passing years, with a missing year
					// first: a null year and years comparing as 5 above 3 sort as null, 5, 3.
					return mPassingYearBean2.getPassingYear().compareTo(mPassingYearBean1.getPassingYear());
				}
			}else{
				return 0;
			}
		}
	}
}
