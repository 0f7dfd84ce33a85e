/*
 * Reacts to a new Facebook profile by copying its name, id and a 100 by 100 picture URI into
 * LoginActivity. It marks the login type as Facebook and sends a third-party login request whose
 * reply goes to LoginActivity.handler.
 */
package com.galnelix.smartbox.monitor;

import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.StringUtils;

class FacebookProfileTracker extends ProfileTracker {
    final LoginActivity activity;

    @Override
    protected void onCurrentProfileChanged(Profile profile, Profile profile1) {
        // A null new profile, such as the one reported after logout, is ignored.
        if (profile1 != null) {
            activity.nickname = profile1.getName();
            activity.openId = profile1.getId();
            activity.avatarUrl = (profile1.getProfilePictureUri(100, 100)).toString();
            activity.loginType = "Facebook";
            System.out.println((new StringBuilder()).append("name:").append(activity.nickname).toString());
            System.out.println((new StringBuilder()).append("id:").append(activity.openId).toString());
            System.out.println((new StringBuilder()).append("img:").append(activity.avatarUrl).toString());
            // If HideService has no client id yet, the value saved under "clientId" in the
            // activity's preferences is used, with "" as the fallback.
            if (HideService.clientId.length() <= 0) {
                HideService.clientId = activity.preferences.getString("clientId", "");
            }
            activity.waitBar = new MyWaitbar(activity, 60);
            // The nickname has emoji stripped before it is sent, while the activity field keeps
            // the original name.
            ServerApi.thirdPartyLogin(activity.loginType, activity.openId, HideService.clientId, "", 
            		StringUtils.stripEmoji(activity.nickname), activity.avatarUrl, LoginActivity.handler);
        }
    }

    FacebookProfileTracker(LoginActivity loginActivity) {
        super();
        activity = loginActivity;
    }
}
