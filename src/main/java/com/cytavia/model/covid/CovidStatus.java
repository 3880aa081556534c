package com.cytavia.model.covid;

import com.cytavia.model.BaseDTO;

/**
 * Covid-consent check reply, parsed by Gson; only the base status is read.
 */
public class CovidStatus extends BaseDTO {


}
