/*
 * Resets the box control password on a background thread. It asks the server for the encoded
 * credentials of the most recently stored user. On a "success" reply it takes the user id from the
 * data text, stores it in HideService.userId, hashes the new password with MD5, and sends the
 * update with an empty old-password argument. Any other reply, or any exception, is posted to the
 * screen's handler8 as message 114.
 */
package com.galnelix.smartbox.lock;

import com.galnelix.smartbox.db.UserDao;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.TimeTokenUtil;

import org.json.JSONObject;

class PwdResetThread extends Thread
{
    final LockResetControlPwd _ref;
    PwdResetThread(LockResetControlPwd lockResetControlPwd)
    {
        _ref = lockResetControlPwd;
    }

    @Override
    public void run()
    {
        try
        {
            String result = ServerApi.requestPwdEncoder(UserDao.getInstance(_ref).queryLatestUser().getLoginName(), _ref);
            JSONObject resultObj = new JSONObject(result);
            String resultType = resultObj.getString("type");
            if(resultType.equals("success"))
            {
                String data = resultObj.getString("data");
                // The user id is the text before the first '@'. For example, "u123@abc" gives
                // "u123", and data with no '@' is used whole.
                String[] datas = data.split("@");
                HideService.userId = datas[0];
                String newPassword = _ref.pwdText;
                String controlPwdMd5 = TimeTokenUtil.md5Hex(newPassword);
                // The update request reports its result to handler8, the same handler that
                // receives the 114 failure messages.
                ServerApi.updateBoxControlPwd(HideService.userId, HideService.clientId, HideService.currentBoxNum, "", controlPwdMd5, _ref.handler8);
            }
            else
            {
                _ref.handler8.obtainMessage(114, result).sendToTarget();
            }
        } catch(Exception e)
        {
            e.printStackTrace();
            // Passing FAILED_REPLY means an exception still reaches handler8 as a 114 message,
            // just like a non-success reply.
            _ref.handler8.obtainMessage(114, ServerApi.FAILED_REPLY).sendToTarget();
        }
    }
}
