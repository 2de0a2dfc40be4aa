/*
 * Collects a driver's identity form (Melli code, names, birth state and city, and two photos) and
 * uploads it as one multipart request. onCreate binds the views, fills the state spinner, and
 * chains a watcher that reloads the city list whenever the state changes; the "isAuth" extra
 * decides whether the profile is fetched to prefill the location. Each photo slot opens a bottom
 * sheet offering gallery or camera, and onActivityResult stores the resulting file path in
 * melliCardPath or certificatePath and shows a preview. The submit button checks the terms box,
 * both paths and both spinner tags, then submitRegistration compresses the images and posts
 * everything, finishing the activity on a 201 or 202 status.
 */
package driver.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import driver.customviews.CustomSpinner;
import driver.hamgaman.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.BaseResponse;
import unnamed.ChangelogItem;
import unnamed.DeviceInfo;
import unnamed.FileUtils;
import unnamed.ImageCompressor;
import unnamed.MessageDialog;
import unnamed.PermissionListener;
import unnamed.PermissionManager;
import unnamed.PreferenceStore;
import unnamed.ProfileResponse;
import unnamed.RegisterData;
import unnamed.RetrofitClient;
import unnamed.StateItem;
import unnamed.StateRepository;
import unnamed.StoreFactory;
import unnamed.UserInfo;

public class FormAuthActivity extends AppCompatActivity {

    /**
     * The four request codes tell onActivityResult which slot (Melli card or certificate) and
     * which source (gallery pick or camera capture) a result belongs to, so all four values must
     * stay distinct.
     */
    private final int requestPickMelli = 1;

    private final int requestPickCertificate = 3;

    private final int requestCaptureMelli = 2;

    private final int requestCaptureCertificate = 4;

    /**
     * Loaded from StoreFactory in onCreate.
     */
    UserInfo sessionData;

    private ProgressDialog progressDialog;

    private TextView messageText;

    private TextInputEditText melliCodeInput;
    private TextInputEditText mobileInput;
    private TextInputEditText nameInput;
    private TextInputEditText lastNameInput;

    CustomSpinner biddingSpinner;
    CustomSpinner citySpinner;

    private CheckBox termCheckBox;

    private LinearLayout melliCardLayout;
    private LinearLayout certificateLayout;
    private ImageView imgMelliCard;
    private ImageView imgCertificate;

    /**
     * Absolute path of the image for the Melli card slot. A camera capture sets it before the
     * camera opens, and a gallery pick sets it after the copy succeeds; submit requires it to be
     * non-blank.
     */
    String melliCardPath;
    /**
     * Same role as melliCardPath, for the certificate slot, with the same set-before-capture and
     * set-after-pick timing.
     */
    String certificatePath;


    /**
     * Supplies both the state list and the city list for a given state id.
     */
    StateRepository stateRepository = new StateRepository();
    /**
     * Reused: it holds the states during setup, then the cities of whichever state was chosen
     * last.
     */
    List<StateItem> locationItems = new ArrayList<>();

    private Button submitButton;

    StoreFactory sessionManager;

