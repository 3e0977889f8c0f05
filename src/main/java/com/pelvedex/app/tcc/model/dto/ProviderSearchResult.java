package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one provider row of a search result, as listed in Result.getData(). Each setter stores its
 * value as given; nothing here checks, formats or derives one field from another.
 */
public class ProviderSearchResult {

	/**
	 * The id, sequence number, name and place fields start as null. The address lines and most
	 * display strings below start as empty strings instead.
	 */
	private String _id;
	private String _seqNo;
	private String _name;
	/**
	 * The address lines default to "", so they read as empty rather than null until set. A setter
	 * can still store null.
	 */
	private String _addressLine1 = "";
	private String _addressLine2 = "";
	private String _city;
	private String _state;
	private String _zip;
	private String _specialty;
	/**
	 * Distance and coordinates are held as text, so any arithmetic or ordering on them needs
	 * parsing first.
	 */
	private String _distance;
	private String _latitude;
	private String _longitude;
	/**
	 * These display strings start empty rather than null.
	 */
	private String pointEstimate = "";
	private String patientLiability = "";
	private String providerType = "";
	private String providerNetworkIndicator = "";
	private String _phoneNumber = "";
	/**
	 * These are numeric companions to pointEstimate and patientLiability. They exist because text
	 * compares character by character: "1200" sorts before "900" as a string, while 900.0 sorts
	 * before 1200.0 as a double. Both start at 0.0 and are not updated when the strings change, so
	 * a caller that sets one form must also set the other.
	 */
	private double pointEstimateSort;
	private double patientLiabilitySort;
	/**
	 * These details start null, not empty, so a reader must treat null as "not set" separately
	 * from "".
	 */
	private String gender = null;
	/**
	 * This is text, not a boolean, and starts empty.
	 */
	private String acceptsNewPatients = "";
	private String officeHours = null;
	/**
	 * This is false until set.
	 */
	private boolean extendedOfficeHours = false;
	private String timezone = null;
	private String medicalSchoolEducation = null;
	private String medicalSchoolEducationGraduationYear = null;
	private String residenciesOrFellowships = null;
	private String residenciesOrFellowshipsGraduationYear = null;
	private String providerEntryHPN = null;
	private String physicianGroup = null;
	private String languagesSpoken = null;
	
	/**
	 * It has no initializer, so it stays null until set.
	 */
	private List<String> qualityCredentialList;

	/**
	 * This is 0 until set, and no range is enforced here.
	 */
	private int qualityRating = 0;
	/**
	 * The formatted lists start null. Setters keep the caller's list by reference, so later
	 * changes to that list show up in this object.
	 */
	private List<String> formattedOfficeHours = null;
	private List<String> formattedLanguagesSpoken = null;
	private List<String> formattedMedicalSchoolEducation = null;
	private List<String> formattedResidenciesOrFellowships = null;
	private List<ProviderSpecialtyDTO> providerSpecialties = null;
	private List<ProviderQualityGroup> providerQualityGroupList = null;
	/**
	 * This starts empty. Nothing here builds it from the address fields.
	 */
	private String formattedAddress = "";
	private String taxId;
	
	/**
	 * It is declared as ArrayList, not List, so its getter and setter require that concrete type.
	 */
	private ArrayList<AssociatedDetails> associatedFacilities ;


	/**
	 * @return the id
	 */
	public String get_id() {
		return _id;
	}

	/**
	 * @param _id the id to set
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * @return the seqNo
	 */
	public String get_seqNo() {
		return _seqNo;
	}

	/**
	 * @param _seqNo the seqNo to set
	 */
	public void set_seqNo(String _seqNo) {
		this._seqNo = _seqNo;
	}

	/**
	 * @return the name
	 */
	public String get_name() {
		return _name;
	}

	/**
	 * @param _name the name to set
	 */
	public void set_name(String _name) {
		this._name = _name;
	}

	/**
	 * @return the addressLine1
	 */
	public String get_addressLine1() {
		return _addressLine1;
	}

