/*
 * Holds one boolean, updatebannertracker, which defaults to false. It is exposed through an
 * is-prefixed getter and a plain setter.
 */
package com.cytavia.model.fraudalert;

import com.cytavia.model.BaseDTO;

public class UpdateFraudStatus extends BaseDTO {
    boolean updatebannertracker;

    public boolean isUpdatebannertracker() {
        return updatebannertracker;
    }

    public void setUpdatebannertracker(boolean updatebannertracker) {
        this.updatebannertracker = updatebannertracker;
    }
}
