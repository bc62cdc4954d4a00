/*
 * Adapts a member binding fragment to LoadingAction by showing that fragment's loadingDialog,
 * which is read when showLoading runs and must already be set by then.
 */
package app.memberbinding;

import com.torlanix.brivanor.memberbinding.MemberBindingFragment;

import app.loading.LoadingAction;

public final class MemberBindingLoadingView
        implements LoadingAction {
    public final MemberBindingFragment fragment;

    @Override
    public final void showLoading() {
        fragment.loadingDialog.show();
    }

    public MemberBindingLoadingView(MemberBindingFragment fragment) {
        this.fragment = fragment;
    }
}
