/*
 * Holds one consumer's personal details, address, plan and cost-sharing figures, and per-category
 * BenefitInfo objects in a mutable bean that Android can hand between components through the
 * Parcelable contract. Each value goes in and out only through its own get and set pair, and none
 * of these methods validates, converts or updates any other field. Parcel traffic runs through the
 * static CREATOR. CREATOR builds an instance with the Parcel constructor, which passes the Parcel
 * to readFromParcel, while writeToParcel is the writing half of that pair. Nearly every value is
 * kept as a String, including amounts, ages and yes/no style flags.
 */
package com.pelvedex.app.tcc.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every reference field starts as null and the three booleans (includeFamily, empty, pntUsed)
 * start as false until a setter runs. Readers therefore have to treat null as "never set" rather
 * than as a real value.
 */
public class ConsumerPlanInfo implements Parcelable {

    /**
     * Name parts are kept separately, and no method here joins them into a display name.
     */
    private String namePrefix, firstName, lastName, nameSuffix;
    /**
     * Age is stored as text next to dateOfBirth, and nothing keeps the two consistent with each
     * other.
     */
    private String age;
    private String dateOfBirth, gender;
    private String cellPhoneNumber;
    private String emailAddress;
    /**
     * These four strings are independent of the addressInfo object. Setting one form of the
     * address never updates the other.
     */
    private String memberStreetAddress, memberCity, memberState, memberZipCode;
    /**
     * Salary and salaryBandCode are set separately, so a band code is not derived from the salary
     * text.
     */
    private String salary;
    private String salaryBandCode;
    private String payerPlanType;
    /**
     * Kept as a String rather than a boolean, so callers decide what text counts as true.
     */
    private String estimateCoveredOON;
    private String payerId;
    private String hpnQualified;
    private String networkSelection;
    /**
     * The limit fields from here to benOverrideCategory vary along three name parts: individual or
     * family, Deduct or OOP, and no suffix, HPN or OON. Names containing Rem and names starting
     * with annual are separate fields, and no method computes one from another.
     */
    private String familyOOPRem;
    private String planOverrideFlag;
    private String familyDeductRemOON;
    private String indivDeductRem;
    private String indivDeductRemHPN;
    private String indivDeductRemOON;
    private String indivOOPRem;
    private String indivOOPRemOON;
    private String indivOOPRemHPN;
    private String annualIndDeduct;
    private String annualIndOOPMax;
    private String annualFamDeduct;
    private String annualFamOOPMax;
    private String annualFamOOPMaxOON;
    private String annualIndOOPMaxOON;
    private String annualFamDeductHPN;
    private String annualFamOOPMaxHPN;
    private String annualIndDeductOON;
    private String annualFamDeductOON;
    private String annualIndDeductHPN;
    private String annualIndOOPMaxHPN;
    /**
     * Stored and returned as given; this class never consults it when reading any other field.
     */
    private String benOverrideCategory;
    /**
     * A String, so a check like "apply or not" is a text comparison done by the caller.
     */
    private String applyDeductible;
    private String familyDeductRemHPN;
    private String familyOOPRemHPN;
    private String familyDeductRem;
    private String familyOOPRemOON;
    /**
     * Like the other flag-style fields this is text, not a boolean.
     */
    private String inNetworkOnly;
    /**
     * Distance is text, so any numeric comparison needs parsing by the caller.
     */
    private String distance;

    /**
     * catToUse, serviceCat and serviceCode are three independent strings, and nothing here chooses
     * among them.
     */
    private String catToUse;
    private String serviceCat;
    private String serviceCode;

    /**
     * Holds the exact object passed to setAddressInfo, so later changes the caller makes to that
     * object show through here.
     */
    private AddressInfo addressInfo;
    /**
     * Defaults to false for a new instance.
     */
    private boolean includeFamily;
    private String coverageTier;
    private String personId;
    private String benefitsProvider;
    private String planName;

