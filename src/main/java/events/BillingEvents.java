package events;

import com.android.billingclient.api.c_2;

/** A billing event for the client's log: a failure with its reason, operation and result. */
public final class BillingEvents {
    public final int reason;
    public final int operation;
    public final c_2 result;

    private BillingEvents(int reason, int operation, c_2 result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingEvents failure(int reason, int operation, c_2 result) {
        return new BillingEvents(reason, operation, result);
    }

    @Override
    public String toString() {
        return "billing failure: reason " + reason + ", operation " + operation
            + ", code " + result.a + ", " + result.b;
    }
}
