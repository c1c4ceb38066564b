/*
 * Turns a chat message into a one-line summary: a text message gives its own text, and image,
 * voice, video, location and file messages each give a fixed bracketed label for their type.
 */
package com.ai.qibo.hxchat.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {

    /** One line describing a message, for notifications and the conversation list. */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((TextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            // Any other message type yields an empty string, never null.
            default:
                return "";
        }
    }
}
