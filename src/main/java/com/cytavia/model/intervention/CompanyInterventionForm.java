/*
 * Serializable holder for a list of ElementsList rows. InterventionForm builds its input rows from
 * one, and getFormData returns a new one.
 */
package com.cytavia.model.intervention;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyInterventionForm implements Serializable {
    private ArrayList<ElementsList> elementsList;

    public ArrayList<ElementsList> getElementsList() {
        return elementsList;
    }

    public void setElementsList(ArrayList<ElementsList> elementsList) {
        this.elementsList = elementsList;
    }
}
