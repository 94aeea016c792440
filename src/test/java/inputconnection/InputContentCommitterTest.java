/*
 * Tests how InputContentCommitter turns an input method's commitContent call into content
 * delivered to the view's receive-content listener. Delivery must carry the URI, link, extras and
 * input-method source. A view with no listener must refuse, and the grant flag must add the
 * content info to extras without changing the caller's bundle.
 */
package inputconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputContentCommitterTest {
    private final Uri contentUri = Uri.parse("content://media/images/1");
    private final Uri linkUri = Uri.parse("https://link.test/1");
    private final InputContentInfoCompat info = new InputContentInfoCompat(contentUri,
            new ClipDescription("picture", new String[]{"image/png"}), linkUri);
    private final View view = new View(RuntimeEnvironment.getApplication());
    private ContentInfoCompat received;

    /**
     * Records what the listener receives; returning null tells the view that all of it was
     * consumed.
     */
    private void receiveContent() {
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (target, payload) -> {
            received = payload;
            return null;
        });
    }

    @Test
    public void receiverGetsUriLinkAndExtras() {
        receiveContent();
        Bundle extras = new Bundle();
        extras.putString("key", "value");
        assertTrue(new InputContentCommitter(view).onCommitContent(info, 0, extras));
        assertEquals(contentUri, received.getClip().getItemAt(0).getUri());
        assertEquals(linkUri, received.getLinkUri());
        assertEquals("value", received.getExtras().getString("key"));
        // The payload must be marked as coming from an input method.
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received.getSource());
    }

    @Test
    public void viewWithoutReceiverRefusesContent() {
        // With no listener set on the view, the commit returns false.
        assertFalse(new InputContentCommitter(view).onCommitContent(info, 0, null));
    }

    @Test
    public void grantFlagSendsInputContentInfoInCopiedExtras() {
        receiveContent();
        Bundle extras = new Bundle();
        // Flag 1 is the read-URI-permission grant flag of InputConnectionCompat.
        assertTrue(new InputContentCommitter(view).onCommitContent(info, 1, extras));
        // With the grant flag, the platform InputContentInfo travels in the payload's extras under
        // this key.
        assertSame(info.unwrap(), received.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // The caller's bundle stays empty, so the key was added to a copy.
        assertTrue(extras.isEmpty());
    }
}