    private String carrier;
    /**
     * A stored flag, not computed from the other fields. A new instance with every field null
     * still reports false until setEmpty(true) is called.
     */
    private boolean empty;
    /**
     * The pnt-prefixed fields below are set separately from the unprefixed fields of similar name.
     * Setting one never copies to or from its counterpart.
     */
    private String pntReceiver;
    private String pntBenOverrideCategory;
    private String pntIndivDeductRem;
    private String pntIndivOOPRem;
    private String pntAnnualIndDeduct;
    private String pntAnnualIndOOPMax;
    private String pntPayerId;
    private String pntAnnualFamDeduct;
    private String pntAnnualFamOOPMax;
    private String pntHpnQualified;
    private String pntFamilyDeductRemHPN;
    private String pntPlanOverrideFlag;
    private String pntAnnualIndDeductOON;
    private String pntAnnualFamDeductHPN;
    private String pntAnnualFamDeductOON;
    private String pntAnnualIndOOPMaxHPN;
    private String pntFamilyOOPRemHPN;
    private String pntAnnualFamOOPMaxHPN;
    private String pntAnnualFamOOPMaxOON;
    private String pntAnnualIndOOPMaxOON;
    private String pntIndivOOPRemOON;
    private String pntIndivDeductRemOON;
    private String pntFamilyDeductRemOON;
    private String pntFamilyOOPRemOON;
    private String pntIndivDeductRemHPN;
    private String pntProviderId;
    private String pntFamilyOOPRem;
    private String pntFamilyDeductRem;
    private String pntProviderFirstName;
    private String pntProviderLastName;
    /**
     * Defaults to false, and no method here sets it from the pnt fields; it changes only through
     * setPntUsed.
     */
    private boolean pntUsed;
    private String userRole;
    /**
     * Nine BenefitInfo slots, one per name suffix, each null until its own setter runs. The object
     * stored is the caller's instance, not a copy.
     */
    private BenefitInfo benefitInfoRAD;
    private BenefitInfo benefitInfoOV;
    private BenefitInfo benefitInfoIMM;
    private BenefitInfo benefitInfoSPEC;
    private BenefitInfo benefitInfoLAB;
    private BenefitInfo benefitInfoPREV;
    private BenefitInfo benefitInfoOPH;
    private BenefitInfo benefitInfoIPH;
    private BenefitInfo benefitInfoOTHER;
    /**
     * Belongs with the pnt fields above despite its position; it has its own getter and setter
     * like the rest.
     */
    private String pntAnnualIndDeductHPN;
    /**
     * The two year-to-date values are text and are not checked against the annual or remaining
     * limit fields.
     */
    private String yearToDateDeduct;
    private String yearToDateOOP;

    /**
     * Returns the live BenefitInfo reference, or null if setBenefitInfoRAD was never called.
     */
    public BenefitInfo getBenefitInfoRAD() {
        return this.benefitInfoRAD;
    }

    /**
     * Stores the reference as given, and null is accepted and simply clears the slot.
     */
    public void setBenefitInfoRAD(BenefitInfo benefitInfoRAD) {
        this.benefitInfoRAD = benefitInfoRAD;
    }

    public BenefitInfo getBenefitInfoOV() {
        return this.benefitInfoOV;
    }

    public void setBenefitInfoOV(BenefitInfo benefitInfoOV) {
        this.benefitInfoOV = benefitInfoOV;
    }

    public BenefitInfo getBenefitInfoIMM() {
        return this.benefitInfoIMM;
    }

    public void setBenefitInfoIMM(BenefitInfo benefitInfoIMM) {
        this.benefitInfoIMM = benefitInfoIMM;
    }

    public BenefitInfo getBenefitInfoSPEC() {
        return this.benefitInfoSPEC;
    }

    public void setBenefitInfoSPEC(BenefitInfo benefitInfoSPEC) {
        this.benefitInfoSPEC = benefitInfoSPEC;
    }

    public BenefitInfo getBenefitInfoLAB() {
        return this.benefitInfoLAB;
    }

    public void setBenefitInfoLAB(BenefitInfo benefitInfoLAB) {
        this.benefitInfoLAB = benefitInfoLAB;
    }

    public BenefitInfo getBenefitInfoPREV() {
        return this.benefitInfoPREV;
    }

    public void setBenefitInfoPREV(BenefitInfo benefitInfoPREV) {
        this.benefitInfoPREV = benefitInfoPREV;
    }

    public BenefitInfo getBenefitInfoOPH() {
        return this.benefitInfoOPH;
    }

    public void setBenefitInfoOPH(BenefitInfo benefitInfoOPH) {
        this.benefitInfoOPH = benefitInfoOPH;
    }

