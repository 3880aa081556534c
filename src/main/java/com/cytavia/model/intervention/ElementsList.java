package com.cytavia.model.intervention;

import java.io.Serializable;

/**
 * One field of a company intervention form (an element of CompanyInterventionForm.elementsList,
 * parsed by Gson): its name, label, hint, the value the user typed and whether it is mandatory.
 */
public class ElementsList implements Serializable {
	private String fieldName;
	private String fieldLabel;
	private String fieldHints;
	private String fieldValue;
	private Validation validation;

	public String getFieldName() {
		return fieldName;
	}

	public String getFieldLabel() {
		return fieldLabel;
	}

	public String getFieldHints() {
		return fieldHints;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public Validation getValidation() {
		return validation;
	}

	/**
	 * The "validation" object of a field.
	 */
	public static class Validation implements Serializable {
		private boolean mandatory;

		public boolean getMandatory() {
			return mandatory;
		}
	}
}
