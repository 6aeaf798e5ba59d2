package ats.ksa.staff.activities.personal_info.fragments;

import androidx.fragment.app.Fragment;

import ats.ksa.core.activities.BaseActivity;

/**
 * A tab of a BaseActivity screen: its dialogs are the hosting screen's.
 */
public class BaseFragment extends Fragment {

    public void showLoadingDialog() {
        ((BaseActivity) getActivity()).showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        ((BaseActivity) getActivity()).dismissLoadingDialog();
    }

    public void showMessage(String message) {
        ((BaseActivity) getActivity()).showMessage(message);
    }
}
