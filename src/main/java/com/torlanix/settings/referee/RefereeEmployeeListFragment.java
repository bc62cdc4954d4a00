/*
 * Lists the employees of one location and lets the user bind one of them as referee. onCreate
 * reads the location id from the arguments, and onCreateView inflates the layout, creates the
 * preferences and sets the title. Each onResume fetches the employee list again and swaps in a new
 * adapter. Tapping a row opens a confirmation dialog, and confirming calls insertRefereeId, whose
 * result either saves the referee and closes the activity or opens one of the two error dialogs.
 * Both requests are registered with base-class disposable holders.
 */
package com.torlanix.settings.referee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.context.IdRes;
import app.context.LayoutRes;
import app.StringRes;
import app.SubCategoryItem;

import com.torlanix.base.views.appcompat.RetrofitActionBarListFragment;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.retrofit.TorlaNixApiClient;

import api.ReturnCode;

import spannable.AbsoluteSizeSpanStringBuilder;
import spannable.SpanText;

import session.AppSession;

import util.DateUtils;
import util.TransitionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import logging.EventLogger;

import net.ApiObserver;

import scheduler.SchedulerHelper;

import theme.ThemeManager;

import notify.settings.NotifyPreferences;

import employeelist.BindingFailedDialogListener;
import employeelist.EmployeeListAdapter;
import employeelist.EmployeeListErrorDialogListener;
import employeelist.RefereeDialogListener;

public class RefereeEmployeeListFragment extends RetrofitActionBarListFragment implements AdapterView.OnItemClickListener {
    /**
     * The adapter is rebuilt from employeeList after each successful load and whenever the
     * confirmation dialog is declined; employeeList starts empty and is replaced by the server
     * list.
     */
    public ProgressBar progressBar;
    public EmployeeListAdapter adapter;
    public int locationId;

    public NotifyPreferences refereePrefs;
    /**
     * Holds the most recent response from the insert call.
     */
    public RefereeInsert insertResult;

