/*
 * Reformats the field after each edit: when the text without spaces is a run of digits starting
 * with 1 and at most 11 long, it is rewritten with spaces after the third and seventh digits. The
 * cursor is then moved to sit after the same count of digits as before; any other text returns
 * early and stays as typed.
 */
package com.caltezo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Shows a mobile number as "138 0000 0000". Text that is not a mobile number (a landline with a
 * dash, more than 11 digits) is left as typed. getPhoneText gives the text without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replace(" ", "");
                // A dash, a letter, a first digit other than 1 or a twelfth digit fails the match.
                if (!digits.matches("1\\d{0,10}")) {
                    return;
                }
                StringBuilder formatted = new StringBuilder(digits);
                // Inserting at 7 first keeps index 3 pointing at digits: "13800000000" becomes
                // "1380000 0000", then "138 0000 0000".
                if (formatted.length() > 7) {
                    formatted.insert(7, ' ');
                }
                if (formatted.length() > 3) {
                    formatted.insert(3, ' ');
                }
                // Replacing the text below calls this watcher again; this check ends that second
                // pass.
                if (formatted.toString().contentEquals(s)) {
                    return;
                }
                // The cursor stays behind the same number of digits.
                int end = Math.max(getSelectionEnd(), 0);
                // Spaces are dropped so only the digits left of the cursor are counted.
                int digitsBefore = s.subSequence(0, end).toString().replace(" ", "").length();
                s.replace(0, s.length(), formatted);
                int cursor = 0;
                // Walks the new text until that many digits are passed: with "1380" and the cursor
                // after 4 digits, the loop stops at 5 in "138 0".
                for (int seen = 0; cursor < formatted.length() && seen < digitsBefore; cursor++) {
                    if (formatted.charAt(cursor) != ' ') {
                        seen++;
                    }
                }
                setSelection(Math.min(cursor, length()));
            }
        });
    }

    public String getPhoneText() {
        return getText().toString().replace(" ", "");
    }
}
