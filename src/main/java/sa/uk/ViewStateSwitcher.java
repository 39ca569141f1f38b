/*
 * Maps each ViewState to an optional view of an Activity and cross-fades between those views.
 * requestState posts the state's ordinal to a main-looper handler, which sets any stored text,
 * cancels a running fade, starts a new one and records the new state. When the fade ends, the
 * listener posts a finish message and the handler hides every view except the current state's.
 * Because all changes pass through the handler, state and currentAnimator are touched only on the
 * main thread.
 */
package sa.uk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewStateSwitcher {
    /**
     * A value is null for a state registered with view id 0, so that state shows nothing.
     */
    public final HashMap<ViewState, View> viewsByState = new HashMap<>();

    public ViewPropertyAnimator currentAnimator;
    public ViewState state;

    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Finish message: the fade is over, so leave only the current state's view visible.
            if (msg.what == WHAT_ANIMATION_FINISHED) {
                currentAnimator = null;
                showOnly(state);
            } else {
                // Any other what is an ordinal from requestState; for example, 3 maps to EMPTY.
                ViewState newState = ViewState.values()[msg.what];
                // Repeating the current state is ignored, so no fade restarts.
                if (state == newState) return true;

                View fromView = viewsByState.get(state);
                View toView = viewsByState.get(newState);

                // Text saved by the constructor under tagKeyOffset + ordinal; for ERROR (ordinal
                // 1) the key is 0x0fffffff + 1 = 0x10000000.
                if (toView instanceof TextView) {
                    final Object textTag = toView.getTag(tagKeyOffset + newState.ordinal());
                    ((TextView) toView).setText((String) textTag);
                }

                currentAnimator = cancelAndFade(fromView, toView);
                // Updated here so the later finish message runs showOnly with the new state.
                state = newState;
            }
            return true;
        }
    });

    /**
     * 100 lies outside the ordinals 0 to 5, so it can never be read as a state request.
     */
    private static final int WHAT_ANIMATION_FINISHED = 100;
    private static final int EMTPY_TAG = 0;
    private static final int TAG_SHIFT = 0x0fffffff;
    private static final long DURATION_STATE_CHANGE = 250L;

    // Added to a state's ordinal to build the view tag key that holds the state's text.
    public int tagKeyOffset = TAG_SHIFT;

    public ViewStateSwitcher(Activity activity, List<StateEntry> stateEntries, ViewState viewState) {

        View viewForState;

        for (StateEntry stateEntry : stateEntries) {
            // Id 0 registers the state with no view. Any other id must resolve, or construction
            // fails.
            if (stateEntry.viewId != EMTPY_TAG) {
                viewForState = activity.findViewById(stateEntry.viewId);
                if (viewForState == null) throw new IllegalArgumentException("Wrong view found");
            } else {
                viewForState = null;
            }
            // Only TextViews store text. The two-argument StateEntry leaves textRes at 0.
            if (viewForState instanceof TextView) {
                viewForState.setTag(stateEntry.state.ordinal() + tagKeyOffset,
                        activity.getString(stateEntry.textRes));
            }
            viewsByState.put(stateEntry.state, viewForState);
        }
        // The initial state is shown at once, without animation.
        showOnly(viewState);
        state = viewState;
    }

    public final Animator.AnimatorListener fadeListener = new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Posting instead of calling showOnly directly keeps the finish step in the same
            // handler queue as state requests.
            handler.sendEmptyMessage(WHAT_ANIMATION_FINISHED);
        }
    };

    public final ViewPropertyAnimator cancelAndFade(View oldView, View newView) {
        // Stops a fade still running from an earlier switch before starting the next.
        if (currentAnimator != null) currentAnimator.cancel();
        return fadeViews(oldView, newView, DURATION_STATE_CHANGE);
    }

    public final ViewPropertyAnimator fadeViews(View oldView, View newView,
                                                long duration) {
        // The incoming view starts fully transparent but visible, then fades in.
        if (newView != null) {
            newView.setAlpha(0f);
            newView.setVisibility(View.VISIBLE);
            newView.animate()
                    .alpha(1f)
                    .setDuration(duration);
        }

        // With no old view, null is returned and no listener is attached, so no finish message
        // follows.
        if (oldView == null) return null;
        // If both states share one view, there is no fade-out; the listener goes on that view's
        // fade-in.
        if (oldView == newView) return newView.animate().setListener(fadeListener);
        return oldView.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(fadeListener);
    }

    public void requestState(ViewState newState) {
        // A null request is ignored.
        if (newState == null) return;
        handler.sendEmptyMessage(newState.ordinal());
    }

    public final void showOnly(ViewState viewState) {
        for (Map.Entry<ViewState, View> entry : viewsByState.entrySet()) {
            if (entry.getValue() != null && entry.getKey() != viewState) {
                // INVISIBLE hides the view but keeps its layout space.
                entry.getValue().setVisibility(View.INVISIBLE);
            }
        }
        final View toView = viewsByState.get(viewState);
        if (toView != null) {
            toView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs a state with the id of its view and, optionally, a string resource shown when a
     * TextView enters that state.
     */
    public static class StateEntry {
        public ViewState state;
        public int viewId;
        public int textRes;

        public StateEntry(ViewState state, int viewId) {
            this.state = state;
            this.viewId = viewId;
        }

        public StateEntry(ViewState state, int viewId, int textRes) {
            this.state = state;
            this.viewId = viewId;
            this.textRes = textRes;
        }
    }
}
