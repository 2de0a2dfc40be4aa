/*
 * Lets the user draw a signature and sends it to the server as a Base64 JPEG, together with the
 * device id, the device name and the reservation id passed in the launching intent. onCreate wires
 * up the views: a looping animation that stops when tapped, a drawing canvas, a clear button and a
 * save button. Save copies the canvas bitmap into signatureBitmap and then calls uploadSignature.
 * uploadSignature needs a stored token, shows a non-cancelable progress dialog and queues the
 * request. Its callback dismisses the dialog and either closes the activity on success or shows an
 * error dialog.
 */
package driver.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.welverio.dlplayer.Mode;
import com.kyanogen.signatureview.SignatureView;
import com.tordelia.welverio.core.util.WelveRioEventListener;
import com.tordelia.welverio.core.widget.WelveRioAnimation;

import java.io.ByteArrayOutputStream;

import driver.hamgaman.R;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnimationConfig;
import unnamed.AnimationSource;
import unnamed.ApiService;
import unnamed.DeviceInfo;
import unnamed.MessageDialog;
import unnamed.PreferenceStore;
import unnamed.RetrofitClient;

public final class SignatureActivity extends AppCompatActivity {
    private WelveRioAnimation lottieAnimationView;
    private SignatureView signatureView;
    /**
     * Set by onSaveClick just before uploadSignature reads it, and null until the first save.
     */
    private Bitmap signatureBitmap;
    /**
     * A new dialog is created for each upload and replaces this reference; either callback
     * dismisses whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Single shared encoder, used by uploadSignature to turn the captured bitmap into the request
     * string.
     */
    public static final SignatureActivity.BitmapEncoder companion = new SignatureActivity.BitmapEncoder();

    /**
     * Returns as soon as the request is queued; the outcome is handled only in the callback below.
     */
    private final void uploadSignature() {
        // Without a saved token, no dialog is shown and nothing is sent.
        if (!PreferenceStore.getInstance().contains("token")) {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        } else {
            ProgressDialog dialog = new ProgressDialog(this, R.style.progressdialog);
            this.progressDialog = dialog;
            Window window = dialog.getWindow();
            // Full width by wrap-content height for the dialog window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not cancelable, so the user can't dismiss it while the request is pending; only the
            // two callbacks dismiss it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(this.getString(R.string.waiting));
            this.progressDialog.show();
            ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
            String deviceId = DeviceInfo.getDeviceId();
            String deviceModel = DeviceInfo.getDeviceName();
            // Arguments in order are two fixed credentials, the device id, the device model, the
            // FreeGoodReservedId extra (null if the intent lacks it) and the encoded signature.
            // Encoding runs here on the calling thread, before the request is queued.
            Call<ResponseBody> call = apiService.submitSignature("YOUR_CLIENT_ID", "YOUR_API_KEY", deviceId, deviceModel, this.getIntent().getStringExtra("FreeGoodReservedId"), companion.encodeBitmap(this.signatureBitmap));
            Callback<ResponseBody> callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (SignatureActivity.this.progressDialog != null) {
                        SignatureActivity.this.progressDialog.dismiss();
                    }

                    // Only status 200 counts as success, so a 201 or 204 falls to the error dialog
                    // even though isSuccessful is true for it.
                    if (response.code() == 200 && response.isSuccessful()) {
                        if (response.body() == null) {
                            // A 200 with no body is thrown from the callback instead of being
                            // shown as a toast.
                            throw new IllegalStateException("Required value was null.");
                        } else {
                            Toast.makeText(SignatureActivity.this, "\u0631\u0633\u06cc\u062f \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0634\u0631\u06a9\u062a \u062d\u0645\u0644 \u0648 \u0646\u0642\u0644 \u0627\u0631\u0633\u0627\u0644 \u06af\u0631\u062f\u06cc\u062f.", Toast.LENGTH_SHORT).show();
                            // The activity finishes only on success; after any error the user
                            // stays on the screen and can save again.
                            SignatureActivity.this.finish();
                        }
                    } else {
                        try {
                            SignatureActivity activity = SignatureActivity.this;
                            String title = " \u062e\u0637\u0627 " + response.code();
                            ResponseBody errorBody = response.errorBody();
                            // Reading the error body can throw, for example on an I/O failure; the
                            // catch then shows the same title with an empty message.
                            String message = errorBody.string();
                            (new MessageDialog(activity, title, message)).show();
                        } catch (Exception e) {
                            SignatureActivity activity = SignatureActivity.this;
                            String title = " \u062e\u0637\u0627 " + response.code();
                            (new MessageDialog(activity, title, "")).show();
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (SignatureActivity.this.progressDialog != null) {
                        SignatureActivity.this.progressDialog.dismiss();
                    }

                    // onFailure covers failures with no HTTP response at all, so no status code is
                    // appended to the title here.
                    String title = " \u062e\u0637\u0627 ";
                    String message = "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631";
                    (new MessageDialog(SignatureActivity.this, title, message)).show();
                }
            };
            // Retrofit runs the request off the main thread and, on Android, delivers the
            // callbacks on the main thread, so they can touch dialogs and toasts.
            call.enqueue(callback);
        }
    }

