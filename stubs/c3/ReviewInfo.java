// Stand-in for Play Core's in-app review info: the Play Store's review service is not rebuilt, so it
// carries nothing.
package c3;

/** What a granted review request answers with; the review flow is launched with it. */
public final class ReviewInfo {
}