	/**
	 * @param _addressLine1 the addressLine1 to set
	 */
	public void set_addressLine1(String _addressLine1) {
		this._addressLine1 = _addressLine1;
	}

	/**
	 * @return the addressLine2
	 */
	public String get_addressLine2() {
		return _addressLine2;
	}

	/**
	 * @param _addressLine2 the addressLine2 to set
	 */
	public void set_addressLine2(String _addressLine2) {
		this._addressLine2 = _addressLine2;
	}

	/**
	 * @return the city
	 */
	public String get_city() {
		return _city;
	}

	/**
	 * @param _city the city to set
	 */
	public void set_city(String _city) {
		this._city = _city;
	}

	/**
	 * @return the state
	 */
	public String get_state() {
		return _state;
	}

	/**
	 * @param _state the state to set
	 */
	public void set_state(String _state) {
		this._state = _state;
	}

	/**
	 * @return the zip
	 */
	public String get_zip() {
		return _zip;
	}

	/**
	 * @param _zip the zip to set
	 */
	public void set_zip(String _zip) {
		this._zip = _zip;
	}

	/**
	 * @return the specialty
	 */
	public String get_specialty() {
		return _specialty;
	}

	/**
	 * @param _specialty the specialty to set
	 */
	public void set_specialty(String _specialty) {
		this._specialty = _specialty;
	}

	/**
	 * @return the distance
	 */
	public String get_distance() {
		return _distance;
	}

	/**
	 * @param _distance the distance to set
	 */
	public void set_distance(String _distance) {
		this._distance = _distance;
	}

	/**
	 * @return the latitude
	 */
	public String get_latitude() {
		return _latitude;
	}

	/**
	 * @param _latitude the latitude to set
	 */
	public void set_latitude(String _latitude) {
		this._latitude = _latitude;
	}

	/**
	 * @return the longitude
	 */
	public String get_longitude() {
		return _longitude;
	}

	/**
	 * @param _longitude the longitude to set
	 */
	public void set_longitude(String _longitude) {
		this._longitude = _longitude;
	}

	/**
	 * @return the pointEstimate
	 */
	public String getPointEstimate() {
		return pointEstimate;
	}

	/**
	 * @param pointEstimate the pointEstimate to set
	 */
	public void setPointEstimate(String pointEstimate) {
		this.pointEstimate = pointEstimate;
	}

	/**
	 * @return the patientLiability
	 */
	public String getPatientLiability() {
		return patientLiability;
	}

	/**
	 * @param patientLiability the patientLiability to set
	 */
	public void setPatientLiability(String patientLiability) {
		this.patientLiability = patientLiability;
	}

	/**
	 * @return the providerType
	 */
	public String getProviderType() {
		return providerType;
	}

	/**
	 * @param providerType the providerType to set
	 */
	public void setProviderType(String providerType) {
		this.providerType = providerType;
	}

	/**
	 * @return the providerNetworkIndicator
	 */
	public String getProviderNetworkIndicator() {
		return providerNetworkIndicator;
	}

	/**
	 * @param providerNetworkIndicator the providerNetworkIndicator to set
	 */
	public void setProviderNetworkIndicator(String providerNetworkIndicator) {
		this.providerNetworkIndicator = providerNetworkIndicator;
	}

	/**
	 * @return the phoneNumber
	 */
	public String get_phoneNumber() {
		return _phoneNumber;
	}

	/**
	 * @param _phoneNumber the phoneNumber to set
	 */
	public void set_phoneNumber(String _phoneNumber) {
		this._phoneNumber = _phoneNumber;
	}

	/**
	 * @return the pointEstimateSort
	 */
	public double getPointEstimateSort() {
		return pointEstimateSort;
	}

	/**
	 * @param pointEstimateSort the pointEstimateSort to set
	 */
	public void setPointEstimateSort(double pointEstimateSort) {
		this.pointEstimateSort = pointEstimateSort;
	}

	/**
	 * @return the patientLiabilitySort
	 */
	public double getPatientLiabilitySort() {
		return patientLiabilitySort;
	}

