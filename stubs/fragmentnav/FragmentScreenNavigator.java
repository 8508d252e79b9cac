package fragmentnav;

import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;
import navigation.BackStackEntry;

/** Stand-in for a library class (not served): a plain class that lets app/ads/ObserverDispatcher.kt compile; it does nothing. */
public class FragmentScreenNavigator {
    public State state;

    public static class State {
        public Transitions transitionsInProgress;

        public void markTransitionComplete(BackStackEntry entry) {
        }
    }

    public static class Transitions {
        public StateFlow<Set<BackStackEntry>> flow;
    }
}
