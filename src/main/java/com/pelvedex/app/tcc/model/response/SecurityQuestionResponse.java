package com.pelvedex.app.tcc.model.response;

import com.pelvedex.app.tcc.model.dto.QuestionDTO;

import java.util.List;

/**
 * The security questions a new user chooses from, and how many of them must be answered.
 */
public class SecurityQuestionResponse extends BaseResponse {

	private int requiredNumberQuestions;
	private List<QuestionDTO> questions;

	/**
	 * @return how many distinct questions the user must answer
	 */
	public int getRequiredNumberQuestions() {
		return requiredNumberQuestions;
	}

	/**
	 * @param requiredNumberQuestions how many questions must be answered
	 */
	public void setRequiredNumberQuestions(int requiredNumberQuestions) {
		this.requiredNumberQuestions = requiredNumberQuestions;
	}

	/**
	 * @return the questions to choose from
	 */
	public List<QuestionDTO> getQuestions() {
		return questions;
	}

	/**
	 * @param questions the questions to choose from
	 */
	public void setQuestions(List<QuestionDTO> questions) {
		this.questions = questions;
	}
}
