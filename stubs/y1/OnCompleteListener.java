// Stand-in for Play Core's task on-complete listener (obfuscated in the callers' build): Play Core is
// not served here, so this small interface takes its place.
package y1;

/** Called once the task it was added to is complete, whether it succeeded or failed. */
public interface OnCompleteListener<T> {
    void onComplete(j_2<T> task);
}
