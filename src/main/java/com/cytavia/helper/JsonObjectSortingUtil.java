/*
 * Sorts candidate employment and education lists in place with two private comparators: employment
 * entries by end date and education entries by passing year, later values first. Entries lacking
 * that value are placed before entries that have one. The education method also returns the same
 * list it sorted.
 */
package com.cytavia.helper;

import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.CandidateSelectedEducationFormBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JsonObjectSortingUtil {

	/**
	 * sort employment history by end date, entries without end date first
	 */
	public static void sortEmploymentHistoryJoinDate(List<CandidateEmploymentDetailsFormBean> mList) {

		Collections.sort(mList, new EmploymentHistoryComparator());

	}

	/**
	 * sort educationalList w.r.t passing year
	 */
	public static List<CandidateSelectedEducationFormBean> sortEducationalListByPassingYear(List<CandidateSelectedEducationFormBean> mList) {

		Collections.sort(mList, new EducationListComparator());

		return mList;
	}

	/**
	 * Employment list according to its end date, latest first
	 */
	private static class EmploymentHistoryComparator implements Comparator<CandidateEmploymentDetailsFormBean> {

		/**
		 * Entries with no end date sort first; the rest are ordered by end2.compareTo(end1), which
		 * reverses the natural order, so the later end date comes first.
		 */
		public int compare(CandidateEmploymentDetailsFormBean mEmploymentHistory1, CandidateEmploymentDetailsFormBean mEmploymentHistory2) {
			// A null list element compares as equal to any other element instead of throwing.
			if (mEmploymentHistory1 != null && mEmploymentHistory2 != null) {
				if (mEmploymentHistory1.getEndDate() == null && mEmploymentHistory2.getEndDate() == null)
					return 0;
				else if (mEmploymentHistory1.getEndDate() != null && mEmploymentHistory2.getEndDate() == null)
					return 1;
				else if (mEmploymentHistory1.getEndDate() == null && mEmploymentHistory2.getEndDate() != null)
					return -1;
				else
					return mEmploymentHistory2.getEndDate().compareTo(mEmploymentHistory1.getEndDate());
			} else
				return 0;
		}

	}

	/**
	 * sortEducationalList by passing year
	 */
	private static class EducationListComparator implements Comparator<CandidateSelectedEducationFormBean> {

		/**
		 * Same rule as the employment comparator, applied to passing year: missing years first,
		 * then the later year first.
		 */
		public int compare(CandidateSelectedEducationFormBean mEducationList1, CandidateSelectedEducationFormBean mEducationList2) {
			if (mEducationList1 != null && mEducationList2 != null) {
				if (mEducationList1.getPassingYear() == null && mEducationList2.getPassingYear() == null)
					return 0;
				else if (mEducationList1.getPassingYear() == null && mEducationList2.getPassingYear() != null)
					return -1;
				else if (mEducationList1.getPassingYear() != null && mEducationList2.getPassingYear() == null)
					return 1;
				else
					return mEducationList2.getPassingYear().compareTo(mEducationList1.getPassingYear());
			} else
				return 0;
		}
	}

}
