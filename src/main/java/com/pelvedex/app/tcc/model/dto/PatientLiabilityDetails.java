/*
 * Carries one set of patient cost figures as a mutable bean: whole-number amounts, three string
 * flags and three nested deductible objects, each exposed by a getter and setter and printed by
 * toString. Most amounts come in three variants, one with no prefix, one with a low prefix and one
 * with a high prefix. The class stores each of them independently and checks no relation between
 * them. No method computes a value, so whatever fills the object decides what the figures mean.
 */
package com.pelvedex.app.tcc.model.dto;

public class PatientLiabilityDetails {

	/**
	 * The three nested deductible objects are separate types held by reference. They stay null
	 * until set, and toString prints each through its own toString or as null.
	 */
	private LowBenefitLevelDeductible lowBenefitLevelDeductible;
	/**
	 * Amounts are int, so an unset amount reads as 0 and cannot be told apart from one set to
	 * zero. They carry no fraction part and are limited to the int range.
	 */
	private int planLevelDeductible;
	private int patientCoPayment;
	private int lowPatientDeductible;
	/**
	 * The applied flags are free-form strings that default to null, and the setters neither check
	 * nor normalize any value.
	 */
	private String highDeductibleAppliedFlag;
	private int lowPatientCoPayment;
	private int highPatientDeductible;
	private int patientDeductible;
	private BenefitLevelDeductible benefitLevelDeductible;
	private int highPatientCoInsurance;
	private String lowDeductibleAppliedFlag;
	private String pointDeductibleAppliedFlag;
	/**
	 * Billed balance, like liability, co-payment, co-insurance and the deductibles, has base, low
	 * and high fields. A caller that needs a range must set the low and high pair itself, since
	 * nothing here derives one from the other or from the base value.
	 */
	private int highBilledBalance;
	private int patientCoInsurance;
	private int lowPatientLiability;
	private int highPatientCoPayment;
	private int highPatientLiability;
	private int lowPatientCoInsurance;
	/**
	 * patientLiability is not computed from the deductible, co-payment and co-insurance fields;
	 * its setter stores whatever it is given. For example, a deductible of 100 and a co-payment of
	 * 20 can sit beside a liability of 0 if setPatientLiability was never called.
	 */
	private int patientLiability;
	private int lowBilledBalance;
	private int lowPlanLevelDeductible;
	private HighBenefitLevelDeductible highBenefitLevelDeductible;
	private int billedBalance;
	private int highPlanLevelDeductible;

	/**
	 * Getters for object fields return the stored reference itself, so changes made through that
	 * reference show in this object.
	 */
	public LowBenefitLevelDeductible getLowBenefitLevelDeductible() {
		return lowBenefitLevelDeductible;
	}

	public void setLowBenefitLevelDeductible(LowBenefitLevelDeductible lowBenefitLevelDeductible) {
		this.lowBenefitLevelDeductible = lowBenefitLevelDeductible;
	}

	/**
	 * The plan-level deductible is a separate int from patientDeductible and from the
	 * benefit-level deductible objects, and the class sums none of them.
	 */
	public int getPlanLevelDeductible() {
		return planLevelDeductible;
	}

	public void setPlanLevelDeductible(int planLevelDeductible) {
		this.planLevelDeductible = planLevelDeductible;
	}

	public int getPatientCoPayment() {
		return patientCoPayment;
	}

	public void setPatientCoPayment(int patientCoPayment) {
		this.patientCoPayment = patientCoPayment;
	}

	public int getLowPatientDeductible() {
		return lowPatientDeductible;
	}

	public void setLowPatientDeductible(int lowPatientDeductible) {
		this.lowPatientDeductible = lowPatientDeductible;
	}

	public String getHighDeductibleAppliedFlag() {
		return highDeductibleAppliedFlag;
	}

	/**
	 * Stored as given, null included, with no check against a fixed set of values.
	 */
	public void setHighDeductibleAppliedFlag(String highDeductibleAppliedFlag) {
		this.highDeductibleAppliedFlag = highDeductibleAppliedFlag;
	}

	public int getLowPatientCoPayment() {
		return lowPatientCoPayment;
	}

	public void setLowPatientCoPayment(int lowPatientCoPayment) {
		this.lowPatientCoPayment = lowPatientCoPayment;
	}

	public int getHighPatientDeductible() {
		return highPatientDeductible;
	}

	public void setHighPatientDeductible(int highPatientDeductible) {
		this.highPatientDeductible = highPatientDeductible;
	}

	public int getPatientDeductible() {
		return patientDeductible;
	}

	public void setPatientDeductible(int patientDeductible) {
		this.patientDeductible = patientDeductible;
	}

	public BenefitLevelDeductible getBenefitLevelDeductible() {
		return benefitLevelDeductible;
	}

	public void setBenefitLevelDeductible(BenefitLevelDeductible benefitLevelDeductible) {
		this.benefitLevelDeductible = benefitLevelDeductible;
	}

	public int getHighPatientCoInsurance() {
		return highPatientCoInsurance;
	}

	public void setHighPatientCoInsurance(int highPatientCoInsurance) {
		this.highPatientCoInsurance = highPatientCoInsurance;
	}

