/*
 * Holds one provider row of a search result as a plain mutable bean: identity and address text,
 * cost figures, credentials, office hours, languages, and lists of nested DTOs for quality groups,
 * estimate components, associated physicians and facilities, specialties and additional services.
 * Each accessor reads or writes its field directly, with no validation, conversion or copying, so
 * values must arrive already formatted by whatever fills the object. The class does not implement
 * Parcelable, unlike the quality group type in this package, and toString is its only logic beyond
 * the accessors.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null,
 * both booleans false and the three int fields at 0; callers must null-check any string or list
 * they did not set themselves.
 */
public class ProviderListDTO {
	
	/**
	 * Fields named with a leading underscore are exposed through accessors that keep the
	 * underscore, such as get_id and set_id, while the camel-case fields further down use ordinary
	 * get and set names.
	 */
	private String _id;
	private String _name;
	private String _addressLine1;
	private String _addressLine2;
	private String _city;
	private String _state;
	private String _zip;
	private String _phoneNumber;
	/**
	 * _distance, _latitude and _longitude are Strings, so any numeric use must parse them first;
	 * nothing in this class checks their format or range.
	 */
	private String _distance;
	private String _latitude;
	private String _longitude;
	private String _seqNo;
	private String _specialty;
	/**
	 * Cost and coverage figures from here through outNetBilledBalance are kept as text rather than
	 * numbers, so an empty or non-numeric value is stored exactly as given.
	 */
	private String totalLikelyCost;
	private String inNetPatientCoInsurance;
	private String inNetPatientCoPayment;
	private String inNetPatientDeductible;
	private String inNetPointLengthOfStay;
	private String inNetPointPlanPaid;
	private String outNetBilledBalance;
	private String providerEntryHPN;
	private String physicianGroup;
	private String providerType;
	private String medicalSchoolEducationGraduationYear;
	private String timezone;
	private String memberGender;
	private String pointEstimate;
	private String residenciesOrFellowships; 
	private String medicalSchoolEducation; 
	private String officeHours;
	private String acceptsNewPatients;
	private String languagesSpoken;
	private String providerNetworkIndicator;
	private String gender; 
	private String residenciesOrFellowshipsGraduationYear ;
	private String formattedAddress;
	private String taxId;
	private String serviceCode;
	private String age;
	/**
	 * Both flags stay false unless their setters are called.
	 */
	private boolean extendedOfficeHours;
	private boolean referencePrice;
	/**
	 * The explicit 0 is the same as Java's default for int, so an unset rating and a rating of 0
	 * cannot be told apart.
	 */
	private int qualityRating = 0;
	/**
	 * These int keys are separate from the pointEstimate and patientLiability strings: setting
	 * either string leaves its key unchanged, so whoever fills the object must set both for the
	 * key to match the text.
	 */
	private int pointEstimateSort;
	private int patientLiabilitySort;
	/**
	 * Each formatted list sits beside a raw String source (officeHours, languagesSpoken,
	 * medicalSchoolEducation, residenciesOrFellowships), and this class never derives one from the
	 * other.
	 */
	private ArrayList<String> formattedOfficeHours;
	private ArrayList<String> formattedLanguagesSpoken;
	private ArrayList<String> qualityCredentialList;
	private ArrayList<ProviderQualityGroup> providerQualityGroupList;
	private ArrayList<InNetEstComponentListDTO> inNetEstComponentList;
	private ArrayList<AssociatedDetails> associatedPhysicians;
	private ArrayList<AssociatedDetails> associatedFacilities;
	private ArrayList<ProviderSpecialtyDTO> providerSpecialties;
	private ArrayList<AdditionalServices> inNetAdditionalServicesList;
	/**
	 * Like the other cost fields this is text; its only numeric form here is patientLiabilitySort,
	 * which is set independently.
	 */
	private String patientLiability;
	private ArrayList<String> formattedMedicalSchoolEducation;
	private ArrayList<String> formattedResidenciesOrFellowships;

	public String get_latitude() {
		return _latitude;
	}

	public void set_latitude(String _latitude) {
		this._latitude = _latitude;
	}

	public String getPhysicianGroup() {
		return physicianGroup;
	}

	public void setPhysicianGroup(String physicianGroup) {
		this.physicianGroup = physicianGroup;
	}

	public String getInNetPatientCoPayment() {
		return inNetPatientCoPayment;
	}

