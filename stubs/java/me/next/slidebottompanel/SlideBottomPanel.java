// Stand-in for SlideBottomPanel (not served): a FrameLayout whose last child is the panel. The panel starts hidden;
// displayPanel shows it, hide hides it (GONE). No sliding animation, no drag, no peeking title, no styling attributes.
package me.next.slidebottompanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideBottomPanel extends FrameLayout {

    public SlideBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hide();
    }

    private View panel() {
        return getChildAt(getChildCount() - 1);
    }

    public void displayPanel() {
        panel().setVisibility(VISIBLE);
    }

    public void hide() {
        panel().setVisibility(GONE);
    }

    public boolean isPanelShowing() {
        return panel().getVisibility() == VISIBLE;
    }
}
