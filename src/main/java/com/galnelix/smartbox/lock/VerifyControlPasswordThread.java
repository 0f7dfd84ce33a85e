/*
 * Sends the add-user request off the UI thread after the control password is entered. It asks
 * ServerApi.requestPwdEncoder for a reply keyed by the latest stored user's login name and splits
 * the reply's data at "@". The first part goes into HideService.userId. The second part is
 * combined with the password's MD5 hex to build a token, which is sent with
 * ServerApi.userToDevice, with replies going to handler12. Both failure paths post a 0x78 message
 * to handler12, the code UserManageHandler treats as the add reply.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class VerifyControlPasswordThread extends Thread {

    final AddUserDialogListener dialogListener;

    private final String password;

    private final String userId;

    VerifyControlPasswordThread(AddUserDialogListener dialogListener, String password, String userId) {

        this.dialogListener = dialogListener;

        this.password = password;

        this.userId = userId;
    }

    @Override
    public void run() {

        try {

            // requestPwdEncoder returns the reply text directly rather than through a handler, so
            // this thread waits here until it arrives.
            String pwdEncoderData = ServerApi
                    .requestPwdEncoder(UserDao
                            .getInstance(dialogListener.addUserListener.handler.activity)
                            .queryLatestUser().getLoginName(),
                            dialogListener.addUserListener.handler.activity);

            // data must hold two parts joined by "@". Without an "@" the [1] index throws, and the
            // catch posts the failure reply.
            JSONObject pwdEncoderJson = new JSONObject(pwdEncoderData);

            // A reply whose type is not "success" reaches the screen as the add request's reply.
            if (pwdEncoderJson.getString("type").equals("success")) {

                // 获取随机编码
                String number = pwdEncoderJson.getString("data").split("@")[1];

                // 获取数据编码
                HideService.userId = pwdEncoderJson.getString("data").split(
                        "@")[0];

                // 根据随机编码和控制密码生成加密编码
                String token = TimeTokenUtil.buildToken(
                        TimeTokenUtil.md5Hex(password), number);

                // 对应用户新增设备
                ServerApi.userToDevice(HideService.userId, HideService.clientId, HideService.currentBoxNum,
                        userId, token, dialogListener.addUserListener.handler.activity.handler12);
            } else {

                // The encoder's own failure reply is forwarded unchanged, so its message field
                // picks the branch, such as the logged-off handling, in the 0x78 case.
                dialogListener.addUserListener.handler.activity.handler12.obtainMessage(0x78, pwdEncoderData).sendToTarget();
            }

        } catch (Exception e) {

            e.printStackTrace();
            // A failed exchange ends the wait with the add-failed dialog.
            dialogListener.addUserListener.handler.activity.handler12.obtainMessage(0x78, ServerApi.FAILED_REPLY).sendToTarget();
        }

    }

}
