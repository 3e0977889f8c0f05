package com.pelvedex.app.tcc.model.dto;

/**
 * A security question with its answer, language code, question set and sequence. The int and
 * boolean fields default to 0 and false until set.
 */
public class QuestionDTO {

	private int preparedQuestionId;
	private String languageCode;
	private int sequence;
	private String questionSet;
	private String securityQuestion;
	private String securityAnswer;
	/**
	 * The field is named isExpanded, but its accessors are isExpanded() and setExpanded(), so the
	 * bean property name is "expanded".
	 */
	private boolean isExpanded;

	/**
	 * @return the languageCode
	 */
	public String getLanguageCode() {
		return languageCode;
	}

	/**
	 * @param languageCode the languageCode to set
	 */
	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the id
	 */
	public int getPreparedQuestionId() {
		return preparedQuestionId;
	}

	/**
	 * @param id the id to set
	 */
	public void setPreparedQuestionId(int id) {
		// The parameter is named id, but it sets preparedQuestionId.
		this.preparedQuestionId = id;
	}

	/**
	 * @return the questionSet
	 */
	public String getQuestionSet() {
		return questionSet;
	}

	/**
	 * @param questionSet the questionSet to set
	 */
	public void setQuestionSet(String questionSet) {
		this.questionSet = questionSet;
	}

	/**
	 * @return the securityQuestion
	 */
	public String getSecurityQuestion() {
		return securityQuestion;
	}

	/**
	 * @param securityQuestion the securityQuestion to set
	 */
	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}

	/**
	 * @return the securityAnswer
	 */
	public String getSecurityAnswer() {
		return securityAnswer;
	}

	/**
	 * @param securityAnswer the securityAnswer to set
	 */
	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}

	/**
	 * @return the isExpanded
	 */
	public boolean isExpanded() {
		return isExpanded;
	}

	/**
	 * @param isExpanded the isExpanded to set
	 */
	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

}