    public BenefitInfo getBenefitInfoIPH() {
        return this.benefitInfoIPH;
    }

    public void setBenefitInfoIPH(BenefitInfo benefitInfoIPH) {
        this.benefitInfoIPH = benefitInfoIPH;
    }

    public BenefitInfo getBenefitInfoOTHER() {
        return this.benefitInfoOTHER;
    }

    public void setBenefitInfoOTHER(BenefitInfo benefitInfoOTHER) {
        this.benefitInfoOTHER = benefitInfoOTHER;
    }

    /**
     * Returns whatever text was last set, with no formatting, or null if unset.
     */
    public String getYearToDateDeduct() {
        return this.yearToDateDeduct;
    }

    public void setYearToDateDeduct(String yearToDateDeduct) {
        this.yearToDateDeduct = yearToDateDeduct;
    }

    public String getYearToDateOOP() {
        return this.yearToDateOOP;
    }

    public void setYearToDateOOP(String yearToDateOOP) {
        this.yearToDateOOP = yearToDateOOP;
    }

    /**
     * Delegates to Object.toString, so the result is the class name plus a hash code and shows no
     * field values in logs.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getIndivOOPRemHPN() {
        return indivOOPRemHPN;
    }

    public void setIndivOOPRemHPN(String indivOOPRemHPN) {
        this.indivOOPRemHPN = indivOOPRemHPN;
    }

    /**
     * Independent of getBenOverrideCategory; the two can hold different values at the same time.
     */
    public String getPntBenOverrideCategory() {
        return pntBenOverrideCategory;
    }

    public void setPntBenOverrideCategory(String pntBenOverrideCategory) {
        this.pntBenOverrideCategory = pntBenOverrideCategory;
    }

    public String getPntIndivDeductRem() {
        return pntIndivDeductRem;
    }

    /**
     * Does not touch indivDeductRem or any other limit field.
     */
    public void setPntIndivDeductRem(String pntIndivDeductRem) {
        this.pntIndivDeductRem = pntIndivDeductRem;
    }

    public String getAnnualIndOOPMaxHPN() {
        return annualIndOOPMaxHPN;
    }

    public void setAnnualIndOOPMaxHPN(String annualIndOOPMaxHPN) {
        this.annualIndOOPMaxHPN = annualIndOOPMaxHPN;
    }

    public String getPayerPlanType() {
        return payerPlanType;
    }

    public void setPayerPlanType(String payerPlanType) {
        this.payerPlanType = payerPlanType;
    }

    public String getMemberStreetAddress() {
        return memberStreetAddress;
    }

    public void setMemberStreetAddress(String memberStreetAddress) {
        this.memberStreetAddress = memberStreetAddress;
    }

    public String getIndivOOPRemOON() {
        return indivOOPRemOON;
    }

    public void setIndivOOPRemOON(String indivOOPRemOON) {
        this.indivOOPRemOON = indivOOPRemOON;
    }

    public String getIndivDeductRemOON() {
        return indivDeductRemOON;
    }

    public void setIndivDeductRemOON(String indivDeductRemOON) {
        this.indivDeductRemOON = indivDeductRemOON;
    }

    public String getPntReceiver() {
        return pntReceiver;
    }

    public void setPntReceiver(String pntReceiver) {
        this.pntReceiver = pntReceiver;
    }

    /**
     * Reports only the stored flag. A just-constructed instance returns false here even though all
     * of its String fields are null.
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * Callers mark the object empty themselves, because no other setter changes this flag.
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Returns the id text as set, or null for a fresh instance.
     */
    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getEstimateCoveredOON() {
        return estimateCoveredOON;
    }

    public void setEstimateCoveredOON(String estimateCoveredOON) {
        this.estimateCoveredOON = estimateCoveredOON;
    }

    /**
     * Salary comes back as text, so a caller needing a number must parse it and handle null or
     * non-numeric input.
     */
    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Compared as text by callers, so a value like "Y" and "true" are different strings to this
     * class.
     */
    public String getInNetworkOnly() {
        return inNetworkOnly;
    }

    public void setInNetworkOnly(String inNetworkOnly) {
        this.inNetworkOnly = inNetworkOnly;
    }

