package com.pelvedex.app.tcc.model.dto;

/**
 * These amounts are held as text, not numbers, and are null until set.
 */
public class UrgentCareWhyUseTotalCostDTO {
	private String emergencyRoom;
	private String urgentCare;
	/**
	 * @return the emergencyRoom
	 */
	public String getEmergencyRoom() {
		return emergencyRoom;
	}
	/**
	 * @param emergencyRoom the emergencyRoom to set
	 */
	public void setEmergencyRoom(String emergencyRoom) {
		this.emergencyRoom = emergencyRoom;
	}
	/**
	 * @return the urgentCare
	 */
	public String getUrgentCare() {
		return urgentCare;
	}
	/**
	 * @param urgentCare the urgentCare to set
	 */
	public void setUrgentCare(String urgentCare) {
		this.urgentCare = urgentCare;
	}


}