    /**
     * Initialize activity: inflate layout, bind UI, set listeners, configure spinners
     * and preload the stored mobile number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_auth);

        sessionManager = new StoreFactory();
        sessionData = sessionManager.loadUserInfo();

        messageText = findViewById(R.id.txv_msg);
        submitButton = findViewById(R.id.btn_submit);
        melliCodeInput = findViewById(R.id.edt_melli_code);
        mobileInput = findViewById(R.id.edt_mobile);
        nameInput = findViewById(R.id.edt_name);
        lastNameInput = findViewById(R.id.edt_last_name);

        biddingSpinner = findViewById(R.id.lstBiddings);
        citySpinner = findViewById(R.id.lstCities);
        termCheckBox = findViewById(R.id.chk_term);

        melliCardLayout = findViewById(R.id.layout_empty_images);
        certificateLayout = findViewById(R.id.layout_empty_images2);
        imgMelliCard = findViewById(R.id.img_melliCard);
        imgCertificate = findViewById(R.id.img_certificate);

        // The city spinner stays hidden until the state watcher sees a real state chosen, or until
        // the profile supplies a usable city code.
        citySpinner.setVisibility(View.GONE);
        try {
            ArrayList<ChangelogItem> stateItems = new ArrayList<>();
            ArrayList<ChangelogItem> cityItems = new ArrayList<>();
            // The string argument is passed to the repository as is; its result is the list of
            // states shown in the first spinner.
            locationItems = stateRepository.getStates("StateName");

            // Each spinner's tag holds the id of the selected item, and an empty string means
            // nothing is chosen. The submit checks and the city lookup both read these tags.
            biddingSpinner.setTag("");
            citySpinner.setTag("");

            // Each StateItem is copied into a ChangelogItem of (id, name), the item type
            // CustomSpinner.setup takes.
            for (int i = 0; i < locationItems.size(); i++) {
                ChangelogItem changelogItem = new ChangelogItem(locationItems.get(i).getId(), locationItems.get(i).getName());
                stateItems.add(changelogItem);
            }


            biddingSpinner.setTitle(getString(R.string.Birth_State));
            citySpinner.setTitle(getString(R.string.Birth_City));

            biddingSpinner.setup(FormAuthActivity.this, stateItems, 2);
            // The city spinner starts with an empty list; the state watcher fills the same
            // cityItems list and calls setup again.
            citySpinner.setup(FormAuthActivity.this, cityItems, 2);

            // Choosing a state changes the spinner's text, so this watcher runs on each selection.
            // It also runs when loadUserProfile sets the text directly.
            biddingSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The city spinner is shown only when the text is non-blank and differs from
                    // the placeholder title, so resetting to the title does not reveal it.
                    if (!biddingSpinner.getText().toString().trim().equals("") && !biddingSpinner.getText().toString().trim().equals(getString(R.string.Birth_State))) {
                        citySpinner.setVisibility(View.VISIBLE);
                    }

                    // The city title, tag and list are reset first, so a city picked for an
                    // earlier state cannot be submitted with the new one.
                    cityItems.clear();
                    citySpinner.setTitle(getString(R.string.Birth_City));
                    citySpinner.setTag("");
                    // The cities are looked up by the state's tag, not its text. This relies on
                    // the tag already being set when the text changes, which is why
                    // loadUserProfile sets the tag first.
                    locationItems = stateRepository.getCities(biddingSpinner.getTag().toString());
                    for (int i = 0; i < locationItems.size(); i++) {
                        ChangelogItem changelogItem = new ChangelogItem(locationItems.get(i).getId(), locationItems.get(i).getName());
                        cityItems.add(changelogItem);
                    }
                    // setup is called again so the spinner takes the refilled cityItems list.
                    citySpinner.setup(FormAuthActivity.this, cityItems, 2);
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checks run in a fixed order: terms box, Melli image path, certificate
                    // path, state tag, then city tag. The first one that fails shows its own toast
                    // and stops, and submitRegistration runs only when all five pass. The name and
                    // Melli code fields are not checked here.
                    if (termCheckBox.isChecked()) {
                        if (melliCardPath != null && !melliCardPath.trim().equals("")) {
                            if (certificatePath != null && !certificatePath.trim().equals("")) {
                                // The tag is an Object, so it is compared with equals against the
                                // empty string that onCreate and the watcher use to mean no
                                // selection.
                                if (biddingSpinner.getTag() != null && !biddingSpinner.getTag().equals("")) {
                                    if (citySpinner.getTag() != null && !citySpinner.getTag().equals("")) {
                                        submitRegistration();
                                    } else {
                                        Toast.makeText(FormAuthActivity.this, "لطفا شهر خود را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(FormAuthActivity.this, "لطفا استان خود را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(FormAuthActivity.this, "لطفا تصویر گواهینامه خود را بارگذاری کنید.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FormAuthActivity.this, "لطفا تصویر کارت ملی خود را بارگذاری کنید.", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(FormAuthActivity.this, "لطفا تیک با قوانین ترابرنت رانندگان موافقم را بزنید.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Tapping the empty Melli card area opens a bottom sheet with a gallery choice and a
            // camera choice. A new dialog and new listeners are built on every tap.
            melliCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DialogPlus dialog = DialogPlus.newDialog(FormAuthActivity.this)
                            .setContentHolder(new ViewHolder(R.layout.dialog_photo))
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setContentBackgroundResource(R.color.white)
                            .create();
                    dialog.show();
                    // These views come from the dialog_photo layout inflated by the ViewHolder, so
                    // the dialog must be created before they are looked up.
                    ConstraintLayout layoutGallery = (ConstraintLayout) dialog.findViewById(R.id.constraintLayout_gallery_image);
                    ConstraintLayout layoutCamera = (ConstraintLayout) dialog.findViewById(R.id.constraintLayout_camera_image);

                    final TextView text_pick_photo_1 = (TextView) dialog.findViewById(R.id.textView72);
                    final TextView text_pick_photo_2 = (TextView) dialog.findViewById(R.id.textView721);

                    layoutGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // From API 33 (TIRAMISU) the gallery pick asks for READ_MEDIA_IMAGES,
                            // and below it asks for READ_EXTERNAL_STORAGE. Apart from the
                            // permission, the two branches behave the same.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                PermissionListener pickImage = new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        try {
                                            // The sheet is closed before the picker starts, so it
                                            // is not left showing when the activity returns.
                                            dialog.dismiss();
                                            Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                                            pickImageIntent.setType("image/*");
                                            // The result comes back to onActivityResult with
                                            // requestPickMelli, which copies the picked image into
                                            // a file.
                                            startActivityForResult(pickImageIntent, requestPickMelli);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A denial does nothing in this listener; the denied message
                                    // given to PermissionManager below is the only feedback.
                                    @Override
                                    public void onPermissionDenied(List<String> deniedPermissions) {

                                    }
                                };

                                PermissionManager.create().setPermissionListener(pickImage).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setPermissions(Manifest.permission.READ_MEDIA_IMAGES).check();
                            } else {
                                PermissionListener pickImage = new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        try {
                                            dialog.dismiss();
                                            Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                                            pickImageIntent.setType("image/*");
                                            startActivityForResult(pickImageIntent, requestPickMelli);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> deniedPermissions) {

                                    }
                                };

                                PermissionManager.create().setPermissionListener(pickImage).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).check();

                            }
                        }
                    });
                    // The camera choice starts no permission check of its own; openCameraForMelli
                    // creates the target file and launches the capture.
                    layoutCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            openCameraForMelli();
                        }
                    });

                    // The two labels forward their taps with performClick, so tapping a label acts
                    // the same as tapping its area.
                    text_pick_photo_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            layoutGallery.performClick();
                        }
                    });

                    text_pick_photo_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            layoutCamera.performClick();
                        }
                    });

                }
            });

            // Same bottom sheet as the Melli card slot, but the gallery and camera paths use the
            // certificate request codes and openCameraForCertificate.
            certificateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    DialogPlus dialog = DialogPlus.newDialog(FormAuthActivity.this)
                            .setContentHolder(new ViewHolder(R.layout.dialog_photo))
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setContentBackgroundResource(R.color.white)
                            .create();
                    dialog.show();
                    ConstraintLayout layoutGallery = (ConstraintLayout) dialog.findViewById(R.id.constraintLayout_gallery_image);
                    ConstraintLayout layoutCamera = (ConstraintLayout) dialog.findViewById(R.id.constraintLayout_camera_image);

                    final TextView text_pick_photo_1 = (TextView) dialog.findViewById(R.id.textView72);
                    final TextView text_pick_photo_2 = (TextView) dialog.findViewById(R.id.textView721);

                    layoutGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                PermissionListener pickImage = new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        try {
                                            dialog.dismiss();
                                            Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                                            pickImageIntent.setType("image/*");
                                            // The certificate request code sends the result to the
                                            // requestPickCertificate branch of onActivityResult.
                                            startActivityForResult(pickImageIntent, requestPickCertificate);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> deniedPermissions) {

                                    }
                                };

                                PermissionManager.create().setPermissionListener(pickImage).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setPermissions(Manifest.permission.READ_MEDIA_IMAGES).check();
                            } else {
                                PermissionListener pickImage = new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        try {
                                            dialog.dismiss();
                                            Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
                                            pickImageIntent.setType("image/*");
                                            startActivityForResult(pickImageIntent, requestPickCertificate);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onPermissionDenied(List<String> deniedPermissions) {

                                    }
                                };

                                PermissionManager.create().setPermissionListener(pickImage).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).check();

                            }
                        }
                    });
                    layoutCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Creates the certificate's target file, which sets certificatePath
                            // before the camera opens.
                            openCameraForCertificate();
                        }
                    });

                    text_pick_photo_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            layoutGallery.performClick();
                        }
                    });

                    text_pick_photo_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            layoutCamera.performClick();
                        }
                    });

                }
            });

            // The mobile number comes from the "mobile" preference (empty if absent) and is
            // locked. In the isAuth 1 case it may be replaced by the registered mobile.
            mobileInput.setText(PreferenceStore.getInstance().getString("mobile", ""));
            mobileInput.setEnabled(false);

            // The extras bundle is expected here. Without it, this call throws and the outer catch
            // ends setup, after the listeners above are already attached.
            melliCodeInput.setText(getIntent().getExtras().getString("melliCode"));
            try {
                // A missing "isAuth" reads as 0. For 0 and 2 the profile is fetched to prefill the
                // location; for 1 the Melli code is locked and the mobile is taken from the
                // "register" JSON extra. Any other value only leaves the message hidden.
                if (getIntent().getExtras().getInt("isAuth", 0) == 0) {
                    messageText.setText("شماره همراه وارد شده با اطلاعات سازمان مغایرت دارد تلفن همراه خود را اصلاح یا با تکمیل فرم و ارسال تصاویر کارت ملی و گواهینامه نسبت به احراز هویت خود اقدام نمایید.");
                    messageText.setVisibility(View.VISIBLE);
                    loadUserProfile();
                } else if (getIntent().getExtras().getInt("isAuth", 0) == 1) {
                    melliCodeInput.setEnabled(false);
                    messageText.setText("احراز هویت شما از سازمان حمل و نقل تایید گردید اطلاعات تکمیلی را وارد نمایید.");
                    messageText.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    RegisterData registerData = new RegisterData();
                    // The "register" extra is parsed as JSON into RegisterData, replacing the
                    // empty instance created just above. The null check covers a missing or empty
                    // result.
                    registerData = gson.fromJson(getIntent().getStringExtra("register"), RegisterData.class);
                    if (registerData != null) {
                        mobileInput.setText(registerData.getMobile());
                        mobileInput.setEnabled(false);
                    }

                } else if (getIntent().getExtras().getInt("isAuth", 0) == 2) {
                    messageText.setText(getResources().getString(R.string.auth_error));
                    messageText.setVisibility(View.VISIBLE);
                    // Same profile prefill as the isAuth 0 branch, shown with the auth_error
                    // message.
                    loadUserProfile();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Creates an empty .jpg in the app-specific external Pictures folder for the camera to write
     * into. The path is stored in melliCardPath now, before any capture happens.
     */
    private File createMelliImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique random part between the prefix and the suffix, so two
        // captures in the same second still get separate files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Setting the path before the capture is what lets onActivityResult load the photo on
        // success, or delete the empty file on cancel.
        melliCardPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Same as createMelliImageFile, but the path is recorded in certificatePath.
     */
    private File createCertificateImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        certificatePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Submit the driver authorization form to the API when a token is stored.
     * Shows progress and handles success/error responses.
     */
    private void submitRegistration() {
        // The request is sent only when a "token" preference exists; its value is not read here.
        // Without it, only a short "error" toast is shown.
        if (PreferenceStore.getInstance().contains("token")) {
            // The dialog is kept in a field so the response callbacks can dismiss it, and it
            // cannot be cancelled by the user while the upload runs.
            progressDialog = new ProgressDialog(this, R.style.progressdialog);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.waiting));
            progressDialog.show();

