/*
 * Shows a vertical list of notification messages fetched from a remote endpoint, with a floating
 * button that reloads it. onCreateView builds the views and an adapter over one shared ArrayList,
 * then calls loadMessages. loadMessages clears that list and queues a request. Its response
 * callback parses the JSON into NotificationItem objects and refreshes the adapter. The loading
 * flag stops overlapping requests and is reset on success, parse failure and network error.
 * updateEmptyState hides the progress bar and switches between the list and a no-data panel based
 * on the list size.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import driver.hamgaman.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiddingFragment extends Fragment {
    public NotificationAdapter adapter;
    RecyclerView messageList;
    /**
     * True while a request is in flight; loadMessages checks it first, so repeated refresh taps
     * don't queue duplicate requests.
     */
    private boolean loading = false;
    ProgressBar progressBar;
    private ArrayList<NotificationItem> notifications;
    private FloatingActionButton refreshButton;
    private TextView messageLabel;
    private View noDataView, noInternetView;
    UserInfo settings = new UserInfo();
    StoreFactory settingsProvider = new StoreFactory();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_message, container, false);
        // Overwrites the default instance created by the field initializer before any view setup.
        settings = settingsProvider.loadUserInfo();

        progressBar = root.findViewById(R.id.pbUpdate);

        noDataView = root.findViewById(R.id.lyNoData);
        noInternetView = root.findViewById(R.id.lyNoInternet);

        messageLabel = noDataView.findViewById(R.id.lblMessage);
        // Fills the NotFound string resource's placeholder with a word argument, so the empty
        // panel shows text specific to messages.
        messageLabel.setText(getString(R.string.NotFound, "پیامی"));

        messageList = root.findViewById(R.id.rvAllMessage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        messageList.setHasFixedSize(true);
        messageList.setLayoutManager(linearLayoutManager);

        // This is the list that loadMessages clears and fills before each adapter.refresh call.
        notifications = new ArrayList<>();
        adapter = new NotificationAdapter(getActivity(), notifications);
        messageList.setAdapter(adapter);

        refreshButton = root.findViewById(R.id.fabRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMessages();
            }
        });

        // Loads once on creation; the button goes through the same path, guarded by loading.
        loadMessages();
        return root;
    }
    private void loadMessages() {

        if (loading) {
            return;
        }

        loading = true;

        // Spins the refresh button one full turn counter-clockwise over one second to show that a
        // reload started.
        refreshButton.animate().rotationBy(-360).setDuration(1000);
        // Clearing before the request means the list is empty while it runs, and stays empty if
        // parsing fails or the request errors; the adapter is told at once.
        notifications.clear();
        adapter.refresh();

        ApiRequest request = new ApiRequest(
                0,
                "https://app.example/apiDriver/getMessagesForDriver?username=YOUR_API_USERNAME&token=YOUR_API_TOKEN&Offset=1&Mobile=" + DeviceInfo.getMobile() + "&UserType=2&DeviceToken=" + DeviceInfo.getDeviceToken(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            // Expects an object whose Response member holds a notifications array;
                            // a missing key or malformed body throws into the catch below.
                            JSONArray array = new JSONObject(response).getJSONObject("Response").getJSONArray("notifications");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject object = array.getJSONObject(i);

                                NotificationItem item = new NotificationItem();
                                item.setId(object.getInt("id"));
                                item.setCreatedAt(object.getString("Created_At"));
                                item.setMessage(object.getString("Message"));

                                // A null or empty URL is set as an empty string, so each item gets
                                // a non-null string.
                                if (!object.isNull("URL") && !object.getString("URL").equals(""))
                                    item.setUrl(object.getString("URL"));
                                else
                                    item.setUrl("");

                                notifications.add(item);
                            }

                            adapter.refresh();
                            updateEmptyState();

                        } catch (Exception e) {

                            updateEmptyState();
                            e.printStackTrace();
                        }

                        // Cleared after both the success path and the parse-failure path, because
                        // the catch does not return early.
                        loading = false;
                    }

                },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list is still empty from the clear in loadMessages, so
                // this shows the no-data panel.
                updateEmptyState();
                loading = false;
            }

        }){

            // Key-value pairs attached to the request
            @Override
            protected Map<String, String> getParams() {

                // These overlap the query-string fields but add Type, and they read the device
                // token and mobile from PreferenceStore, defaulting to empty strings.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("username", "YOUR_API_USERNAME");
                parameters.put("token", "YOUR_API_TOKEN");
                parameters.put("Offset", "1");
                parameters.put("DeviceToken", PreferenceStore.getInstance().getString("token", ""));
                parameters.put("Mobile", PreferenceStore.getInstance().getString("mobile", ""));
                parameters.put("Type", "Driver");

                return parameters;
            }
        };

        // Shown just before queuing; every callback path ends in updateEmptyState, which hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        VolleyQueue.getInstance(getActivity()).addToRequestQueue(request);
    }
    public void updateEmptyState() {
        progressBar.setVisibility(View.GONE);

        // Returns early if called before onCreateView has created the list.
        if (notifications == null)
            return;

        // noInternetView is hidden only in the empty branch; the non-empty branch leaves it as it
        // was.
        if (notifications.size() <= 0) {
            messageList.setVisibility(View.GONE);
            noInternetView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            messageList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }
}
