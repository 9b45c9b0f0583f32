/*
 * Drives the mine tab's head image end to end under Robolectric. The main screen is built for a
 * signed-up user and the head view is clicked. An alert dialog then chooses the camera (item 0) or
 * the album (item 1), permission requests are answered by hand, and the picker's result is fed
 * back with receiveResult. The crop screen that follows is saved and its result handed back to the
 * main screen. The test then waits for the head ImageView to hold a square bitmap of head_big size
 * and for the saved login's head URL to point at the API's file path. The main field is set only
 * by openMine, and answer, answerAlbum and saveAndSeeTheHead all read it, so every test calls
 * openMine before them.
 */
package com.zenreno.android.money.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.renrinia.common.imagepicker.crop.CropImageActivity;
import com.zenreno.android.money.R;
import com.zenreno.android.money.common.UserManager;
import com.zenreno.android.money.ui.main.fragment.MineFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandIns;
import standin.api.ApiServer;

/**
 * The head image of the mine tab: a photo picked from the album or taken with the camera,
 * cropped square, uploaded and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadImageFlowTest {

    /**
     * Replaced in every setUp by StandIns.reset; its baseUrl is what the uploaded head URL is
     * checked against at the end.
     */
    private ApiServer api;
    /**
     * Set by openMine; the helpers below all use it, so a test must open the main screen before
     * calling them.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        api = StandIns.reset();
        // The login must exist before the main screen is built, and saveAndSeeTheHead later reads
        // the head URL back from this same login info.
        UserManager.getInstance().saveLoginInfo(api.signUp("13812340029", "abc12345"));
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndShownAsTheHead() throws Exception {
        // The album result hands back this file's URI (see answerAlbum), so the file must already
        // hold real JPEG data before the pick.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            writePhoto(out);
        }
        ImageView head = openMine();
        // the user allows the loan permissions the start asks for, all but the storage: no picker
        // opens
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The started activities were cleared just before, so the null check below sees only what
        // this answer itself started.
        answer(shadowOf(main).getLastRequestedPermission(), Manifest.permission.READ_EXTERNAL_STORAGE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the album asks for the storage permission again and opens once it is granted
        head.performClick();
        // Item 1 of the head dialog is the album; the camera test uses item 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A null refused name denies nothing, so every permission asked for here is granted,
        // storage included.
        answer(shadowOf(main).getLastRequestedPermission(), null);
        CropImageActivity crop = answerAlbum(photo);
        // a crop left with back uploads nothing (its loading dialog would show)
        crop.onBackPressed();
        // The crop's intent and whatever result code back left are handed to the main screen, as
        // the system would once the crop closes.
        shadowOf(main).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // No permission answer is needed this time, because storage was granted in the step above.
        head.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        saveAndSeeTheHead(answerAlbum(photo), head);
    }

    @Test
    public void aCameraPhotoIsCroppedUploadedAndShownAsTheHead() throws Exception {
        ImageView head = openMine();
        head.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        answer(shadowOf(main).getLastRequestedPermission(), null);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must be handed a content URI rather than a file URI to write into.
        assertEquals("content", output.getScheme());
        // the camera writes its photo to the URI it was handed
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            writePhoto(out);
        }
        // RESULT_OK comes with no data because the photo is already at the output URI; the next
        // screen opened is the crop of that photo.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        saveAndSeeTheHead(StandIns.openNext(), head);
    }

    @Test
    public void aCropSavedBeforeItIsShownOrWhereNoFileCanBeWrittenReportsNothing() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            writePhoto(out);
        }
        // filepath is the photo to crop; savePath lies under a "missing" directory that is never
        // created, so the save has nowhere to write.
        Intent intent = new Intent().putExtra("filepath", photo.getPath())
                .putExtra("savePath", new File(photo.getParent(), "missing/crop.jpeg").getPath());
        // Built only up to resume and not made visible, so the crop view has had no layout yet.
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, intent).create().start().resume();
        CropImageActivity crop = controller.get();
        // before its first layout there is nothing to crop yet
        shadowOf(crop).clickMenuItem(R.id.action_save);
        // settle lets any queued work run, so the isFinishing check below is not simply early.
        StandIns.settle();
        assertFalse(crop.isFinishing());

        // visible() attaches and lays out the window, which gives the crop view a size and
        // something to crop.
        controller.visible();
        StandIns.settle();
        shadowOf(crop).clickMenuItem(R.id.action_save);
        // With the file unwritable, the crop still finishes, but with RESULT_CANCELED instead of
        // OK.
        StandIns.waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    private ImageView openMine() {
        // as on a phone, the camera has storage to write to
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup runs the whole lifecycle through to visible; settle then lets pending work finish
        // before the fragments are searched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.settle();
        ImageView head = null;
        // Scans the attached fragments for MineFragment; if none is found head stays null, and the
        // caller's performClick would throw.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                head = fragment.getView().findViewById(R.id.iv_head);
            }
        }
        return head;
    }

    private static void writePhoto(OutputStream out) {
        // A 400 by 300 red JPEG at quality 90 is not square, so a square head at the end shows the
        // crop did the squaring.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /**
     * Saves the crop and sees the uploaded square shown as the head.
     */
    private void saveAndSeeTheHead(CropImageActivity crop, ImageView head) {
        shadowOf(crop).clickMenuItem(R.id.action_save);
        // The save does not finish at once, so the test polls isFinishing instead of checking
        // right away.
        StandIns.waitFor(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // OK is returned with no data; the main screen takes the crop from its own request, then
        // uploads it and shows it.
        shadowOf(main).receiveResult(crop.getIntent(), Activity.RESULT_OK, null);
        StandIns.waitFor(() -> head.getDrawable() instanceof BitmapDrawable);
        // Once the upload returns, the saved login's headImg points under the server's file/ path.
        assertTrue(UserManager.getInstance().getLoginInfo().headImg.startsWith(api.baseUrl() + "file/"));
        // what the stand-in serves is the crop's square output
        Bitmap square = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // Both sides equal to head_big show the image is square and scaled to that dimension.
        int size = main.getResources().getDimensionPixelSize(R.dimen.head_big);
        assertEquals(size, square.getWidth());
        assertEquals(size, square.getHeight());
    }

    /**
     * The user answers what the screen asked for: all granted but the refused one.
     */
    private void answer(ShadowActivity.PermissionsRequest asked, String refused) {
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so only the refused entry
        // needs writing. For example, asked [CAMERA, READ_EXTERNAL_STORAGE] with storage refused
        // gives [GRANTED, DENIED].
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (asked.requestedPermissions[i].equals(refused)) {
                results[i] = PackageManager.PERMISSION_DENIED;
            } else {
                // The grant is also made on the shadow application, so later permission checks
                // agree with the answer; the refused permission stays ungranted.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            }
        }
        // The answer goes straight to MainActivity's callback, carrying the request code it asked
        // with.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /**
     * Answers the album the app opened with the photo; the crop screen it leads to.
     */
    private CropImageActivity answerAlbum(File photo) {
        // The album must be the next started activity; anything started earlier and not yet
        // consumed would fail the action check.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked photo comes back as a file URI in the result's data.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return StandIns.openNext();
    }
}
