/*
 * Colours the commit button's text white while the feedback field holds any text, and grey when
 * the field is empty. Only onTextChanged does any work; the other two callbacks are empty.
 */
package com.galnelix.smartbox.monitor;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher
{

	final FeedBackActivity activity;

	FeedBackTextWatcher(FeedBackActivity act)
	{
		activity=act;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

		if (s.length() > 0)
		{
			activity.commitView.setTextColor(Color.WHITE);
		}
		else
		{
			activity.commitView.setTextColor(Color.parseColor("#778899"));
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{

	}

}
