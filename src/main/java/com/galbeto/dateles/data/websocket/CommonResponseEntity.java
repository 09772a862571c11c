package com.galbeto.dateles.data.websocket;

import com.alibaba.fastjson.JSON;

/**
 * A chat frame from the server, filled by fastjson. All values are text except time (unix
 * seconds); message_type is "1" text, "2" image, "3" audio.
 */
public class CommonResponseEntity {

    public String type;
    public String from_uid;
    public String from_name;
    public String avatar;
    public String to_uid;
    public String content;
    public String message_type;
    public long time;
    public String chatroom_id;
    public String message_id;
    public String local_id;
    public String url;

    public String getType() {
        return type;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getContent() {
        return content;
    }

    public String getMessage_type() {
        return message_type;
    }

    public long getTime() {
        return time;
    }

    public String getChatroom_id() {
        return chatroom_id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getLocal_id() {
        return local_id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
