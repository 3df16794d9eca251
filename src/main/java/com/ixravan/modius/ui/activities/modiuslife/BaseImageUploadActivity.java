/*
 * Lets a screen attach images. It offers camera, gallery or video-embed choices, gets the runtime
 * permissions, and starts the camera or a multi-select gallery picker. It can route the first
 * image through a fixed-aspect cropper, then compresses each image and hands the results to the
 * subclass through mediaCaptured. Control passes through platform callbacks: selectOption,
 * checkForPermissions, perhaps onRequestPermissionsResult, then takePicture or chooseImage, and
 * the results come back in onActivityResult, which calls imagesChosen. The limit, existing count
 * and crop flag set by selectOption stay in fields and are read later in that chain. mPhotoFile
 * and mCurrentPhotoPath carry the capture file across the camera round trip and state restore.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.Manifest;
import android.app.AlertDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ixravan.modius.R;
import com.ixravan.modius.models.modiuslife.MLFileCapture;
import com.ixravan.modius.utils.NVUtil;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.theartofdev.edmodo.cropper.CropImage;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseImageUploadActivity extends BaseNVActivity {

    /**
     * PICK_FROM_GALLERY and TAKE_FROM_CAMERA serve both as permission request codes and as option
     * tags in checkForPermissions, while REQUEST_IMAGE_CAPTURE tags the camera activity result.
     */
    private static final int PICK_FROM_GALLERY = 1;
    private static final int TAKE_FROM_CAMERA = 2;
    private static final int REQUEST_IMAGE_CAPTURE = 0;

    /**
     * Set by each selectOption call; when true, the first image of a camera or gallery result goes
     * to the cropper before compression.
     */
    private boolean mCanCrop;

    protected static final int MULTI_IMAGE_LIMIT = 5;

    /**
     * Camera output file created in takePicture; rebuilt from the saved path in
     * onRestoreInstanceState and deleted in onDestroy unless the activity is only being recreated
     * for a configuration change.
     */
    private File mPhotoFile;
    /**
     * Path that imagesChosen uses for camera and cropped images; the crop output path replaces it
     * after cropping, and it is saved in instance state.
     */
    private String mCurrentPhotoPath;
    private AlertDialog mOptionsDialog;
    /**
     * True when the current batch came from the camera, so imagesChosen uses mCurrentPhotoPath
     * instead of resolving each URI through the media store.
     */
    private boolean isCapture;

    /**
     * The gallery cap is mAttachmentLimit minus mExistingAttachmentCount; for example 5 in total
     * with 2 already attached lets the picker select up to 3.
     */
    private int mAttachmentLimit;
    private int mExistingAttachmentCount;


    /**
     * Triggers an alert dialog that allows you to select from various options
     */
    protected void selectOption(int totalLimit, int existingAttachmentCount, boolean allowPostVideo, boolean canCrop) {
        // Returns early while the dialog is still showing, so a repeated tap neither stacks a
        // second dialog nor overwrites the limits stored for the pending one.
        if (mOptionsDialog != null && mOptionsDialog.isShowing()) return;

        mAttachmentLimit = totalLimit;
        mExistingAttachmentCount = existingAttachmentCount;
        mCanCrop = canCrop;
        CharSequence[] items = new CharSequence[2];
        items[0] = getString(R.string.take_picture);
        items[1] = getString(R.string.from_gallery);

        CharSequence[] itemsWithVideo = new CharSequence[3];
        itemsWithVideo[0] = getString(R.string.take_picture);
        itemsWithVideo[1] = getString(R.string.from_gallery);
        itemsWithVideo[2] = getString(R.string.embed_video);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The video option appears only when video is allowed and nothing is attached yet; with
        // allowPostVideo true and one existing attachment the two-item image list is shown, so
        // option 2 can come only from the three-item list.
        builder.setTitle( (allowPostVideo && (mExistingAttachmentCount == 0)) ? getString(R.string.choose_media_title) : getString(R.string.choose_image_title));
        builder.setItems( (allowPostVideo && (mExistingAttachmentCount == 0)) ? itemsWithVideo : items , (dialog, option) -> {
            switch (option) {
                case 0:
                    checkForPermissions(TAKE_FROM_CAMERA);
                    break;
                case 1:
                    checkForPermissions(PICK_FROM_GALLERY);
                    break;
                case 2:
                    // Embedding a video skips the permission checks and the image pipeline; no
                    // result-returning request is started for it.
                    Intent intent = new Intent(BaseImageUploadActivity.this, EmbedVideoActivity.class);
                    startActivity(intent);
                    break;
            }
        });
        mOptionsDialog = builder.create();
        mOptionsDialog.show();
    }

    /**
     * Checks for the required permission to read external storage and take pictures from the camera
     */
    private void checkForPermissions(int option) {
        switch (option) {
            case PICK_FROM_GALLERY:
                // The gallery path goes ahead on read access alone; when that is missing, read and
                // write are requested together with read first, which matches the grantResults[0]
                // check in onRequestPermissionsResult.
                if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    chooseImage();
                } else {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_FROM_GALLERY);
                }
                break;
            case TAKE_FROM_CAMERA:
                // The camera path needs all three permissions, since the capture is written to a
                // file and later read back for compression; if any one is missing, all three are
                // requested.
                if (hasPermission(Manifest.permission.CAMERA) &&
                        hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                        hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    takePicture();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_FROM_CAMERA);
                }
                break;
        }
    }

    /**
     * INVOKES INTENT TO TAKE AN IMAGE FROM THROUGH CAMERA APP AND SAVE IT
     */
    private void takePicture() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app can handle the capture intent, so no file is created in that
        // case.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should go
            mPhotoFile = null;
            try {
                mPhotoFile = createImageFile();
            } catch (IOException ex) {
                // On failure mPhotoFile stays null, so the camera is not launched and the user
                // sees no message.
                Log.i("Error", "IOException");
            }

            // Continue only if the File was successfully created
            if (mPhotoFile != null) {
                // The camera app writes through a content URI issued by FileProvider; the
                // authority string must match a provider configured for the app, or getUriForFile
                // throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.ixravan.modius.china.provider",
                        mPhotoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The result returns under REQUEST_IMAGE_CAPTURE, where the intent data is ignored
                // because the image is already in mPhotoFile.
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * INVOKES INTENT TO TAKE AN IMAGE FROM PHOTO GALLERY
     */
    private void chooseImage() {

        int color = getResources().getColor(R.color.nvMainBlue);

        // Opens the multi-select album without its own camera button, and picked URIs return under
        // request code 27 in the intent_path extra; the max count is the remaining slots, so
        // selectOption(1, 0, ...) allows exactly one image.
        FishBun.with(this)
                .setImageAdapter(new GlideAdapter()) // ensure that Glide has been added in the build.gradle dependencies.
                .setAlbumSpanCount(1, 2)
                .setActionBarColor(color, color)
                .setButtonInAlbumActivity(true)
                .setCamera(false)           // disable Camera.
                .setMaxCount(mAttachmentLimit - mExistingAttachmentCount)
                .exceptGif(false)
                .setReachLimitAutomaticClose(false)
                .startAlbum();              // call onActivityResult.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
         
        switch (requestCode) {
            case PICK_FROM_GALLERY:
                // Only the first result, read access, decides; an empty array from a cancelled
                // request counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseImage();
                } else {
                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
                break;
            case TAKE_FROM_CAMERA:
                // Any single denial stops the flow with a toast before the camera is started.
                for(int result : grantResults) {
                    if(result == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                takePicture();
                break;
        }
    }

    /**
     * CREATES A TEMPORARY FILE IN THE APP'S FILES DIRECTORY FOR AN IMAGE CAPTURED FROM
     * CAMERA. CALLED WHEN USER CHOSEN AN IMAGE FROM "TAKE FROM CAMERA".
     * @return RETURNS THE NEWLY CREATED FILE TO MAKE THE IMAGE ATTACHABLE.
     * @throws IOException: SHOULD THE FILE FAIL TO BE CREATED
     */

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // createTempFile adds a random part between prefix and suffix, so two captures in the same
        // second still get distinct names of the form JPEG_<time>_<random>.jpg.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file is in app-private internal storage, which the camera app reaches only through
        // the FileProvider URI built in takePicture.
        File storageDir = getFilesDir();
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path of the captured photo
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and any capture file already created is left for
        // onDestroy to delete.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE: // When user chose to take from camera
                    List<Uri> chosenImages = new ArrayList<>();
                    // Builds a one-item list from mPhotoFile; after the process is recreated this
                    // relies on onRestoreInstanceState having rebuilt mPhotoFile from the saved
                    // path.
                    Uri chosenImage = Uri.fromFile(mPhotoFile);
                    chosenImages.add(chosenImage);
                    isCapture = true;
                    imagesChosen(chosenImages, false);
                    break;
                // Gallery picks arrive as a list of content URIs, which imagesChosen resolves to
                // file paths.
                case 27: // When user chose images from the gallery
                    ArrayList<Uri> pickedImages = data.getParcelableArrayListExtra("intent_path");
                    isCapture = false;
                    imagesChosen(pickedImages, false);
                    break;
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    // The crop result's path becomes mCurrentPhotoPath, and passing croppedImage
                    // true makes imagesChosen compress it instead of cropping again.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri croppedImage = result.getUri();
                    mCurrentPhotoPath = croppedImage.getPath();
                    List<Uri> croppedImages = Arrays.asList(croppedImage);
                    imagesChosen(croppedImages, true);
                    break;
            }
        }
    }

    /**
     * Either sends the batch to the cropper or compresses each chosen image into an MLFileCapture
     * list for mediaCaptured; a cropped image passes through twice, first with croppedImage false
     * and then from the crop result with true.
     */
    private void imagesChosen(List<Uri> chosenImages, boolean croppedImage) {
        // Send the first image to the cropper; the cropped result comes back through onActivityResult
        if (mCanCrop && !croppedImage) {
            // Only the first chosen URI goes to the cropper, which is set to a fixed aspect ratio;
            // the crop returns one URI.
            Intent cropIntent = CropImage.activity(chosenImages.get(0)).setFixAspectRatio(true).getIntent(this);
            startActivityForResult(cropIntent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            return;
        }

        List<MLFileCapture> media = new ArrayList<>();
        int failedCount = 0;
        for (Uri imageUri : chosenImages) {
            // Gallery URIs are resolved through the media store, while camera and cropped images
            // use mCurrentPhotoPath; in that case each item maps to the same path, which fits
            // because those lists hold one URI.
            String path = (!isCapture && !croppedImage) ? getPath(imageUri) : mCurrentPhotoPath;
            File imageFile = new File(path);
            // File.length returns 0 for a missing file as well as an empty one, so both skip
            // compression and count as failures.
            if (imageFile.length() > 0) {
                try {
                    File compressedImage = new Compressor(this).compressToFile(imageFile);
                    media.add(new MLFileCapture(path, NVUtil.getMimeType(path), compressedImage));
                    // continue skips the failure count below, so only empty files and compression
                    // IOExceptions reach it.
                    continue;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Empty or uncompressible images are counted as failures
            failedCount++;
        }

        if (failedCount > 0) {
            // Picks the singular or plural message and fills in the count; with 3 failures out of
            // 5 picks, the plural text shows 3 and the other 2 images are still delivered.
            String message = getString(failedCount == 1 ? R.string.failed_to_compress_image_msg : R.string.failed_to_compress_image_plural_msg);
            NVUtil.showWarning(this, getString(R.string.failed_to_compress_image_title), String.format(Locale.getDefault(), message, failedCount));
        }
        // Called even when every image failed, in which case the list is empty.
        mediaCaptured(media);
    }

    /**
     * Resolves the file path of a content uri chosen from the gallery
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Runs the loader's query at once on the calling thread and reads the DATA column of the
        // first row.
        Cursor cursor = new CursorLoader(this, uri, projection, null, null, null).loadInBackground();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * CHECKS IF THE USER HAS GRANTED US PERMISSION TO DO A CERTAIN ACTION SUCH AS READ AND
     * WRITE INTO EXTERNAL STORAGE
     *
     * @param permission: PULLS THE PERMISSION TO RUN THE ACTION
     * @return returns true if the permission is granted to perform the action; otherwise false.
     */
    private boolean hasPermission(String permission) {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the capture path so the camera result can still find its file if the activity is
        // recreated while the camera app is in front.
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        // Rebuilds mPhotoFile from the saved path; after a crop this is the crop output path
        // rather than the camera file.
        if (mCurrentPhotoPath != null) mPhotoFile = new File(mCurrentPhotoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the file only when the activity really ends; on rotation it is kept, because the
        // new instance rebuilds mPhotoFile from the saved path.
        if (mPhotoFile != null && !isChangingConfigurations()) mPhotoFile.delete();
    }

    /**
     * Receives the compressed images; the list may be empty when every image failed.
     */
    abstract void mediaCaptured(List<MLFileCapture> media);
}
