package com.pelmevo.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;
import com.pelmevo.gamesdk.constants.StorageKeys;
import com.pelmevo.gamesdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The accounts that logged in on this device, oldest first, kept as one JSON list in the
 * SharedPreferences of the SDK activity.
 */
public class UserStore {
    private static final String USERS_KEY = "users";
    private static UserStore instance;

    public static synchronized UserStore getInstance() {
        if (instance == null) {
            instance = new UserStore();
        }
        return instance;
    }

    /**
     * The most recently saved user, or null when none is stored.
     */
    public synchronized User getLastUser() {
        List<User> users = getUsers();
        return users.isEmpty() ? null : users.get(users.size() - 1);
    }

    /**
     * A copy of the stored list, oldest first; empty when none is stored.
     */
    public synchronized List<User> getUsers() {
        String json = prefs().getString(USERS_KEY, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<User> users = JsonUtils.instance.fromJson(json, new TypeToken<List<User>>() {}.getType());
        return users == null ? new ArrayList<User>() : users;
    }

    /**
     * Replaces the entry with the same uid, if any, and puts the user last.
     */
    public synchronized void saveUser(User user) {
        List<User> users = getUsers();
        remove(users, user.getUid());
        users.add(user);
        write(users);
    }

    public synchronized User findUser(String uid) {
        for (User user : getUsers()) {
            if (TextUtils.equals(user.getUid(), uid)) {
                return user;
            }
        }
        return null;
    }

    public synchronized void removeUser(User user) {
        List<User> users = getUsers();
        remove(users, user.getUid());
        write(users);
    }

    private static void remove(List<User> users, String uid) {
        Iterator<User> it = users.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getUid(), uid)) {
                it.remove();
            }
        }
    }

    private void write(List<User> users) {
        prefs().edit().putString(USERS_KEY, JsonUtils.instance.toJson(users)).apply();
    }

    private SharedPreferences prefs() {
        return GameSdkCore.getInstance().getActivity()
                .getSharedPreferences(StorageKeys.jjyxUserKey, Context.MODE_PRIVATE);
    }
}
