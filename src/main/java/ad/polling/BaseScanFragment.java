package ad.polling;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A page of a HostActivity: inflates getLayoutId() and keeps its view while it exists. */
public abstract class BaseScanFragment extends Fragment {
    public View rootView;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isViewActive() {
        return rootView != null && isAdded();
    }

    /** The host's fragments, or null once this page is detached. */
    public FragmentManager getCardContainer() {
        return isAdded() ? getParentFragmentManager() : null;
    }

    public HostActivity getHostActivity() {
        Activity activity = getActivity();
        return activity instanceof HostActivity ? (HostActivity) activity : null;
    }
}
