/*
 * Holds the user id, link mode and channels one HCNetStreamClient uses.
 */
package com.oblatix.hikstream;

public class HCNetStreamParam
{
    public int userId;
    public int linkMode;
    public int channel;
    public int voiceChannel;
    public int bigChannelID;
}
