/*
 * Describes one provider: identity, address, contact, education, office hours, languages, cost
 * estimates and sort keys, all held in mutable fields behind plain getters and setters. Several
 * values come in two forms, a single raw string and either a formatted string array or a formatted
 * address. The class never derives one form from the other, so whoever fills it must set both.
 * Numeric-looking values such as distance, coordinates and cost estimates are kept as strings,
 * while separate int fields hold sort keys. The class does not override equals, hashCode or
 * toString, so instances compare by identity and print in the default Object form.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.ArrayList;

public class ProviderDTO {

	/**
	 * id is a string with no format rule applied here, and nothing in this class makes it unique.
	 */
	private String id;
	private String name;
	private String specialty;
	/**
	 * Address parts are stored separately from formattedAddress, so changing a line does not
	 * update the formatted form.
	 */
	private String addressLine1;
	private String addressLine2;
	private String city;
	private String state;
	private String zip;
	/**
	 * Defaults to false until setReferencePrice is called.
	 */
	private boolean referencePrice;
	private String providerType;
	private String medicalSchoolEducation;
	private String medicalSchoolEducationGraduationYear;
	private String residenciesOrFellowships;
	private String residenciesOrFellowshipsGraduationYear;
	/**
	 * Kept as a string rather than a boolean, so any text, null included, is stored as given.
	 */
	private String acceptsNewPatients;
	/**
	 * Distance, latitude and longitude are text. A caller that sorts or computes on them must
	 * parse them and handle null or malformed values itself.
	 */
	private String distance;
	private String phoneNumber;
	private String gender;
	/**
	 * officeHours and formattedOfficeHours are independent: setting the string does not split it
	 * into the array.
	 */
	private String officeHours;
	/**
	 * Held as the concrete ArrayList type. The getter returns this same list, so adding or
	 * removing entries through it changes this provider.
	 */
	private ArrayList<ProviderSpecialtyDTO> providerSpecialties;
	private String languagesSpoken;
	private String[] formattedOfficeHours;
	private String latitude;
	private String longitude;
	/**
	 * Cost values are strings, so ordering them as text would put "100" before "20". The int
	 * fields pointEstimateSort and patientLiabilitySort are stored separately, and nothing here
	 * keeps them equal to these strings.
	 */
	private String totalLikelyCost;
	private String patientLiability;
	private String inNetPatientDeductible;
	private String formattedAddress;
	private String timezone;
	private String providerEntryHPN;

	private String inNetPatientCoInsurance;
	/**
	 * The inNet and outNet prefixed values are independent strings. The class holds both without
	 * choosing which applies, and no method here reads providerNetworkIndicator.
	 */
	private String outNetBilledBalance;
	private String pointEstimate;
	private String inNetPointPlanPaid;
	private String inNetPointLengthOfStay;
	private String physicianGroup;
	private String inNetPatientCoPayment;
	/**
	 * The explicit 0 matches the default an int field would get anyway.
	 */
	private int qualityRating = 0;
	/**
	 * seqNo and the two sort keys default to 0 when not set, so an unset key compares equal to a
	 * key explicitly set to zero.
	 */
	private int seqNo;
	private int pointEstimateSort;
	private int patientLiabilitySort;
	private String providerNetworkIndicator;
	/**
	 * Set only through its setter; the class does not inspect officeHours to decide it.
	 */
	private boolean extendedOfficeHours;
	/**
	 * Formatted arrays are null until set. The getters hand back the stored array, so writing into
	 * an element changes this provider's data.
	 */
	private String[] formattedMedicalSchoolEducation;
	private String[] formattedResidenciesOrFellowships;
	/**
	 * Follows the same sharing rule as providerSpecialties: the list passed to the setter is the
	 * one later returned.
	 */
	private ArrayList<InNetEstComponentListDTO> inNetEstComponentList;
	private String[] formattedLanguagesSpoken;


	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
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

	public String[] getFormattedResidenciesOrFellowships() {
		return formattedResidenciesOrFellowships;
	}

	public void setFormattedResidenciesOrFellowships(String[] formattedResidenciesOrFellowships) {
		this.formattedResidenciesOrFellowships = formattedResidenciesOrFellowships;
	}

	public String getMedicalSchoolEducationGraduationYear() {
		return medicalSchoolEducationGraduationYear;
	}

	public void setMedicalSchoolEducationGraduationYear(String medicalSchoolEducationGraduationYear) {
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

	public int getPointEstimateSort() {
		return pointEstimateSort;
	}

	public void setPointEstimateSort(int pointEstimateSort) {
		this.pointEstimateSort = pointEstimateSort;
	}

	/**
	 * Returns the array reference, not a copy. For example, a caller that sets element 0 to a new
	 * value sees that value on the next get.
	 */
	public String[] getFormattedOfficeHours() {
		return formattedOfficeHours;
	}

	public void setFormattedOfficeHours(String[] formattedOfficeHours) {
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

	/**
	 * Replaces the string only, and patientLiabilitySort keeps its old value, so both setters must
	 * be called to keep display and sort in step.
	 */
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

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public boolean isExtendedOfficeHours() {
		return extendedOfficeHours;
	}

	public void setExtendedOfficeHours(boolean extendedOfficeHours) {
		this.extendedOfficeHours = extendedOfficeHours;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public ArrayList<ProviderSpecialtyDTO> getProviderSpecialties() {
		return providerSpecialties;
	}

	public void setProviderSpecialties(ArrayList<ProviderSpecialtyDTO> providerSpecialties) {
		this.providerSpecialties = providerSpecialties;
	}

	public String getInNetPatientCoInsurance() {
		return inNetPatientCoInsurance;
	}

	public void setInNetPatientCoInsurance(String inNetPatientCoInsurance) {
		this.inNetPatientCoInsurance = inNetPatientCoInsurance;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String[] getFormattedLanguagesSpoken() {
		return formattedLanguagesSpoken;
	}

	public void setFormattedLanguagesSpoken(String[] formattedLanguagesSpoken) {
		this.formattedLanguagesSpoken = formattedLanguagesSpoken;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns 0 until setSeqNo is called.
	 */
	public int getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	public String[] getFormattedMedicalSchoolEducation() {
		return formattedMedicalSchoolEducation;
	}

	public void setFormattedMedicalSchoolEducation(String[] formattedMedicalSchoolEducation) {
		this.formattedMedicalSchoolEducation = formattedMedicalSchoolEducation;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Accepts any int, negative included, with no range enforced.
	 */
	public int getQualityRating() {
		return qualityRating;
	}

	public void setQualityRating(int qualityRating) {
		this.qualityRating = qualityRating;
	}

	/**
	 * @return the formattedAddress
	 */
	public String getFormattedAddress() {
		return formattedAddress;
	}

	/**
	 * @param formattedAddress
	 *            the formattedAddress to set
	 */
	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
	}

	/**
	 * @return the addressLine2
	 */
	public String getAddressLine2() {
		return addressLine2;
	}

	/**
	 * @param addressLine2
	 *            the addressLine2 to set
	 */
	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	/**
	 * @return the addressLine1
	 */
	public String getAddressLine1() {
		return addressLine1;
	}

	/**
	 * @param addressLine1
	 *            the addressLine1 to set
	 */
	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public ArrayList<InNetEstComponentListDTO> getInNetEstComponentList() {
		return inNetEstComponentList;
	}

	public void setInNetEstComponentList(ArrayList<InNetEstComponentListDTO> inNetEstComponentList) {
		this.inNetEstComponentList = inNetEstComponentList;
	}

	public String getResidenciesOrFellowshipsGraduationYear() {
		return residenciesOrFellowshipsGraduationYear;
	}

	public void setResidenciesOrFellowshipsGraduationYear(String residenciesOrFellowshipsGraduationYear) {
		this.residenciesOrFellowshipsGraduationYear = residenciesOrFellowshipsGraduationYear;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getTotalLikelyCost() {
		return totalLikelyCost;
	}

	/**
	 * Stored as given; totalLikelyCost is not computed from patientLiability or from the
	 * in-network component list.
	 */
	public void setTotalLikelyCost(String totalLikelyCost) {
		this.totalLikelyCost = totalLikelyCost;
	}

}
