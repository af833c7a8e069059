/*
 * Checks that the putBinder, putSize and putSizeF helpers store values that Bundle's own getters
 * read back under the same keys.
 */
package bundle;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleTest {
    @Test
    public void putsBinderSizeAndSizeF() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleBinderKtKt.putBinder(bundle, "b", binder);
        BundleSizeKtKt.putSize(bundle, "s", new Size(3, 4));
        BundleSizeKtKt.putSizeF(bundle, "f", new SizeF(1.5f, 2f));
        // The binder must come back as the same object; the sizes only need to compare equal.
        assertSame(binder, bundle.getBinder("b"));
        assertEquals(new Size(3, 4), bundle.getSize("s"));
        assertEquals(new SizeF(1.5f, 2f), bundle.getSizeF("f"));
    }
}