	public void setInNetPatientCoPayment(String inNetPatientCoPayment) {
		this.inNetPatientCoPayment = inNetPatientCoPayment;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to or removing from the result
	 * changes this object's state.
	 */
	public ArrayList<String> getFormattedResidenciesOrFellowships() {
		return formattedResidenciesOrFellowships;
	}

	/**
	 * Keeps the caller's list reference as is; later changes the caller makes to that list show
	 * through this object.
	 */
	public void setFormattedResidenciesOrFellowships(
			ArrayList<String> formattedResidenciesOrFellowships) {
		this.formattedResidenciesOrFellowships = formattedResidenciesOrFellowships;
	}

	public String getMedicalSchoolEducationGraduationYear() {
		return medicalSchoolEducationGraduationYear;
	}

	public void setMedicalSchoolEducationGraduationYear(
			String medicalSchoolEducationGraduationYear) {
		this.medicalSchoolEducationGraduationYear = medicalSchoolEducationGraduationYear;
	}

	public String getPointEstimate() {
		return pointEstimate;
	}

	public void setPointEstimate(String pointEstimate) {
		this.pointEstimate = pointEstimate;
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

	public String getAcceptsNewPatients() {
		return acceptsNewPatients;
	}

	public void setAcceptsNewPatients(String acceptsNewPatients) {
		this.acceptsNewPatients = acceptsNewPatients;
	}

	/**
	 * Returns 0 when never set, which looks the same as a key that was deliberately set to 0.
	 */
	public int getPointEstimateSort() {
		return pointEstimateSort;
	}

	public void setPointEstimateSort(int pointEstimateSort) {
		this.pointEstimateSort = pointEstimateSort;
	}

	/**
	 * Returns the same list instance that was passed to the setter, or null if none was.
	 */
	public ArrayList<String> getFormattedOfficeHours() {
		return formattedOfficeHours;
	}

	public void setFormattedOfficeHours(ArrayList<String> formattedOfficeHours) {
		this.formattedOfficeHours = formattedOfficeHours;
	}

	public String getOfficeHours() {
		return officeHours;
	}

	public void setOfficeHours(String officeHours) {
		this.officeHours = officeHours;
	}

	public String getInNetPointLengthOfStay() {
		return inNetPointLengthOfStay;
	}

	public void setInNetPointLengthOfStay(String inNetPointLengthOfStay) {
		this.inNetPointLengthOfStay = inNetPointLengthOfStay;
	}

	public String getLanguagesSpoken() {
		return languagesSpoken;
	}

	public void setLanguagesSpoken(String languagesSpoken) {
		this.languagesSpoken = languagesSpoken;
	}

	public String getInNetPointPlanPaid() {
		return inNetPointPlanPaid;
	}

	public void setInNetPointPlanPaid(String inNetPointPlanPaid) {
		this.inNetPointPlanPaid = inNetPointPlanPaid;
	}
 
	public String getProviderNetworkIndicator() {
		return providerNetworkIndicator;
	}

	public void setProviderNetworkIndicator(String providerNetworkIndicator) {
		this.providerNetworkIndicator = providerNetworkIndicator;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public String getInNetPatientDeductible() {
		return inNetPatientDeductible;
	}

	public void setInNetPatientDeductible(String inNetPatientDeductible) {
		this.inNetPatientDeductible = inNetPatientDeductible;
	}

	public String getPatientLiability() {
		return patientLiability;
	}

	public void setPatientLiability(String patientLiability) {
		this.patientLiability = patientLiability;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProviderType() {
		return providerType;
	}

	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	public int getPatientLiabilitySort() {
		return patientLiabilitySort;
	}

	public void setPatientLiabilitySort(int patientLiabilitySort) {
		this.patientLiabilitySort = patientLiabilitySort;
	}

	public String get_phoneNumber() {
		return _phoneNumber;
	}

	public void set_phoneNumber(String _phoneNumber) {
		this._phoneNumber = _phoneNumber;
	}

	public String get_distance() {
		return _distance;
	}

	public void set_distance(String _distance) {
		this._distance = _distance;
	}

	/**
	 * The boolean accessor uses the is prefix, following the JavaBeans convention for boolean
	 * properties.
	 */
	public boolean isExtendedOfficeHours() {
		return extendedOfficeHours;
	}

	public void setExtendedOfficeHours(boolean extendedOfficeHours) {
		this.extendedOfficeHours = extendedOfficeHours; 
	}

	public String get_specialty() {
		return _specialty;
	}

	public void set_specialty(String _specialty) {
		this._specialty = _specialty;
	}

	/**
	 * Returns null until setProviderSpecialties is called; an empty list and a missing list are
	 * therefore different states for callers.
	 */
	public ArrayList<ProviderSpecialtyDTO> getProviderSpecialties() {
		return providerSpecialties;
	}

	public void setProviderSpecialties(
			ArrayList<ProviderSpecialtyDTO> providerSpecialties) {
		this.providerSpecialties = providerSpecialties;
	}

	public String getInNetPatientCoInsurance() {
		return inNetPatientCoInsurance;
	}

	public void setInNetPatientCoInsurance(String inNetPatientCoInsurance) {
		this.inNetPatientCoInsurance = inNetPatientCoInsurance;
	}

	public String get_longitude() {
		return _longitude;
	}

	public void set_longitude(String _longitude) {
		this._longitude = _longitude;
	}

	public ArrayList<AssociatedDetails> getAssociatedPhysicians() {
		return associatedPhysicians;
	}

	public void setAssociatedPhysicians(
			ArrayList<AssociatedDetails> associatedPhysicians) {
		this.associatedPhysicians = associatedPhysicians;
	}

	public ArrayList<String> getFormattedLanguagesSpoken() {
		return formattedLanguagesSpoken;
	}

	public void setFormattedLanguagesSpoken(
			ArrayList<String> formattedLanguagesSpoken) {
		this.formattedLanguagesSpoken = formattedLanguagesSpoken;
	}

	public ArrayList<ProviderQualityGroup> getProviderQualityGroupList() {
		return providerQualityGroupList;
	}

	public void setProviderQualityGroupList(
			ArrayList<ProviderQualityGroup> providerQualityGroupList) {
		this.providerQualityGroupList = providerQualityGroupList;
	}

	public String get_city() {
		return _city;
	}

	public void set_city(String _city) {
		this._city = _city;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	/**
	 * _seqNo is held as text, so ordering by it as a String compares character by character: "10"
	 * sorts before "9".
	 */
	public String get_seqNo() {
		return _seqNo;
	}

	public void set_seqNo(String _seqNo) {
		this._seqNo = _seqNo;
	}

	public ArrayList<String> getFormattedMedicalSchoolEducation() {
		return formattedMedicalSchoolEducation;
	}

	public void setFormattedMedicalSchoolEducation(
			ArrayList<String> formattedMedicalSchoolEducation) {
		this.formattedMedicalSchoolEducation = formattedMedicalSchoolEducation;
	}

	public String get_state() {
		return _state;
	}

	public void set_state(String _state) {
		this._state = _state;
	}

	public boolean isReferencePrice() {
		return referencePrice;
	}

	public void setReferencePrice(boolean referencePrice) {
		this.referencePrice = referencePrice;
	}

	public String getOutNetBilledBalance() {
		return outNetBilledBalance;
	}

	public void setOutNetBilledBalance(String outNetBilledBalance) {
		this.outNetBilledBalance = outNetBilledBalance;
	}

	public String getProviderEntryHPN() {
		return providerEntryHPN;
	}

	public void setProviderEntryHPN(String providerEntryHPN) {
		this.providerEntryHPN = providerEntryHPN;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * Returns 0 both for an unset rating and for an explicit 0, because of the field's initial
	 * value.
	 */
	public int getQualityRating() {
		return qualityRating;
	}

	public void setQualityRating(int qualityRating) {
		this.qualityRating = qualityRating;
	}

	/**
	 * formattedAddress is stored on its own; setting the address lines, city, state or zip does
	 * not rebuild it.
	 */
	public String getFormattedAddress() {
		return formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	public String get_addressLine2() {
		return _addressLine2;
	}

	public void set_addressLine2(String _addressLine2) {
		this._addressLine2 = _addressLine2;
	}

	public String get_addressLine1() {
		return _addressLine1;
	}

	public void set_addressLine1(String _addressLine1) {
		this._addressLine1 = _addressLine1;
	}

	/**
	 * The returned list is shared with whoever set it; null if never set.
	 */
	public ArrayList<InNetEstComponentListDTO> getInNetEstComponentList() {
		return inNetEstComponentList;
	}

	public void setInNetEstComponentList(
			ArrayList<InNetEstComponentListDTO> inNetEstComponentList) {
		this.inNetEstComponentList = inNetEstComponentList;
	}

	public ArrayList<AssociatedDetails> getAssociatedFacilities() {
		return associatedFacilities;
	}

	public void setAssociatedFacilities(
			ArrayList<AssociatedDetails> associatedFacilities) {
		this.associatedFacilities = associatedFacilities;
	}

	public ArrayList<String> getQualityCredentialList() {
		return qualityCredentialList;
	}

	public void setQualityCredentialList(ArrayList<String> qualityCredentialList) {
		this.qualityCredentialList = qualityCredentialList;
	}

	public String getResidenciesOrFellowshipsGraduationYear() {
		return residenciesOrFellowshipsGraduationYear;
	}

	public void setResidenciesOrFellowshipsGraduationYear(
			String residenciesOrFellowshipsGraduationYear) {
		this.residenciesOrFellowshipsGraduationYear = residenciesOrFellowshipsGraduationYear;
	}

	public String get_zip() {
		return _zip;
	}

	public void set_zip(String _zip) {
		this._zip = _zip;
	}

	/**
	 * totalLikelyCost is a String independent of the component list, so this class never sums the
	 * estimate components into it.
	 */
	public String getTotalLikelyCost() {
		return totalLikelyCost;
	}

	public void setTotalLikelyCost(String totalLikelyCost) {
		this.totalLikelyCost = totalLikelyCost;
	}

	/**
	 * Returns the stored list reference, or null if setInNetAdditionalServicesList was never
	 * called.
	 */
	public ArrayList<AdditionalServices> getInNetAdditionalServicesList() {
		return inNetAdditionalServicesList;
	}

	public void setInNetAdditionalServicesList(
			ArrayList<AdditionalServices> inNetAdditionalServicesList) {
		this.inNetAdditionalServicesList = inNetAdditionalServicesList;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	/**
	 * Builds a one-line dump by string concatenation: a null field appears as the text null, and
	 * each list prints through ArrayList's toString, which calls every element's own toString. For
	 * example, an object with only _name set to Clinic prints _name=Clinic alongside _id=null and
	 * qualityRating=0. taxId, serviceCode, age and memberGender do not appear in the output, and a
	 * newly added field appears only if it is added here.
	 */
	@Override
	public String toString() {
		return "ProviderListDTO [_latitude=" + _latitude + ", physicianGroup="
				+ physicianGroup + ", inNetPatientCoPayment="
				+ inNetPatientCoPayment + ", formattedResidenciesOrFellowships="
				+ formattedResidenciesOrFellowships + ", medicalSchoolEducationGraduationYear="
				+ medicalSchoolEducationGraduationYear + ", pointEstimate="
				+ pointEstimate + ", residenciesOrFellowships="
				+ residenciesOrFellowships + ", medicalSchoolEducation="
				+ medicalSchoolEducation + ", acceptsNewPatients="
				+ acceptsNewPatients + ", pointEstimateSort=" + pointEstimateSort
				+ ", formattedOfficeHours=" + formattedOfficeHours
				+ ", officeHours=" + officeHours + ", inNetPointLengthOfStay="
				+ inNetPointLengthOfStay + ", languagesSpoken=" + languagesSpoken
				+ ", inNetPointPlanPaid=" + inNetPointPlanPaid
				+ ", providerNetworkIndicator=" + providerNetworkIndicator
				+ ", timezone=" + timezone + ", inNetPatientDeductible="
				+ inNetPatientDeductible + ", patientLiability=" + patientLiability
				+ ", gender=" + gender + ", providerType=" + providerType
				+ ", patientLiabilitySort=" + patientLiabilitySort
				+ ", _phoneNumber=" + _phoneNumber + ", _distance=" + _distance
				+ ", extendedOfficeHours=" + extendedOfficeHours + ", _specialty="
				+ _specialty + ", providerSpecialties=" + providerSpecialties
				+ ", inNetPatientCoInsurance=" + inNetPatientCoInsurance
				+ ", _longitude=" + _longitude + ", associatedPhysicians="
				+ associatedPhysicians + ", formattedLanguagesSpoken="
				+ formattedLanguagesSpoken + ", providerQualityGroupList="
				+ providerQualityGroupList + ", _city=" + _city + ", _name=" + _name
				+ ", _seqNo=" + _seqNo + ", formattedMedicalSchoolEducation="
				+ formattedMedicalSchoolEducation + ", _state=" + _state
				+ ", referencePrice=" + referencePrice + ", outNetBilledBalance="
				+ outNetBilledBalance + ", providerEntryHPN=" + providerEntryHPN
				+ ", _id=" + _id + ", qualityRating=" + qualityRating
				+ ", formattedAddress=" + formattedAddress + ", _addressLine2="
				+ _addressLine2 + ", _addressLine1=" + _addressLine1
				+ ", inNetEstComponentList=" + inNetEstComponentList
				+ ", associatedFacilities=" + associatedFacilities
				+ ", qualityCredentialList=" + qualityCredentialList
				+ ", residenciesOrFellowshipsGraduationYear="
				+ residenciesOrFellowshipsGraduationYear + ", _zip=" + _zip
				+ ", totalLikelyCost=" + totalLikelyCost
				+ ", inNetAdditionalServicesList=" + inNetAdditionalServicesList
				+ "]";
	}

	

}
