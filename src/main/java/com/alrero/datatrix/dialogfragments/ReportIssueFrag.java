/*
 * Shows a dialog where the user types an issue, then sends it in two background steps: a
 * ParseReportIssue with the text and current user is saved, and only after that succeeds is the
 * cloud function userHasReportedAnIssue called with the user's profile name. onCreateDialog must
 * run first, because it inflates the layout, binds the field and click handlers, and caches the
 * user read later. The click handler and both callbacks share the _isButtonActive flag. The dialog
 * closes on Cancel or after the cloud call succeeds, and each failure shows a toast and leaves it
 * open.
 */
package com.alrero.datatrix.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrero.datatrix.R;
import com.alrero.datatrix.pojo.ParseReportIssue;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.HashMap;

import static com.alrero.datatrix.constants.Constants.PARSE_PROFILE_NAME;

public class ReportIssueFrag extends DialogFragment {
    View view;
    @BindView(R.id.et_report_issue)
    EditText etReportIssue;

    ParseUser parseUser;

    @OnClick(R.id.btn_cancel)
    public void onClick() {
        dismiss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_report_issue, null);
        // Binding must follow inflation because it fills etReportIssue and attaches the button
        // listeners from this view; until then, no click can reach onReportIssueClick.
        ButterKnife.bind(this, view);
        builder.setView(view);
        // Cached here and read in the save callback for the profile name, while the saved record
        // takes a fresh getCurrentUser on each submit.
        parseUser = ParseUser.getCurrentUser();
        return builder.create();
    }

    /**
     * Guards against duplicate submissions: cleared on the first tap and restored only when
     * validation, the save or the notification fails.
     */
    Boolean _isButtonActive = true;

    @OnClick(R.id.btn_report_issue)
    public void onReportIssueClick() {
        Log.d("value ", String.valueOf(_isButtonActive));
        // Auto-unboxes the Boolean; a tap while a submission is in flight finds false and does
        // nothing.
        if(_isButtonActive) {
            _isButtonActive = false;
            sendIssueToParse();
        }
    }

    private void sendIssueToParse() {
        // Trimming makes whitespace-only input count as blank: "   " becomes "", so the toast
        // shows and the flag is reset for another try.
        if (etReportIssue.getText().toString().trim().equals("")) {
            Toast.makeText(getActivity(), "Error, Cannot leave text blank.", Toast.LENGTH_SHORT).show();
            _isButtonActive = true;
        } else {
            Toast.makeText(view.getContext(), "Reporting issue", Toast.LENGTH_SHORT).show();
            ParseReportIssue parseReportIssue = new ParseReportIssue();
            // The message is saved untrimmed, so any leading and trailing spaces the user typed
            // are kept.
            parseReportIssue.setMessage(etReportIssue.getText().toString());
            parseReportIssue.setUser(ParseUser.getCurrentUser());
            parseReportIssue.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userProfileName", parseUser.getString(PARSE_PROFILE_NAME));
                        // Runs only after the save succeeds. On a cloud function error the dialog
                        // stays open and the guard is restored, so the user can report again.
                        ParseCloud.callFunctionInBackground("userHasReportedAnIssue", params, new FunctionCallback<Object>() {
                            @Override
                            public void done(Object object, ParseException e) {
                                Log.d("response", "from notification");
                                if (e != null) {
                                    Log.d("notification", e.getMessage());
                                    Toast.makeText(view.getContext(), "There was an error reporting the issue", Toast.LENGTH_SHORT).show();
                                    _isButtonActive = true;
                                } else {
                                    Log.d("Issue reported", " successfully");
                                    Toast.makeText(view.getContext(), "Issue has been reported. Thank you!", Toast.LENGTH_LONG).show();
                                    dismiss();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(view.getContext(), "There was an error reporting the issue", Toast.LENGTH_SHORT).show();
                        _isButtonActive = true;
                    }
                }
            });
        }
    }
}
