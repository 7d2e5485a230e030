/*
 * A click on the sign-in button sends the entered name and password to the token endpoint through
 * the public API client, with a progress indicator shown while the call runs. On success the token
 * is stored through TokenRefresher and the session is marked logged in, in that order, before the
 * first sync starts. The login screen then finishes, so Back does not return to it. Any refusal or
 * failure hides the progress and shows an error alert instead.
 */
package com.dalveno.generic.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.redmin.R;
import com.google.gson.Gson;

import java.io.IOException;

import app.session.ApiClientFactory;
import app.session.AppPrefs;
import auth.AuthApi;
import auth.TokenResponse;
import network.TokenRefresher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in with a password grant and stores the token it gets.
 */
public class LoginActivity extends DalveNoBaseActivity {
    private EditText userName;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupLayout();
    }

    @Override
    protected void onSetupViews() {
        userName = findViewById(R.id.et_user_name);
        password = findViewById(R.id.et_password);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        showProgress();
        // Both fields are read at click time and sent as typed; empty fields go out as empty
        // strings.
        ApiClientFactory.createPublicService(this).create(AuthApi.class)
                .token("password", userName.getText().toString(), password.getText().toString(), null)
                .enqueue(new Callback<TokenResponse>() {
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        // Progress is hidden first on both paths, so an alert never appears with
                        // the spinner still running.
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            // Token and logged-in flag are saved before SyncActivity starts;
                            // IS_FIRST_SYNC marks the first sync, and finish() drops this screen
                            // from the back stack.
                            TokenRefresher.store(context, response.body());
                            AppPrefs.setLoggedIn(context, true);
                            Intent intent = new Intent(context, SyncActivity.class);
                            intent.putExtra("IS_FIRST_SYNC", true);
                            startActivity(intent);
                            finish();
                        } else {
                            showTitledAlert(R.string.dialog_title_error, refusal(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                        hideProgress();
                        showTitledAlert(R.string.dialog_title_error, t.getMessage());
                    }
                });
    }

    /**
     * Parses the error body as a TokenResponse and returns its error description. An unreadable
     * body, a null body or a missing description all give the generic server-error text, because
     * the exceptions are caught here.
     */
    private String refusal(Response<TokenResponse> response) {
        try {
            TokenResponse error = new Gson().fromJson(response.errorBody().string(), TokenResponse.class);
            if (error != null && error.getErrorDescription() != null) return error.getErrorDescription();
        } catch (IOException | RuntimeException e) {
            // falls back to the generic text below
        }
        return getString(R.string.common_internal_server_error);
    }
}
