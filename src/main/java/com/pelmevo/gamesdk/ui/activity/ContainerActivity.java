/*
 * Opens each SDK page as its own activity holding one fragment, which an integer action picks.
 * start puts the caller's extras and the action into the Intent, and onCreate maps the action to a
 * fragment and hands it the whole extras bundle as arguments. A static list holds every instance
 * from onCreate until onDestroy, so finishAll can close them all at once. Back presses and
 * activity results go to the hosted fragment, and results reach OnResultBus before the fragment
 * sees them.
 */
package com.pelmevo.gamesdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calvitia.resultlib.OnResultBus;
import com.pelmevo.gamesdk.ui.fragment.AddChildFragment;
import com.pelmevo.gamesdk.ui.fragment.BaseFragment;
import com.pelmevo.gamesdk.ui.fragment.BindPhoneFragment;
import com.pelmevo.gamesdk.ui.fragment.BindUserFragment;
import com.pelmevo.gamesdk.ui.fragment.ChangePasswordFragment;
import com.pelmevo.gamesdk.ui.fragment.CouponFragment;
import com.pelmevo.gamesdk.ui.fragment.DelAccountFragment;
import com.pelmevo.gamesdk.ui.fragment.DelAccountNoticeFragment;
import com.pelmevo.gamesdk.ui.fragment.IdentityFragment;
import com.pelmevo.gamesdk.ui.fragment.PayDialog;
import com.pelmevo.gamesdk.ui.fragment.PersonCentreFragment;
import com.pelmevo.gamesdk.ui.fragment.RechargeRecordFragment;
import com.pelmevo.gamesdk.ui.fragment.SubAccountFragment;
import com.pelmevo.gamesdk.ui.fragment.UnbindPhoneFragment;
import com.pelmevo.gamesdk.ui.fragment.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one SDK page. The Intent extra "action" picks the fragment; all extras become its
 * arguments. Optional extra "orientation": 0 landscape, 1 portrait.
 */
public class ContainerActivity extends FragmentActivity {

    /** Live instances, so finishAll can close every SDK page. */
    private static final List<ContainerActivity> ACTIVITIES = new ArrayList<>();

    /**
     * Created in onCreate; onBackPressed and onActivityResult call into it, so both rely on
     * onCreate having run.
     */
    private BaseFragment fragment;
    /**
     * Pages turn this off through setBackEnabled, for example the final account-deletion notice;
     * while it is false onBackPressed drops the key.
     */
    private boolean backEnabled = true;

    public static void start(Activity from, int type, Bundle extras) {
        Intent intent = new Intent(from, ContainerActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Put after the extras, so an "action" key inside extras is overwritten and never used.
        intent.putExtra("action", type);
        from.startActivity(intent);
    }

    public static void finishAll() {
        // Loops over a copy because onDestroy removes entries from ACTIVITIES, so the list can
        // change while pages close.
        for (ContainerActivity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    private static BaseFragment createFragment(int type) {
        // Codes without a case, for example 2 or 0, throw IllegalArgumentException out of
        // onCreate. Action 20 is the deletion notice page, which reopens this activity with 20 or
        // 21.
        switch (type) {
            case 1: return new WebViewFragment();
            case 8: return new PersonCentreFragment();
            case 9: return new BindPhoneFragment();
            case 10: return new UnbindPhoneFragment();
            case 13: return new CouponFragment();
            case 14: return new RechargeRecordFragment();
            case 15: return new ChangePasswordFragment();
            case 17: return new BindUserFragment();
            case 20: return new DelAccountNoticeFragment();
            case 21: return new DelAccountFragment();
            case 22: return new PayDialog();
            case 23: return new IdentityFragment();
            case 24: return new SubAccountFragment();
            case 25: return new AddChildFragment();
            default: throw new IllegalArgumentException("unknown action " + type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACTIVITIES.add(this);
        Bundle extras = getIntent().getExtras();
        // Orientation is applied only when the key is present; 0 gives landscape and any other
        // value gives portrait.
        if (extras.containsKey("orientation")) {
            setRequestedOrientation(extras.getInt("orientation") == 0
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // getInt returns 0 when "action" is missing, and 0 has no case, so such an Intent fails
        // here.
        fragment = createFragment(extras.getInt("action"));
        // The same bundle becomes the fragment's arguments, including "action" and, when given,
        // "orientation".
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    /**
     * Back is ignored while disabled, and goes to the page first: a page that consumed it
     * (handleBack false) keeps the activity open.
     */
    @Override
    public void onBackPressed() {
        if (backEnabled && fragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bus gets the result before the hosted fragment does.
        OnResultBus.post(this, requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removed before super runs, so finishAll no longer reaches an activity that is already
        // being destroyed.
        ACTIVITIES.remove(this);
        super.onDestroy();
    }
}
