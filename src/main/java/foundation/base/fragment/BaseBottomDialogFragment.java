/*
 * Binds droidparts fields against the sheet's content view in onViewCreated, so those fields are
 * null before then. It also offers a readyGo shortcut that starts a screen from the host activity
 * with optional extras.
 */
package foundation.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import org.droidparts.Injector;

/**
 * A bottom sheet dialog fragment whose droidparts fields are injected from its view once the
 * view exists; views injected with click = true send taps to the fragment when it is a
 * View.OnClickListener.
 */
public class BaseBottomDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs after super, once the view exists, and looks views up inside this view
        // only.
        Injector.inject(view, this);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
}
