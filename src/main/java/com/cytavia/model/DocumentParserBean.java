package com.cytavia.model;

/**
 * Resume-parser reply, parsed by Gson; only the base fields are read.
 */
public class DocumentParserBean extends BaseDTO {


}
