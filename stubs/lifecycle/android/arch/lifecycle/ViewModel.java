/*
 * Stand-in for android.arch.lifecycle:viewmodel 1.1.1 (not served), as far as support-fragment and
 * loader 28.0.0 call it.
 */
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
