/*
 * One click handler shared by several editor buttons, where the mode fixed at construction picks
 * the action. Every branch first returns at once while activity.isBusy() is true, and otherwise
 * writes style, gradient, colour or filter fields on the shared EditActivity before starting a new
 * RenderTask. Mode 2 can also start the in-app review request and switches between opening the
 * filter bar and picking a random filter. Mode 5 guards saving behind the lock and empty-result
 * checks, may show an Instagram prompt or a rewarded ad instead, and persists a step counter that
 * mode 2 also reads.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.unity3d.ads.UnityAds;
import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.R;

import review.ReviewFlowListener;

public final class EditorActionListener implements View.OnClickListener {

    /**
     * Branch selector: 0 purple-to-green gradient, 1 and 6 effect panel, 2 random filter or open
     * filter bar, 3 "D" pack, 4 "H" pack, 5 save, 7 clear style; any other value gives the
     * yellow-to-magenta gradient.
     */
    public final int mode;
    /**
     * Activity whose fields every branch reads and writes; it is never replaced after
     * construction.
     */
    public final EditActivity activity;

    public EditorActionListener(EditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void  onClick(View unused) {
        switch (mode) {
            case 0: {
                if (activity.isBusy()) {
                    return;
                }
                // Repeat taps on the same style step gradientMode 0 to 7, and the tap after 7
                // resets it to 0 with fresh colours. For example, gradientMode 6 becomes 7, then
                // the next tap takes the else branch and restarts at 0. Coming from any other
                // style always takes the reset path.
                if (activity.styleMode == 5 && activity.gradientMode != 7) {
                    activity.gradientMode++;
                } else {
                    activity.hasStickers = false;
                    activity.styleMode = 5;
                    activity.gradientMode = 0;
                    // Fully opaque colours packed by Color.argb; the pair is reassigned on every
                    // reset so an earlier style's colours never carry over.
                    activity.colorStart = Color.argb(255, 152, 0, 255);
                    activity.colorEnd = Color.argb(255, 0, 255, 152);
                }
                // The render starts only after all fields are set, in both the cycling and the
                // reset path.
                activity.new RenderTask().execute();
                return;
            }
            case 1: {
                if (activity.isBusy())
                    return;
                activity.showEffectPanel();
                return;
            }
            case 2: {
                if (activity.isBusy()) {
                    return;
                }
                // Request the in-app review flow (inlined Play Core review request)
                if (!activity.reviewShown && activity.promoStep >= 1) {
                    Context context = activity.getApplicationContext();
                    // Calls getApplicationContext() a second time and keeps the first context if
                    // that returns null.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        context = applicationContext;
                    }
                    c3.f_2 reviewManager = new c3.f_2(new c3.i_2(context));
                    c3.i_2 reviewService = reviewManager.a;
                    c3.i_2.c.a("requestInAppReview (%s)", reviewService.b);
                    y1.j_2<Object> task;
                    // Both branches leave a task in task, so the ReviewFlowListener below is
                    // attached the same way whether or not the service exists.
                    if (reviewService.a == null) {
                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                            Log.e("PlayCore", d3.g_2.b(c3.i_2.c.a, "Play Store app is either not installed or not the official version", new Object[0]));
                        }
                        c3.a_2 reviewException = new c3.a_2();
                        task = new y1.j_2<>();
                        synchronized (task.a) {
                            task.c();
                            task.c = true;
                            task.e = reviewException;
                        }
                        task.b.a(task);
                    } else {
                        final y1.d_2 completion = new y1.d_2<>();
                        d3.p_2 service = reviewService.a;
                        c3.g_2 request = new c3.g_2(reviewService, completion, completion);
                        synchronized (service.f) {
                            service.e.add(completion);
                            completion.a.a(new androidx.appcompat.widget.k_2(service, completion));
                        }
                        synchronized (service.f) {
                            if (service.k.getAndIncrement() > 0) {
                                d3.g_2 serviceLogger = service.b;
                                if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                                    Log.d("PlayCore", d3.g_2.b(serviceLogger.a, "Already connected to the service.", new Object[0]));
                                }
                            }
                        }
                        d3.j_2 connectTask = new d3.j_2(service, completion, request);
                        service.a().post(connectTask);
                        task = completion.a;
                    }
                    task.a(new ReviewFlowListener(reviewManager, activity));
                }
                // mode 3 is set further down when the filter bar opens, so the first tap opens the
                // bar and later taps pick a random filter.
                if (activity.mode == 3) {
                    // Pick a random filter pack and filter number
                    java.util.Random random = new java.util.Random();
                    String category;
                    String name = "f";
                    // Unlocked draws 1..11 after the +1, locked draws 1..6, so locked users only
                    // reach f, g, d, c, b and o. For example, an unlocked draw of 7 becomes 8 and
                    // gives "y"; a draw of 0 becomes 1 and falls to the default "f".
                    int nextInt = (activity.unlocked) ? random.nextInt(11) : random.nextInt(6);
                    nextInt += 1;
                    switch (nextInt) {
                        case 2:
                            category = "g";
                            break;
                        case 3:
                            category = "d";
                            break;
                        case 4:
                            category = "c";
                            break;
                        case 5:
                            category = "b";
                            break;
                        case 6:
                            category = "o";
                            break;
                        case 7:
                            category = "h";
                            break;
                        case 8:
                            category = "y";
                            break;
                        case 9:
                            category = "x";
                            break;
                        case 10:
                            category = "m";
                            break;
                        case 11:
                            category = "j";
                            break;
                        default:
                            category = name;
                            break;
                    }
                    // Adds a number from 1 to 24 and upper-cases the result, e.g. "y" and 13 give
                    // "Y13".
                    activity.filterName = (category + (random.nextInt(24) + 1)).toUpperCase();
                    // Passes null so that no filter button is selected for the random pick.
                    activity.selectFilterButton(null);
                    activity.new RenderTask().execute();
                    activity.hideUnlockButton();

                } else {
                    // randomMode is set by ToolbarClickListener mode 1; leaving it clears
                    // filterBitmap, selects the first filter button and restores the "F" labels.
                    if (activity.randomMode) {
                        activity.randomMode = false;
                        activity.filterBitmap = null;
                        activity.selectFilterButton(activity.filterButton1);
                        activity.setFilterLabels("F");
                    }
                    activity.blurRadius = 0;
                    activity.hideAllPanels();
                    // Zero-duration animator that moves packScroll 100 pixels down at once, before
                    // it is made visible and animateBar runs on it.
                    android.animation.ObjectAnimator anim = android.animation.ObjectAnimator.ofFloat(activity.packScroll, "translationY", new float[]{100.0F});
                    anim.setDuration(0);
                    anim.start();
                    activity.packScroll.setVisibility(View.VISIBLE);
                    activity.animateBar(activity.packScroll);
                    activity.filterIcon.setImageResource(R.drawable.ic_rand);
                    activity.applyRoundedColor(activity.filterIcon, activity.transparentColor);

                    // Set before the render so the next tap takes the random-filter branch.
                    activity.mode = 3;
                    activity.filterScroll.setVisibility(View.VISIBLE);
                    activity.filterScroll.smoothScrollTo(0, 0);
                    activity.animateBar(activity.filterScroll);
                    // Starts a render only when filterBitmap is null, which the randomMode reset
                    // above guarantees.
                    if (activity.filterBitmap == null) {
                        activity.new RenderTask().execute();
                    }
                }
                return;
            }
            case 3: {
                if (activity.isBusy()) {
                    return;
                }
                // Cases 3 and 4 run the same sequence and differ only in the label letter and the
                // starting filter name. filterScroll is hidden first and shown again later in the
                // same click, before animateBar runs on it.
                activity.hideScrollViews();
                activity.filterScroll.setVisibility(View.GONE);
                activity.selectFilterButton(activity.filterButton1);
                activity.packScroll.setVisibility(View.VISIBLE);
                activity.setFilterLabels("D");
                activity.filterIcon.setImageResource(R.drawable.ic_rand);
                activity.applyRoundedColor(activity.filterIcon, activity.transparentColor);

                activity.filterScroll.setVisibility(View.VISIBLE);
                activity.filterScroll.smoothScrollTo(0, 0);
                activity.animateBar(activity.filterScroll);
                // Starts the pack at its first filter, matching filterButton1 selected above.
                activity.filterName = "D1";
                activity.new RenderTask().execute();
                return;
            }
            case 4: {
                if (activity.isBusy()) {
                    return;
                }
                activity.hideScrollViews();
                activity.filterScroll.setVisibility(View.GONE);
                activity.selectFilterButton(activity.filterButton1);
                activity.packScroll.setVisibility(View.VISIBLE);
                activity.setFilterLabels("H");
                activity.filterIcon.setImageResource(R.drawable.ic_rand);
                activity.applyRoundedColor(activity.filterIcon, activity.transparentColor);

                activity.filterScroll.setVisibility(View.VISIBLE);
                activity.filterScroll.smoothScrollTo(0, 0);
                activity.animateBar(activity.filterScroll);
                activity.filterName = "H1";
                activity.new RenderTask().execute();
                return;
            }
            case 5: {
                if (activity.isBusy()) {
                    return;
                }
                // Order matters: the lock message wins over the empty-result message, and nothing
                // is saved in either case.
                if (activity.unlockVisible) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.lockbypro), Toast.LENGTH_SHORT).show();
                } else if (activity.resultBitmap == null) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.empty_layer), Toast.LENGTH_SHORT).show();
                } else {
                    android.content.SharedPreferences.Editor editor = activity.prefs.edit();
                    // The Instagram prompt appears while insta is false and promoStep is a nonzero
                    // multiple of 3 (3, 6, 9, …); on those taps it replaces both the ad and the
                    // save. The same editor is handed to InstagramLinkListener.
                    if (!activity.insta && activity.promoStep % 3 == 0 && activity.promoStep != 0) {
                        new AlertDialog.Builder(activity)
                                .setMessage(activity.getString(R.string.instagram))
                                .setCancelable(false)
                                .setPositiveButton(activity.getString(R.string.open_insta), new InstagramLinkListener(activity, editor))
                                .setNegativeButton(activity.getString(R.string.no), null).show();
                    } else if (activity.adLoaded && !activity.unlocked) {
                        // A loaded rewarded ad is shown instead of saving for users who are not
                        // unlocked; the activity itself is passed as the ad listener.
                        UnityAds.show(activity, activity.rewardedAdUnit, activity);
                    } else {
                        new SaveImageTask(activity).execute();
                    }
                    // The counter advances on every path through this branch, including the prompt
                    // and ad paths, and apply() writes it to prefs under promoStepKey without
                    // blocking.
                    activity.promoStep++;
                    editor.putInt(activity.promoStepKey, activity.promoStep);
                    editor.apply();
                }
                return;
            }
            case 6: {
                if (activity.isBusy()) {
                    return;
                }
                activity.showEffectPanel();
                return;
            }
            case 7: {
                if (activity.isBusy()) {
                    return;
                }
                // Clears the style back to 0, drops both gradient colours and hasStickers, then
                // re-renders and hides the unlock button.
                activity.hasStickers = false;
                activity.styleMode = 0;
                activity.colorStart = null;
                activity.colorEnd = null;
                activity.new RenderTask().execute();
                activity.hideUnlockButton();
                return;
            }
            default: {
                if (activity.isBusy()) {
                    return;
                }
                // Same cycling rule as case 0, but for style 3 with yellow-to-magenta colours.
                if (activity.styleMode == 3 && activity.gradientMode != 7) {
                    activity.gradientMode++;
                } else {
                    activity.hasStickers = false;
                    activity.styleMode = 3;
                    activity.gradientMode = 0;
                    activity.colorStart = Color.YELLOW;
                    activity.colorEnd = Color.MAGENTA;
                }
                activity.new RenderTask().execute();
                return;
            }
        }
    }
}
