/*
 * Options screen fragment. It inflates fragment_my_options, binds its fourteen rows through
 * Butterknife, and sends every click through redirectUserToActivity, which switches on the clicked
 * view's id. Most rows start an activity. Logout signs out of Parse first, report issue and rate
 * app show dialog fragments, and contact us opens the phone dialer.
 */
package com.alrero.datatrix.optionfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrero.datatrix.HowItWorksActivity;
import com.alrero.datatrix.R;
import com.alrero.datatrix.dialogfragments.RateAppFrag;
import com.alrero.datatrix.dialogfragments.ReportIssueFrag;
import com.alrero.datatrix.orderhistory.MyOrderHistoryActivity;
import com.alrero.datatrix.userauthorization.DispatchActivity;
import com.parse.ParseUser;

public class MyOptionFragment extends Fragment {
    View v;
    /**
     * The id list must match the rows the generated binder attaches; each row only forwards to
     * redirectUserToActivity.
     */
    @OnClick({R.id.tv_logout,R.id.tv_privacy_policy,R.id.tv_terms_of_service,R.id.tv_change_pw,R.id.tv_report_issue,R.id.tv_faq,R.id.tv_order_history,R.id.tv_address,R.id.tv_rate_app,R.id.tv_contact_us,R.id.tv_health_profile,R.id.tv_how_it_works,R.id.tv_my_savings,R.id.tv_referral_bonus})
   public void onOptionClick(TextView textView) {
        redirectUserToActivity(textView);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       v= inflater.inflate(R.layout.fragment_my_options,container,false);
        // Must run after inflation, because the binder looks the rows up inside v.
        ButterKnife.bind(this,v);
        return v;
    }
public void redirectUserToActivity(View v){
    // The id decides the action. An id without a case falls to the default toast, which none of
    // the fourteen bound rows reach because each has its own case.
    switch(v.getId()){
        case R.id.tv_logout:
            Toast.makeText(v.getContext(),"Logging out, please wait",Toast.LENGTH_LONG).show();
            // Logs out before starting DispatchActivity; this fragment's activity is not finished
            // here.
            ParseUser.logOut();
            v.getContext().startActivity(new Intent(v.getContext(),DispatchActivity.class));
            break;
        case R.id.tv_privacy_policy:
            v.getContext().startActivity(new Intent(v.getContext(), PrivacyPolicyAct.class));
            break;
        case R.id.tv_terms_of_service:
            v.getContext().startActivity(new Intent(v.getContext(), TermsOfServiceAct.class));
            break;
        case R.id.tv_change_pw:
            Intent intent=new Intent(v.getContext(),ChangePwActivity.class);
            v.getContext().startActivity(intent);
            break;
        case R.id.tv_report_issue:
            DialogFragment newFragment1 = new ReportIssueFrag();
            // The tag passed to show identifies this dialog in the fragment manager, as "rateApp"
            // does below.
            newFragment1.show(getFragmentManager(), "issue");
            break;
        case R.id.tv_faq:
            v.getContext().startActivity(new Intent(v.getContext(), FAQsAct.class));
            break;
        case R.id.tv_order_history:
            v.getContext().startActivity(new Intent(v.getContext(), MyOrderHistoryActivity.class));
            break;
        case R.id.tv_address:
            v.getContext().startActivity(new Intent(v.getContext(), MyAddress.class));
            break;
        case R.id.tv_contact_us:
            Toast.makeText(v.getContext(),"You may contact customer care at this number",Toast.LENGTH_LONG).show();
            // ACTION_DIAL only fills in the tel: number in the dialer; the user still places the
            // call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:5550100000"));
            startActivity(callIntent);
            break;
        case R.id.tv_rate_app:
           DialogFragment newFragment2 = new RateAppFrag();
            newFragment2.show(getFragmentManager(), "rateApp");
            break;
        case R.id.tv_health_profile:
            v.getContext().startActivity(new Intent(v.getContext(), HealthProfileActivity.class));
            break;
        case R.id.tv_how_it_works:
            v.getContext().startActivity(new Intent(v.getContext(), HowItWorksActivity.class));
            break;
        case R.id.tv_my_savings:
            v.getContext().startActivity(new Intent(v.getContext(), MySavingsActivity.class));
            break;
        case R.id.tv_referral_bonus:
            Intent i=new Intent(v.getContext(),ReferralBonusActivity.class);
            // Carries the same "showSecondFragment" extra that MyAddress sends to MainActivity.
            i.putExtra("showSecondFragment","true");
            startActivity(i);
            break;
        default:
            Toast.makeText(v.getContext(),"Error has occurred, please report it!",Toast.LENGTH_SHORT).show();
            break;
    }
}
}
