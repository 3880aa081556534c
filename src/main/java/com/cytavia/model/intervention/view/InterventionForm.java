/*
 * Builds a vertical input form from a CompanyInterventionForm and later reads it back. initView
 * inflates the intervention_form layout and adds one row for each element not named upfile,
 * tagging each row with a ViewHolder that pairs the element with its label and text field.
 * getFormData walks those rows in order, writes each typed value into its element, checks the
 * mandatory fields, and returns either a new form or null after the first failure. Every
 * constructor casts its context to Activity.
 */
package com.cytavia.model.intervention.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cytavia.model.intervention.CompanyInterventionForm;
import com.cytavia.model.intervention.ElementsList;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.ArrayList;

public class InterventionForm extends LinearLayout {

    /**
     * This is an Activity because the constructors cast the context they receive; it is passed to
     * the Utility toast and validation calls.
     */
    private final Activity _context;
    private View view;
    /**
     * This stays null for the two attribute-based constructors, so those build a form with no
     * rows.
     */
    private CompanyInterventionForm vInterventionForm;
    private boolean isResumeNeeded;

    /**
     * If the context is not an Activity, the cast below throws ClassCastException.
     */
    public InterventionForm(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        _context = (Activity) context;
        initView(context);
    }

    public InterventionForm(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        _context = (Activity) context;
        initView(context);
    }

    /**
     * The form and the flag are set before initView runs, because initView reads vInterventionForm
     * to decide which rows to create.
     */
    public InterventionForm(final Context context, CompanyInterventionForm interventionForm, boolean isResumeNeeded) {
        super(context);
        _context = (Activity) context;
        vInterventionForm = interventionForm;
        this.isResumeNeeded = isResumeNeeded;
        initView(context);
    }

    private void initView(final Context context) {
        // The layout is inflated with a null parent, so the root's own layout params are ignored;
        // the tree is attached at the end with addView.
        view = LayoutInflater.from(context).inflate(R.layout.intervention_form, null);

        final LinearLayout formView = (LinearLayout) view.findViewById(R.id.formView);
        // Any children declared in the layout are cleared, so formView holds only the generated
        // rows; getFormData relies on every child carrying a ViewHolder tag.
        formView.removeAllViews();
        ArrayList<ElementsList> list = vInterventionForm != null ? vInterventionForm.getElementsList() : new ArrayList<ElementsList>();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            // getFieldName must be non-null for the upfile check. Skipped elements are also left
            // out of getFormData's result: for example, the list [firstName, upfile, emailAdd]
            // gives two rows and two returned elements.
            ElementsList object = list.get(i);
            // file upload fields are not shown as text rows
            if (!object.getFieldName().equalsIgnoreCase("upfile")) {
                // The holder keeps the same ElementsList object as the input list, so getFormData
                // later changes that object rather than a copy.
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.setElementsObject(object);
                View objView = LayoutInflater.from(context).inflate(R.layout.intervention_form_row, null);
                viewHolder.titletxt = (RobotoLightTextView) objView.findViewById(R.id.title_txt);
                viewHolder.element_value_edit = (RobotoLightAutoCompleteTextClearButton) objView.findViewById(R.id.element_value_edit);
                viewHolder.titletxt.setText(object.getFieldLabel());
                viewHolder.element_value_edit.setHint(object.getFieldHints());
                // A preset value is copied in only when it is non-empty; otherwise the hint stays
                // visible.
                if(!TextUtils.isEmpty(object.getFieldValue()))
                    viewHolder.element_value_edit.setText(object.getFieldValue());
                // The tag is the only link from a row view back to its element, and getFormData
                // casts it back.
                objView.setTag(viewHolder);
                formView.addView(objView);
            }
        }
        addView(view);
    }

    public CompanyInterventionForm getFormData() {
        CompanyInterventionForm object = new CompanyInterventionForm();
        ArrayList<ElementsList> list = new ArrayList<>();
        // This is the same container that initView filled, so its children are the non-upfile rows
        // in their original list order.
        final LinearLayout formView = (LinearLayout) view.findViewById(R.id.formView);
        int count = formView.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewHolder viewHolder = (ViewHolder) formView.getChildAt(i).getTag();
            ElementsList objectItem = viewHolder.getElementsObject();
            String value =  viewHolder.element_value_edit.getText().toString();
            // The value is written before validation. When null is returned, every element up to
            // and including the failing one already holds its typed text.
            objectItem.setFieldValue(value);

            // Rows are checked in order and the first failure returns null, so only one problem is
            // reported per call.
            if(TextUtils.isEmpty(value) && objectItem.getValidation().getMandatory()) {
                Utility.showToast(_context, "Please enter " +objectItem.getFieldLabel());
                return null;
            }


            else if(objectItem.getFieldName().equalsIgnoreCase("firstName") && objectItem.getValidation().getMandatory()) {
                // This method shows no toast of its own when validateString returns false; the
                // same holds for the other name checks and the email check.
                if(!Utility.validateString(value,_context,"first")){
                    return null;
                }
            }

            else if(objectItem.getFieldName().equalsIgnoreCase("lastName") && objectItem.getValidation().getMandatory()) {
                if(!Utility.validateString(value,_context,"last")){
                    return null;
                }
            }

            else if(objectItem.getFieldName().equalsIgnoreCase("fullName") && objectItem.getValidation().getMandatory()) {
                if(!Utility.validateString(value,_context,"full")){
                    return null;
                }
            }

            else if(objectItem.getFieldName().equalsIgnoreCase("mobNumber") && objectItem.getValidation().getMandatory()) {
                // validationMobile returns error text instead of a boolean. Non-empty text is
                // shown as a toast and ends the scan.
                String errorCode = Utility.validationMobile(_context,value);
                if (!TextUtils.isEmpty(errorCode)) {
                    Utility.showToast(_context, errorCode);
                    return null;
                }
            }

             else if(objectItem.getFieldName().equalsIgnoreCase("emailAdd") && objectItem.getValidation().getMandatory()) {
                if(!Utility.validateEmail(value,_context)){
                    return null;
                }
            }
            // Only rows that passed their checks reach this point, so a non-null result holds
            // every displayed element with its value set.
            list.add(objectItem);
        }

        object.setElementsList(list);

        // A form with no rows returns an object with an empty list, not null, so null always means
        // a validation failure.
        return object;
    }

    /**
     * This returns the InterventionForm itself, not the inflated child stored in view.
     */
    public View getview() {
        return this;

    }

    /**
     * As a non-static inner class, each holder also keeps a reference to its enclosing
     * InterventionForm.
     */
    public class ViewHolder {
        private ElementsList elementsObject;
        public RobotoLightTextView titletxt;
        public RobotoLightAutoCompleteTextClearButton element_value_edit;

        public void setElementsObject(ElementsList object) {
            elementsObject = object;
        }

        public ElementsList getElementsObject() {
            return elementsObject;
        }

    }

}
