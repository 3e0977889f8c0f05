/*
 * Mutable data holder for one healthcare provider record: thirty-three text attributes covering
 * identity, address, coordinates, distance, contact, education, certification and office details,
 * plus an int sequence number and two list fields, each reached through a plain getter and setter
 * pair. Nothing is validated, converted or derived, so whatever a caller stores comes back
 * unchanged, and unset references stay null while the sequence number stays 0. The toString method
 * renders all of it into a single bracketed line.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

public class ProviderEntry {

    /**
     * All of these are held as text, including fields named for coordinates, distance and
     * graduation years, so any comparison or arithmetic on them needs parsing first; each starts
     * as null until its setter runs.
     */
    private String physicianGroup,residenciesOrFellowships,medicalSchoolEducation,specialist,providerPhoneNumber,officeHours,
            medicalSchoolGradYear,boardCertifications,PCP,languagesSpoken,distance,providerLongitude,specialties,acceptNewPatients,
            taxID,gender,providerCity,providerLatitude,providerID,resOrFellowshipsGradYr,providerSpecialty,providerSpecialtyCode,
            providerType,providerZipCode,emailAddress,providerHpnStatus,extendedOfficeHours,degrees,providerName,providerState,
            officeWebAddress,providerAddress2,providerAddress1;

    public String getPhysicianGroup() {
        return physicianGroup;
    }
    public void setPhysicianGroup(String physicianGroup) {
        this.physicianGroup = physicianGroup;
    }
    public String getResidenciesOrFellowships() {
        return residenciesOrFellowships;
    }
    public void setResidenciesOrFellowships(String residenciesOrFellowships) {
        this.residenciesOrFellowships = residenciesOrFellowships;
    }
    public String getMedicalSchoolEducation() {
        return medicalSchoolEducation;
    }
    public void setMedicalSchoolEducation(String medicalSchoolEducation) {
        this.medicalSchoolEducation = medicalSchoolEducation;
    }
    public String getSpecialist() {
        return specialist;
    }
    public void setSpecialist(String specialist) {
        this.specialist = specialist;
    }
    public String getProviderPhoneNumber() {
        return providerPhoneNumber;
    }
    public void setProviderPhoneNumber(String providerPhoneNumber) {
        this.providerPhoneNumber = providerPhoneNumber;
    }
    public String getOfficeHours() {
        return officeHours;
    }
    public void setOfficeHours(String officeHours) {
        this.officeHours = officeHours;
    }
    public String getMedicalSchoolGradYear() {
        return medicalSchoolGradYear;
    }
    public void setMedicalSchoolGradYear(String medicalSchoolGradYear) {
        this.medicalSchoolGradYear = medicalSchoolGradYear;
    }
    public String getBoardCertifications() {
        return boardCertifications;
    }
    public void setBoardCertifications(String boardCertifications) {
        this.boardCertifications = boardCertifications;
    }
    public String getPCP() {
        return PCP;
    }
    public void setPCP(String pCP) {
        // The field name is upper case, so the parameter pCP does not shadow it and the assignment
        // needs no this qualifier.
        PCP = pCP;
    }
    public String getLanguagesSpoken() {
        return languagesSpoken;
    }
    public void setLanguagesSpoken(String languagesSpoken) {
        this.languagesSpoken = languagesSpoken;
    }
    public String getDistance() {
        return distance;
    }
    /**
     * Stored exactly as supplied; no unit, number format or range is enforced, so empty or
     * non-numeric text is accepted.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getProviderLongitude() {
        return providerLongitude;
    }
    public void setProviderLongitude(String providerLongitude) {
        this.providerLongitude = providerLongitude;
    }
    public String getSpecialties() {
        return specialties;
    }
    public void setSpecialties(String specialties) {
        this.specialties = specialties;
    }
    public String getAcceptNewPatients() {
        return acceptNewPatients;
    }
    public void setAcceptNewPatients(String acceptNewPatients) {
        this.acceptNewPatients = acceptNewPatients;
    }
    public String getTaxID() {
        return taxID;
    }
    public void setTaxID(String taxID) {
        this.taxID = taxID;
    }
    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getProviderCity() {
        return providerCity;
    }
    public void setProviderCity(String providerCity) {
        this.providerCity = providerCity;
    }
    public String getProviderLatitude() {
        return providerLatitude;
    }
    public void setProviderLatitude(String providerLatitude) {
        this.providerLatitude = providerLatitude;
    }
    public String getProviderID() {
        return providerID;
    }
    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }
    public String getResOrFellowshipsGradYr() {
        return resOrFellowshipsGradYr;
    }
    public void setResOrFellowshipsGradYr(String resOrFellowshipsGradYr) {
        this.resOrFellowshipsGradYr = resOrFellowshipsGradYr;
    }

    /**
     * Primitive, so it defaults to 0 rather than null; an entry whose setter never ran reports 0,
     * which cannot be told apart from an explicit 0.
     */
    private int providerSeqNo;
    /**
     * Elements are typed as Object, so readers must cast each element to whatever type the
     * producer stored.
     */
    private ArrayList<Object> providerQualityGroupArray;


    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * entry's state.
     */
    public ArrayList<Object> getProviderQualityGroupArray() {
        return providerQualityGroupArray;
    }
    /**
     * Keeps the caller's list by reference; passing null clears the field and makes the getter
     * return null.
     */
    public void setProviderQualityGroupArray(
            ArrayList<Object> providerQualityGroupArray) {
        this.providerQualityGroupArray = providerQualityGroupArray;
    }
    /**
     * Independent of the single-string specialties field and the providerSpecialty field; none of
     * the three is computed from another, so setting one leaves the others unchanged.
     */
    private ArrayList<String> providerSpecialities;

    public String getProviderSpecialty() {
        return providerSpecialty;
    }
    public void setProviderSpecialty(String providerSpecialty) {
        this.providerSpecialty = providerSpecialty;
    }
    public String getProviderSpecialtyCode() {
        return providerSpecialtyCode;
    }
    public void setProviderSpecialtyCode(String providerSpecialtyCode) {
        this.providerSpecialtyCode = providerSpecialtyCode;
    }
    public String getProviderType() {
        return providerType;
    }
    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }
    public String getProviderZipCode() {
        return providerZipCode;
    }
    public void setProviderZipCode(String providerZipCode) {
        this.providerZipCode = providerZipCode;
    }
    public String getEmailAddress() {
        return emailAddress;
    }
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
    public String getProviderHpnStatus() {
        return providerHpnStatus;
    }
    public void setProviderHpnStatus(String providerHpnStatus) {
        this.providerHpnStatus = providerHpnStatus;
    }
    public int getProviderSeqNo() {
        return providerSeqNo;
    }
    /**
     * Any int is accepted, negative values included, and no uniqueness across entries is checked.
     */
    public void setProviderSeqNo(int providerSeqNo) {
        this.providerSeqNo = providerSeqNo;
    }
    /**
     * Returns the same list reference that was set, or null if the setter never ran.
     */
    public ArrayList<String> getProviderSpecialities() {
        return providerSpecialities;
    }
    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here.
     */
    public void setProviderSpecialities(ArrayList<String> providerSpecialities) {
        this.providerSpecialities = providerSpecialities;
    }
    public String getExtendedOfficeHours() {
        return extendedOfficeHours;
    }
    public void setExtendedOfficeHours(String extendedOfficeHours) {
        this.extendedOfficeHours = extendedOfficeHours;
    }
    public String getDegrees() {
        return degrees;
    }
    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }
    public String getProviderName() {
        return providerName;
    }
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
    public String getProviderState() {
        return providerState;
    }
    public void setProviderState(String providerState) {
        this.providerState = providerState;
    }
    public String getOfficeWebAddress() {
        return officeWebAddress;
    }
    public void setOfficeWebAddress(String officeWebAddress) {
        this.officeWebAddress = officeWebAddress;
    }
    public String getProviderAddress2() {
        return providerAddress2;
    }
    public void setProviderAddress2(String providerAddress2) {
        this.providerAddress2 = providerAddress2;
    }
    public String getProviderAddress1() {
        return providerAddress1;
    }
    public void setProviderAddress1(String providerAddress1) {
        this.providerAddress1 = providerAddress1;
    }
    @Override
    public String toString() {
        // Lists every field as name=value inside ProviderEntry [ ... ], in an order that differs
        // from the declaration order; null fields print as the word null, and the two lists print
        // through ArrayList.toString, so a specialities list holding A and B appears as [A, B].
        return "ProviderEntry [physicianGroup=" + physicianGroup
                + ", residenciesOrFellowships=" + residenciesOrFellowships
                + ", medicalSchoolEducation=" + medicalSchoolEducation
                + ", specialist=" + specialist + ", providerPhoneNumber="
                + providerPhoneNumber + ", officeHours=" + officeHours
                + ", medicalSchoolGradYear=" + medicalSchoolGradYear
                + ", boardCertifications=" + boardCertifications + ", PCP="
                + PCP + ", languagesSpoken=" + languagesSpoken + ", distance="
                + distance + ", providerLongitude=" + providerLongitude
                + ", specialties=" + specialties + ", acceptNewPatients="
                + acceptNewPatients + ", taxID=" + taxID + ", gender="
                + gender + ", providerCity=" + providerCity
                + ", providerLatitude=" + providerLatitude + ", providerID="
                + providerID + ", resOrFellowshipsGradYr="
                + resOrFellowshipsGradYr + ", providerQualityGroupArray="
                + providerQualityGroupArray + ", providerSpecialty="
                + providerSpecialty + ", providerSpecialtyCode="
                + providerSpecialtyCode + ", providerType=" + providerType
                + ", providerZipCode=" + providerZipCode + ", emailAddress="
                + emailAddress + ", providerHpnStatus=" + providerHpnStatus
                + ", providerSeqNo=" + providerSeqNo
                + ", providerSpecialities=" + providerSpecialities
                + ", extendedOfficeHours=" + extendedOfficeHours + ", degrees="
                + degrees + ", providerName=" + providerName
                + ", providerState=" + providerState + ", officeWebAddress="
                + officeWebAddress + ", providerAddress2=" + providerAddress2
                + ", providerAddress1=" + providerAddress1
                + "]";
    }

}
