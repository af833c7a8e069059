/*
 * Drives the editor's pro unlock through StandInStore. A product added to its static OWNED set
 * before start makes the activity unlocked. Each test starts a fresh EditActivity through
 * Editors.start and taps buttons and dialogs. It then checks purchaseListener, the unlocked flag,
 * the unlock button, toasts and the Log lines under devDataTag. clearOwned empties OWNED after
 * every test, so a product added by one test cannot unlock the next.
 */
package com.alvato.choicegreen.editor;

import static com.alvato.choicegreen.editor.Editors.button;
import static com.alvato.choicegreen.editor.Editors.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import app.editor.listeners.ActionClickListener;
import com.android.billingclient.api.StandInStore;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The pro unlock through the billing stand-in, which owns nothing and refuses every purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void clearOwned() {
        StandInStore.OWNED.clear();
    }

    /**
     * Scans every log line under the tag for an exact message; a substring does not count.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void atStartTheDetailsComeAndNothingIsOwned() throws Exception {
        EditActivity activity = Editors.start();
        // By the end of startup purchaseListener is already set, and its c field is compared with
        // the first product id.
        assertEquals(activity.productIds[0], activity.purchaseListener.c);
        assertEquals(activity.getString(R.string.unlock_pro), activity.unlockButton.getText().toString());
        assertFalse(activity.unlocked);
    }

    @Test
    public void theUnlockButtonWaitsForTheDetailsThenTheRefusedPurchaseKeepsTheUserLocked() throws Exception {
        EditActivity activity = Editors.start();
        d_2 details = activity.purchaseListener;
        // With purchaseListener cleared, the unlock button acts as if the details had not arrived:
        // it shows a loading toast and no dialog.
        activity.purchaseListener = null;
        tap(activity.unlockButton);
        assertEquals(activity.getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the listener restored, the tap opens the purchase dialog, and its positive button
        // starts a purchase that the store refuses.
        activity.purchaseListener = details;
        tap(activity.unlockButton);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Both the launch result and the purchase callback are logged with the store's message,
        // and the user stays locked.
        assertTrue(logged(activity.devDataTag, "launchPurchaseFlow result The stand-in store sells nothing."));
        assertTrue(logged(activity.devDataTag, "purchase: 3 The stand-in store sells nothing."));
        assertFalse(activity.unlocked);
    }

    @Test
    public void aClientThatIsNotReadyHandsItsResultToThePurchasesListener() throws Exception {
        EditActivity activity = Editors.start();
        c_2[] seen = new c_2[1];
        // A new a_2 with a recording listener replaces the client, so the test can see which
        // result a click hands to that listener.
        activity.billingClient = new a_2(activity, (result, ids) -> seen[0] = result);
        new ActionClickListener(activity, 1).onClick(null, 0);
        // The listener must receive the very object f_2.j, compared by identity.
        assertSame(f_2.j, seen[0]);
        assertFalse(activity.unlocked);
    }

    @Test
    public void anOwnedProductUnlocksTheProPacksAndHidesTheUnlockButton() throws Exception {
        // Owning pro_unlock before start means the activity finds it during startup and unlocks at
        // once.
        StandInStore.OWNED.add("pro_unlock");
        EditActivity activity = Editors.start();
        assertTrue(activity.unlocked);
        tap(activity.filterIcon);
        // The seventh pack button, index 6, applies filter H1 without an unlock dialog, and the
        // unlock button is gone.
        tap(button(activity, R.id.ll_pack, 6));
        assertEquals("H1", activity.filterName);
        assertFalse(activity.unlockVisible);
        assertEquals(View.GONE, activity.unlockButton.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
