/*
 * Edits the user's display name, bio, city, country and picture. Starting values come from the
 * launch intent extras, and each text field is changed in its own dialog, which updates both a
 * field and its label. The picture comes through the inherited image pipeline, which calls
 * mediaCaptured with a compressed, cropped image. Countries are fetched once and cached in choices
 * and arrayAdapter, kept index-aligned with a leading "Do Not Show" entry. Saving checks the
 * display name, then either uploads the picture with the profile fields or sends a plain profile
 * update, posts the new profile on the EventBus and finishes the activity.
 */
package com.ixravan.modius.ui.activities.modiuslife;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixravan.modius.R;
import com.ixravan.modius.models.NVChoice;
import com.ixravan.modius.models.events.MessageEvent;
import com.ixravan.modius.models.events.RefreshNewsfeedEvent;
import com.ixravan.modius.models.modiuslife.MLFileCapture;
import com.ixravan.modius.models.modiuslife.NVUserProfile;
import com.ixravan.modius.models.serialization.GsonFactory;
import com.ixravan.modius.network.ApiErrorResponse;
import com.ixravan.modius.network.ApiResponseListener;
import com.ixravan.modius.network.ModiusLifeApi;
import com.ixravan.modius.ui.activities.MainActivity;
import com.ixravan.modius.utils.GlideUtils;
import com.ixravan.modius.utils.NVUtil;
import com.vdurmont.emoji.EmojiParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditModiusLifeProfileActivity extends BaseImageUploadActivity {

    /**
     * Also the tag for the upload request, which onDestroy cancels through cancelCalls.
     */
    public static final String TAG = EditModiusLifeProfileActivity.class.getName();

    @BindView(R.id.profile_picture_view)
    ImageView profilePictureThumb;

    @BindView(R.id.display_name_text)
    TextView displayNameText;

    @BindView(R.id.bio_text)
    TextView bioText;

    @BindView(R.id.city_text)
    TextView cityText;

    @BindView(R.id.country_text)
    TextView countryText;

    @BindView(R.id.save_button)
    CircularProgressButton saveButton;

    @BindView(R.id.modius_life_edit_profile_container)
    LinearLayout view;

    View arrayView;
    private String displayName;
    private String bio;
    private String city;
    /**
     * Holds the chosen country's value, not its display name; the label shows the name, and "Do
     * Not Show" stores an empty value.
     */
    private String countryChoice;
    /**
     * Server-side path for the new picture, set together with imageToUpload in mediaCaptured.
     */
    private String imageUrl;
    /**
     * Token from the launching extras, sent with the countries request and with both save calls.
     */
    private String authToken;
    private ModiusLifeApi modiusLifeApi;
    /**
     * Cached country list, reused once filled; its order must match arrayAdapter's, because the
     * dialog maps a tapped row index straight into it.
     */
    private final List<NVChoice> choices = new ArrayList<>();
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Non-null only after a picture was picked, and it selects the upload branch when saving.
     */
    private MLFileCapture imageToUpload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_modius_life_profile);
        ButterKnife.bind(this);
        modiusLifeApi = ModiusLifeApi.getInstance(this);

        // Reads the keys userName, userBio, userCity, country and auth_token; each text value
        // fills both a field and its label.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            displayName = args.getString("userName");
            displayNameText.setText(displayName);
            bio = args.getString("userBio");
            bioText.setText(bio);
            city = args.getString("userCity");
            cityText.setText(city);
            countryChoice = args.getString("country");
            countryText.setText(countryChoice);
            authToken = args.getString("auth_token");
        }

        // The adapter starts empty, and rows are added only after the countries arrive.
        arrayAdapter = new ArrayAdapter<>(this, R.layout.country_dialog_layout);
        arrayView = getLayoutInflater().inflate(R.layout.country_dialog_layout, null, false);
        // Produces a content description such as "<name>_modius_life_edit_profile_container" from
        // the display name.
        view.setContentDescription(String.format(Locale.getDefault(), "%s%s", displayName, "_modius_life_edit_profile_container"));
    }

    /**
     * Triggered when the user taps on the profile picture to upload a new one
     */
    @OnClick(R.id.profile_picture_edit)
    public void changeDisplayPicture() {
        // One image in total, none existing, no video option and cropping on, so the gallery
        // allows 1 pick and the image is cropped to a fixed aspect ratio before compression.
        selectOption(1, 0, false, true);
    }

    @Override
    protected void mediaCaptured(List<MLFileCapture> media) {
        // An empty list, as when every image failed, leaves the current picture and imageToUpload
        // as they were.
        if (media.size() > 0) {
            imageToUpload = media.get(0);
            String imagePath = imageToUpload.getFilePath();
            // Keeps the local file's extension; a path ending in .jpg with a clock reading of 5000
            // ms gives /profile_pictures/5000.jpg.
            imageUrl = "/profile_pictures/" + System.currentTimeMillis() + imagePath.substring(imagePath.lastIndexOf("."));
            profilePictureThumb.setVisibility(View.VISIBLE);
            // The thumbnail loads the uncompressed local file, while the compressed copy is what
            // gets uploaded.
            GlideUtils.loadImageFromFile(this, imagePath, profilePictureThumb, R.drawable.profile_pic_placeholder);
        }
    }

    /**
     * Triggers a dialog that allows you to adjust the display name
     */
    @OnClick(R.id.displayNameLayout)
    public void displayNameOnClickListener() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.display_name));


        View dialogView = getLayoutInflater().inflate(R.layout.user_detail_name_dialog, null);
        alertDialogBuilder.setView(dialogView);

        // The name, bio and city editors share this dialog layout and differ only in input type,
        // length cap and starting text, with the cursor placed at the end.
        final EditText userNameEditText = dialogView.findViewById(R.id.userNameText);
        userNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        userNameEditText.setText(displayName);
        userNameEditText.setSelection(userNameEditText.getText().length());
        // Display names are capped at 50 characters as typed; the bio allows 150 and the city 50.
        userNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        userNameEditText.setContentDescription(String.format(Locale.getDefault(), "%s", "display name text field"));

        alertDialogBuilder.setPositiveButton("OK", (dialog, which) -> {
            if (displayNameText.getText().equals(userNameEditText.getText().toString())) return;
            // Only the local field and label change here; nothing is sent until the save button is
            // pressed.
            displayName = userNameEditText.getText().toString();
            displayNameText.setText(displayName);
        });

        alertDialogBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Opens the keyboard with the dialog so the text can be edited at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        // getButton returns the buttons only after show, so the colours are set afterwards.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Triggers a dialog that allows you to adjust your bio
     */
    @OnClick(R.id.bioLayout)
    public void bioOnClickListener() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.bio));

        View dialogView = getLayoutInflater().inflate(R.layout.user_detail_name_dialog, null);
        alertDialogBuilder.setView(dialogView);

        final EditText userNameEditText = dialogView.findViewById(R.id.userNameText);
        // The bio and city capitalise sentences; the display name does not.
        userNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        userNameEditText.setText(bio);
        userNameEditText.setSelection(userNameEditText.getText().length());
        userNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        userNameEditText.setContentDescription(String.format(Locale.getDefault(), "%s", "bio text field"));

        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {
            if (bioText.getText().equals(userNameEditText.getText().toString())) return;
            bio = userNameEditText.getText().toString();
            bioText.setText(bio);
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.dialog_cancel), (dialogInterface, i) -> dialogInterface.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Triggers a dialog that allows you to adjust your city
     */
    @OnClick(R.id.cityLayout)
    public void cityOnClickListener() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.city));


        View dialogView = getLayoutInflater().inflate(R.layout.user_detail_name_dialog, null);
        alertDialogBuilder.setView(dialogView);

        final EditText userNameEditText = dialogView.findViewById(R.id.userNameText);
        userNameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        userNameEditText.setText(city);
        userNameEditText.setSelection(userNameEditText.getText().length());
        userNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        userNameEditText.setContentDescription(String.format(Locale.getDefault(), "%s", "city text field"));

        alertDialogBuilder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {
            if (cityText.getText().equals(userNameEditText.getText().toString())) return;
            // The plain update sends the city label's text, so the label must stay in step with
            // this field.
            city = userNameEditText.getText().toString();
            cityText.setText(city);
        });

        alertDialogBuilder.setNegativeButton(getString(R.string.dialog_cancel), (dialogInterface, i) -> dialogInterface.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Triggers a dialog that allows you to adjust your country
     */
    @OnClick(R.id.countryLayout)
    public void countryOnClickListener() {
        // Make a request to get countries if we have not already
        if (!choices.isEmpty()) {
            // With the list cached, the dialog opens at once without a network call.
            showDialog();
        } else {
            // If the request fails, choices stays empty and the next tap tries again.
            modiusLifeApi.getCountries(authToken, new ApiResponseListener<List<NVChoice>>() {
                @Override
                public void onSuccess(List<NVChoice> countries) {
                    // Prevents duplicates when two taps start two requests before the first
                    // answers; the later response is dropped and no second dialog opens.
                    if (!choices.isEmpty()) return;
                    choices.addAll(countries);

                    NVChoice choice = new NVChoice();
                    choice.setName("Do Not Show");
                    choice.setValue("");
                    // Inserted at index 0 with an empty value, so the first row clears the country
                    // and every other row shifts by one in both lists alike.
                    choices.add(0, choice);

                    // Rows are appended in the order of choices, which keeps each adapter position
                    // equal to its choices index.
                    for (NVChoice mlChoice : choices) {
                        arrayAdapter.add(mlChoice.getName());
                    }

                    showDialog();
                }

                @Override
                public void onError(ApiErrorResponse errorResponse) {
                    NVUtil.showError(EditModiusLifeProfileActivity.this, getString(R.string.country_error));
                }
            });
        }
    }

    /**
     * Show the country options dialog
     */
    private void showDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.CountryDialogStyle);
        alert.setTitle(getString(R.string.select_country));
        alert.setNegativeButton(getString(R.string.dialog_cancel), (dialog, which) -> dialog.dismiss());

        // The tapped position indexes both lists: the adapter gives the label text, and choices
        // gives the value stored in countryChoice.
        alert.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            countryChoice = choices.get(which).getValue();
            countryText.setText(strName);
            dialog.dismiss();
        });
        alert.show();

    }


    /**
     * Handles the event for when the save button is pressed
     */
    @OnClick(R.id.save_button)
    public void saveButtonOnClickListener() {

        // Checks the app-wide connectivity flag before any other check, so an offline save stops
        // before the button animates.
        if (!MainActivity.isConnected) {
            NVUtil.showError(this, getString(R.string.unable_to_save_changes), getString(R.string.connection_offline));
            return;
        }

        // Every early return below reverts this animation so the button works again.
        saveButton.startAnimation();

        // Check for emojis and do not allow update to post if true
        List<String> emojis = EmojiParser.extractEmojis(displayName);
        // Any emoji rejects the name; a name with a single smiley yields a one-item list and stops
        // the save.
        boolean containsEmoji = !emojis.isEmpty();

        if (containsEmoji) {
            NVUtil.showWarning(this, getString(R.string.display_name), getString(R.string.display_name_emoji_error_msg));
            saveButton.revertAnimation();
            return;
        }

        // An empty name is rejected only after the emoji check.
        if (displayName.isEmpty()) {
            NVUtil.showWarning(this, getString(R.string.display_name_warning), getString(R.string.display_name_empty));
            saveButton.revertAnimation();
            return;
        }

        if (imageToUpload != null) { // process has an uploadable image
            // The button stays disabled during the request, so a second tap cannot start another
            // save.
            saveButton.setEnabled(false);
            // Uses the original file when the compressed file's path is null or empty.
            String compressedImagePath = NVUtil.isNullOrEmpty(imageToUpload.getCompressedImage().getPath()) ? imageToUpload.getFilePath() : imageToUpload.getCompressedImage().getPath();
            // Sends the picture path together with each profile field in one call, tagged with TAG
            // so onDestroy can cancel it.
            modiusLifeApi.signUpload(authToken, imageUrl, displayName, bio, city, countryChoice, compressedImagePath, new ApiResponseListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    Gson gson = GsonFactory.getGson();
                    // Parses the JSON response into a profile with the shared Gson setup before
                    // posting it.
                    NVUserProfile updatedProfile = gson.fromJson(result.toString(), NVUserProfile.class);
                    // Listeners receive the updated profile and a newsfeed refresh before this
                    // screen closes.
                    EventBus.getDefault().post(new MessageEvent(updatedProfile));
                    EventBus.getDefault().post(new RefreshNewsfeedEvent());

                    popFragment();
                    saveButton.setEnabled(true);
                    saveButton.revertAnimation();
                }

                @Override
                public void onError(ApiErrorResponse error) {
                    // Moves to the UI thread before the warning and button reset touch views.
                    runOnUiThread(() -> {
                        NVUtil.showWarning(EditModiusLifeProfileActivity.this, getString(R.string.display_name_warning), error.message);
                        saveButton.setEnabled(true);
                        saveButton.revertAnimation();
                    });
                }
            }, TAG);
        } else { // process does not have updated image
            saveButton.setEnabled(false);
            // Sends the city label's text together with the current name, country and bio fields.
            modiusLifeApi.updateProfile(displayName, authToken, cityText.getText().toString(), countryChoice, bio, imageUrl, new ApiResponseListener<NVUserProfile>() {
                @Override
                public void onSuccess(NVUserProfile result) {
                    EventBus.getDefault().post(new MessageEvent(result));
                    EventBus.getDefault().post(new RefreshNewsfeedEvent());
                    popFragment();

                    saveButton.setEnabled(true);
                    saveButton.revertAnimation();
                }

                @Override
                public void onError(ApiErrorResponse error) {
                    runOnUiThread(() -> {
                        NVUtil.showWarning(EditModiusLifeProfileActivity.this, getString(R.string.display_name_warning), error.message);
                        saveButton.setEnabled(true);
                        saveButton.revertAnimation();
                    });

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under TAG, which here is the signUpload call.
        modiusLifeApi.cancelCalls(TAG);
    }

    /**
     * Returns to the previous fragment to display the finished product
     */
    private void popFragment() {
        // Finishes the activity, which returns to the screen below it in the back stack.
        this.finish();
    }
}
