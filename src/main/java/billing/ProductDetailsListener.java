package billing;

import com.android.billingclient.api.c_2;

import java.util.ArrayList;

/** Receives the answer to a product-details query: a result and a list of d_2. */
public interface ProductDetailsListener {
    void onProductDetailsResponse(c_2 billingResult, ArrayList productDetailsList);
}