            // Every text field travels as its own text/plain multipart body.
            RequestBody siteId = RequestBody.create(MediaType.parse("text/plain"), "YOUR_CLIENT_ID");
            RequestBody siteToken = RequestBody.create(MediaType.parse("text/plain"), "YOUR_CLIENT_SECRET");
            RequestBody deviceId = RequestBody.create(MediaType.parse("text/plain"), DeviceInfo.getDeviceId());
            RequestBody sysVersion = RequestBody.create(MediaType.parse("text/plain"), DeviceInfo.getSystemVersion());
            RequestBody melliCode = RequestBody.create(MediaType.parse("text/plain"), melliCodeInput.getText().toString());
            RequestBody firstName = RequestBody.create(MediaType.parse("text/plain"), nameInput.getText().toString());
            RequestBody lastName = RequestBody.create(MediaType.parse("text/plain"), lastNameInput.getText().toString());
            // The state's display name comes from the spinner text and its id from the tag; the
            // city uses the same pattern below.
            RequestBody birthState = RequestBody.create(MediaType.parse("text/plain"), biddingSpinner.getText().toString());
            RequestBody birtStateID = RequestBody.create(MediaType.parse("text/plain"), biddingSpinner.getTag().toString());
            RequestBody birthCity = RequestBody.create(MediaType.parse("text/plain"), citySpinner.getText().toString());
            RequestBody birtCityID = RequestBody.create(MediaType.parse("text/plain"), citySpinner.getTag().toString());
            // The current-city fields are sent empty and the address as a single space, since this
            // form has no inputs for them.
            RequestBody city = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody cityID = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), mobileInput.getText().toString());
            RequestBody address = RequestBody.create(MediaType.parse("text/plain"), " ");


            /////MelliCard Image
            File melliCardFile = null;
            // Each image is re-encoded as JPEG through ImageCompressor with maxSize 512 and
            // quality 80 before upload. On an IOException the stack trace is printed and the file
            // stays null.
            try {
                if (melliCardPath != null) {
                    File file = new File(melliCardPath);
                    melliCardFile = new ImageCompressor(this)
                            .setMaxSize(512)
                            .setQuality(80)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG.toString())
                            .setSourceFile(file)
                            .compress();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            /////Certificate Image
            File certificateFile2 = null;
            try {
                if (certificatePath != null) {
                    File file = new File(certificatePath);
                    certificateFile2 = new ImageCompressor(this)
                            .setMaxSize(512)
                            .setQuality(80)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG.toString())
                            .setSourceFile(file)
                            .compress();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


            // A part is built only when compression produced a file; otherwise null is passed for
            // it in the call.
            MultipartBody.Part melliCardImage = null;
            if (melliCardFile != null) {
                // The part names "MelliCardImage" and "CertificateImage" are the form field names
                // the server receives, paired with the compressed files' own names.
                RequestBody melliCardImageBody = RequestBody.create(MediaType.parse("image/*"), melliCardFile);
                melliCardImage = MultipartBody.Part.createFormData("MelliCardImage", melliCardFile.getName(), melliCardImageBody);
            }

            MultipartBody.Part CertificateImage = null;
            if (certificateFile2 != null) {
                RequestBody certificateImageBody = RequestBody.create(MediaType.parse("image/*"), certificateFile2);
                CertificateImage = MultipartBody.Part.createFormData("CertificateImage", certificateFile2.getName(), certificateImageBody);
            }

            ApiService service = RetrofitClient.getInstance().create(ApiService.class);
            // Every argument is a RequestBody, so the compiler cannot catch a swapped position.
            // The order must match submitAuthForm's parameters; note that the id comes before the
            // name for both state and city.
            Call<BaseResponse> callEdit = service.submitAuthForm(
                    siteId,
                    siteToken,
                    deviceId,
                    sysVersion,
                    melliCode,
                    firstName,
                    lastName,
                    birtStateID,
                    birthState,
                    birtCityID,
                    birthCity,
                    cityID,
                    city,
                    mobile,
                    address,
                    melliCardImage,
                    CertificateImage);

            // Retrofit on Android runs these callbacks on the main thread, so they can touch the
            // dialogs and views directly.
            callEdit.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Only an HTTP 200 response reads the body's status string. Statuses "202" and
                    // "201" each show a long toast and finish the activity; any other status is
                    // shown in a MessageDialog with an empty message.
                    if (response.code() == 200 && response.isSuccessful()) {

                        if (response.body().getStatus().equals("202")) {
                            Toast.makeText(FormAuthActivity.this, "اطلاعات با موفقیت ویرایش شد.", Toast.LENGTH_LONG).show();
                            finish();
                        } else if (response.body().getStatus().equals("201")) {
                            Toast.makeText(FormAuthActivity.this, "درخواست شما با موفقیت ثبت گردید، لطفا منتظر تایید کارشناسان ما باشید.", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            new MessageDialog(FormAuthActivity.this, " خطا " + response.body().getStatus(), "").show();
                        }

                    } else {
                        // For a non-200 response the raw error body is shown. If reading it
                        // throws, the dialog is shown with only the HTTP code.
                        try {
                            new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), response.errorBody().string()).show();

                        } catch (Exception e) {
                            new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), "").show();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    new MessageDialog(FormAuthActivity.this, " خطا ", "خطا در برقراری ارتباط با سرور").show();
                }
            });
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Fetches the profile and prefills the state and city spinners; onCreate calls it for isAuth 0
     * and 2. It reuses the progressDialog field, so the dismiss calls in the callbacks close this
     * dialog.
     */
    private void loadUserProfile() {
        progressDialog = new ProgressDialog(this, R.style.progressdialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.show();

        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        Call<ProfileResponse> callEdit = service.getProfile(
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                DeviceInfo.getAppVersion(),
                DeviceInfo.getDeviceId());

        callEdit.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.code() == 200 && response.isSuccessful()) {
                    // Besides HTTP 200, the body's own statusCode must be 200; any other value
                    // leaves the form unchanged and shows nothing.
                    if (response.body().getStatusCode() == 200) {
                        try {
                            // The state tag is set before the state text: the text fires the state
                            // watcher, which loads the cities of the tag and clears the city. The
                            // city text and tag are therefore set after the state text.
                            biddingSpinner.setTag(response.body().getData().getStateCode());
                            biddingSpinner.setText(response.body().getData().getStateTitle());
                            citySpinner.setText(response.body().getData().getCityTitle());

                            // A city code that is null, blank or "0" counts as no city. The
                            // spinner then keeps the tag "" that the watcher set, and submit asks
                            // for a city even though the city text is filled.
                            if (response.body().getData().getCityCode() != null && !response.body().getData().getCityCode().trim().equals("") && !response.body().getData().getCityCode().trim().equals("0")) {
                                citySpinner.setVisibility(View.VISIBLE);
                                citySpinner.setTag(response.body().getData().getCityCode());
                            }
                            try {
                                response.body().getData().getImages().split("/");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Same error display as in submitRegistration: the raw error body, falling
                    // back to only the HTTP code if reading it fails.
                    try {
                        new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), response.errorBody().string()).show();

                    } catch (Exception e) {
                        new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), "").show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                new MessageDialog(FormAuthActivity.this, " خطا ", "خطا در برقراری ارتباط با سرور").show();
            }
        });

    }

    //////camera//////////////
    private void openCameraForMelli() {
        // resolveActivity returns null when no app can handle the capture intent; in that case
        // nothing is launched and no file is created.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, so the camera is not started.
                photoFile = createMelliImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The camera gets a FileProvider content URI instead of a file URI. The authority
                // string must match a provider declared in the manifest, or getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(this, "driver.hamgaman.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // On success the camera writes to the file whose path was set by
                // createMelliImageFile, and onActivityResult previews it.
                startActivityForResult(takePictureIntent, requestCaptureMelli);
            }
        }
    }

    /**
     * Same flow as openCameraForMelli, for the certificate file and its request code.
     */
    private void openCameraForCertificate() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createCertificateImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                Uri photoUri = FileProvider.getUriForFile(this, "driver.hamgaman.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, requestCaptureCertificate);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker result returns here before any preview is shown. A
        // cancelled capture drops the empty file made for it, so that it is not taken for an image.
        if (resultCode == RESULT_CANCELED) {
            // A cancelled gallery pick leaves both paths as they were; only the camera codes
            // created a file that needs removing.
            if (requestCode == requestCaptureMelli && melliCardPath != null) {
                new File(melliCardPath).delete();
                melliCardPath = null;
            } else if (requestCode == requestCaptureCertificate && certificatePath != null) {
                new File(certificatePath).delete();
                certificatePath = null;
            }
            return;
        }

        // After a successful capture the photo is already at the stored path, so it only needs to
        // be loaded into the preview. The placeholder shows while Glide loads it.
        if (requestCode == requestCaptureMelli) {
            File imgFile = new File(melliCardPath);
            ((RequestBuilder) Glide.with(FormAuthActivity.this).load(imgFile)
                    .placeholder(R.drawable.place_holder2))
                    .into(imgMelliCard);
        } else if (requestCode == requestCaptureCertificate) {
            File imgFile = new File(certificatePath);
            ((RequestBuilder) Glide.with(FormAuthActivity.this).load(imgFile)
                    .placeholder(R.drawable.place_holder2))
                    .into(imgCertificate);
        }

        // This is a separate if chain from the camera branch above, since a request code matches
        // only one of the two.
        if (requestCode == requestPickMelli) {

            try {
                // data.getData() is the picked content URI. FileUtils.fromUri copies it into a file,
                // which is both previewed and kept for upload.
                Uri uri = data.getData();
                File imageFile = FileUtils.fromUri(FormAuthActivity.this, uri);
                ((RequestBuilder) Glide.with(FormAuthActivity.this).load(imageFile)
                        .placeholder(R.drawable.place_holder2))
                        .into(imgMelliCard);

                // The path is replaced only after the copy succeeds. If any step throws, the
                // earlier path and preview stay as they were.
                melliCardPath = imageFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == requestPickCertificate) {
            try {
                // Same pick handling as the Melli card branch, for the certificate preview and
                // certificatePath.
                Uri uri = data.getData();
                File imageFile = FileUtils.fromUri(FormAuthActivity.this, uri);
                ((RequestBuilder) Glide.with(FormAuthActivity.this).load(imageFile)
                        .placeholder(R.drawable.place_holder2))
                        .into(imgCertificate);
                certificatePath = imageFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
