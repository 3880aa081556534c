/*
 * Carries a token id, a company id, two boolean flags and a nested CompanyInterventionForm, the
 * kind of object InterventionForm turns into input rows. The boolean getters use a get prefix
 * rather than is.
 */
package com.cytavia.model.intervention;

import com.cytavia.model.BaseDTO;

import java.io.Serializable;

public class InterventionResponseDTO extends BaseDTO implements Serializable {

    private String tokenId;

    /**
     * This can be null. InterventionForm treats a null form as an empty list and shows no rows.
     */
    private CompanyInterventionForm companyInterventionForm;

    /**
     * Both boolean flags are false until their setters are called.
     */
    private boolean transcribedJobAutoApply;

    private boolean companyInterventionRequired;

    private String companyId;



    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public CompanyInterventionForm getCompanyInterventionForm() {
        return companyInterventionForm;
    }

    public void setCompanyInterventionForm(CompanyInterventionForm companyInterventionForm) {
        this.companyInterventionForm = companyInterventionForm;
    }

    public boolean getTranscribedJobAutoApply() {
        return transcribedJobAutoApply;
    }

    public void setTranscribedJobAutoApply(boolean transcribedJobAutoApply) {
        this.transcribedJobAutoApply = transcribedJobAutoApply;
    }

    public boolean getCompanyInterventionRequired() {
        return companyInterventionRequired;
    }

    public void setCompanyInterventionRequired(boolean companyInterventionRequired) {
        this.companyInterventionRequired = companyInterventionRequired;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