	public String getLowDeductibleAppliedFlag() {
		return lowDeductibleAppliedFlag;
	}

	public void setLowDeductibleAppliedFlag(String lowDeductibleAppliedFlag) {
		this.lowDeductibleAppliedFlag = lowDeductibleAppliedFlag;
	}

	public String getPointDeductibleAppliedFlag() {
		return pointDeductibleAppliedFlag;
	}

	public void setPointDeductibleAppliedFlag(String pointDeductibleAppliedFlag) {
		this.pointDeductibleAppliedFlag = pointDeductibleAppliedFlag;
	}

	public int getHighBilledBalance() {
		return highBilledBalance;
	}

	public void setHighBilledBalance(int highBilledBalance) {
		this.highBilledBalance = highBilledBalance;
	}

	public int getPatientCoInsurance() {
		return patientCoInsurance;
	}

	public void setPatientCoInsurance(int patientCoInsurance) {
		this.patientCoInsurance = patientCoInsurance;
	}

	public int getLowPatientLiability() {
		return lowPatientLiability;
	}

	public void setLowPatientLiability(int lowPatientLiability) {
		this.lowPatientLiability = lowPatientLiability;
	}

	public int getHighPatientCoPayment() {
		return highPatientCoPayment;
	}

	public void setHighPatientCoPayment(int highPatientCoPayment) {
		this.highPatientCoPayment = highPatientCoPayment;
	}

	public int getHighPatientLiability() {
		return highPatientLiability;
	}

	public void setHighPatientLiability(int highPatientLiability) {
		this.highPatientLiability = highPatientLiability;
	}

	public int getLowPatientCoInsurance() {
		return lowPatientCoInsurance;
	}

	public void setLowPatientCoInsurance(int lowPatientCoInsurance) {
		this.lowPatientCoInsurance = lowPatientCoInsurance;
	}

	public int getPatientLiability() {
		return patientLiability;
	}

	public void setPatientLiability(int patientLiability) {
		this.patientLiability = patientLiability;
	}

	public int getLowBilledBalance() {
		return lowBilledBalance;
	}

	public void setLowBilledBalance(int lowBilledBalance) {
		this.lowBilledBalance = lowBilledBalance;
	}

	public int getLowPlanLevelDeductible() {
		return lowPlanLevelDeductible;
	}

	public void setLowPlanLevelDeductible(int lowPlanLevelDeductible) {
		this.lowPlanLevelDeductible = lowPlanLevelDeductible;
	}

	public HighBenefitLevelDeductible getHighBenefitLevelDeductible() {
		return highBenefitLevelDeductible;
	}

	public void setHighBenefitLevelDeductible(HighBenefitLevelDeductible highBenefitLevelDeductible) {
		this.highBenefitLevelDeductible = highBenefitLevelDeductible;
	}

	public int getBilledBalance() {
		return billedBalance;
	}

	/**
	 * Any int, negative included, is accepted as is, with no range check.
	 */
	public void setBilledBalance(int billedBalance) {
		this.billedBalance = billedBalance;
	}

	public int getHighPlanLevelDeductible() {
		return highPlanLevelDeductible;
	}

	public void setHighPlanLevelDeductible(int highPlanLevelDeductible) {
		this.highPlanLevelDeductible = highPlanLevelDeductible;
	}

	/**
	 * Lists every field in the order of the field declarations, so a newly added field must also
	 * be added here or it will not appear in the string.
	 */
	@Override
	public String toString() {
		return "PatientLiabilityDetails [lowBenefitLevelDeductible=" + lowBenefitLevelDeductible
				+ ", planLevelDeductible=" + planLevelDeductible + ", patientCoPayment=" + patientCoPayment
				+ ", lowPatientDeductible=" + lowPatientDeductible + ", highDeductibleAppliedFlag="
				+ highDeductibleAppliedFlag + ", lowPatientCoPayment=" + lowPatientCoPayment
				+ ", highPatientDeductible=" + highPatientDeductible + ", patientDeductible=" + patientDeductible
				+ ", benefitLevelDeductible=" + benefitLevelDeductible + ", highPatientCoInsurance="
				+ highPatientCoInsurance + ", lowDeductibleAppliedFlag=" + lowDeductibleAppliedFlag
				+ ", pointDeductibleAppliedFlag=" + pointDeductibleAppliedFlag + ", highBilledBalance="
				+ highBilledBalance + ", patientCoInsurance=" + patientCoInsurance + ", lowPatientLiability="
				+ lowPatientLiability + ", highPatientCoPayment=" + highPatientCoPayment + ", highPatientLiability="
				+ highPatientLiability + ", lowPatientCoInsurance=" + lowPatientCoInsurance + ", patientLiability="
				+ patientLiability + ", lowBilledBalance=" + lowBilledBalance + ", lowPlanLevelDeductible="
				+ lowPlanLevelDeductible + ", highBenefitLevelDeductible=" + highBenefitLevelDeductible
				+ ", billedBalance=" + billedBalance + ", highPlanLevelDeductible=" + highPlanLevelDeductible + "]";
	}

}
