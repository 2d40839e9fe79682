/*
 * Stand-in for the widget panel fragment of a launcher library no registry serves: a page that
 * hosts home-screen widgets through an AppWidgetHost, listening while it is started.
 */
package mobi.intuitit.android.stock.launcher;

import android.appwidget.AppWidgetHost;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WidgetPanelFragment extends Fragment {
    private static final int HOST_ID = 1024;
    private AppWidgetHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host = new AppWidgetHost(getActivity().getApplicationContext(), HOST_ID);
        return new FrameLayout(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        host.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        host.stopListening();
    }
}