	/**
	 * @param patientLiabilitySort the patientLiabilitySort to set
	 */
	public void setPatientLiabilitySort(double patientLiabilitySort) {
		this.patientLiabilitySort = patientLiabilitySort;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @param gender the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * @return the acceptsNewPatients
	 */
	public String getAcceptsNewPatients() {
		return acceptsNewPatients;
	}

	/**
	 * @param acceptsNewPatients the acceptsNewPatients to set
	 */
	public void setAcceptsNewPatients(String acceptsNewPatients) {
		this.acceptsNewPatients = acceptsNewPatients;
	}

	/**
	 * @return the officeHours
	 */
	public String getOfficeHours() {
		return officeHours;
	}

	/**
	 * @param officeHours the officeHours to set
	 */
	public void setOfficeHours(String officeHours) {
		this.officeHours = officeHours;
	}

	/**
	 * @return the extendedOfficeHours
	 */
	public boolean isExtendedOfficeHours() {
		return extendedOfficeHours;
	}

	/**
	 * @param extendedOfficeHours the extendedOfficeHours to set
	 */
	public void setExtendedOfficeHours(boolean extendedOfficeHours) {
		this.extendedOfficeHours = extendedOfficeHours;
	}

	/**
	 * @return the timezone
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * @param timezone the timezone to set
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * @return the medicalSchoolEducation
	 */
	public String getMedicalSchoolEducation() {
		return medicalSchoolEducation;
	}

	/**
	 * @param medicalSchoolEducation the medicalSchoolEducation to set
	 */
	public void setMedicalSchoolEducation(String medicalSchoolEducation) {
		this.medicalSchoolEducation = medicalSchoolEducation;
	}

	/**
	 * @return the medicalSchoolEducationGraduationYear
	 */
	public String getMedicalSchoolEducationGraduationYear() {
		return medicalSchoolEducationGraduationYear;
	}

	/**
	 * @param medicalSchoolEducationGraduationYear the medicalSchoolEducationGraduationYear to set
	 */
	public void setMedicalSchoolEducationGraduationYear(String medicalSchoolEducationGraduationYear) {
		this.medicalSchoolEducationGraduationYear = medicalSchoolEducationGraduationYear;
	}

	/**
	 * @return the residenciesOrFellowships
	 */
	public String getResidenciesOrFellowships() {
		return residenciesOrFellowships;
	}

	/**
	 * @param residenciesOrFellowships the residenciesOrFellowships to set
	 */
	public void setResidenciesOrFellowships(String residenciesOrFellowships) {
		this.residenciesOrFellowships = residenciesOrFellowships;
	}

	/**
	 * @return the residenciesOrFellowshipsGraduationYear
	 */
	public String getResidenciesOrFellowshipsGraduationYear() {
		return residenciesOrFellowshipsGraduationYear;
	}

	/**
	 * @param residenciesOrFellowshipsGraduationYear the residenciesOrFellowshipsGraduationYear to set
	 */
	public void setResidenciesOrFellowshipsGraduationYear(String residenciesOrFellowshipsGraduationYear) {
		this.residenciesOrFellowshipsGraduationYear = residenciesOrFellowshipsGraduationYear;
	}

	/**
	 * @return the providerEntryHPN
	 */
	public String getProviderEntryHPN() {
		return providerEntryHPN;
	}

	/**
	 * @param providerEntryHPN the providerEntryHPN to set
	 */
	public void setProviderEntryHPN(String providerEntryHPN) {
		this.providerEntryHPN = providerEntryHPN;
	}

	/**
	 * @return the physicianGroup
	 */
	public String getPhysicianGroup() {
		return physicianGroup;
	}

	/**
	 * @param physicianGroup the physicianGroup to set
	 */
	public void setPhysicianGroup(String physicianGroup) {
		this.physicianGroup = physicianGroup;
	}

	/**
	 * @return the languagesSpoken
	 */
	public String getLanguagesSpoken() {
		return languagesSpoken;
	}

	/**
	 * @param languagesSpoken the languagesSpoken to set
	 */
	public void setLanguagesSpoken(String languagesSpoken) {
		this.languagesSpoken = languagesSpoken;
	}

	/**
	 * @return the qualityRating
	 */
	public int getQualityRating() {
		return qualityRating;
	}

	/**
	 * @param qualityRating the qualityRating to set
	 */
	public void setQualityRating(int qualityRating) {
		this.qualityRating = qualityRating;
	}

	/**
	 * @return the formattedOfficeHours
	 */
	public List<String> getFormattedOfficeHours() {
		// This returns the stored list itself, so callers who modify it change this object's
		// content.
		return formattedOfficeHours;
	}

	/**
	 * @param formattedOfficeHours the formattedOfficeHours to set
	 */
	public void setFormattedOfficeHours(List<String> formattedOfficeHours) {
		this.formattedOfficeHours = formattedOfficeHours;
	}

	/**
	 * @return the formattedLanguagesSpoken
	 */
	public List<String> getFormattedLanguagesSpoken() {
		return formattedLanguagesSpoken;
	}

	/**
	 * @param formattedLanguagesSpoken the formattedLanguagesSpoken to set
	 */
	public void setFormattedLanguagesSpoken(List<String> formattedLanguagesSpoken) {
		this.formattedLanguagesSpoken = formattedLanguagesSpoken;
	}

	/**
	 * @return the qualityCredentialList
	 */
	public List<String> getQualityCredentialList() {
		return qualityCredentialList;
	}

	/**
	 * @param qualityCredentialList the qualityCredentialList to set
	 */
	public void setQualityCredentialList(List<String> qualityCredentialList) {
		this.qualityCredentialList = qualityCredentialList;
	}

	/**
	 * @return the formattedMedicalSchoolEducation
	 */
	public List<String> getFormattedMedicalSchoolEducation() {
		return formattedMedicalSchoolEducation;
	}

	/**
	 * @param formattedMedicalSchoolEducation the formattedMedicalSchoolEducation to set
	 */
	public void setFormattedMedicalSchoolEducation(List<String> formattedMedicalSchoolEducation) {
		this.formattedMedicalSchoolEducation = formattedMedicalSchoolEducation;
	}

	/**
	 * @return the formattedResidenciesOrFellowships
	 */
	public List<String> getFormattedResidenciesOrFellowships() {
		return formattedResidenciesOrFellowships;
	}

	/**
	 * @param formattedResidenciesOrFellowships the formattedResidenciesOrFellowships to set
	 */
	public void setFormattedResidenciesOrFellowships(List<String> formattedResidenciesOrFellowships) {
		this.formattedResidenciesOrFellowships = formattedResidenciesOrFellowships;
	}

	/**
	 * @return the providerSpecialties
	 */
	public List<ProviderSpecialtyDTO> getProviderSpecialties() {
		return providerSpecialties;
	}

	/**
	 * @param providerSpecialties the providerSpecialties to set
	 */
	public void setProviderSpecialties(List<ProviderSpecialtyDTO> providerSpecialties) {
		this.providerSpecialties = providerSpecialties;
	}

	/**
	 * @return the providerQualityGroupList
	 */
	public List<ProviderQualityGroup> getProviderQualityGroupList() {
		return providerQualityGroupList;
	}

	/**
	 * @param providerQualityGroupList the providerQualityGroupList to set
	 */
	public void setProviderQualityGroupList(List<ProviderQualityGroup> providerQualityGroupList) {
		this.providerQualityGroupList = providerQualityGroupList;
	}

	/**
	 * @return the formattedAddress
	 */
	public String getFormattedAddress() {
		return formattedAddress;
	}

	/**
	 * @param formattedAddress the formattedAddress to set
	 */
	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	/**
	 * @return the associatedFacilities
	 */
	public ArrayList<AssociatedDetails> getAssociatedFacilities() {
		return associatedFacilities;
	}

	/**
	 * @param associatedFacilities the associatedFacilities to set
	 */
	public void setAssociatedFacilities(
			ArrayList<AssociatedDetails> associatedFacilities) {
		this.associatedFacilities = associatedFacilities;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}




}
