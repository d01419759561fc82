/*
 * Supplies BaseFeedbackActivity with the form layout, the rule for when the form can be sent and
 * the JSON it sends.
 */
package com.common.dl;

import com.common.activity.BaseFeedbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's feedback screen: the text of the problem, and an email (optional, checked when
 * given) and a Facebook name to answer to.
 */
public class FeedBackAct extends BaseFeedbackActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_form;
    }

    @Override
    protected boolean canSubmit() {
        // With && the email check is skipped when the content check already fails.
        return validateContent() && validateEmail(false);
    }

    @Override
    protected JSONObject buildFeedbackJson() {
        JSONObject json = new JSONObject();
        // put throws only for a null key or a non-finite number, which these literal keys and text
        // values cannot produce.
        try {
            json.put("content", contentInput.getText().toString());
            // Fields go in as typed, empty ones included, so every key is always present.
            json.put("email", emailInput.getText().toString());
            json.put("facebook", facebookInput.getText().toString());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