    public String getMemberZipCode() {
        return memberZipCode;
    }

    public void setMemberZipCode(String memberZipCode) {
        this.memberZipCode = memberZipCode;
    }

    public String getAnnualIndDeductOON() {
        return annualIndDeductOON;
    }

    public void setAnnualIndDeductOON(String annualIndDeductOON) {
        this.annualIndDeductOON = annualIndDeductOON;
    }

    public String getIndivDeductRem() {
        return indivDeductRem;
    }

    /**
     * Changing the remaining amount does not adjust annualIndDeduct; every limit figure is set on
     * its own.
     */
    public void setIndivDeductRem(String indivDeductRem) {
        this.indivDeductRem = indivDeductRem;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPlanOverrideFlag() {
        return planOverrideFlag;
    }

    /**
     * Stored verbatim; no value is rejected.
     */
    public void setPlanOverrideFlag(String planOverrideFlag) {
        this.planOverrideFlag = planOverrideFlag;
    }

    public String getFamilyDeductRemHPN() {
        return familyDeductRemHPN;
    }

    public void setFamilyDeductRemHPN(String familyDeductRemHPN) {
        this.familyDeductRemHPN = familyDeductRemHPN;
    }

    public String getSalaryBandCode() {
        return salaryBandCode;
    }

    public void setSalaryBandCode(String salaryBandCode) {
        this.salaryBandCode = salaryBandCode;
    }

    public String getPntProviderFirstName() {
        return pntProviderFirstName;
    }

    public void setPntProviderFirstName(String pntProviderFirstName) {
        this.pntProviderFirstName = pntProviderFirstName;
    }

    public String getAnnualIndOOPMaxOON() {
        return annualIndOOPMaxOON;
    }

    public void setAnnualIndOOPMaxOON(String annualIndOOPMaxOON) {
        this.annualIndOOPMaxOON = annualIndOOPMaxOON;
    }

    public String getPntAnnualIndDeduct() {
        return pntAnnualIndDeduct;
    }

    public void setPntAnnualIndDeduct(String pntAnnualIndDeduct) {
        this.pntAnnualIndDeduct = pntAnnualIndDeduct;
    }

    public String getMemberCity() {
        return memberCity;
    }

    public void setMemberCity(String memberCity) {
        this.memberCity = memberCity;
    }

    public String getApplyDeductible() {
        return applyDeductible;
    }

    public void setApplyDeductible(String applyDeductible) {
        this.applyDeductible = applyDeductible;
    }

    public String getPntFamilyDeductRemHPN() {
        return pntFamilyDeductRemHPN;
    }

    public void setPntFamilyDeductRemHPN(String pntFamilyDeductRemHPN) {
        this.pntFamilyDeductRemHPN = pntFamilyDeductRemHPN;
    }

    /**
     * The date format is not enforced here; whatever text the caller supplies is kept.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPntAnnualFamDeductHPN() {
        return pntAnnualFamDeductHPN;
    }

    public void setPntAnnualFamDeductHPN(String pntAnnualFamDeductHPN) {
        this.pntAnnualFamDeductHPN = pntAnnualFamDeductHPN;
    }

    public String getPntFamilyDeductRem() {
        return pntFamilyDeductRem;
    }

    public void setPntFamilyDeductRem(String pntFamilyDeductRem) {
        this.pntFamilyDeductRem = pntFamilyDeductRem;
    }

    public String getPntAnnualIndOOPMaxOON() {
        return pntAnnualIndOOPMaxOON;
    }

    public void setPntAnnualIndOOPMaxOON(String pntAnnualIndOOPMaxOON) {
        this.pntAnnualIndOOPMaxOON = pntAnnualIndOOPMaxOON;
    }

    public String getPntAnnualFamDeductOON() {
        return pntAnnualFamDeductOON;
    }

    public void setPntAnnualFamDeductOON(String pntAnnualFamDeductOON) {
        this.pntAnnualFamDeductOON = pntAnnualFamDeductOON;
    }

    public String getPntAnnualFamOOPMaxHPN() {
        return pntAnnualFamOOPMaxHPN;
    }

    public void setPntAnnualFamOOPMaxHPN(String pntAnnualFamOOPMaxHPN) {
        this.pntAnnualFamOOPMaxHPN = pntAnnualFamOOPMaxHPN;
    }

    public String getAnnualFamOOPMaxOON() {
        return annualFamOOPMaxOON;
    }

    public void setAnnualFamOOPMaxOON(String annualFamOOPMaxOON) {
        this.annualFamOOPMaxOON = annualFamOOPMaxOON;
    }

    /**
     * Returns the distance text unchanged from the last setDistance call.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFamilyDeductRem() {
        return familyDeductRem;
    }

    public void setFamilyDeductRem(String familyDeductRem) {
        this.familyDeductRem = familyDeductRem;
    }

    public String getAnnualIndOOPMax() {
        return annualIndOOPMax;
    }

    public void setAnnualIndOOPMax(String annualIndOOPMax) {
        this.annualIndOOPMax = annualIndOOPMax;
    }

    public String getPntFamilyDeductRemOON() {
        return pntFamilyDeductRemOON;
    }

    public void setPntFamilyDeductRemOON(String pntFamilyDeductRemOON) {
        this.pntFamilyDeductRemOON = pntFamilyDeductRemOON;
    }

    public String getPntAnnualIndDeductOON() {
        return pntAnnualIndDeductOON;
    }

    public void setPntAnnualIndDeductOON(String pntAnnualIndDeductOON) {
        this.pntAnnualIndDeductOON = pntAnnualIndDeductOON;
    }

    public String getNetworkSelection() {
        return networkSelection;
    }

    public void setNetworkSelection(String networkSelection) {
        this.networkSelection = networkSelection;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public String getPntAnnualFamOOPMaxOON() {
        return pntAnnualFamOOPMaxOON;
    }

    public void setPntAnnualFamOOPMaxOON(String pntAnnualFamOOPMaxOON) {
        this.pntAnnualFamOOPMaxOON = pntAnnualFamOOPMaxOON;
    }

    public String getIndivDeductRemHPN() {
        return indivDeductRemHPN;
    }

    public void setIndivDeductRemHPN(String indivDeductRemHPN) {
        this.indivDeductRemHPN = indivDeductRemHPN;
    }

    public String getFamilyOOPRemOON() {
        return familyOOPRemOON;
    }

    public void setFamilyOOPRemOON(String familyOOPRemOON) {
        this.familyOOPRemOON = familyOOPRemOON;
    }

    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public String getBenefitsProvider() {
        return benefitsProvider;
    }

    public void setBenefitsProvider(String benefitsProvider) {
        this.benefitsProvider = benefitsProvider;
    }

    public String getFamilyOOPRem() {
        return familyOOPRem;
    }

    public void setFamilyOOPRem(String familyOOPRem) {
        this.familyOOPRem = familyOOPRem;
    }

    public String getPntIndivOOPRem() {
        return pntIndivOOPRem;
    }

    public void setPntIndivOOPRem(String pntIndivOOPRem) {
        this.pntIndivOOPRem = pntIndivOOPRem;
    }

    public String getAnnualIndDeduct() {
        return annualIndDeduct;
    }

    public void setAnnualIndDeduct(String annualIndDeduct) {
        this.annualIndDeduct = annualIndDeduct;
    }

    public String getCoverageTier() {
        return coverageTier;
    }

    public void setCoverageTier(String coverageTier) {
        this.coverageTier = coverageTier;
    }

    public String getPntIndivOOPRemOON() {
        return pntIndivOOPRemOON;
    }

    public void setPntIndivOOPRemOON(String pntIndivOOPRemOON) {
        this.pntIndivOOPRemOON = pntIndivOOPRemOON;
    }

    /**
     * False unless setPntUsed(true) has been called on this instance.
     */
    public boolean isPntUsed() {
        return pntUsed;
    }

    public void setPntUsed(boolean pntUsed) {
        this.pntUsed = pntUsed;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    public String getPntProviderLastName() {
        return pntProviderLastName;
    }

    public void setPntProviderLastName(String pntProviderLastName) {
        this.pntProviderLastName = pntProviderLastName;
    }

    public String getPntIndivDeductRemHPN() {
        return pntIndivDeductRemHPN;
    }

    public void setPntIndivDeductRemHPN(String pntIndivDeductRemHPN) {
        this.pntIndivDeductRemHPN = pntIndivDeductRemHPN;
    }

    public String getPntPlanOverrideFlag() {
        return pntPlanOverrideFlag;
    }

    public void setPntPlanOverrideFlag(String pntPlanOverrideFlag) {
        this.pntPlanOverrideFlag = pntPlanOverrideFlag;
    }

    /**
     * The qualification flag is plain text and carries no built-in default other than null.
     */
    public String getHpnQualified() {
        return hpnQualified;
    }

    public void setHpnQualified(String hpnQualified) {
        this.hpnQualified = hpnQualified;
    }

    public String getFamilyDeductRemOON() {
        return familyDeductRemOON;
    }

    public void setFamilyDeductRemOON(String familyDeductRemOON) {
        this.familyDeductRemOON = familyDeductRemOON;
    }

    public String getPntFamilyOOPRemOON() {
        return pntFamilyOOPRemOON;
    }

    public void setPntFamilyOOPRemOON(String pntFamilyOOPRemOON) {
        this.pntFamilyOOPRemOON = pntFamilyOOPRemOON;
    }

    public String getBenOverrideCategory() {
        return benOverrideCategory;
    }

    public void setBenOverrideCategory(String benOverrideCategory) {
        this.benOverrideCategory = benOverrideCategory;
    }

    public String getPntAnnualFamDeduct() {
        return pntAnnualFamDeduct;
    }

    public void setPntAnnualFamDeduct(String pntAnnualFamDeduct) {
        this.pntAnnualFamDeduct = pntAnnualFamDeduct;
    }

    public String getAge() {
        return age;
    }

    /**
     * Any text is accepted, for example "abc". Nothing parses it or compares it against
     * dateOfBirth.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPntAnnualIndDeductHPN() {
        return pntAnnualIndDeductHPN;
    }

    public void setPntAnnualIndDeductHPN(String pntAnnualIndDeductHPN) {
        this.pntAnnualIndDeductHPN = pntAnnualIndDeductHPN;
    }

    public String getPntAnnualFamOOPMax() {
        return pntAnnualFamOOPMax;
    }

    public void setPntAnnualFamOOPMax(String pntAnnualFamOOPMax) {
        this.pntAnnualFamOOPMax = pntAnnualFamOOPMax;
    }

    public String getAnnualFamDeductOON() {
        return annualFamDeductOON;
    }

    public void setAnnualFamDeductOON(String annualFamDeductOON) {
        this.annualFamDeductOON = annualFamDeductOON;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIndivOOPRem() {
        return indivOOPRem;
    }

    public void setIndivOOPRem(String indivOOPRem) {
        this.indivOOPRem = indivOOPRem;
    }

    public String getFamilyOOPRemHPN() {
        return familyOOPRemHPN;
    }

    public void setFamilyOOPRemHPN(String familyOOPRemHPN) {
        this.familyOOPRemHPN = familyOOPRemHPN;
    }

    public String getPntAnnualIndOOPMaxHPN() {
        return pntAnnualIndOOPMaxHPN;
    }

    public void setPntAnnualIndOOPMaxHPN(String pntAnnualIndOOPMaxHPN) {
        this.pntAnnualIndOOPMaxHPN = pntAnnualIndOOPMaxHPN;
    }

    public String getPntProviderId() {
        return pntProviderId;
    }

    public void setPntProviderId(String pntProviderId) {
        this.pntProviderId = pntProviderId;
    }

    public String getAnnualFamOOPMaxHPN() {
        return annualFamOOPMaxHPN;
    }

    public void setAnnualFamOOPMaxHPN(String annualFamOOPMaxHPN) {
        this.annualFamOOPMaxHPN = annualFamOOPMaxHPN;
    }

    public String getAnnualFamDeductHPN() {
        return annualFamDeductHPN;
    }

    public void setAnnualFamDeductHPN(String annualFamDeductHPN) {
        this.annualFamDeductHPN = annualFamDeductHPN;
    }

    /**
     * False for a new instance until setIncludeFamily(true) is called.
     */
    public boolean isIncludeFamily() {
        return includeFamily;
    }

    public void setIncludeFamily(boolean includeFamily) {
        this.includeFamily = includeFamily;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getPntHpnQualified() {
        return pntHpnQualified;
    }

    public void setPntHpnQualified(String pntHpnQualified) {
        this.pntHpnQualified = pntHpnQualified;
    }

    public String getPntPayerId() {
        return pntPayerId;
    }

    public void setPntPayerId(String pntPayerId) {
        this.pntPayerId = pntPayerId;
    }

    public String getPntIndivDeductRemOON() {
        return pntIndivDeductRemOON;
    }

    public void setPntIndivDeductRemOON(String pntIndivDeductRemOON) {
        this.pntIndivDeductRemOON = pntIndivDeductRemOON;
    }

    public String getAnnualIndDeductHPN() {
        return annualIndDeductHPN;
    }

    public void setAnnualIndDeductHPN(String annualIndDeductHPN) {
        this.annualIndDeductHPN = annualIndDeductHPN;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getServiceCat() {
        return serviceCat;
    }

    public void setServiceCat(String serviceCat) {
        this.serviceCat = serviceCat;
    }

    public String getUserRole() {
        return userRole;
    }

    /**
     * Stored as given, and no method in this class reads it for any decision.
     */
    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getPntAnnualIndOOPMax() {
        return pntAnnualIndOOPMax;
    }

    public void setPntAnnualIndOOPMax(String pntAnnualIndOOPMax) {
        this.pntAnnualIndOOPMax = pntAnnualIndOOPMax;
    }

    public String getMemberState() {
        return memberState;
    }

    public void setMemberState(String memberState) {
        this.memberState = memberState;
    }

    public String getPntFamilyOOPRemHPN() {
        return pntFamilyOOPRemHPN;
    }

    public void setPntFamilyOOPRemHPN(String pntFamilyOOPRemHPN) {
        this.pntFamilyOOPRemHPN = pntFamilyOOPRemHPN;
    }

    /**
     * Returned as stored; serviceCat and serviceCode are not consulted.
     */
    public String getCatToUse() {
        return catToUse;
    }

    public void setCatToUse(String catToUse) {
        this.catToUse = catToUse;
    }

    public String getPayerId() {
        return payerId;
    }

    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    public String getAnnualFamOOPMax() {
        return annualFamOOPMax;
    }

    public void setAnnualFamOOPMax(String annualFamOOPMax) {
        this.annualFamOOPMax = annualFamOOPMax;
    }

    public String getAnnualFamDeduct() {
        return annualFamDeduct;
    }

    public void setAnnualFamDeduct(String annualFamDeduct) {
        this.annualFamDeduct = annualFamDeduct;
    }

    public String getPntFamilyOOPRem() {
        return pntFamilyOOPRem;
    }

    public void setPntFamilyOOPRem(String pntFamilyOOPRem) {
        this.pntFamilyOOPRem = pntFamilyOOPRem;
    }

    /**
     * Returns the same AddressInfo object held in the field, not a copy, so edits through the
     * result change this instance.
     */
    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /**
     * Replaces only the object reference; memberStreetAddress, memberCity, memberState and
     * memberZipCode keep their old values.
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    /**
     * Leaves every field at its Java default (null or false) for filling through setters.
     */
    public ConsumerPlanInfo() {
    }


    /**
     * Reached from CREATOR.createFromParcel. The instance's state is whatever readFromParcel
     * assigns from the Parcel.
     */
    public ConsumerPlanInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up a public static field named exactly CREATOR when unparceling, so renaming
     * or removing it stops instances from being rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<ConsumerPlanInfo> CREATOR = new Parcelable.Creator<ConsumerPlanInfo>() {
        // Delegates to the Parcel constructor, which reads the fields in readFromParcel.
        public ConsumerPlanInfo createFromParcel(Parcel in) {
            return new ConsumerPlanInfo(in);
        }

        // Returns an array whose slots are all null. For example, size 3 gives three nulls that
        // the caller fills later.
        public ConsumerPlanInfo[] newArray(int size) {

            return new ConsumerPlanInfo[size];
        }

    };

    /**
     * A Parcel is a sequential stream with no field names, so reads here have to match
     * writeToParcel's writes in count, order and type. For example, if writeToParcel writes
     * firstName and then age, this method reads firstName and then age.
     */
    private void readFromParcel(Parcel in) {

    }

    /**
     * Zero tells Android the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Whatever this method appends to dest is what readFromParcel later reads back in the same
     * order. Flags is supplied by the Parcel machinery, not by callers of this class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
