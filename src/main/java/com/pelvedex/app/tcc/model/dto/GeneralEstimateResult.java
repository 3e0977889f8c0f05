/*
 * Holds one estimate result split into an in-network half and an out-of-network half. Each half
 * has a tier, a component list, an additional-services list, and low, middle and high values for
 * patient liability, deductible, copayment, coinsurance, estimate and plan paid. Every amount and
 * indicator is a String, so nothing here parses, rounds or range-checks a value. Each getter
 * returns its field and each setter replaces it without validation. Any field may be null until
 * set, and callers see the same list objects they passed in.
 */
package com.pelvedex.app.tcc.model.dto;

import java.util.List;

/**
 * No constructor is declared, so the default no-argument one builds an instance with every field
 * null. Callers can fill it through the setters in any order, since no setter reads or changes
 * another field.
 */
public class GeneralEstimateResult {
	
	private String inNetEstimatorTier;
	/**
	 * Component breakdown for the in-network side. The setter stores the caller's list reference
	 * without copying it, so later changes the caller makes to that list show through the getter.
	 */
	private List<GeneralEstimateComponent> inNetEstComponentList;
	
	/**
	 * Low, middle and high are three separate fields with no check tying them together, so nothing
	 * keeps low at or below high. A caller could set low to "500" and high to "100", and both
	 * would come back unchanged. The middle field has no Point in its name, unlike the estimate,
	 * plan-paid and length-of-stay trios below.
	 */
	private String inNetLowPatientLiability;
	private String inNetPatientLiability;
	private String inNetHighPatientLiability;
	/**
	 * Deductible trio, following the same low, unprefixed middle, high naming as liability.
	 */
	private String inNetLowPatientDeductible;
	private String inNetPatientDeductible;
	private String inNetHighPatientDeductible;
	/**
	 * Copayment trio, same pattern and the same absence of any ordering check.
	 */
	private String inNetLowPatientCoPayment;
	private String inNetPatientCoPayment;
	private String inNetHighPatientCoPayment;
	/**
	 * Coinsurance trio. It is stored as text like the amounts, so whether it holds a percentage or
	 * a sum is up to whoever sets it.
	 */
	private String inNetLowPatientCoInsurance;
	private String inNetPatientCoInsurance;
	private String inNetHighPatientCoInsurance;
	/**
	 * Estimate trio, named Low, Point and High. Being Strings, these compare lexically if a caller
	 * sorts or compares them directly, so "90" sorts after "100".
	 */
	private String inNetLowEstimate;
	private String inNetPointEstimate;
	private String inNetHighEstimate;
	/**
	 * Plan-paid trio, named Low, Point, High like the estimate trio.
	 */
	private String inNetLowPlanPaid;
	private String inNetPointPlanPaid;
	private String inNetHighPlanPaid;
	/**
	 * Length of stay exists only on the in-network side; the out-of-network block below has no
	 * matching fields.
	 */
	private String inNetLowLengthOfStay;
	private String inNetPointLengthOfStay;
	private String inNetHighLengthOfStay;
	/**
	 * In-network additional services, held by reference like the component list.
	 */
	private List<GeneralEstimateAdditionalComponent> inNetAdditionalServicesList;
	/**
	 * Out-of-network fields start here. They mirror the in-network block from tier through plan
	 * paid, in the same order, but have no length of stay.
	 */
	private String outNetEstimatorTier;
	/**
	 * Stored by reference; it is a separate list from the in-network one unless a caller passes
	 * the same list object to both setters.
	 */
	private List<GeneralEstimateComponent> outNetEstComponentList;

