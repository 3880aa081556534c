/*
 * Wraps the list of interview questions in one reply.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;
import java.util.ArrayList;
import java.util.List;

/**
 * A company's interview list reply {"interviews":[...]}.
 */
public class InterviewDTO extends BaseDTO {

	/**
	 * Starts empty, so getInterviews gives an empty list, not null, until the list is filled.
	 */
	private List<Interview> interviews = new ArrayList<Interview>();

	public List<Interview> getInterviews() {
		return interviews;
	}

}
