/*
 * Serializable holder for a list of SkillTestListDTO entries, which is read and replaced whole and
 * stays null until set.
 */
package com.cytavia.elderia.fragments.dtos;

import com.cytavia.model.BaseDTO;

import java.io.Serializable;
import java.util.ArrayList;

public class RecoSkillTestListDTO extends BaseDTO implements Serializable{

    private ArrayList<SkillTestListDTO> mList;

    public ArrayList<SkillTestListDTO> getmList() {
        return mList;
    }
    public void setmList(ArrayList<SkillTestListDTO> mList) {
        this.mList = mList;
    }
}
