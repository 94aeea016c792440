/*
 * Turns content that an input method commits into a ContentInfoCompat carrying its URI,
 * description, link URI and extras, and hands it to the view's receive-content handling. The
 * result is true only when that handling consumes everything.
 */
package inputconnection;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class InputContentCommitter implements InputConnectionCompat.OnCommitContentListener {
    public final View view;

    public InputContentCommitter(View view) {
        this.view = view;
    }

    public final boolean onCommitContent(InputContentInfoCompat inputContent, int flags, Bundle bundle) {
        // The read grant must be requested before the URI is passed on, and a failure rejects the
        // content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContent.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The platform InputContentInfo is put into the extras so receivers of the content can
            // still reach it.
            InputContentInfo inputContentInfo = (InputContentInfo) inputContent.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // A copy is changed, leaving the caller's Bundle untouched.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // A single-item clip built from the committed URI and the input's description.
        ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        // The builder picks its API 31 or legacy form itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContent.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever part was not consumed, so null means the content
        // was fully accepted and gives true.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