	/**
	 * Out-of-network liability trio, with the same unprefixed middle name as its in-network twin.
	 */
	private String outNetLowPatientLiability;
	private String outNetPatientLiability;
	private String outNetHighPatientLiability;
	private String outNetLowPatientDeductible;
	private String outNetPatientDeductible;
	private String outNetHighPatientDeductible;
	private String outNetLowPatientCoPayment;
	private String outNetPatientCoPayment;
	private String outNetHighPatientCoPayment;
	private String outNetLowPatientCoInsurance;
	private String outNetPatientCoInsurance;
	private String outNetHighPatientCoInsurance;
	/**
	 * Out-of-network estimate trio, again Low, Point, High, with no ordering enforced.
	 */
	private String outNetLowEstimate;
	private String outNetPointEstimate;
	private String outNetHighEstimate;
	private String outNetLowPlanPaid;
	private String outNetPointPlanPaid;
	private String outNetHighPlanPaid;
	/**
	 * facPhysCompare is a single value shared by both networks rather than one per side.
	 */
	private String facPhysCompare;
	/**
	 * Market area and region come as one pair per network, in-network first, then out-of-network.
	 */
	private String inNetMarketArea;
	private String inNetRegion;
	private String outNetMarketArea;
	private String outNetRegion;
	/**
	 * This out-of-network list is declared after the location fields rather than beside the other
	 * out-of-network lists. Declaration order has no effect on behavior here.
	 */
	private List<GeneralEstimateAdditionalComponent> outNetAdditionalServicesList;
	/**
	 * Kept as a String rather than a boolean, so whatever text is set is returned as is. The OON
	 * field that follows is its out-of-network counterpart.
	 */
	private String copayPerdayIndicator;
	private String copayPerdayOONIndicator;
	private String tccPlanTypeDescription;
	/**
	 * Paired like the indicators: a plain field for in-network and an OON-suffixed one for
	 * out-of-network.
	 */
	private String deductLevelUsed;
	private String deductLevelUsedOON;
	/**
	 * Billed balance exists only on the out-of-network side. It is declared middle, high, low,
	 * unlike the low, middle, high order used elsewhere, and its accessors follow that same order.
	 */
	private String outNetBilledBalance;
	private String outNetHighBilledBalance;
	private String outNetLowBilledBalance;
	/**
	 * From here down, the accessors follow field declaration order. Each getter returns the stored
	 * value, and each setter overwrites only its own field.
	 */
	public String getInNetEstimatorTier() {
		return inNetEstimatorTier;
	}
	public void setInNetEstimatorTier(String inNetEstimatorTier) {
		this.inNetEstimatorTier = inNetEstimatorTier;
	}
	/**
	 * Returns the stored list itself, so adding or removing items through the returned list
	 * changes this result.
	 */
	public List<GeneralEstimateComponent> getInNetEstComponentList() {
		return inNetEstComponentList;
	}
	/**
	 * Accepts null, which simply clears the stored list, and any list passed later replaces it
	 * outright.
	 */
	public void setInNetEstComponentList(
			List<GeneralEstimateComponent> inNetEstComponentList) {
		this.inNetEstComponentList = inNetEstComponentList;
	}
	public String getInNetLowPatientLiability() {
		return inNetLowPatientLiability;
	}
	public void setInNetLowPatientLiability(String inNetLowPatientLiability) {
		this.inNetLowPatientLiability = inNetLowPatientLiability;
	}
	public String getInNetPatientLiability() {
		return inNetPatientLiability;
	}
	public void setInNetPatientLiability(String inNetPatientLiability) {
		this.inNetPatientLiability = inNetPatientLiability;
	}
	public String getInNetHighPatientLiability() {
		return inNetHighPatientLiability;
	}
	public void setInNetHighPatientLiability(String inNetHighPatientLiability) {
		this.inNetHighPatientLiability = inNetHighPatientLiability;
	}
	public String getInNetLowPatientDeductible() {
		return inNetLowPatientDeductible;
	}
	public void setInNetLowPatientDeductible(String inNetLowPatientDeductible) {
		this.inNetLowPatientDeductible = inNetLowPatientDeductible;
	}
	public String getInNetPatientDeductible() {
		return inNetPatientDeductible;
	}
	public void setInNetPatientDeductible(String inNetPatientDeductible) {
		this.inNetPatientDeductible = inNetPatientDeductible;
	}
	public String getInNetHighPatientDeductible() {
		return inNetHighPatientDeductible;
	}
	public void setInNetHighPatientDeductible(String inNetHighPatientDeductible) {
		this.inNetHighPatientDeductible = inNetHighPatientDeductible;
	}
	public String getInNetLowPatientCoPayment() {
		return inNetLowPatientCoPayment;
	}
	public void setInNetLowPatientCoPayment(String inNetLowPatientCoPayment) {
		this.inNetLowPatientCoPayment = inNetLowPatientCoPayment;
	}
	public String getInNetPatientCoPayment() {
		return inNetPatientCoPayment;
	}
	public void setInNetPatientCoPayment(String inNetPatientCoPayment) {
		this.inNetPatientCoPayment = inNetPatientCoPayment;
	}
	public String getInNetHighPatientCoPayment() {
		return inNetHighPatientCoPayment;
	}
	public void setInNetHighPatientCoPayment(String inNetHighPatientCoPayment) {
		this.inNetHighPatientCoPayment = inNetHighPatientCoPayment;
	}
	public String getInNetLowPatientCoInsurance() {
		return inNetLowPatientCoInsurance;
	}
	public void setInNetLowPatientCoInsurance(String inNetLowPatientCoInsurance) {
		this.inNetLowPatientCoInsurance = inNetLowPatientCoInsurance;
	}
	public String getInNetPatientCoInsurance() {
		return inNetPatientCoInsurance;
	}
	public void setInNetPatientCoInsurance(String inNetPatientCoInsurance) {
		this.inNetPatientCoInsurance = inNetPatientCoInsurance;
	}
	public String getInNetHighPatientCoInsurance() {
		return inNetHighPatientCoInsurance;
	}
	public void setInNetHighPatientCoInsurance(
			String inNetHighPatientCoInsurance) {
		this.inNetHighPatientCoInsurance = inNetHighPatientCoInsurance;
	}
	public String getInNetLowEstimate() {
		return inNetLowEstimate;
	}
	public void setInNetLowEstimate(String inNetLowEstimate) {
		this.inNetLowEstimate = inNetLowEstimate;
	}
	public String getInNetPointEstimate() {
		return inNetPointEstimate;
	}
	public void setInNetPointEstimate(String inNetPointEstimate) {
		this.inNetPointEstimate = inNetPointEstimate;
	}
	public String getInNetHighEstimate() {
		return inNetHighEstimate;
	}
	public void setInNetHighEstimate(String inNetHighEstimate) {
		this.inNetHighEstimate = inNetHighEstimate;
	}
	public String getInNetLowPlanPaid() {
		return inNetLowPlanPaid;
	}
	public void setInNetLowPlanPaid(String inNetLowPlanPaid) {
		this.inNetLowPlanPaid = inNetLowPlanPaid;
	}
	public String getInNetPointPlanPaid() {
		return inNetPointPlanPaid;
	}
	public void setInNetPointPlanPaid(String inNetPointPlanPaid) {
		this.inNetPointPlanPaid = inNetPointPlanPaid;
	}
	public String getInNetHighPlanPaid() {
		return inNetHighPlanPaid;
	}
	public void setInNetHighPlanPaid(String inNetHighPlanPaid) {
		this.inNetHighPlanPaid = inNetHighPlanPaid;
	}
	public String getInNetLowLengthOfStay() {
		return inNetLowLengthOfStay;
	}
	public void setInNetLowLengthOfStay(String inNetLowLengthOfStay) {
		this.inNetLowLengthOfStay = inNetLowLengthOfStay;
	}
	public String getInNetPointLengthOfStay() {
		return inNetPointLengthOfStay;
	}
	public void setInNetPointLengthOfStay(String inNetPointLengthOfStay) {
		this.inNetPointLengthOfStay = inNetPointLengthOfStay;
	}
	public String getInNetHighLengthOfStay() {
		return inNetHighLengthOfStay;
	}
	public void setInNetHighLengthOfStay(String inNetHighLengthOfStay) {
		this.inNetHighLengthOfStay = inNetHighLengthOfStay;
	}
	/**
	 * Same live-reference behavior as the component list getter.
	 */
	public List<GeneralEstimateAdditionalComponent> getInNetAdditionalServicesList() {
		return inNetAdditionalServicesList;
	}
	public void setInNetAdditionalServicesList(
			List<GeneralEstimateAdditionalComponent> inNetAdditionalServicesList) {
		this.inNetAdditionalServicesList = inNetAdditionalServicesList;
	}
	public String getOutNetEstimatorTier() {
		return outNetEstimatorTier;
	}
	public void setOutNetEstimatorTier(String outNetEstimatorTier) {
		this.outNetEstimatorTier = outNetEstimatorTier;
	}
	public List<GeneralEstimateComponent> getOutNetEstComponentList() {
		return outNetEstComponentList;
	}
	public void setOutNetEstComponentList(
			List<GeneralEstimateComponent> outNetEstComponentList) {
		this.outNetEstComponentList = outNetEstComponentList;
	}
	public String getOutNetLowPatientLiability() {
		return outNetLowPatientLiability;
	}
	public void setOutNetLowPatientLiability(String outNetLowPatientLiability) {
		this.outNetLowPatientLiability = outNetLowPatientLiability;
	}
	public String getOutNetPatientLiability() {
		return outNetPatientLiability;
	}
	public void setOutNetPatientLiability(String outNetPatientLiability) {
		this.outNetPatientLiability = outNetPatientLiability;
	}
	public String getOutNetHighPatientLiability() {
		return outNetHighPatientLiability;
	}
	public void setOutNetHighPatientLiability(String outNetHighPatientLiability) {
		this.outNetHighPatientLiability = outNetHighPatientLiability;
	}
	public String getOutNetLowPatientDeductible() {
		return outNetLowPatientDeductible;
	}
	public void setOutNetLowPatientDeductible(String outNetLowPatientDeductible) {
		this.outNetLowPatientDeductible = outNetLowPatientDeductible;
	}
	public String getOutNetPatientDeductible() {
		return outNetPatientDeductible;
	}
	public void setOutNetPatientDeductible(String outNetPatientDeductible) {
		this.outNetPatientDeductible = outNetPatientDeductible;
	}
	public String getOutNetHighPatientDeductible() {
		return outNetHighPatientDeductible;
	}
	public void setOutNetHighPatientDeductible(
			String outNetHighPatientDeductible) {
		this.outNetHighPatientDeductible = outNetHighPatientDeductible;
	}
	public String getOutNetLowPatientCoPayment() {
		return outNetLowPatientCoPayment;
	}
	public void setOutNetLowPatientCoPayment(String outNetLowPatientCoPayment) {
		this.outNetLowPatientCoPayment = outNetLowPatientCoPayment;
	}
	public String getOutNetPatientCoPayment() {
		return outNetPatientCoPayment;
	}
	public void setOutNetPatientCoPayment(String outNetPatientCoPayment) {
		this.outNetPatientCoPayment = outNetPatientCoPayment;
	}
	public String getOutNetHighPatientCoPayment() {
		return outNetHighPatientCoPayment;
	}
	public void setOutNetHighPatientCoPayment(String outNetHighPatientCoPayment) {
		this.outNetHighPatientCoPayment = outNetHighPatientCoPayment;
	}
	public String getOutNetLowPatientCoInsurance() {
		return outNetLowPatientCoInsurance;
	}
	public void setOutNetLowPatientCoInsurance(
			String outNetLowPatientCoInsurance) {
		this.outNetLowPatientCoInsurance = outNetLowPatientCoInsurance;
	}
	public String getOutNetPatientCoInsurance() {
		return outNetPatientCoInsurance;
	}
	public void setOutNetPatientCoInsurance(String outNetPatientCoInsurance) {
		this.outNetPatientCoInsurance = outNetPatientCoInsurance;
	}
	public String getOutNetHighPatientCoInsurance() {
		return outNetHighPatientCoInsurance;
	}
	public void setOutNetHighPatientCoInsurance(
			String outNetHighPatientCoInsurance) {
		this.outNetHighPatientCoInsurance = outNetHighPatientCoInsurance;
	}
	public String getOutNetLowEstimate() {
		return outNetLowEstimate;
	}
	public void setOutNetLowEstimate(String outNetLowEstimate) {
		this.outNetLowEstimate = outNetLowEstimate;
	}
	public String getOutNetPointEstimate() {
		return outNetPointEstimate;
	}
	public void setOutNetPointEstimate(String outNetPointEstimate) {
		this.outNetPointEstimate = outNetPointEstimate;
	}
	public String getOutNetHighEstimate() {
		return outNetHighEstimate;
	}
	public void setOutNetHighEstimate(String outNetHighEstimate) {
		this.outNetHighEstimate = outNetHighEstimate;
	}
	public String getOutNetLowPlanPaid() {
		return outNetLowPlanPaid;
	}
	public void setOutNetLowPlanPaid(String outNetLowPlanPaid) {
		this.outNetLowPlanPaid = outNetLowPlanPaid;
	}
	public String getOutNetPointPlanPaid() {
		return outNetPointPlanPaid;
	}
	public void setOutNetPointPlanPaid(String outNetPointPlanPaid) {
		this.outNetPointPlanPaid = outNetPointPlanPaid;
	}
	public String getOutNetHighPlanPaid() {
		return outNetHighPlanPaid;
	}
	public void setOutNetHighPlanPaid(String outNetHighPlanPaid) {
		this.outNetHighPlanPaid = outNetHighPlanPaid;
	}
	/**
	 * facPhysCompare accessors sit among the location accessors, with no in-network or
	 * out-of-network split.
	 */
	public String getFacPhysCompare() {
		return facPhysCompare;
	}
	public void setFacPhysCompare(String facPhysCompare) {
		this.facPhysCompare = facPhysCompare;
	}
	public String getInNetMarketArea() {
		return inNetMarketArea;
	}
	public void setInNetMarketArea(String inNetMarketArea) {
		this.inNetMarketArea = inNetMarketArea;
	}
	public String getInNetRegion() {
		return inNetRegion;
	}
	public void setInNetRegion(String inNetRegion) {
		this.inNetRegion = inNetRegion;
	}
	public String getOutNetMarketArea() {
		return outNetMarketArea;
	}
	public void setOutNetMarketArea(String outNetMarketArea) {
		this.outNetMarketArea = outNetMarketArea;
	}
	public String getOutNetRegion() {
		return outNetRegion;
	}
	public void setOutNetRegion(String outNetRegion) {
		this.outNetRegion = outNetRegion;
	}
	/**
	 * Returns the out-of-network additional services list by reference.
	 */
	public List<GeneralEstimateAdditionalComponent> getOutNetAdditionalServicesList() {
		return outNetAdditionalServicesList;
	}
	public void setOutNetAdditionalServicesList(
			List<GeneralEstimateAdditionalComponent> outNetAdditionalServicesList) {
		this.outNetAdditionalServicesList = outNetAdditionalServicesList;
	}
	public String getCopayPerdayIndicator() {
		return copayPerdayIndicator;
	}
	public void setCopayPerdayIndicator(String copayPerdayIndicator) {
		this.copayPerdayIndicator = copayPerdayIndicator;
	}
	public String getCopayPerdayOONIndicator() {
		return copayPerdayOONIndicator;
	}
	public void setCopayPerdayOONIndicator(String copayPerdayOONIndicator) {
		this.copayPerdayOONIndicator = copayPerdayOONIndicator;
	}
	public String getTccPlanTypeDescription() {
		return tccPlanTypeDescription;
	}
	public void setTccPlanTypeDescription(String tccPlanTypeDescription) {
		this.tccPlanTypeDescription = tccPlanTypeDescription;
	}
	public String getDeductLevelUsed() {
		return deductLevelUsed;
	}
	public void setDeductLevelUsed(String deductLevelUsed) {
		this.deductLevelUsed = deductLevelUsed;
	}
	public String getDeductLevelUsedOON() {
		return deductLevelUsedOON;
	}
	public void setDeductLevelUsedOON(String deductLevelUsedOON) {
		this.deductLevelUsedOON = deductLevelUsedOON;
	}
	/**
	 * Unlike the other trios, the middle billed balance has no Low or High in its name.
	 */
	public String getOutNetBilledBalance() {
		return outNetBilledBalance;
	}
	public void setOutNetBilledBalance(String outNetBilledBalance) {
		this.outNetBilledBalance = outNetBilledBalance;
	}
	public String getOutNetHighBilledBalance() {
		return outNetHighBilledBalance;
	}
	public void setOutNetHighBilledBalance(String outNetHighBilledBalance) {
		this.outNetHighBilledBalance = outNetHighBilledBalance;
	}
	public String getOutNetLowBilledBalance() {
		return outNetLowBilledBalance;
	}
	/**
	 * Last setter. The class declares no equals, hashCode or toString, so two results holding
	 * equal values are unequal under equals and print as class name and hash.
	 */
	public void setOutNetLowBilledBalance(String outNetLowBilledBalance) {
		this.outNetLowBilledBalance = outNetLowBilledBalance;
	}	
	
	
}
