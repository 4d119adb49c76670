/*
 * Checks what the launcher activity does at start under Robolectric. It shows the game screen and
 * an agreement dialog holding a local HTML page. Agreeing is stored and not asked again, while
 * disagreeing finishes the activity. The device id is kept both in the "device_id" preferences and
 * in a "tanks" file in external storage, and that file is read only with storage permission. The
 * shared Application and the mounted external storage come from setUp.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.minelio.tank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted so the device-id tests can write and read the "tanks"
        // file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private AppActivity start() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Running the main looper's queued tasks lets work posted during start, such as showing
        // the agreement dialog, happen before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed still counts as the latest one, so only a showing dialog is
        // returned; null means no agreement is on screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void startShowsTheGameScreenAndTheAgreementPage() {
        AppActivity activity = start();
        // The content view's first child is the game layout, and its first child is the title text
        // checked next.
        android.view.ViewGroup game = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Tank game", ((TextView) game.getChildAt(0)).getText().toString());
        assertTrue(game.isShown());

        Dialog dialog = agreement();
        WebView page = dialog.findViewById(R.id.dialog_web);
        assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("Agree", ((Button) dialog.findViewById(R.id.dialog_positive)).getText().toString());
    }

    @Test
    public void agreeingIsRecordedAndAskedOnlyOnce() {
        AppActivity activity = start();
        agreement().findViewById(R.id.dialog_positive).performClick();
        assertNull(agreement());
        assertTrue(SPUtils.isAgreemented(activity));
        assertFalse(activity.isFinishing());

        // Without this reset, getLatestDialog would still return the first start's dialog. After
        // the reset, the second start with the agreement stored must show none.
        ShadowDialog.reset();
        start();
        assertNull(agreement());
    }

    @Test
    public void disagreeingLeavesTheGame() {
        AppActivity activity = start();
        agreement().findViewById(R.id.dialog_negtive).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.isAgreemented(activity));
    }

    private void clearPrefs() {
        // Clearing only the preferences makes the next getDeviceId call fall back to whatever the
        // external file holds.
        app.getSharedPreferences("device_id", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void deviceIdIsKeptInPreferencesAndInTheExternalFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String id = SPUtils.getDeviceId(app);
        assertEquals(id, SPUtils.getDeviceId(app));
        File file = new File(Environment.getExternalStorageDirectory(), "tanks");
        assertEquals(id, new String(Files.readAllBytes(file.toPath())));

        // With the preferences cleared but the file present, the same id comes back from the file.
        clearPrefs();
        assertEquals(id, SPUtils.getDeviceId(app));

        // With both the preferences and the file gone, a new, different id is made.
        clearPrefs();
        assertTrue(file.delete());
        assertNotEquals(id, SPUtils.getDeviceId(app));
    }

    @Test
    public void deviceIdFileIsNotReadWithoutPermission() throws Exception {
        // No permission is granted in this test. The file written here must be neither read as the
        // id nor overwritten, as the last two assertions check.
        File file = new File(Environment.getExternalStorageDirectory(), "tanks");
        Files.write(file.toPath(), "from-file".getBytes());
        String id = SPUtils.getDeviceId(app);
        assertNotEquals("from-file", id);
        assertEquals("from-file", new String(Files.readAllBytes(file.toPath())));
    }
}
