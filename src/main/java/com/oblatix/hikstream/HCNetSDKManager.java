/*
 * Wraps the native network SDK and the device-discovery library behind one object: getInstance
 * initialises both, and the other methods turn native structures and return codes into plain Java
 * values. Discovery reports each found device through SadpFindCallback to a DeviceFindListener,
 * and login yields the user id that logout, findRecordFiles and the stream clients take. Both
 * native handles sit in static fields shared by every manager, so release clears them for all of
 * them. Times are exchanged as compact strings that formatTime writes and parseTime reads.
 */
package com.oblatix.hikstream;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.sadp.Sadp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HCNetSDKManager
{
    /**
     * Static and shared by every manager. It is set by getInstance and set to null by release, or
     * when the SDK itself is unavailable.
     */
    static Sadp sadp = null;
    static HCNetSDK sdk;
    static HCNetSDKManager instance = null;

    private HCNetSDKManager()
    {
    }

    /**
     * Reads the bytes as a zero-terminated string: it stops at the first 0 byte and casts each
     * byte to char, so {'A','B',0,'C'} gives "AB". A null array gives null and an empty one gives
     * "".
     */
    String bytesToString(byte[] data)
    {
        if(data != null)
        {
            StringBuilder buffer = new StringBuilder();
            for(byte ch : data)
            {
                if(ch != 0)
                {
                    buffer.append((char)ch);
                }
                else
                {
                    break;
                }
            }
            return buffer.toString();
        }
        return null;
    }

    // shifts a non-zero HCNetSDK error code into the 50000 range
    int toSdkError(int err)
    {
        // Example: 7 becomes 50007, while 0 stays 0 so that callers can keep treating 0 as
        // success.
        if(err == 0)
        {
            return 0;
        }
        else
        {
            return 50000+err;
        }
    }

    /**
     * Every call re-runs initialisation: it fetches both library instances, calls NET_DVR_Init,
     * sets the connect time to 10000, then returns a new manager and also stores it in instance.
     * It returns null when either library is unavailable, and if only the SDK is missing, the
     * discovery library is cleaned up first.
     */
    public static HCNetSDKManager getInstance()
    {
        sadp = Sadp.getInstance();
        HCNetSDKManager manager = null;
        if(sadp != null)
        {
            sdk = HCNetSDK.getInstance();
            if(sdk == null)
            {
                sadp.SADP_Clearup();
                sadp = null;
            }
            else
            {
                sdk.NET_DVR_Init();
                sdk.NET_DVR_SetConnectTime(10 * 1000);
                manager = new HCNetSDKManager();
                instance = manager;
            }
        }
        return manager;
    }

    /**
     * Precondition: getInstance must have succeeded, because both statics are dereferenced
     * directly here.
     */
    public void release()
    {
        sadp.SADP_Clearup();
        sadp = null;
        sdk.NET_DVR_Cleanup();
        sdk = null;
    }

    public interface DeviceFindListener
    {
        void onDeviceFound(SadpDeviceInfo deviceInfo);
    }

    public static class SadpDeviceInfo
    {
        public String serialNo;
        public String ipv4Address;
        public String ipv6Address;
        public String description;
        public short digitalChannelNum;
        public int port;
    }

    /**
     * Returns false without starting anything when discovery is unavailable or the listener is
     * null, so SadpFindCallback can rely on a non-null listener.
     */
    public boolean startDeviceFind(DeviceFindListener l)
    {
        if(sadp != null && l != null)
        {
            return sadp.SADP_Start_V30(new SadpFindCallback(this, l));
        }
        return false;
    }

    public boolean stopDeviceFind()
    {
        boolean ret = false;
        if(sadp != null)
        {
            ret = sadp.SADP_Stop();
        }
        return ret;
    }

    public static class LoginInfo
    {
        public int alarmInPortNum;
        public int alarmOutPortNum;
        public int diskNum;
        public int dvrType;
        public int chanNum;
        public int startChan;
        public int audioChanNum;
        public int ipChanNum;
        public int zeroChanNum;
        public int dvrTypeAlt;
        public int startDChan;
        public int startDTalkChan;
        public int highDChanNum;
        public int errorCode = 0;
    }

    /**
     * Returns the SDK user id, or -1 if login fails or a precondition does not hold (SDK
     * initialised, ip non-null, port at least 1, loginInfo non-null). A failed precondition leaves
     * loginInfo untouched; otherwise errorCode is always written, as 0 on success or 50000 plus
     * the SDK error.
     */
    public int login(String ip, int port, String userName, String passwd, LoginInfo loginInfo)
    {
        int userId = -1;
        if(sdk != null && ip != null && port >= 1 && loginInfo != null)
        {
            NET_DVR_DEVICEINFO_V30 devinfo = new NET_DVR_DEVICEINFO_V30();
            userId = sdk.NET_DVR_Login_V30(ip, port, userName, passwd, devinfo);
            int errCode = 0;
            if(userId == -1)
            {
                errCode = sdk.NET_DVR_GetLastError();
            }
            loginInfo.errorCode = this.toSdkError(errCode);
            // Device fields are copied only on success; after a failure they keep whatever values
            // they had before.
            if(errCode == 0)
            {
                loginInfo.alarmInPortNum = devinfo.byAlarmInPortNum;
                loginInfo.alarmOutPortNum = devinfo.byAlarmOutPortNum;
                loginInfo.diskNum = devinfo.byDiskNum;
                loginInfo.dvrType = devinfo.byDVRType;
                loginInfo.chanNum = devinfo.byChanNum;
                loginInfo.startChan = devinfo.byStartChan;
                loginInfo.audioChanNum = devinfo.byAudioChanNum;
                loginInfo.ipChanNum = devinfo.byIPChanNum;
                loginInfo.zeroChanNum = devinfo.byZeroChanNum;
                loginInfo.dvrTypeAlt = devinfo.byDVRType;
                loginInfo.startDChan = devinfo.byStartDChan;
                loginInfo.startDTalkChan = devinfo.byStartDTalkChan;
                loginInfo.highDChanNum = devinfo.byHighDChanNum;
            }
        }
        return userId;
    }

    /**
     * -1 is the value login returns on failure, so it is rejected here rather than passed to the
     * SDK.
     */
    public boolean logout(int userId)
    {
        if(sdk != null && userId != -1)
        {
            return sdk.NET_DVR_Logout_V30(userId);
        }
        return false;
    }
    /**
     * This pattern matches what parseTime leaves after stripping T and Z. SimpleDateFormat is
     * lenient by default, so out-of-range fields roll over instead of failing.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");


    /**
     * Writes zero-padded fields in the 16-character yyyyMMdd'T'HHmmss'Z' layout, copying the
     * values as they are without any time-zone conversion. A null structure gives null.
     */
    String formatTime(NET_DVR_TIME timeSrc)
    {
        String time = null;
        if(timeSrc != null)
        {
            time = String.format("%04d%02d%02dT%02d%02d%02dZ", timeSrc.dwYear, timeSrc.dwMonth, timeSrc.dwDay, timeSrc.dwHour, timeSrc.dwMinute, timeSrc.dwSecond);
        }
        return time;
    }

    boolean parseTime(String timeString, NET_DVR_TIME timeOut)
    {
        if(timeString != null && timeOut != null)
        {
            // Removing every T and Z turns the 16-character form into 14 digits for dateFormat,
            // which is why startPlayback's 14-character minimum accepts either form.
            timeString = timeString.replace("T", "");
            timeString = timeString.replace("Z","");
            try
            {
                Date date = dateFormat.parse(timeString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar uses the default time zone, as dateFormat does, so the fields come back
                // as they were written. Calendar months are zero-based, hence the +1.
                timeOut.dwYear = calendar.get(Calendar.YEAR);
                timeOut.dwMonth = calendar.get(Calendar.MONTH)+1;
                timeOut.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
                timeOut.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
                timeOut.dwMinute = calendar.get(Calendar.MINUTE);
                timeOut.dwSecond = calendar.get(Calendar.SECOND);
                return true;
            }
            catch(ParseException e)
            {
                // Parsing fails before any field is written, so timeOut is left unchanged and
                // false is returned.
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class RecordFileInfo
    {
        public String name;
        public int size;
        public String startTime;
        public String stopTime;
    }

    /**
     * Never returns null: the list is empty when the SDK is released, the user id is -1 or the
     * search cannot be opened. The search runs synchronously on the caller's thread, polling until
     * the SDK reports something other than a file or "in progress" and sleeping 500 ms between
     * in-progress polls.
     */
    public List<RecordFileInfo> findRecordFiles(int userId, int channel, String startTime, String stopTime)
    {
        List<RecordFileInfo> files = new ArrayList<>();
        if(sdk != null && userId != -1)
        {
            NET_DVR_FILECOND fileCond = new NET_DVR_FILECOND();
            fileCond.lChannel = channel;
            fileCond.dwFileType = 0xFF;
            fileCond.dwIsLocked = 0xFF;
            this.parseTime(startTime, fileCond.struStartTime);
            this.parseTime(stopTime, fileCond.struStopTime);
            int searchhandle = sdk.NET_DVR_FindFile_V30(userId, fileCond);
            if(searchhandle != -1)
            {
                int searchResult = 0;
                while(true)
                {
                    // A fresh structure for each poll gives every RecordFileInfo its own values.
                    NET_DVR_FINDDATA_V30 searchData = new NET_DVR_FINDDATA_V30();
                    searchResult = sdk.NET_DVR_FindNextFile_V30(searchhandle, searchData);
                    // 1000: a file was returned
                    if(searchResult == 1000)
                    {
                        RecordFileInfo info = new RecordFileInfo();
                        info.name = bytesToString(searchData.sFileName);
                        info.size = searchData.dwFileSize;
                        info.startTime = formatTime(searchData.struStartTime);
                        info.stopTime = formatTime(searchData.struStopTime);
                        files.add(info);
                    }
                    // 1002: search still in progress, wait and poll again
                    else if(searchResult != 1002)
                    {
                        // Any other result, -1 included, ends the search.
                        break;
                    }
                    else
                    {
                        try
                        {
                            Thread.sleep(500);
                        }
                        catch(InterruptedException e)
                        {
                            e.printStackTrace();
                            // Restoring the interrupt flag lets the caller see the interruption.
                            // The files found so far are still returned, and the handle is still
                            // closed.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
                if(searchResult == -1)
                {
                    sdk.NET_DVR_GetLastError();
                }
                // Reached on every exit from the loop, so the search handle is released after an
                // error or an interrupt too.
                sdk.NET_DVR_FindClose_V30(searchhandle);
            }
        }
        return files;
    }

    /**
     * Returns the shared static reference, which is null after release.
     */
    public HCNetSDK getSdk()
    {
        return sdk;
    }
}
