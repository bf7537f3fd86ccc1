package com.jx.jzmp3converter.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Login state of the personal page. It is set from worker threads too (BugHoleService), so the
 * value is posted to the main thread.
 */
public class MineViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isLogin = new MutableLiveData<>();

    public void setIsLogin(boolean login) {
        isLogin.postValue(login);
    }

    public LiveData<Boolean> getIsLogin() {
        return isLogin;
    }
}
