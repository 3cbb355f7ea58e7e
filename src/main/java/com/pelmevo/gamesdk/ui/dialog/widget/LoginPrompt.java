package com.pelmevo.gamesdk.ui.dialog.widget;

import android.view.Gravity;
import android.widget.Toast;

import com.pelmevo.gamesdk.GameSdkCore;
import com.pelmevo.gamesdk.bean.User;

/**
 * Short hint at the top of the screen after login: the user's name and the message.
 */
public class LoginPrompt {

    /**
     * @param userType the logged-in user's type; the hint shows the same text for every type
     */
    public void showPromptToast(String message, int userType) {
        User user = GameSdkCore.getInstance().getUser();
        Toast toast = Toast.makeText(GameSdkCore.getInstance().getActivity(),
                user.getUsername() + " " + message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.show();
    }
}
