/*
 * Checks two result contracts: one turns the permission-request result Intent into a map from
 * permission name to granted, the other wraps a result code and Intent into an ActivityResult.
 */
package contract;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    /**
     * Both extra keys share this prefix, so grants builds the Intent in the shape the contract
     * reads.
     */
    private static final String EXTRA = "androidx.activity.result.contract.extra.";

    private static Intent grants(String[] names, int[] results) {
        return new Intent().putExtra(EXTRA + "PERMISSIONS", names).putExtra(EXTRA + "PERMISSION_GRANT_RESULTS", results);
    }

    @Test
    public void permissionsResultBecomesGrantMap() {
        PermissionsResultContract contract = new PermissionsResultContract();
        Intent intent = grants(new String[] {"CAMERA", "MIC"}, new int[] {0, -1});
        // Grant result 0, PackageManager.PERMISSION_GRANTED, maps to true and -1 to false; a
        // cancelled result or a null Intent gives an empty map.
        assertEquals(Map.of("CAMERA", true, "MIC", false), contract.parseResult(Activity.RESULT_OK, intent));
        assertEquals(Map.of(), contract.parseResult(Activity.RESULT_CANCELED, intent));
        assertEquals(Map.of(), contract.parseResult(Activity.RESULT_OK, null));
        // With fewer results than names, only the names that have a result appear.
        intent = grants(new String[] {"CAMERA", "MIC"}, new int[] {0});
        assertEquals(Map.of("CAMERA", true), contract.parseResult(Activity.RESULT_OK, intent));
    }

    @Test
    public void startForResultPassesCodeAndIntent() {
        Intent data = new Intent();
        ActivityResult result = (ActivityResult) new StartForResultContract().parseResult(7, data);
        assertEquals(7, result.getResultCode());
        assertSame(data, result.getData());
    }
}