    /**
     * Captures the canvas at tap time, so each save sends whatever is drawn at that moment.
     */
    private static final void onSaveClick(SignatureActivity activity, View view) {
        activity.signatureBitmap = activity.signatureView.getSignatureBitmap();
        activity.uploadSignature();
    }

    private static final void onAnimationClick(SignatureActivity activity, View view) {
        // Stopping the animation is the only action for the tap; hiding the view is left to the
        // listener's onStop.
        activity.lottieAnimationView.stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_signature);
        this.lottieAnimationView = this.findViewById(R.id.signature_animation);
        // Plays the signature.json asset forward at normal speed; loop(true) keeps it repeating,
        // so in this class only the tap handler stops it.
        AnimationConfig config = (new AnimationConfig.Builder()).autoplay(true).speed(1.0F).loop(true).source(new AnimationSource.Asset("signature.json")).useFrameInterpolation(true).playMode(Mode.FORWARD).build();
        this.lottieAnimationView.load(config);
        this.lottieAnimationView.play();
        // Most callbacks here are empty. onStop is the only one that changes state, and the
        // DefaultImpls calls forward to the interface's default behaviour.
        WelveRioEventListener listener = new WelveRioEventListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onFreeze() {
            }

            @Override
            public void onFrame(float frame) {
            }

            @Override
            public void onPause() {
                Log.d(ContentValues.TAG, "onPause");
            }

            @Override
            public void onPlay() {
                Log.d(ContentValues.TAG, "onPlay");
            }

            @Override
            public void onRender(float frame) {
                WelveRioEventListener.DefaultImpls.onRender(this, frame);
            }

            // Hides the animation once playback stops.
            @Override
            public void onStop() {
                Log.d(ContentValues.TAG, "onStop");
                SignatureActivity.this.lottieAnimationView.setVisibility(View.GONE);
            }

            @Override
            public void onUnFreeze() {
            }

            @Override
            public void onLoad() {
            }

            @Override
            public void onLoadError() {
                WelveRioEventListener.DefaultImpls.onLoadError(this);
            }

            @Override
            public void onLoadError(Throwable error) {
                WelveRioEventListener.DefaultImpls.onLoadError(this, error);
            }

            @Override
            public void onLoop() {
            }

            @Override
            public void onLoop(int count) {
                WelveRioEventListener.DefaultImpls.onLoop(this, count);
            }
        };
        this.lottieAnimationView.addEventListener(listener);
        this.signatureView = this.findViewById(R.id.signatureView);
        Button saveButton = this.findViewById(R.id.saveButton);
        AppCompatImageView clearButton = this.findViewById(R.id.clearButton);

        this.lottieAnimationView.setOnClickListener(view -> onAnimationClick(this, view));
        saveButton.setOnClickListener(view -> onSaveClick(this, view));
        // Clears only the drawing; signatureBitmap keeps the last captured image until the next
        // save.
        clearButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                signatureView.clearCanvas();
            }
        });
    }

    public static final class BitmapEncoder {
        private BitmapEncoder() {
        }

        /**
         * JPEG at quality 100 gives the largest output JPEG allows; Base64.DEFAULT inserts line
         * breaks into the string.
         */
        public final String encodeBitmap(Bitmap bitmap) {
            // The whole compressed image is held in memory before being encoded.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] bytes = stream.toByteArray();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
    }
}
