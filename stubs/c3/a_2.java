// Stand-in for Play Core's in-app review exception (obfuscated c3.a_2): Play Core is not served here.
package c3;

/** The exception a review request fails with when the Play Store app is absent. */
public final class a_2 extends Exception {
    public a_2() {
        super("Review service unavailable: the Play Store app is not installed");
    }
}
