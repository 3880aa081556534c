/*
 * Plain holder for seven string fields: an identifier, a change-log sequence id, a last-modified
 * time, a resume id, a field's new and old values, and a transmit status. Unlike the other models
 * here, it does not extend BaseDTO.
 */
package com.cytavia.model.covid;

public class Res {
        /**
         * All seven fields are declared together and start as null. The sequence id and the time
         * are strings as well, so a caller must parse them before any numeric or time comparison.
         */
        private String identifier,candidateChangeLogSeqId,lastModifiedTime,resumeID,fieldNewValue,fieldOldValue,transmitStatus;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCandidateChangeLogSeqId() {
        return candidateChangeLogSeqId;
    }

    public void setCandidateChangeLogSeqId(String candidateChangeLogSeqId) {
        this.candidateChangeLogSeqId = candidateChangeLogSeqId;
    }

    public String getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getResumeID() {
        return resumeID;
    }

    public void setResumeID(String resumeID) {
        this.resumeID = resumeID;
    }

    public String getFieldNewValue() {
        return fieldNewValue;
    }

    public void setFieldNewValue(String fieldNewValue) {
        this.fieldNewValue = fieldNewValue;
    }

    public String getFieldOldValue() {
        return fieldOldValue;
    }

    public void setFieldOldValue(String fieldOldValue) {
        this.fieldOldValue = fieldOldValue;
    }

    public String getTransmitStatus() {
        return transmitStatus;
    }

    public void setTransmitStatus(String transmitStatus) {
        this.transmitStatus = transmitStatus;
    }
}
