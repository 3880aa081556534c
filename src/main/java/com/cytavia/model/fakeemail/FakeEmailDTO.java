/*
 * Holds a single fakeEmail string on top of BaseDTO, with a plain getter and setter.
 */
package com.cytavia.model.fakeemail;

import com.cytavia.model.BaseDTO;

public class FakeEmailDTO extends BaseDTO {

    private String fakeEmail;

    public String getFakeEmail() {
        return fakeEmail;
    }

    public void setFakeEmail(String fakeEmail) {
        this.fakeEmail = fakeEmail;
    }
}
