/*
 * Displays a list of security-question rows from QuestionDTO objects. Each row view is recycled
 * through a ListItem holder kept in the view tag. Which child views are visible depends on two
 * things: whether the question text contains the select_your_security_question string resource,
 * and the DTO's expanded flag. The adapter never changes a DTO. Every row tap, arrow tap or answer
 * edit becomes a RegistrationEvent carrying a type code and the row position, and is sent through
 * the TCCDispatcher singleton. A row therefore looks different only after the DTOs change outside
 * and the list redraws it.
 */
package com.pelvedex.app.tcc.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvedex.app.tcc.R;
import com.pelvedex.app.tcc.control.RegistrationEvent;
import com.pelvedex.app.tcc.control.TCCDispatcher;
import com.pelvedex.app.tcc.model.dto.QuestionDTO;
import com.pelvedex.app.tcc.util.StringUtil;
import com.pelvedex.app.tcc.view.controls.EditTextControl;

import java.util.ArrayList;

/**
 * The Class RegistrationSecurityQuestionAdapter.
 */
public class RegistrationSecurityQuestionAdapter extends BaseAdapter{

	/** The context. */
	private final Context context;

	/** The list question dto. */
	private final ArrayList<QuestionDTO> listQuestionDto;

	/**
	 * Instantiates a new registration security question adapter.
	 * 
	 * @param context
	 *            the context
	 * @param listQuestionDto
	 *            the list question dto
	 */
	public RegistrationSecurityQuestionAdapter(Context context,
			ArrayList<QuestionDTO> listQuestionDto) {
		// getView casts this to Activity to reach the layout inflater, so passing any other kind
		// of Context fails with a ClassCastException on the first row.
		this.context = context;
		// The list is kept by reference, so getCount, getItem and getView all read its current
		// contents.
		this.listQuestionDto = listQuestionDto;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// The row count comes straight from the list; an empty list shows no rows.
		return listQuestionDto.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int pos) {
		// A position outside 0 to size minus one throws IndexOutOfBoundsException from ArrayList.
		return listQuestionDto.get(pos);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The DTO is read before the view work so the same position drives both the row's state
		// and the listeners below.
		QuestionDTO questionDto = listQuestionDto.get(position);
		ListItem listItem = null;

		// Inflate the View
		if (convertView == null) {
			// Inflation and all findViewById lookups happen only for a new row. The holder stored
			// in the tag lets a recycled row skip them.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.registration_security_quesion_row, null);
			listItem = new ListItem();
			// Get reference to TextView
			listItem.textViewSecurityQuestion = (TextView) convertView
					.findViewById(R.id.textView_registration_security_question_question);
			listItem.textViewSecurityQuestionHint = (TextView) convertView
					.findViewById(R.id.textView_registration_security_question_hint);
			listItem.editTextSecurityAnswer = (EditTextControl) convertView
					.findViewById(R.id.editText_registration_security_question_answer);

			listItem.imageViewNavigationTop = (ImageView) convertView
					.findViewById(R.id.imageView_registration_navigation_top);
			listItem.imageViewNavigationBottom = (ImageView) convertView
					.findViewById(R.id.imageView_registration_navigation_bottom);
			listItem.imageViewNavigationRight = (ImageView) convertView
					.findViewById(R.id.imageView_registration_navigation_right);

			convertView.setTag(listItem);
		} else {
			// A recycled row is assumed to come from this adapter, so its tag is a ListItem.
			listItem = (ListItem) convertView.getTag();
		}

		// A question containing the select prompt shows only the question text and the right
		// arrow. Otherwise the expanded flag decides: expanded shows the top arrow, the answer
		// field and the hint; collapsed shows only the bottom arrow beside the question.
		if (questionDto.getSecurityQuestion().contains(
				context.getResources().getString(
						R.string.select_your_security_question))) {

			// Every branch sets all six views because a recycled row may still carry the
			// visibility of the row it last showed.
			listItem.textViewSecurityQuestion.setVisibility(View.VISIBLE);
			listItem.imageViewNavigationRight.setVisibility(View.VISIBLE);
			listItem.imageViewNavigationTop.setVisibility(View.GONE);
			listItem.imageViewNavigationBottom.setVisibility(View.GONE);
			listItem.editTextSecurityAnswer.setVisibility(View.GONE);
			listItem.textViewSecurityQuestionHint.setVisibility(View.GONE);
		} else {
			listItem.textViewSecurityQuestion.setVisibility(View.VISIBLE);

			if (questionDto.isExpanded()) {
				listItem.imageViewNavigationRight.setVisibility(View.GONE);
				listItem.imageViewNavigationTop.setVisibility(View.VISIBLE);
				listItem.imageViewNavigationBottom.setVisibility(View.GONE);
				listItem.editTextSecurityAnswer.setVisibility(View.VISIBLE);
				listItem.textViewSecurityQuestionHint.setVisibility(View.VISIBLE);
			} else {
				listItem.imageViewNavigationRight.setVisibility(View.GONE);
				listItem.imageViewNavigationTop.setVisibility(View.GONE);
				listItem.imageViewNavigationBottom.setVisibility(View.VISIBLE);
				listItem.editTextSecurityAnswer.setVisibility(View.GONE);
				listItem.textViewSecurityQuestionHint.setVisibility(View.GONE);

			}
		}

		// Listeners are set again on every bind because each one captures the final position, and
		// a recycled row may now stand at a different position. A tap on the row itself sends type
		// 1200.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				TCCDispatcher tccDispatcher = TCCDispatcher.getInstance();
				RegistrationEvent registrationEvent = new RegistrationEvent(
						"com.pelvedex.app.tcc.control.RegistrationEvent");
				registrationEvent
						.setTypeOfEvent(1200);
				// The position is the only link back to the DTO, so whoever handles the event
				// looks the question up by index.
				registrationEvent.setPosition(position);
				tccDispatcher.dispatchEvent(registrationEvent);
			}
		});

		// The top arrow, visible only when expanded, sends type 1202.
		listItem.imageViewNavigationTop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				TCCDispatcher tccDispatcher = TCCDispatcher.getInstance();
				RegistrationEvent registrationEvent = new RegistrationEvent(
						"com.pelvedex.app.tcc.control.RegistrationEvent");
				registrationEvent
						.setTypeOfEvent(1202);
				registrationEvent.setPosition(position);
				tccDispatcher.dispatchEvent(registrationEvent);
			}
		});
		
		
		// The bottom arrow, visible only when collapsed, sends type 1201.
		listItem.imageViewNavigationBottom.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
					TCCDispatcher tccDispatcher = TCCDispatcher.getInstance();
					RegistrationEvent registrationEvent = new RegistrationEvent(
							"com.pelvedex.app.tcc.control.RegistrationEvent");
					registrationEvent
							.setTypeOfEvent(1201);
					registrationEvent.setPosition(position);
					tccDispatcher.dispatchEvent(registrationEvent);
			}
		});

		
		// Each answer edit sends type 1203 together with the text converted to a String.
		listItem.editTextSecurityAnswer.setOnEditTextListener(new EditTextControl.OnEditTextListener()
        {
            public void onEditInput(CharSequence text)
            {                
            	TCCDispatcher tccDispatcher = TCCDispatcher.getInstance();
				RegistrationEvent registrationEvent = new RegistrationEvent(
						"com.pelvedex.app.tcc.control.RegistrationEvent");
				registrationEvent
						.setTypeOfEvent(1203);
				registrationEvent.setPosition(position);
				registrationEvent.setText(text.toString());
				tccDispatcher.dispatchEvent(registrationEvent);
            }

        });
		
		// The question text and answer are set on every bind. This overwrites whatever a recycled
		// row showed before.
		listItem.textViewSecurityQuestion.setText(questionDto
				.getSecurityQuestion());
		// check if securityAnswer is present then setText
		if (!StringUtil.isNullOrEmpty(questionDto.getSecurityAnswer())) {
			listItem.editTextSecurityAnswer.setText(questionDto
					.getSecurityAnswer());
		} else {
			// An empty or null answer clears the field, so a recycled row does not keep another
			// question's answer.
			listItem.editTextSecurityAnswer.setText("");
		}

		return convertView;
	}

	/**
	 * The Class ListItem.
	 */
	private static class ListItem {

		/** The text view security question. */
		private TextView textViewSecurityQuestion;

		/** The text view security Answer. */
		private EditTextControl editTextSecurityAnswer;

		/** The image view navigation top. */
		private ImageView imageViewNavigationTop;

		/** The image view navigation bottom. */
		private ImageView imageViewNavigationBottom;

		/** The image view navigation right. */
		private ImageView imageViewNavigationRight;

		private TextView textViewSecurityQuestionHint;
	}
}