    public ArrayList<RefereeEmployeeListInfo> employeeList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view exists only once the view is created, so the click listener is registered
        // here rather than in onCreate.
        this.getListView().setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location id used by both API calls comes from the arguments; a null bundle throws.
        Bundle bundle = this.getArguments();
        this.locationId = bundle.getInt("com.torlanix.location.id");
        bundle.getString("com.torlanix.location.name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.referee_specify, container, false);

        this.refereePrefs = new NotifyPreferences(getContext());

        this.progressBar = view.findViewById(IdRes.progressbar);

        String fragmentTitle = this.getActivity().getString(StringRes.actionbar_title_specify_referee);
        String customTitle = AppSession.FeatureFlagsCompanion.getRefereeTitle();
        // A custom title that is empty or only whitespace falls back to the resource string, so "
        // " trims to length 0 and the default title is used.
        fragmentTitle = customTitle.trim().length() > 0 ? customTitle : fragmentTitle;
        this.setActionBarTitle(fragmentTitle);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The clicked position indexes the adapter's employee list, and the id is narrowed to int
        // for the insert call.
        final int employeeId = (int) adapter.employees.get(position).Id;
        final String employeeName = adapter.employees.get(position).FullName;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle( getString(StringRes.referee_notice_dialog_title) );

        // The name is followed by two nextline strings; below, only this part is rendered bold at
        // size 20, and TextUtils.concat keeps that span when the plain notice text is appended.
        String nameText = employeeName + getString(StringRes.nextline) + getString(StringRes.nextline);

        String noticeText = getString(StringRes.referee_notice_dialog_content_test);

        AbsoluteSizeSpanStringBuilder nameSpan = new AbsoluteSizeSpanStringBuilder(new SpanText(nameText), 20, Typeface.BOLD);
        CharSequence text = TextUtils.concat(nameSpan.build(), new SpannableString(noticeText));
        builder.setMessage(text);
        builder.setPositiveButton(StringRes.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The access token is read only when the user confirms.
                final String accessToken = new SubCategoryItem().getAccessToken();

                // An employee id of zero or below triggers a diagnostic log entry with the
                // location, the name and the stored referee preferences; if building it throws,
                // only the exception message is logged. The insert below runs either way.
                if (getContext() != null && employeeId <= 0) {
                    try {
                        EventLogger.Holder.instance.get(RefereeEmployeeListFragment.this.getContext()).log(Arrays.asList(
                                "RefereeEmployeeListFragment",
                                String.valueOf(RefereeEmployeeListFragment.this.locationId),
                                String.valueOf(employeeId),
                                "employeeName" + employeeName,
                                "hasNeedRefereeLogin in SP:" + refereePrefs.isNewRefereeLogin(),
                                "isBindRefereeMan in SP:" + refereePrefs.isNewRefereeBindMan(),
                                refereePrefs.preferences.getString("newrefereeStore", null)));
                    } catch (Exception e) {
                        EventLogger.Holder.instance.get(RefereeEmployeeListFragment.this.getContext()).log(Collections.singletonList(e.getMessage()));
                    }
                }

                // The login flag sent with the request comes from the stored referee preferences.
                insertRefereeId(accessToken, AppSession.FeatureFlagsCompanion.getAppId(), locationId, employeeId, refereePrefs.isNewRefereeLogin());
            }
        });

        builder.setNegativeButton(StringRes.referee_notice_dialog_reduce, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining closes the dialog and reattaches a new adapter built from the current
                // employeeList.
                dialog.dismiss();

                adapter = new EmployeeListAdapter(getActivity(), employeeList);
                setListAdapter(adapter);
            }
        });

        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner is shown and the list is requested again on every resume, not only the first
        // time.
        this.progressBar.setVisibility(View.VISIBLE);

        // The request goes through SchedulerHelper.applySchedulers and is registered with
        // addDisposable so the base class can dispose of it.
        this.addDisposable(SchedulerHelper.applySchedulers(TorlaNixApiClient.instance.webApiService.getLocationEmployeeList(
                        AppSession.FeatureFlagsCompanion.getAppId(), this.locationId))
                .subscribeWith(new ApiObserver<RefereeEmployeeList>() {

                    @Override
                    public void onNext(RefereeEmployeeList result) {
                        progressBar.setVisibility(View.GONE);

                        // On API0001 a non-empty list replaces the adapter, and an empty list
                        // keeps the current one; any other code shows the server message in a
                        // non-cancellable dialog whose button is handled by
                        // EmployeeListErrorDialogListener.
                        if (ReturnCode.API0001.toString().equals(result.getReturnCode())) {
                            if (result.getDatum().EmployeeList.size() > 0) {
                                employeeList = result.getDatum().EmployeeList;

                                adapter = new EmployeeListAdapter(getActivity(), employeeList);
                                setListAdapter(adapter);
                            }
                        }
                        else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(result.getMessage());
                            builder.setPositiveButton(StringRes.ok, new EmployeeListErrorDialogListener(RefereeEmployeeListFragment.this));
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
                }));
    }

    /**
     * Sends the referee binding request and handles its result; the subscription is added to the
     * base class's composite disposable.
     */
    private void insertRefereeId(String accessToken, int appId, int locationId, int refereeEmployeeId, boolean login) {
        Disposable disposable = TorlaNixApiClient.insertAppReferee(accessToken, appId, locationId, refereeEmployeeId, login)
                .subscribeWith(new ApiObserver<RefereeInsert>() {

                    @Override
                    public void onNext(RefereeInsert result) {
                        progressBar.setVisibility(View.GONE);
                        insertResult = result;
                        // A null response only hides the spinner. API0001 saves and closes,
                        // API0002 shows the binding-failed dialog, API2002 closes without saving
                        // or a toast, and API2001 or any other code shows the referee dialog.
                        if (insertResult != null) {
                            if (ReturnCode.API0001.toString().equals(insertResult.getReturnCode())) {
                                // The toast uses the activity reported by ThemeManager, not this
                                // fragment's own activity.
                                Activity activity = ThemeManager.getInstance().getCurrentActivity();

                                DateUtils.showToast(activity, getText(StringRes.referee_binding_succeed_title));
                                // The store is saved whenever data is present, but the name only
                                // when it is non-null, so an earlier saved name stays when the
                                // server sends none.
                                if (insertResult.getData() != null) {
                                    // save referee name and store
                                    refereePrefs.setNewRefereeStore(insertResult.getData().getLocationName());
                                    if (insertResult.getData().getName() != null) {
                                        refereePrefs.setNewRefereeName(insertResult.getData().getName());
                                    }
                                }

                                // The activity is finished first, and then the exit transition is
                                // applied to the same activity.
                                RefereeEmployeeListFragment.this.getActivity().finish();
                                TransitionUtils.applyExitTransition(RefereeEmployeeListFragment.this.getActivity());

                            }
                            else if (ReturnCode.API0002.toString().equals(insertResult.getReturnCode())) {
                                showBindingFailedDialog(RefereeEmployeeListFragment.this, insertResult.getMessage() );
                            }
                            else if (ReturnCode.API2001.toString().equals(insertResult.getReturnCode())) {
                                showRefereeDialog(RefereeEmployeeListFragment.this, insertResult.getMessage() );
                            }
                            else if (ReturnCode.API2002.toString().equals(insertResult.getReturnCode())) {
                                RefereeEmployeeListFragment.this.getActivity().finish();
                                TransitionUtils.applyExitTransition(RefereeEmployeeListFragment.this.getActivity());
                            }
                            else {
                                showRefereeDialog(RefereeEmployeeListFragment.this, insertResult.getMessage() );
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showBindingFailedDialog(RefereeEmployeeListFragment.this,
                                RefereeEmployeeListFragment.this.getString(StringRes.alert_system_busy));
                    }
                });
        this.disposableHolder.compositeDisposable.add(disposable);
    }

    /**
     * Builds a non-cancellable dialog whose OK button is handled by a BindingFailedDialogListener
     * created for the given fragment.
     */
    public static void showBindingFailedDialog( RefereeEmployeeListFragment fragment, String message ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle( StringRes.referee_binding_failed_title);
        builder.setMessage( message );
        builder.setPositiveButton(StringRes.ok, new BindingFailedDialogListener(fragment));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Uses the same dialog pattern with the referee title, and its OK button is handled by
     * RefereeDialogListener.
     */
    public static void showRefereeDialog( RefereeEmployeeListFragment fragment, String message ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle( StringRes.referee_dialog_title);
        builder.setMessage( message );

        builder.setPositiveButton(StringRes.ok, new RefereeDialogListener(fragment));
        builder.setCancelable(false);
        builder.show();
    }
}
