/*
 * Data object extending BaseDTO that holds one ExtractedData value, with a getter, a setter and a
 * toString that prints it.
 */
package com.cytavia.elderia.chat.dto;

import com.cytavia.model.BaseDTO;

public class MagicSearchDTO extends BaseDTO
{

	private ExtractedData extractedData;

	public ExtractedData getExtractedData() {
		return extractedData;
	}

	public void setExtractedData(ExtractedData extractedData) {
		this.extractedData = extractedData;
	}

	@Override
	public String toString() {
		return "ClassPojo [extractedData = " + extractedData + "]";
	}
}
