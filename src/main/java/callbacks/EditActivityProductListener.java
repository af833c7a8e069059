/*
 * Receives the result of a product-details query for the editor screen. It casts the stored object
 * to EditActivity, keeps the details entry whose id matches the activity's first product id in
 * purchaseListener, and logs when the list is empty. Afterwards, if the app is not unlocked, it
 * sets the unlock button's label.
 */
package callbacks;

import android.util.Log;
import android.widget.TextView;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.R;

import java.util.ArrayList;
import java.util.Iterator;

import util.ArgChecks;

public final class EditActivityProductListener implements billing.ProductDetailsListener {
    /**
     * Held as Object and cast on every callback, so it must be an EditActivity or the cast throws
     * ClassCastException.
     */
    public final Object activity;

    public EditActivityProductListener(Object object) {
        this.activity = object;
    }

    @Override // billing.ProductDetailsListener
    public final void onProductDetailsResponse(c_2 billingResult, ArrayList productDetailsList) {
        {
            EditActivity editActivity = (EditActivity) activity;
            int serialVersion = EditActivity.serialVersion;
            ArgChecks.checkNotNull("this$0", editActivity);
            ArgChecks.checkNotNull("billingResult", billingResult);
            if (!productDetailsList.isEmpty()) {
                // Keep the details whose product id matches the first configured product
                Iterator iterator = productDetailsList.iterator();
                while (iterator.hasNext()) {
                    d_2 productDetails = (d_2) iterator.next();
                    // The loop never breaks, so if several entries share the id, the last one in
                    // list order is kept.
                    if (ArgChecks.areEqual(productDetails.c, editActivity.productIds[0]))
                        editActivity.purchaseListener = productDetails;
                }
            } else
                Log.i(editActivity.devDataTag, "onProductDetailsResponse: No products");
            // This runs whether or not a matching product was found.
            if (!editActivity.unlocked) {
                TextView unlockButton = editActivity.unlockButton;
                // A null button is reported through throwUninitialized with the view name
                // b_unlock; should that call return, the throw null that follows raises a
                // NullPointerException.
                if (unlockButton == null) {
                    ArgChecks.throwUninitialized("b_unlock");
                    throw null;
                }
                unlockButton.setText(R.string.unlock_pro);
            }
        }
    }
}
