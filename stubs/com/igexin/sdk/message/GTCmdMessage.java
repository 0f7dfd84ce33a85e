package com.igexin.sdk.message;

/** Stand-in for the Getui SDK's command-result message (not served by any registry). */
public class GTCmdMessage {
}
