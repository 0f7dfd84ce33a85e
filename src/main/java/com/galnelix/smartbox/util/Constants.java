/*
 * Shared application constants: selectable web-service base addresses with a mutable current
 * choice, integer message codes whose values match their names, preference store and key names,
 * small option values and a product link. Everything is static, so callers read the fields
 * directly without creating an instance. The non-final address fields can be reassigned at run
 * time, and every later reader sees the new value.
 */
package com.galnelix.smartbox.util;

public class Constants {
    /**
     * All four addresses end in the same service path and differ in scheme, host and port; they
     * are non-final, so they can be replaced at run time.
     */
    public static String prodBaseUrl = "https://ws.smartbox.example:443/zplatform-webservice/rest/";
    public static String testBaseUrl = "http://testws.smartbox.example:8080/zplatform-webservice/rest/";
    public static String devBaseUrl124 = "http://192.168.10.124:8081/zplatform-webservice/rest/";
	public static String devBaseUrl118 = "http://192.168.10.118:8082/zplatform-webservice/rest/";

    /**
     * Set from prodBaseUrl when the class loads; the reference is copied at that moment, so a
     * later assignment to prodBaseUrl does not change this field, and switching environments means
     * assigning currentBaseUrl itself.
     */
    public static String currentBaseUrl = prodBaseUrl;

    // Message codes
    public static final int code99 = 99;
    /**
     * Each code equals the number in its name; these are compile-time constants, so classes using
     * them inline the values and must be recompiled if one changes. There is no code110 or
     * code188, so the sequence has gaps.
     */
    public static final int code100 = 100;
    public static final int code101 = 101;
    public static final int code102 = 102;
    public static final int code103 = 103;
    public static final int code104 = 104;
    public static final int code105 = 105;
    public static final int code106 = 106;
    public static final int code107 = 107;
    public static final int code108 = 108;
    public static final int code109 = 109;
    public static final int code111 = 111;
    public static final int code112 = 112;
    public static final int code113 = 113;
    public static final int code114 = 114;
    public static final int code115 = 115;
    public static final int code116 = 116;
    public static final int code117 = 117;
    public static final int code118 = 118;
    public static final int code119 = 119;
    public static final int code120 = 120;
    public static final int code121 = 121;
    public static final int code122 = 122;
    public static final int code123 = 123;
    public static final int code124 = 124;
    public static final int code125 = 125;
    public static final int code126 = 126;
    public static final int code127 = 127;
    public static final int code128 = 128;
    public static final int code129 = 129;
    public static final int code130 = 130;
    public static final int code131 = 131;
    public static final int code132 = 132;
    public static final int code133 = 133;
    /**
     * code133Alt has the same value as code133, so the two cannot both be case labels in one
     * switch, and a received 133 cannot tell them apart.
     */
    public static final int code133Alt = 133;
    public static final int code134 = 134;
    public static final int code135 = 135;
    public static final int code136 = 136;
    public static final int code137 = 137;
    public static final int code138 = 138;
    public static final int code139 = 139;
    public static final int code140 = 140;
    public static final int code141 = 141;
    public static final int code142 = 142;
    public static final int code143 = 143;
    public static final int code144 = 144;
    public static final int code145 = 145;
    public static final int code146 = 146;
    public static final int code147 = 147;
    public static final int code148 = 148;
    public static final int code149 = 149;
    public static final int code150 = 150;
    public static final int code151 = 151;
    public static final int code152 = 152;
    public static final int code153 = 153;
    public static final int code154 = 154;
    public static final int code155 = 155;
    public static final int code156 = 156;
    public static final int code157 = 157;
    public static final int code158 = 158;
    public static final int code159 = 159;
    public static final int code160 = 160;
    public static final int code161 = 161;
    public static final int code162 = 162;
    public static final int code163 = 163;
    public static final int code164 = 164;
    public static final int code165 = 165;
    public static final int code166 = 166;
    public static final int code167 = 167;
    public static final int code168 = 168;
    public static final int code169 = 169;
    public static final int code170 = 170;
    public static final int code171 = 171;
    public static final int code172 = 172;
    public static final int code173 = 173;
    public static final int code174 = 174;
    public static final int code175 = 175;
    public static final int code176 = 176;
    public static final int code177 = 177;
    public static final int code178 = 178;
    public static final int code179 = 179;
    public static final int code180 = 180;
    public static final int code181 = 181;
    public static final int code182 = 182;
    public static final int code183 = 183;
    public static final int code184 = 184;
    public static final int code185 = 185;
    public static final int code186 = 186;
    public static final int code187 = 187;
    public static final int code189 = 189;
    public static final int code190 = 190;
    /**
     * Name of the preference store; if the key strings that follow are used to save data, changing
     * any one of them makes entries saved under the old text unreachable.
     */
    public static final String sharedPreferencesName = "sharedpreferences";
    public static final String loginNameKey = "loginName";
    /**
     * This key text is non-ASCII and is used exactly as written, so the source encoding must keep
     * its characters intact.
     */
    public static final String md5PasswordKey = "MD5加密的密码";
    public static final String userIdKey = "userId";
    public static final String loginStatusKey = "loginStatus";
    public static final String clientIdKey = "clientId";
    public static final String skinFileName = "skin_file_name";
    /**
     * Holds the same String as skinFileName, so both names address the same entry.
     */
    public static final String skinFileNameCopy = skinFileName;
    public static final String loginTimeKey = "login_time";
    public static final String firstFingerprintKey = "first_fingerprint";
    public static final String secondFingerprintKey = "second_fingerprint";
    public static final String initBoxOkKey = "initBox_ok";
    public static final String initBoxFingerKey = "initBox_finger";
    public static final String fingerFinishKey = "FingerFinish";
    /**
     * Plain integer options 1, 2 and 3, inlined at compile time like the message codes.
     */
    public static final int option1 = 1;
    public static final int option2 = 2;
    public static final int option3 = 3;
    public static final String wxCodeKey = "wx_code";
    public static final String fbIdKey = "fb_id";
    public static final String fbNameKey = "fb_name";
    public static final String fbImageKey = "fb_image";
    /**
     * The generic text "type" must not be reused for another entry in the same store, or the two
     * values overwrite each other.
     */
    public static final String typeKey = "type";
    /**
     * A fixed product link with its query parameters built in; unlike the base addresses it is
     * final, so it cannot be changed per environment.
     */
    public static final String productUrl = "https://detail.tmall.com/item.htm?spm=a1z10.5-b-s.w4011-18140278453.49.54584027s6vjkM&id=564922257121&rn=a16267756045e386e7424589ef22d935&abbucket=2&sku_properties=186856283:7635387";
    public static final String bluetoothOpenDoorKey = "bluetooth_opendoor";
}
