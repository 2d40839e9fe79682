/*
 * Builds the pattern screen: a hint, a row that echoes entered dots, a 3x3 grid of buttons and an
 * OK button. Tapping a dot appends its digit, 1 to 9, to the pattern buffer once, so a pattern is
 * a string such as "1597". OK submits the buffer as type "pattern" to LockscreenSetup.submit,
 * which finishes the activity on success; on refusal the buffer and the echo are reset. The
 * "confirm" extra is read from the hosting activity's intent.
 */
package com.tallatix.lockscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallatix.R;
import com.tallatix.l.LockscreenSetup;

/**
 * A pattern drawn by tapping the dots of a 3x3 grid in order (each dot once); OK sets it, or with
 * the screen's extra "confirm" checks it (LockscreenSetup.submit).
 */
public class PatternSetFragment extends Fragment {

    /**
     * Holds the digits of the tapped dots in order; since each digit appears at most once, a
     * pattern has at most nine characters.
     */
    private final StringBuilder pattern = new StringBuilder();
    /**
     * Shows one dot per accepted tap and never shows the digits.
     */
    private TextView entered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(getActivity());
        hint.setText(getActivity().getIntent().getBooleanExtra("confirm", false) ? R.string.t_pattern_confirm : R.string.t_pattern_draw);
        layout.addView(hint);
        entered = new TextView(getActivity());
        layout.addView(entered);
        GridLayout grid = new GridLayout(getActivity());
        // Three columns put buttons 1 to 3 in the top row and 7 to 9 in the bottom row.
        grid.setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            final String dot = String.valueOf(i);
            Button button = new Button(getActivity());
            button.setText("\u25CF");
            button.setTag("dot" + dot);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dot that is already in the pattern is ignored, so tapping 1, 2, 1 gives
                    // "12".
                    if (pattern.indexOf(dot) < 0) {
                        pattern.append(dot);
                        entered.append("\u25CF");
                    }
                }
            });
            grid.addView(button);
        }
        layout.addView(grid);
        Button ok = new Button(getActivity());
        ok.setText(android.R.string.ok);
        ok.setTag("ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, three dots give "123", which submit refuses as too short, and the
                // entry is then reset.
                if (!LockscreenSetup.submit(getActivity(), "pattern", pattern.toString())) {
                    pattern.setLength(0);
                    entered.setText("");
                }
            }
        });
        layout.addView(ok);
        return layout;
    }
}
