/*
 * Lets the user edit the nickname held in the cached User from SharedPreferenceUtil and save it to
 * the server. A TextWatcher checks each edit, shows an error on the TextInputLayout, toggles the
 * save button and keeps the latest text in changename. The save click checks the length again,
 * hides the keyboard and calls updateUserInfo on the IO scheduler. A response without flag 1
 * becomes an error, and on success the new name is written back to the cached user and the screen
 * closes.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.http.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.example.ixneren.R;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyUserNameActivity extends BaseActivity {

    @BindView(R.id.til_user_name)
    TextInputLayout tilUserName;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Set only by the watcher, which is added after the initial setText, so it stays null until
     * the user edits the field; the save handler treats null as empty.
     */
    private String changename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        ButterKnife.bind(this);
        initToolbar("修改昵称");
        User user = SharedPreferenceUtil.getInstance().getUser();
        EditText userName = tilUserName.getEditText();
        userName.setText(user.getUname());
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changename = s.toString();
                int length = s.length();
                // Length counts UTF-16 chars: 0 shows the empty error, 1 to 3 the too-short error,
                // and 4 or more clears the error and enables save; the watcher sets no upper
                // bound.
                if (length == 0) {
                    tilUserName.setError(getResources().getString(R.string.user_name_could_not_empty));
                    tilUserName.setErrorEnabled(true);
                    btnSave.setEnabled(false);
                } else if (length < 4) {
                    tilUserName.setError(getResources().getString(R.string.user_name_need_more));
                    tilUserName.setErrorEnabled(true);
                    btnSave.setEnabled(false);
                } else {
                    tilUserName.setErrorEnabled(false);
                    btnSave.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The click handler repeats the check and adds an upper bound, so a 31-char name passes
        // the watcher but gets the 4-30 toast here instead of a request.
        btnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(changename)) {
                Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();

            } else if (changename.length() < 4 || changename.length() > 30) {
                Toast.makeText(getApplicationContext(), "请输入4-30字符", Toast.LENGTH_SHORT).show();

            } else {
                // 点击修改，隐藏键盘
                View view = getWindow().peekDecorView();
                // peekDecorView returns null while the window has no decor view, so the keyboard
                // is hidden only when there is a view whose window token can be passed.
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // The flatMap passes a response with flag 1 through and turns any other into an
                // error carrying the server's msg, so doOnError shows that text; network failures
                // also reach doOnError with their own message.
                RetrofitSingleton.getInstance().getsApiService().updateUserInfo(user.getUid(), changename)
                        .flatMap(jsonObject -> {
                            Observable<JsonObject> ret;
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                ret = Observable.just(jsonObject);
                            } else {
                                String msg = jsonObject.get("msg").getAsString();
                                ret = Observable.error(new RuntimeException(msg));
                            }
                            return ret;
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(jsonObject -> {
                            // After the flatMap this branch only sees flag 1; the cached user is
                            // updated and saved before the success toast.
                            if (jsonObject.get("flag").getAsInt() == 1) {
                            user.setUname(changename);
                            SharedPreferenceUtil.getInstance().setUser(user);
                            ToastUtil.showShortToast(ModifyUserNameActivity.this, R.string.modify_succeeded);
                            }
                        }).doOnError(throwable -> {
                    // The empty error consumer in subscribe stops the error from reaching RxJava's
                    // global handler; only the completion path finishes the activity, so after an
                    // error the screen stays open for another try.
                    Toast.makeText(getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }).doOnComplete(() -> finish()).subscribe(jsonObject -> {
                }, throwable -> {
                });
            }
        });
    }
}
